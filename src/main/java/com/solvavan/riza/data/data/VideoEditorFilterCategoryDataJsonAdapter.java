/*
 * Reads and writes VideoEditorFilterCategoryData as a JSON object with the keys id, categoryId,
 * categoryName and type. fromJson gathers the values into nullable locals and requires categoryId
 * and categoryName. It calls the three-argument constructor directly when id is present, or a
 * cached reflective constructor with a defaults mask when it is not. The "type" key is not a
 * constructor argument: it is applied afterwards through setSortOrder, and writeData emits
 * getSortOrder under the same key.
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

public final class VideoEditorFilterCategoryDataJsonAdapter extends JsonAdapter {
    /**
     * Looked up on the first parse without "id" and reused afterwards; volatile so other threads
     * see the cached reference.
     */
    public volatile Constructor<VideoEditorFilterCategoryData> constructorCache;
    public final JsonAdapter longAdapter;
    /**
     * The index in this list is the case number in fromJson's switch; "type" is index 3.
     */
    public final JsonReader.Options options = JsonReader.Options.of("id", "categoryId", "categoryName", "type");
    public final JsonAdapter stringAdapter;
    public final JsonAdapter intAdapter;

    public VideoEditorFilterCategoryDataJsonAdapter(Moshi moshi) {
        this.longAdapter = moshi.adapter(Long.TYPE, SetsKt.emptySet(), "id");
        this.stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "categoryName");
        this.intAdapter = moshi.adapter(Integer.TYPE, SetsKt.emptySet(), "type");
    }

    @Override // JsonAdapter
    public void toJson(JsonWriter writer, Object value) throws IOException {
        writeData(writer, (VideoEditorFilterCategoryData) value);
    }

    @Override // JsonAdapter
    public VideoEditorFilterCategoryData fromJson(JsonReader reader) throws IOException {
        try {
            reader.beginObject();
            // Only filler for the reflective call; bit 0 of the mask tells the constructor to use
            // id's default instead.
            Long id = 0L;
            Long categoryId = null;
            String categoryName = null;
            Integer type = null;
            // Starts with all bits set. Only bit 0 (id) is ever cleared, so the mask ends as -1 or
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
                        // Clears bit 0, e.g. -1 & -2 = -2.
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
                            // An explicit JSON null on a present key throws at once; an absent key
                            // is only caught after the loop.
                            throw Util.unexpectedNull("categoryName", "categoryName", reader);
                        }
                        categoryName = fromJson;
                        break;
                    case 3:
                        Integer num = (Integer) this.intAdapter.fromJson(reader);
                        if (num == null) {
                            throw Util.unexpectedNull("type", "type", reader);
                        }
                        type = num;
                        break;
                }
            }
            reader.endObject();
            // -2 means id was read, so the public constructor is used. A value of -1 falls through
            // to reflection.
            if (mask == -2) {
                long j = id.longValue();
                if (categoryId == null) {
                    throw Util.missingProperty("categoryId", "categoryId", reader);
                }
                long v1 = categoryId.longValue();
                if (categoryName == null) {
                    throw Util.missingProperty("categoryName", "categoryName", reader);
                }
                VideoEditorFilterCategoryData videoEditorFilterCategoryData = new VideoEditorFilterCategoryData(j, v1, categoryName);
                // sortOrder changes only when "type" was in the JSON; otherwise the constructor's
                // value is read back and written again unchanged.
                videoEditorFilterCategoryData.setSortOrder(type != null ? type.intValue() : videoEditorFilterCategoryData.getSortOrder());
                return videoEditorFilterCategoryData;
            }
            Constructor<VideoEditorFilterCategoryData> constructor = this.constructorCache;
            if (constructor == null) {
                // Three property types, then the int mask and the marker type. The list must match
                // a declared constructor of the class, or NoSuchMethodException reaches the
                // rethrow below.
                constructor = VideoEditorFilterCategoryData.class.getDeclaredConstructor(Long.TYPE, Long.TYPE, String.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                this.constructorCache = constructor;
            }
            if (categoryId == null) {
                throw Util.missingProperty("categoryId", "categoryId", reader);
            }
            if (categoryName == null) {
                throw Util.missingProperty("categoryName", "categoryName", reader);
            }
            // Arguments are id (ignored while bit 0 is set), categoryId, categoryName, the mask,
            // and null for the marker slot.
            VideoEditorFilterCategoryData newInstance = constructor.newInstance(id, categoryId, categoryName, Integer.valueOf(mask), (Object) null);
            VideoEditorFilterCategoryData videoEditorFilterCategoryData2 = newInstance;
            videoEditorFilterCategoryData2.setSortOrder(type != null ? type.intValue() : videoEditorFilterCategoryData2.getSortOrder());
            return newInstance;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Writes every key including id; "type" carries getSortOrder, which mirrors how fromJson maps
     * it.
     */
    public void writeData(JsonWriter writer, VideoEditorFilterCategoryData value) throws IOException {
        if (value != null) {
            writer.beginObject();
            writer.name("id");
            this.longAdapter.toJson(writer, Long.valueOf(value.getId()));
            writer.name("categoryId");
            this.longAdapter.toJson(writer, Long.valueOf(value.getCategoryId()));
            writer.name("categoryName");
            this.stringAdapter.toJson(writer, value.getCategoryName());
            writer.name("type");
            this.intAdapter.toJson(writer, Integer.valueOf(value.getSortOrder()));
            writer.endObject();
            return;
        }
        // A null value is not written as JSON null; it goes to NullChecker with a message that
        // points callers to nullSafe().
        NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(VideoEditorFilterCategoryData)";
    }

    // Rethrows any throwable, including checked reflection exceptions, without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
