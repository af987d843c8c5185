/*
 * Converts VideoEditorFaceEffectData to and from a JSON object through Moshi. fromJson collects
 * each known key into a nullable local, skips unknown keys, and checks required values only after
 * the object ends. If "id" was present it calls the nine-argument constructor directly; otherwise
 * it looks up a constructor that also takes a bitmask and a marker, caches it, and passes the mask
 * so the missing id takes its default. The "categoryId" key is not a constructor argument:
 * fromJson applies it afterwards through setLocalId, and writeData emits it from getLocalId.
 */
package com.solvavan.riza.data.data;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Set;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;
import kotlin.collections.SetsKt;
import unnamed.NullChecker;

public final class VideoEditorFaceEffectDataJsonAdapter extends JsonAdapter {
    /**
     * Filled on the first parse that lacks "id" and reused afterwards. It is volatile so a
     * constructor found by one thread is visible to others; a race between threads only repeats
     * the lookup.
     */
    public volatile Constructor<VideoEditorFaceEffectData> constructorCache;
    public final JsonAdapter longAdapter;
    /**
     * Position in this list is the number selectName returns and the case number in fromJson, e.g.
     * "id" is 0 and "categoryId" is 9. Reordering these strings means renumbering every case.
     */
    public final JsonReader.Options options = JsonReader.Options.of("id", "faceStickerId", "faceStickerName", "faceStickerColor", "preview", "url", "repGyo", "productType", "isUnlock", "categoryId");
    public final JsonAdapter stringAdapter;
    public final JsonAdapter intAdapter;

