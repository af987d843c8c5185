/*
 * Converts VideoEditorStickerCategoryData to and from a three-property JSON object, with a long
 * adapter for "id" and "categoryId" and a String adapter for "categoryName". "categoryId" and
 * "categoryName" are required. When "id" is missing, a cached reflective constructor receives a
 * mask that tells it to default id; otherwise the three-argument constructor is called directly.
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

public final class VideoEditorStickerCategoryDataJsonAdapter extends JsonAdapter {

    // Cached synthetic constructor that applies default values for absent properties
    public volatile Constructor constructorCache;

    /**
     * selectName returns 0, 1 or 2 in this order, matching the case labels in fromJson.
     */
    public final JsonReader.Options options =
        JsonReader.Options.of("id", "categoryId", "categoryName");

    public final JsonAdapter longAdapter;
    public final JsonAdapter stringAdapter;

    public VideoEditorStickerCategoryDataJsonAdapter(Moshi jsonParser) {
        longAdapter = jsonParser.adapter(long.class, SetsKt.emptySet(), "id");
        stringAdapter = jsonParser.adapter(String.class, SetsKt.emptySet(), "categoryName");
    }

    @Override
    public void toJson(JsonWriter jsonWriter, Object object) throws IOException {
        writeStickerCategoryData(jsonWriter, (VideoEditorStickerCategoryData) object);
    }

    @Override
    public VideoEditorStickerCategoryData fromJson(JsonReader reader) throws IOException {
        try {
            // An absent "id" sends this 0L to the reflective constructor with bit 0 still set, so
            // its default for id applies instead.
            Long id = 0L;
            Long categoryId = null;
            String categoryName = null;
            // Bit cleared when the "id" property was read; -2 means the primary constructor applies
            int mask_ = -1;
            reader.beginObject();
            while (reader.hasNext()) {
                switch (reader.selectName(this.options)) {
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;
                    case 0:
                        id = (Long) this.longAdapter.fromJson(reader);
                        if (id == null) {
                            throw Util.unexpectedNull("id", "id", reader);
                        }

                        // -2 clears bit 0, the position of id as the first constructor parameter;
                        // a repeated "id" keeps its last value.
                        mask_ &= -2;
                        break;
                    case 1:
                        categoryId = (Long) this.longAdapter.fromJson(reader);
                        if (categoryId == null) {
                            throw Util.unexpectedNull("categoryId", "categoryId", reader);
                        }
                        break;
                    case 2:
                        categoryName = (String) this.stringAdapter.fromJson(reader);
                        if (categoryName == null) {
                            throw Util.unexpectedNull("categoryName", "categoryName", reader);
                        }
                        break;
                }
            }
            reader.endObject();
            // Example: input with only "categoryId" and "categoryName" leaves mask_ at -1, so this
            // reflective branch runs; adding "id" makes mask_ -2 and skips it.
            if (mask_ != -2) {
                @SuppressWarnings(
                    value = "unchecked_cast") Constructor<VideoEditorStickerCategoryData>
                    localConstructor = this.constructorCache;
                if (localConstructor == null) {
                    // The lookup happens once and is stored in the volatile field, before the
                    // required checks, so it is cached even when those checks then throw.
                    localConstructor =
                        VideoEditorStickerCategoryData.class.getDeclaredConstructor(long.class,
                            long.class, String.class, int.class, Util.DEFAULT_CONSTRUCTOR_MARKER);
                    this.constructorCache = localConstructor;
                }
                if (categoryId == null) {
                    throw Util.missingProperty("categoryId", "categoryId", reader);
                }
                if (categoryName == null) {
                    throw Util.missingProperty("categoryName", "categoryName", reader);
                }
                // The five arguments are the three values in parameter order, the mask, and null
                // for the marker parameter.
                return localConstructor.newInstance(
                    new Object[]{id, categoryId, categoryName, mask_, null});
            }
            if (categoryId == null) {
                throw Util.missingProperty("categoryId", "categoryId", reader);
            }
            // categoryId is unboxed only after its null check, so the conversion cannot throw
            // NullPointerException.
            long categoryIdNotnull = categoryId;
            if (categoryName == null) {
                throw Util.missingProperty("categoryName", "categoryName", reader);
            }
            return new VideoEditorStickerCategoryData(id, categoryIdNotnull, categoryName);
        } catch (Throwable throwable) {
            // Every throwable, including reflective exceptions, is rethrown as the same object
            // without wrapping.
            throw sneakyThrow(throwable);
        }
    }

    public void writeStickerCategoryData(JsonWriter writer, VideoEditorStickerCategoryData videoEditorStickerCategoryData)
        throws IOException {
        // A null value is not written; the message goes to NullChecker.throwNullPointer. All three
        // properties are always written, so reading the output back takes the direct constructor
        // path.
        if (videoEditorStickerCategoryData != null) {
            writer.beginObject();
            writer.name("id");
            this.longAdapter.toJson(writer, videoEditorStickerCategoryData.getId());
            writer.name("categoryId");
            this.longAdapter.toJson(writer, videoEditorStickerCategoryData.getCategoryId());
            writer.name("categoryName");
            this.stringAdapter.toJson(writer, videoEditorStickerCategoryData.getCategoryName());
            writer.endObject();
        } else {
            NullChecker.throwNullPointer(
                "value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
    }

    @Override
    public String toString() {
        // 52 is the exact length of the result, 21 + 30 + 1 characters.
        StringBuilder sb = new StringBuilder(52);
        sb.append("GeneratedJsonAdapter(").append("VideoEditorStickerCategoryData").append(')');
        return sb.toString();
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The erased cast rethrows the original throwable. The RuntimeException return type only
        // lets callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
