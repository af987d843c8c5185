/*
 * Converts VideoEditorRemoteAdjustmentData to and from a JSON object of ten properties, using
 * long, String and int adapters from a Moshi instance. fromJson gathers known properties into
 * locals, skips unknown names, and records in a mask whether "id" and "selectedIcon" were read. It
 * then calls the nine-argument constructor directly or, if either is missing, a reflective
 * constructor that defaults the unread ones. "type" is not a constructor argument: it is applied
 * afterwards with setSortIndex, and writing emits getSortIndex under that key. constructorCache is
 * the only field that changes between calls.
 */
package com.solvavan.riza.data.data;

import java.io.IOException;
import java.lang.reflect.Constructor;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;
import kotlin.collections.SetsKt;
import unnamed.NullChecker;

/**
 * Values are handled as raw Object; toJson casts to VideoEditorRemoteAdjustmentData, so any other
 * type fails with ClassCastException.
 */
public final class VideoEditorRemoteAdjustmentDataJsonAdapter extends JsonAdapter {

    // Cached synthetic constructor that applies default values for absent properties
    public volatile Constructor constructorCache;

    /**
     * The indices 0 to 9 from selectName follow this order, from "id" to "type", and must match
     * the case labels in fromJson.
     */
    public final JsonReader.Options options =
        JsonReader.Options.of("id", "adjustmentId", "name", "unselectedIcon", "selectedIcon",
            "url", "repGyo", "productType", "isUnlock", "type");

    public final JsonAdapter longAdapter;
    public final JsonAdapter stringAdapter;
    public final JsonAdapter intAdapter;

    public VideoEditorRemoteAdjustmentDataJsonAdapter(Moshi jsonParser) {
        // Each adapter is reused for every property of its type. The long adapter also reads
        // "adjustmentId"; the int adapter reads "productType", "isUnlock" and "type".
        longAdapter = jsonParser.adapter(long.class, SetsKt.emptySet(), "id");
        stringAdapter = jsonParser.adapter(String.class, SetsKt.emptySet(), "name");
        intAdapter = jsonParser.adapter(int.class, SetsKt.emptySet(), "productType");
    }


    @Override
    public void toJson(JsonWriter jsonWriter, Object object) throws IOException {
        writeRemoteAdjustmentData(jsonWriter, (VideoEditorRemoteAdjustmentData) object);
    }

