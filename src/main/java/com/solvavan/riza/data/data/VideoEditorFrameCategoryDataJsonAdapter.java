/*
 * Reads and writes VideoEditorFrameCategoryData as a JSON object with the keys id, categoryId and
 * categoryName. fromJson skips unknown keys, rejects explicit nulls, requires categoryId and
 * categoryName, and records in a one-bit mask whether id was present. With id present it calls the
 * three-argument constructor; without it, it uses a cached reflective constructor that takes the
 * mask and a marker, so id gets its default. Every key maps to a constructor argument, so no
 * setter runs after construction.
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

public final class VideoEditorFrameCategoryDataJsonAdapter extends JsonAdapter {
    /**
     * Looked up on the first parse without "id" and reused afterwards; volatile so other threads
     * see the cached reference.
     */
    public volatile Constructor<VideoEditorFrameCategoryData> constructorCache;
    public final JsonAdapter longAdapter;
    /**
     * Indices 0 to 2 here are the case numbers in fromJson's switch.
     */
    public final JsonReader.Options options = JsonReader.Options.of("id", "categoryId", "categoryName");
    public final JsonAdapter stringAdapter;

    public VideoEditorFrameCategoryDataJsonAdapter(Moshi moshi) {
        this.longAdapter = moshi.adapter(Long.TYPE, SetsKt.emptySet(), "id");
        this.stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "categoryName");
    }

    @Override // JsonAdapter
    public void toJson(JsonWriter writer, Object value) throws IOException {
        writeData(writer, (VideoEditorFrameCategoryData) value);
    }

    @Override // JsonAdapter
    public VideoEditorFrameCategoryData fromJson(JsonReader reader) throws IOException {
        try {
            reader.beginObject();
            // Filler only; the reflective constructor ignores it while bit 0 of the mask is set.
            Long id = 0L;
            Long categoryId = null;
            String categoryName = null;
            // Starts with all bits set; only bit 0 (id) is ever cleared, so the mask ends as -1 or
            // -2.
            int mask = -1;
            while (reader.hasNext()) {
                switch (reader.selectName(this.options)) {
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;
                    case 0:
                        Long id2 = (Long) this.longAdapter.fromJson(reader);
                        if (id2 == null) {
                            throw Util.unexpectedNull("id", "id", reader);
                        }
                        id = id2;
                        // Clears bit 0, so -1 becomes -2.
                        mask &= -2;
                        break;
                    case 1:
                        Long id3 = (Long) this.longAdapter.fromJson(reader);
                        if (id3 == null) {
                            throw Util.unexpectedNull("categoryId", "categoryId", reader);
                        }
                        categoryId = id3;
                        break;
                    case 2:
                        String fromJson = (String) this.stringAdapter.fromJson(reader);
                        if (fromJson == null) {
                            // An explicit JSON null throws at once; an absent key is only caught
                            // after the loop.
                            throw Util.unexpectedNull("categoryName", "categoryName", reader);
                        }
                        categoryName = fromJson;
                        break;
                }
            }
            reader.endObject();
            // -2 means id was read, so the plain constructor is used and no reflection happens.
            if (mask == -2) {
                long j = id.longValue();
                if (categoryId == null) {
                    throw Util.missingProperty("categoryId", "categoryId", reader);
                }
                long v1 = categoryId.longValue();
                if (categoryName == null) {
                    throw Util.missingProperty("categoryName", "categoryName", reader);
                }
                return new VideoEditorFrameCategoryData(j, v1, categoryName);
            }
            Constructor<VideoEditorFrameCategoryData> constructor = this.constructorCache;
            if (constructor == null) {
                // Three property types, then the int mask and the marker type. The list must match
                // a declared constructor of the class, or NoSuchMethodException is rethrown below.
                constructor = VideoEditorFrameCategoryData.class.getDeclaredConstructor(Long.TYPE, Long.TYPE, String.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                this.constructorCache = constructor;
            }
            if (categoryId == null) {
                throw Util.missingProperty("categoryId", "categoryId", reader);
            }
            if (categoryName == null) {
                throw Util.missingProperty("categoryName", "categoryName", reader);
            }
            // Passes the 0L id even though it was absent; the -1 mask has bit 0 set, so the
            // constructor uses its default instead. The final null fills the marker slot.
            VideoEditorFrameCategoryData newInstance = constructor.newInstance(id, categoryId, categoryName, Integer.valueOf(mask), (Object) null);
            return newInstance;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Writes all three keys, including id, in options order.
     */
    public void writeData(JsonWriter writer, VideoEditorFrameCategoryData value) throws IOException {
        if (value != null) {
            writer.beginObject();
            writer.name("id");
            this.longAdapter.toJson(writer, Long.valueOf(value.getId()));
            writer.name("categoryId");
            this.longAdapter.toJson(writer, Long.valueOf(value.getCategoryId()));
            writer.name("categoryName");
            this.stringAdapter.toJson(writer, value.getCategoryName());
            writer.endObject();
            return;
        }
        // A null value is not written as JSON null; it goes to NullChecker with a message that
        // points callers to nullSafe().
        NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(VideoEditorFrameCategoryData)";
    }

    // Rethrows any throwable, including checked reflection exceptions, without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
