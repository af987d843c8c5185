/*
 * Converts VideoEditorFrameData to and from a JSON object with eight named properties, using long,
 * String and int adapters obtained once from a Moshi instance. Reading walks the object once,
 * keeps each known property in a local and skips unknown names. It then builds the object through
 * the seven-argument constructor when "id" was present, or otherwise through a reflective
 * constructor that takes a bit mask of the parameters to default. "filterCategoryId" is not a
 * constructor argument: it is applied afterwards through setLocalId, and writing emits it from
 * getLocalId. constructorCache is the only field that changes between calls.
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
 * Values arrive as raw Object, so toJson must cast them to VideoEditorFrameData; any other type
 * fails with ClassCastException before anything is written.
 */
public final class VideoEditorFrameDataJsonAdapter extends JsonAdapter {

    // Cached synthetic constructor that applies default values for absent properties
    public volatile Constructor constructorCache;

    /**
     * The order of these names fixes the index that selectName returns, 0 for "id" through 7 for
     * "filterCategoryId", and that index must match the case labels in fromJson.
     */
    public final JsonReader.Options options =
        JsonReader.Options.of("id", "templateId", "preview", "url", "repGyo", "productType",
            "isUnlock", "filterCategoryId");

    public final JsonAdapter longAdapter;
    public final JsonAdapter stringAdapter;
    public final JsonAdapter intAdapter;

    public VideoEditorFrameDataJsonAdapter(Moshi jsonParser) {
        // Each adapter serves every property of its type, although the lookup names a single
        // property. "templateId" and "filterCategoryId" reuse the long adapter, and "isUnlock"
        // reuses the int adapter.
        longAdapter = jsonParser.adapter(long.class, SetsKt.emptySet(), "id");
        stringAdapter = jsonParser.adapter(String.class, SetsKt.emptySet(), "preview");
        intAdapter = jsonParser.adapter(int.class, SetsKt.emptySet(), "productType");
    }

    @Override
    public void toJson(JsonWriter jsonWriter, Object object) throws IOException {
        // A null value passes this cast unchanged and reaches the null check in writeFrameData.
        writeFrameData(jsonWriter, (VideoEditorFrameData) object);
    }