    @Override
    public VideoEditorRemoteAdjustmentData fromJson(JsonReader jsonReader) throws IOException {
        try {
            // When "id" is absent, 0L is passed to the reflective constructor, but bit 0 remains
            // set, so that constructor's default replaces it.
            Long id = 0L;
            Long adjustmentId = null;
            String name = null;
            String unselectedIcon = null;
            String selectedIcon = null;
            String url = null;
            String repGyo = null;
            Integer productType = null;
            Integer unlockState = null;
            // type stays null when absent, and that alone keeps the sortIndex set by the
            // constructor.
            Integer type = null;
            // Bits cleared for "id" and "selectedIcon"; -18 means the primary constructor applies
            int mask_ = -1;
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                // A known name gives its option index; -1 means an unknown name, whose value is
                // skipped whole.
                switch (jsonReader.selectName(this.options)) {
                    case -1:
                        jsonReader.skipName();
                        jsonReader.skipValue();
                        break;
                    case 0:
                        id = (Long) longAdapter.fromJson(jsonReader);
                        if (id == null) {
                            // A JSON null fails here with unexpectedNull; a key that never appears
                            // fails later with missingProperty.
                            throw Util.unexpectedNull("id", "id", jsonReader);
                        }
                        // -2 clears bit 0, which matches id's position as the first constructor
                        // parameter.
                        mask_ &= -2;
                        break;
                    case 1:
                        adjustmentId = (Long) this.longAdapter.fromJson(jsonReader);
                        if (adjustmentId == null) {
                            throw Util.unexpectedNull("adjustmentId", "adjustmentId", jsonReader);
                        }
                        break;
                    case 2:
                        name = (String) this.stringAdapter.fromJson(jsonReader);
                        if (name == null) {
                            throw Util.unexpectedNull("name", "name", jsonReader);
                        }
                        break;
                    case 3:
                        unselectedIcon = (String) this.stringAdapter.fromJson(jsonReader);
                        if (unselectedIcon == null) {
                            throw Util.unexpectedNull("unselectedIcon", "unselectedIcon", jsonReader);
                        }
                        break;
                    case 4:
                        selectedIcon = (String) this.stringAdapter.fromJson(jsonReader);
                        if (selectedIcon == null) {
                            throw Util.unexpectedNull("selectedIcon", "selectedIcon", jsonReader);
                        }
                        // -17 clears bit 4 (value 16), which matches selectedIcon as the fifth
                        // constructor parameter, index 4.
                        mask_ &= -17;
                        break;
                    case 5:
                        url = (String) this.stringAdapter.fromJson(jsonReader);
                        if (url == null) {
                            throw Util.unexpectedNull("url", "url", jsonReader);
                        }
                        break;
                    case 6:
                        repGyo = (String) this.stringAdapter.fromJson(jsonReader);
                        if (repGyo == null) {
                            throw Util.unexpectedNull("repGyo", "repGyo", jsonReader);
                        }
                        break;
                    case 7:
                        productType = (Integer) this.intAdapter.fromJson(jsonReader);
                        if (productType == null) {
                            throw Util.unexpectedNull("productType", "productType", jsonReader);
                        }
                        break;
                    case 8:
                        unlockState = (Integer) this.intAdapter.fromJson(jsonReader);
                        if (unlockState == null) {
                            throw Util.unexpectedNull("isUnlock", "isUnlock", jsonReader);
                        }
                        break;
                    case 9:
                        // Reading "type" changes no mask bit, because it never reaches a
                        // constructor.
                        type = (Integer) this.intAdapter.fromJson(jsonReader);
                        if (type == null) {
                            throw Util.unexpectedNull("type", "type", jsonReader);
                        }
                        break;
                }
            }
            jsonReader.endObject();
            // Worked masks: with both "id" and "selectedIcon", -1 & -2 & -17 = -18 and the direct
            // constructor runs. With only "id", mask_ is -2, so selectedIcon is defaulted. With
            // only "selectedIcon", mask_ is -17, so id is defaulted.
            if (mask_ != -18) {
                @SuppressWarnings(value = "unchecked_cast") Constructor<VideoEditorRemoteAdjustmentData>
                    localConstructor = this.constructorCache;
                if (localConstructor == null) {
                    // The eleven-parameter constructor is looked up once and cached; concurrent
                    // first calls may each look it up, and any result works. The lookup precedes
                    // the required checks, so it is cached even when a check below throws.
                    localConstructor =
                        VideoEditorRemoteAdjustmentData.class.getDeclaredConstructor(long.class,
                            long.class, String.class, String.class, String.class, String.class,
                            String.class, int.class, int.class, int.class, Util.DEFAULT_CONSTRUCTOR_MARKER);
                    this.constructorCache = localConstructor;
                }
                // adjustmentId, name, unselectedIcon, url, repGyo, productType and isUnlock are
                // required whichever constructor is chosen.
                if (adjustmentId == null) {
                    throw Util.missingProperty("adjustmentId", "adjustmentId", jsonReader);
                }
                if (name == null) {
                    throw Util.missingProperty("name", "name", jsonReader);
                }
                if (unselectedIcon == null) {
                    throw Util.missingProperty("unselectedIcon", "unselectedIcon", jsonReader);
                }
                if (url == null) {
                    throw Util.missingProperty("url", "url", jsonReader);
                }
                if (repGyo == null) {
                    throw Util.missingProperty("repGyo", "repGyo", jsonReader);
                }
                if (productType == null) {
                    throw Util.missingProperty("productType", "productType", jsonReader);
                }
                if (unlockState == null) {
                    throw Util.missingProperty("isUnlock", "isUnlock", jsonReader);
                }
                // The eleven slots hold nine values in parameter order, then the mask, then null
                // for the marker parameter.
                Object[] arrayOfObject = new Object[11];
                arrayOfObject[0] = id;
                arrayOfObject[1] = adjustmentId;
                arrayOfObject[2] = name;
                arrayOfObject[3] = unselectedIcon;
                // selectedIcon is still null here when it was absent; bit 4 remains set in the
                // mask, so the constructor uses its default rather than this null.
                arrayOfObject[4] = selectedIcon;
                arrayOfObject[5] = url;
                arrayOfObject[6] = repGyo;
                arrayOfObject[7] = productType;
                arrayOfObject[8] = unlockState;
                arrayOfObject[9] = mask_;
                arrayOfObject[10] = null;
                VideoEditorRemoteAdjustmentData remoteAdjustmentData =
                    localConstructor.newInstance(arrayOfObject);
                // An absent "type" writes back the sortIndex the constructor chose, leaving it
                // unchanged.
                remoteAdjustmentData.setSortIndex(
                    type != null ? type : remoteAdjustmentData.getSortIndex());
                return remoteAdjustmentData;
            }
            // Reaching here means mask_ is -18, so id and selectedIcon were both read, and
            // selectedIcon is not null.
            if (adjustmentId == null) {
                throw Util.missingProperty("adjustmentId", "adjustmentId", jsonReader);
            }
            // Values are unboxed only after their null checks, so none of these conversions throws
            // NullPointerException.
            long adjustmentIdNotnull = adjustmentId;
            if (name == null) {
                throw Util.missingProperty("name", "name", jsonReader);
            }
            if (unselectedIcon == null) {
                throw Util.missingProperty("unselectedIcon", "unselectedIcon", jsonReader);
            }
            if (url == null) {
                throw Util.missingProperty("url", "url", jsonReader);
            }
            if (repGyo == null) {
                throw Util.missingProperty("repGyo", "repGyo", jsonReader);
            }
            if (productType == null) {
                throw Util.missingProperty("productType", "productType", jsonReader);
            }
            int productTypeNotnull = productType;
            if (unlockState == null) {
                throw Util.missingProperty("isUnlock", "isUnlock", jsonReader);
            }
            int unlockStateNotnull = unlockState;
            VideoEditorRemoteAdjustmentData remoteAdjustmentData =
                new VideoEditorRemoteAdjustmentData(id, adjustmentIdNotnull, name, unselectedIcon,
                    selectedIcon, url, repGyo, productTypeNotnull, unlockStateNotnull);
            // The same post-construction step as the reflective path, so both paths handle "type"
            // identically.
            remoteAdjustmentData.setSortIndex(
                type != null ? type : remoteAdjustmentData.getSortIndex());
            return remoteAdjustmentData;
        } catch (Throwable throwable) {
            // Any throwable, reflective ones included, is rethrown as the same object without
            // wrapping.
            throw sneakyThrow(throwable);
        }
    }

    public void writeRemoteAdjustmentData(JsonWriter writer, VideoEditorRemoteAdjustmentData videoEditorRemoteAdjustmentData)
        throws IOException {
        // A null value is not written as JSON null; the message is passed to
        // NullChecker.throwNullPointer.
        if (videoEditorRemoteAdjustmentData != null) {
            writer.beginObject();
            // All ten properties are written every time, so reading this output back yields mask
            // -18 and the direct constructor path.
            writer.name("id");
            this.longAdapter.toJson(writer, videoEditorRemoteAdjustmentData.getId());
            writer.name("adjustmentId");
            this.longAdapter.toJson(writer, videoEditorRemoteAdjustmentData.getAdjustmentId());
            writer.name("name");
            this.stringAdapter.toJson(writer, videoEditorRemoteAdjustmentData.getName());
            writer.name("unselectedIcon");
            this.stringAdapter.toJson(writer,
                videoEditorRemoteAdjustmentData.getUnselectedIcon());
            writer.name("selectedIcon");
            this.stringAdapter.toJson(writer,
                videoEditorRemoteAdjustmentData.getSelectedIcon());
            writer.name("url");
            this.stringAdapter.toJson(writer, videoEditorRemoteAdjustmentData.getUrl());
            writer.name("repGyo");
            this.stringAdapter.toJson(writer, videoEditorRemoteAdjustmentData.getRepGyo());
            writer.name("productType");
            this.intAdapter.toJson(writer, videoEditorRemoteAdjustmentData.getProductType());
            writer.name("isUnlock");
            this.intAdapter.toJson(writer, videoEditorRemoteAdjustmentData.isUnlock());
            // sortIndex is written under "type", the key fromJson reads into setSortIndex.
            writer.name("type");
            this.intAdapter.toJson(writer, videoEditorRemoteAdjustmentData.getSortIndex());
            writer.endObject();
        } else {
            NullChecker.throwNullPointer(
                "value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
    }

    @Override
    public String toString() {
        // 53 is the exact length of the result, 21 + 31 + 1 characters.
        StringBuilder sb = new StringBuilder(53);
        sb.append("GeneratedJsonAdapter(").append("VideoEditorRemoteAdjustmentData").append(')');
        return sb.toString();
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so this throws the original object. The RuntimeException return type only
        // lets callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