    public VideoEditorFaceEffectDataJsonAdapter(Moshi moshi) {
        Set emptySet = SetsKt.emptySet();
        // One long adapter is shared by "id", "faceStickerId" and "categoryId", both when reading
        // and when writing.
        this.longAdapter = moshi.adapter(Long.TYPE, emptySet, "id");
        this.stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "faceStickerName");
        Set emptySet2 = SetsKt.emptySet();
        // Shared by productType and isUnlock; isUnlock is read and written as an int, not a
        // boolean.
        this.intAdapter = moshi.adapter(Integer.TYPE, emptySet2, "productType");
    }

    @Override // JsonAdapter
    public void toJson(JsonWriter writer, Object value) throws IOException {
        writeData(writer, (VideoEditorFaceEffectData) value);
    }

    @Override // JsonAdapter
    public VideoEditorFaceEffectData fromJson(JsonReader reader) throws IOException {
        try {
            reader.beginObject();
            // Placeholder only. When "id" is absent this 0 is still passed to the reflective
            // constructor, and mask bit 0 tells that constructor to use the declared default
            // instead.
            Long id = 0L;
            Long faceStickerId = null;
            String faceStickerName = null;
            String faceStickerColor = null;
            String preview = null;
            String url = null;
            String repGyo = null;
            Integer productType = null;
            Integer isUnlock = null;
            Long categoryId = null;
            // Starts with all bits set, meaning no defaultable parameter has been supplied. Only
            // reading "id" clears a bit (bit 0), so after the loop the mask is either -1 (id
            // missing) or -2 (id present).
            int mask = -1;
            while (reader.hasNext()) {
                switch (reader.selectName(this.options)) {
                    // Keys outside options are skipped together with their values, so extra fields
                    // do not fail the parse.
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;
                    case 0:
                        Long id2 = (Long) this.longAdapter.fromJson(reader);
                        if (id2 == null) {
                            // An explicit JSON null on any of these keys fails here at once. A key
                            // that is absent fails only after the object ends, through
                            // missingProperty.
                            throw Util.unexpectedNull("id", "id", reader);
                        }
                        id = id2;
                        // -2 is ~1, so this clears bit 0, the position of id among the constructor
                        // parameters.
                        mask &= -2;
                        break;
                    case 1:
                        Long t = (Long) this.longAdapter.fromJson(reader);
                        if (t == null) {
                            throw Util.unexpectedNull("faceStickerId", "faceStickerId", reader);
                        }
                        faceStickerId = t;
                        break;
                    case 2:
                        String fromJson = (String) this.stringAdapter.fromJson(reader);
                        if (fromJson == null) {
                            throw Util.unexpectedNull("faceStickerName", "faceStickerName", reader);
                        }
                        faceStickerName = fromJson;
                        break;
                    case 3:
                        String fromJson2 = (String) this.stringAdapter.fromJson(reader);
                        if (fromJson2 == null) {
                            throw Util.unexpectedNull("faceStickerColor", "faceStickerColor", reader);
                        }
                        faceStickerColor = fromJson2;
                        break;
                    case 4:
                        String fromJson3 = (String) this.stringAdapter.fromJson(reader);
                        if (fromJson3 == null) {
                            throw Util.unexpectedNull("preview", "preview", reader);
                        }
                        preview = fromJson3;
                        break;
                    case 5:
                        String fromJson4 = (String) this.stringAdapter.fromJson(reader);
                        if (fromJson4 == null) {
                            throw Util.unexpectedNull("url", "url", reader);
                        }
                        url = fromJson4;
                        break;
                    case 6:
                        String fromJson5 = (String) this.stringAdapter.fromJson(reader);
                        if (fromJson5 == null) {
                            throw Util.unexpectedNull("repGyo", "repGyo", reader);
                        }
                        repGyo = fromJson5;
                        break;
                    case 7:
                        Integer valueOf = (Integer) this.intAdapter.fromJson(reader);
                        if (valueOf == null) {
                            throw Util.unexpectedNull("productType", "productType", reader);
                        }
                        productType = valueOf;
                        break;
                    case 8:
                        Integer valueOf2 = (Integer) this.intAdapter.fromJson(reader);
                        if (valueOf2 == null) {
                            throw Util.unexpectedNull("isUnlock", "isUnlock", reader);
                        }
                        isUnlock = valueOf2;
                        break;
                    case 9:
                        Long t2 = (Long) this.longAdapter.fromJson(reader);
                        if (t2 == null) {
                            throw Util.unexpectedNull("categoryId", "categoryId", reader);
                        }
                        // Held here rather than passed to a constructor; it becomes localId once
                        // the object exists.
                        categoryId = t2;
                        break;
                }
            }
            reader.endObject();
            // -2 means id was supplied. For example, {"id":7, ...} gives -1 & -2 = -2, so the
            // plain constructor receives 7 and no reflection is needed.
            if (mask == -2) {
                long j = id.longValue();
                // Required keys are checked in constructor-parameter order, so the error names
                // only the first absent one.
                if (faceStickerId == null) {
                    throw Util.missingProperty("faceStickerId", "faceStickerId", reader);
                }
                long v1 = faceStickerId.longValue();
                if (faceStickerName == null) {
                    throw Util.missingProperty("faceStickerName", "faceStickerName", reader);
                }
                if (faceStickerColor == null) {
                    throw Util.missingProperty("faceStickerColor", "faceStickerColor", reader);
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
                int i = productType.intValue();
                if (isUnlock == null) {
                    throw Util.missingProperty("isUnlock", "isUnlock", reader);
                }
                int i2 = isUnlock.intValue();
                VideoEditorFaceEffectData videoEditorFaceEffectData = new VideoEditorFaceEffectData(j, v1, faceStickerName, faceStickerColor, preview, url, repGyo, i, i2);
                // localId is overwritten only when "categoryId" was present; otherwise the value
                // set by the constructor is read back and kept.
                videoEditorFaceEffectData.setLocalId(categoryId != null ? categoryId.longValue() : videoEditorFaceEffectData.getLocalId());
                return videoEditorFaceEffectData;
            }
            Constructor<VideoEditorFaceEffectData> constructor = this.constructorCache;
            if (constructor == null) {
                // Nine property types, then an int mask and the marker type. This list must match
                // a declared constructor of VideoEditorFaceEffectData exactly, or
                // getDeclaredConstructor throws NoSuchMethodException, which the catch below
                // passes on.
                constructor = VideoEditorFaceEffectData.class.getDeclaredConstructor(Long.TYPE, Long.TYPE, String.class, String.class, String.class, String.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                this.constructorCache = constructor;
            }
            // These are the same required checks as the direct path, repeated because this branch
            // is reached only when id was absent.
            if (faceStickerId == null) {
                throw Util.missingProperty("faceStickerId", "faceStickerId", reader);
            }
            if (faceStickerName == null) {
                throw Util.missingProperty("faceStickerName", "faceStickerName", reader);
            }
            if (faceStickerColor == null) {
                throw Util.missingProperty("faceStickerColor", "faceStickerColor", reader);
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
            if (isUnlock == null) {
                throw Util.missingProperty("isUnlock", "isUnlock", reader);
            }
            // Eleven slots: the nine property values, the mask at index 9, and null for the marker
            // at index 10. For example, without "id" the mask is -1, so bit 0 is set and the
            // constructor ignores the 0L in slot 0.
            Object[] objArr = new Object[11];
            objArr[0] = id;
            objArr[1] = faceStickerId;
            objArr[2] = faceStickerName;
            objArr[3] = faceStickerColor;
            objArr[4] = preview;
            objArr[5] = url;
            objArr[6] = repGyo;
            objArr[7] = productType;
            objArr[8] = isUnlock;
            objArr[9] = Integer.valueOf(mask);
            objArr[10] = null;
            // Reflection failures such as InvocationTargetException are not unwrapped here; they
            // reach the catch below unchanged.
            VideoEditorFaceEffectData newInstance = constructor.newInstance(objArr);
            VideoEditorFaceEffectData videoEditorFaceEffectData2 = newInstance;
            videoEditorFaceEffectData2.setLocalId(categoryId != null ? categoryId.longValue() : videoEditorFaceEffectData2.getLocalId());
            return newInstance;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Writes all ten keys in options order, including id even though it has a default, so every
     * field appears in the output. The "categoryId" key carries getLocalId, which mirrors how
     * fromJson reads it.
     */
    public void writeData(JsonWriter writer, VideoEditorFaceEffectData value) throws IOException {
        if (value != null) {
            writer.beginObject();
            writer.name("id");
            this.longAdapter.toJson(writer, Long.valueOf(value.getId()));
            writer.name("faceStickerId");
            this.longAdapter.toJson(writer, Long.valueOf(value.getFaceStickerId()));
            writer.name("faceStickerName");
            this.stringAdapter.toJson(writer, value.getFaceStickerName());
            writer.name("faceStickerColor");
            this.stringAdapter.toJson(writer, value.getFaceStickerColor());
            writer.name("preview");
            this.stringAdapter.toJson(writer, value.getPreview());
            writer.name("url");
            this.stringAdapter.toJson(writer, value.getUrl());
            writer.name("repGyo");
            this.stringAdapter.toJson(writer, value.getRepGyo());
            writer.name("productType");
            this.intAdapter.toJson(writer, Integer.valueOf(value.getProductType()));
            writer.name("isUnlock");
            this.intAdapter.toJson(writer, Integer.valueOf(value.isUnlock()));
            writer.name("categoryId");
            this.longAdapter.toJson(writer, Long.valueOf(value.getLocalId()));
            writer.endObject();
            return;
        }
        // A null value is not written as JSON null. It is handed to NullChecker with a message
        // that points callers to nullSafe().
        NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(VideoEditorFaceEffectData)";
    }

    // Rethrows any throwable, including checked reflection exceptions, without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