    @Override
    public VideoEditorFrameData fromJson(JsonReader reader) throws IOException {
        try {
            // When "id" is absent, this 0L goes to the reflective constructor, but bit 0 of the
            // mask stays set, so that constructor applies its own default for id.
            Long id = 0L;
            Long templateId = null;
            String preview = null;
            String url = null;
            String repGyo = null;
            Integer productType = null;
            Integer unlockState = null;
            Long filterCategoryId = null;
            // Bit cleared when the "id" property was read; -2 means the primary constructor applies
            int mask_ = -1;
            reader.beginObject();
            while (reader.hasNext()) {
                // selectName returns the option index for a known name and -1 for any other name.
                // Unknown names are skipped together with their values, including nested objects
                // and arrays.
                switch (reader.selectName(this.options)) {
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;
                    case 0:
                        // A JSON null yields null here and fails at once with unexpectedNull. A
                        // key that is missing altogether is only detected after the loop, by
                        // missingProperty.
                        id = (Long) longAdapter.fromJson(reader);
                        if (id == null) {
                            throw Util.unexpectedNull("id", "id", reader);
                        }
                        // Clearing bit 0 turns -1 into -2. A repeated "id" clears the same bit
                        // again, and its last value wins, as it does for every property.
                        mask_ &= -2;
                        break;
                    case 1:
                        templateId = (Long) this.longAdapter.fromJson(reader);
                        if (templateId == null) {
                            throw Util.unexpectedNull("templateId", "templateId", reader);
                        }
                        break;
                    case 2:
                        preview = (String) this.stringAdapter.fromJson(reader);
                        if (preview == null) {
                            throw Util.unexpectedNull("preview", "preview", reader);
                        }
                        break;
                    case 3:
                        url = (String) this.stringAdapter.fromJson(reader);
                        if (url == null) {
                            throw Util.unexpectedNull("url", "url", reader);
                        }
                        break;
                    case 4:
                        repGyo = (String) this.stringAdapter.fromJson(reader);
                        if (repGyo == null) {
                            throw Util.unexpectedNull("repGyo", "repGyo", reader);
                        }
                        break;
                    case 5:
                        productType = (Integer) this.intAdapter.fromJson(reader);
                        if (productType == null) {
                            throw Util.unexpectedNull("productType", "productType", reader);
                        }
                        break;
                    case 6:
                        unlockState = (Integer) this.intAdapter.fromJson(reader);
                        if (unlockState == null) {
                            throw Util.unexpectedNull("isUnlock", "isUnlock", reader);
                        }
                        break;
                    case 7:
                        // This property can be missing without forcing the reflective path,
                        // because it is only applied after construction.
                        filterCategoryId = (Long) this.longAdapter.fromJson(reader);
                        if (filterCategoryId == null) {
                            throw Util.unexpectedNull("filterCategoryId", "filterCategoryId", reader);
                        }
                        break;
                }
            }
            reader.endObject();
            // Example: input without "id" leaves mask_ at -1, so this branch runs and passes -1 as
            // the mask, telling the constructor to default id. With "id" present mask_ is -2, and
            // the direct constructor below is used.
            if (mask_ != -2) {
                @SuppressWarnings(value = "unchecked_cast") Constructor<VideoEditorFrameData>
                    localConstructor = this.constructorCache;
                if (localConstructor == null) {
                    // The lookup runs once and is stored in the volatile field; threads racing on
                    // a first call may each look it up, and any of the results works. It happens
                    // before the required-property checks, so an input that then fails still fills
                    // the cache.
                    localConstructor = VideoEditorFrameData.class.getDeclaredConstructor(long.class,
                        long.class, String.class, String.class, String.class, int.class, int.class,
                        int.class, Util.DEFAULT_CONSTRUCTOR_MARKER);
                    this.constructorCache = localConstructor;
                }
                // Every constructor property other than id is required on both paths, so a missing
                // one throws whether or not "id" was present.
                if (templateId == null) {
                    throw Util.missingProperty("templateId", "templateId", reader);
                }
                if (preview == null) {
                    throw Util.missingProperty("preview", "preview", reader);
                }
                if (url == null) {
                    throw Util.missingProperty("url", "url", reader);
                }
                if (repGyo == null) {
                    throw Util.missingProperty("repGyo", "repGyo", reader);
                }
                if (productType == null) {
                    throw Util.missingProperty("productType", "productType", reader);
                }
                if (unlockState == null) {
                    throw Util.missingProperty("isUnlock", "isUnlock", reader);
                }
                // The slots follow the reflective constructor's parameters: seven values, the int
                // mask, then null for the trailing marker parameter.
                Object[] arrayOfObject = new Object[9];
                arrayOfObject[0] = id;
                arrayOfObject[1] = templateId;
                arrayOfObject[2] = preview;
                arrayOfObject[3] = url;
                arrayOfObject[4] = repGyo;
                arrayOfObject[5] = productType;
                arrayOfObject[6] = unlockState;
                arrayOfObject[7] = mask_;
                arrayOfObject[8] = null;
                VideoEditorFrameData frameData = localConstructor.newInstance(arrayOfObject);
                // When filterCategoryId is absent, the current localId is written back, so the
                // value set by the constructor stays as it is.
                frameData.setLocalId(filterCategoryId != null ? filterCategoryId : frameData.getLocalId());
                return frameData;
            }
            if (templateId == null) {
                throw Util.missingProperty("templateId", "templateId", reader);
            }
            // Each value is unboxed only after its own null check, so these conversions cannot
            // throw NullPointerException.
            long templateIdNotnull = templateId;
            if (preview == null) {
                throw Util.missingProperty("preview", "preview", reader);
            }
            if (url == null) {
                throw Util.missingProperty("url", "url", reader);
            }
            if (repGyo == null) {
                throw Util.missingProperty("repGyo", "repGyo", reader);
            }
            if (productType == null) {
                throw Util.missingProperty("productType", "productType", reader);
            }
            int productTypeNotnull = productType;
            if (unlockState == null) {
                throw Util.missingProperty("isUnlock", "isUnlock", reader);
            }
            int unlockStateNotnull = unlockState;

            VideoEditorFrameData videoEditorFrameData = new VideoEditorFrameData(id,
                templateIdNotnull, preview, url, repGyo, productTypeNotnull, unlockStateNotnull);

            videoEditorFrameData.setLocalId(
                filterCategoryId != null ? filterCategoryId : videoEditorFrameData.getLocalId());
            return videoEditorFrameData;
        } catch (Throwable throwable) {
            // Every failure, including reflective exceptions such as NoSuchMethodException or
            // InvocationTargetException, is rethrown as the same object rather than wrapped.
            throw sneakyThrow(throwable);
        }
    }

    public void writeFrameData(JsonWriter writer, VideoEditorFrameData videoEditorFrameData)
        throws IOException {
        // A null value is never written as JSON null; the message goes to
        // NullChecker.throwNullPointer, and nothing is emitted.
        if (videoEditorFrameData != null) {
            writer.beginObject();
            // All eight properties are written every time, "id" included, so reading this output
            // back leaves mask_ at -2 and takes the direct constructor path.
            writer.name("id");
            this.longAdapter.toJson(writer, videoEditorFrameData.getId());
            writer.name("templateId");
            this.longAdapter.toJson(writer, videoEditorFrameData.getTemplateId());
            writer.name("preview");
            this.stringAdapter.toJson(writer, videoEditorFrameData.getPreview());
            writer.name("url");
            this.stringAdapter.toJson(writer, videoEditorFrameData.getUrl());
            writer.name("repGyo");
            this.stringAdapter.toJson(writer, videoEditorFrameData.getRepGyo());
            writer.name("productType");
            this.intAdapter.toJson(writer, videoEditorFrameData.getProductType());
            writer.name("isUnlock");
            this.intAdapter.toJson(writer, videoEditorFrameData.isUnlock());
            writer.name("filterCategoryId");
            // localId goes out under the "filterCategoryId" key, the same key fromJson reads into
            // setLocalId.
            this.longAdapter.toJson(writer, videoEditorFrameData.getLocalId());
            writer.endObject();
        } else {
            NullChecker.throwNullPointer(
                "value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
    }

    @Override
    public String toString() {
        // 42 is the exact length of the result, 21 + 20 + 1 characters, so the builder never has
        // to grow.
        StringBuilder sb = new StringBuilder(42);
        sb.append("GeneratedJsonAdapter(").append("VideoEditorFrameData").append(')');
        return sb.toString();
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so this throws the original object unchanged. The
        // RuntimeException return type only lets callers write "throw sneakyThrow(...)" so that
        // their method visibly ends there.
        throw (T) thrown;
    }
}
