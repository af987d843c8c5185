/*
 * Converts VideoEditorFaceEffectCategoryData to and from JSON objects with keys id, categoryId and
 * categoryName, using a long and a String delegate. fromJson reads the keys in any order and
 * rejects explicit nulls. It builds the object with the plain constructor when id was present, or
 * with a cached reflective constructor that applies id's default when it was not. categoryId and
 * categoryName are required in both cases, and exceptions from any step leave through rethrow
 * unchanged.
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

public final class VideoEditorFaceEffectCategoryDataJsonAdapter extends JsonAdapter {
    /**
     * Index i is what selectName returns for that key and the fromJson case that handles it.
     */
    public final JsonReader.Options options = JsonReader.Options.of("id", "categoryId", "categoryName");

    public final JsonAdapter longAdapter;

    public final JsonAdapter stringAdapter;

    /**
     * Cached reflective constructor taking the three values plus an int mask and a marker
     * parameter; concurrent first calls may each repeat the lookup and store an equivalent object.
     */
    public volatile Constructor constructor;

    public VideoEditorFaceEffectCategoryDataJsonAdapter(Moshi moshi) {
        Set set = SetsKt.emptySet();
        this.longAdapter = moshi.adapter(Long.TYPE, set, "id");
        set = SetsKt.emptySet();
        this.stringAdapter = moshi.adapter(String.class, set, "categoryName");
    }

    @Override
    public void toJson(JsonWriter writer, Object value)
        throws IOException {
        VideoEditorFaceEffectCategoryDataJsonAdapter.this.writeData(writer, (VideoEditorFaceEffectCategoryData) value);
    }

    @Override
    public VideoEditorFaceEffectCategoryData fromJson(JsonReader reader) throws IOException {
        try {
            // id starts at 0 so a Long is always on hand; when the key is absent, the mask makes
            // the reflective constructor use its own default instead.
            Long id = 0L;
            reader.beginObject();
            Long categoryId = null;
            String categoryName = null;
            // A cleared bit marks a property with a default value that was read
            int mask = -1;

            while (reader.hasNext()) {
                switch (reader.selectName(options)) {
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;
                    case 0:
                        id = (Long) longAdapter.fromJson(reader);
                        if (id == null) {
                            throw Util.unexpectedNull("id", "id", reader);
                        }

                        // Clears bit 0; id is the only defaulted property, so after the loop the
                        // mask is either -1 (absent) or -2 (present).
                        mask = mask & -2;
                        break;
                    case 1:
                        categoryId = (Long) VideoEditorFaceEffectCategoryDataJsonAdapter.this.longAdapter.fromJson(reader);
                        if (categoryId == null) {
                            throw Util.unexpectedNull("categoryId", "categoryId", reader);
                        }
                        break;
                    case 2:
                        categoryName = (String) VideoEditorFaceEffectCategoryDataJsonAdapter.this.stringAdapter.fromJson(reader);
                        if (categoryName == null) {
                            throw Util.unexpectedNull("categoryName", "categoryName", reader);
                        }
                        break;
                }
            }

            reader.endObject();
            // Example: {"id":3,"categoryId":7,"categoryName":"x"} leaves mask -2 and uses the
            // plain constructor; dropping "id" keeps mask -1 and uses the reflective one.
            if (mask == -2) {
                if (categoryId == null) {
                    throw Util.missingProperty("categoryId", "categoryId", reader);
                } else if (categoryName == null) {
                    throw Util.missingProperty("categoryName", "categoryName", reader);
                } else {
                    return new VideoEditorFaceEffectCategoryData(id, categoryId, categoryName);
                }
            } else {
                // Synthetic constructor that applies the defaults still flagged in the mask
                Constructor constructor = this.constructor;
                if (constructor == null) {
                    Class longType = Long.TYPE;
                    // The type list must mirror the three constructor parameter types followed by
                    // the int mask and the marker class; a mismatch raises NoSuchMethodException,
                    // which rethrow passes on.
                    Class[] parameterTypes = new Class[]{longType, longType, String.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER};
                    constructor = VideoEditorFaceEffectCategoryData.class.getDeclaredConstructor(parameterTypes);
                    this.constructor = constructor;
                }

                if (categoryId == null) {
                    throw Util.missingProperty("categoryId", "categoryId", reader);
                }

                if (categoryName == null) {
                    throw Util.missingProperty("categoryName", "categoryName", reader);
                }

                // Mask bit 0 still set makes the constructor use its default for id instead of the
                // 0 passed, and the trailing null fills the marker parameter.
                VideoEditorFaceEffectCategoryData data = (VideoEditorFaceEffectCategoryData) constructor.newInstance(new Object[]{id, categoryId, categoryName, mask, null});
                return data;
            }
        } catch (Throwable thrown) {
            // JsonDataException from the checks and reflection exceptions alike are passed on
            // unchanged, without wrapping.
            throw rethrow(thrown);
        }
    }

    public void writeData(JsonWriter writer, final VideoEditorFaceEffectCategoryData value) throws IOException {
        if (value != null) {
            writer.beginObject();
            writer.name("id");
            VideoEditorFaceEffectCategoryDataJsonAdapter.this.longAdapter.toJson(writer, value.getId());
            writer.name("categoryId");
            VideoEditorFaceEffectCategoryDataJsonAdapter.this.longAdapter.toJson(writer, value.getCategoryId());
            writer.name("categoryName");
            VideoEditorFaceEffectCategoryDataJsonAdapter.this.stringAdapter.toJson(writer, value.getCategoryName());
            writer.endObject();
        } else {
            // A null top-level value is not written; the branch hands NullChecker a message
            // pointing callers to nullSafe().
            NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
    }

    @Override
    public String toString() {
        return new StringBuilder(55).append("GeneratedJsonAdapter(VideoEditorFaceEffectCategoryData)").toString();
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable propagates as it is; the
        // RuntimeException return only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
