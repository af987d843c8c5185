/*
 * Converts Filter2CategoryData to and from a JSON object with id, categoryId, categoryName and
 * effectType, through Moshi long, String and int delegates. fromJson records in a bit mask whether
 * the defaulted id and effectType were read. It then calls either the plain constructor or a
 * defaults constructor found by reflection and cached in constructorRef. categoryId and
 * categoryName are required, and unknown keys are skipped.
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

public final class Filter2CategoryDataJsonAdapter extends JsonAdapter {
    /**
     * Cached defaults constructor. It is volatile so that a stored lookup becomes visible to other
     * threads reading through this adapter.
     */
    public volatile Constructor constructorRef;
    /**
     * Reads and writes both id and categoryId.
     */
    public final JsonAdapter longAdapter;
    public final JsonAdapter intAdapter;

    public final JsonAdapter stringAdapter;
    /**
     * Key order gives indexes 0 to 3, the same positions that the constructor parameters and the
     * mask bits use.
     */
    public final JsonReader.Options options;

    public Filter2CategoryDataJsonAdapter(Moshi moshi) {
        this.options = JsonReader.Options.of("id", "categoryId", "categoryName", "effectType");
        JsonAdapter adapter = moshi.adapter(Long.TYPE, SetsKt.emptySet(), "id");
        this.longAdapter = adapter;
        JsonAdapter adapter2 = moshi.adapter(String.class, SetsKt.emptySet(), "categoryName");
        this.stringAdapter = adapter2;
        JsonAdapter adapter3 = moshi.adapter(Integer.TYPE, SetsKt.emptySet(), "effectType");
        this.intAdapter = adapter3;
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        toJson(writer, (Filter2CategoryData) value);
    }

    @Override
    public Filter2CategoryData fromJson(JsonReader reader) throws IOException {
        try {
            reader.beginObject();
            // each cleared bit marks a defaulted parameter that was present in the JSON
            int i = -1;
            // Placeholders for the defaulted values. They are replaced when their key is read;
            // otherwise the bit stays set and the defaults constructor ignores them.
            Long id = 0L;
            Integer effectType = 0;
            // Required values start as null so that an absent key can be reported after the loop.
            Long categoryId = null;
            String categoryName = null;

            while (reader.hasNext()) {
                switch (reader.selectName(options)) {
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        continue;
                    case 0:
                        id = (Long) this.longAdapter.fromJson(reader);
                        if (id == null) {
                            throw Util.unexpectedNull("id", "id", reader);
                        }
                        // Clears bit 0 (value 1) for id.
                        i &= -2;
                        break;
                    case 1:
                        // categoryId clears no bit because it has no default; if it is absent,
                        // that is caught after the loop.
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
                    case 3:
                        effectType = (Integer) this.intAdapter.fromJson(reader);
                        if (effectType == null) {
                            throw Util.unexpectedNull("effectType", "effectType", reader);
                        }
                        // Clears bit 3 (value 8) for effectType.
                        i &= -9;
                        break;
                }
            }
            reader.endObject();
            // -10 is -1 with bits 0 and 3 cleared (-1 - 1 - 8). Both defaulted keys arrived, so
            // the plain constructor gets real values.
            if (i == -10) {
                if (categoryId == null) {
                    throw Util.missingProperty("categoryId", "categoryId", reader);
                } else {
                    if (categoryName == null) {
                        throw Util.missingProperty("categoryName", "categoryName", reader);
                    } else {
                        return new Filter2CategoryData(id, categoryId, categoryName, effectType);
                    }
                }
            } else {
                // Example: JSON without effectType leaves i = -2. Bit 3 stays set, so the defaults
                // constructor substitutes its own effectType for the placeholder 0.
                Constructor constructorRef = this.constructorRef;
                if (constructorRef == null) {
                    // The signature is two longs, a String, the int effectType, then the int mask
                    // and the marker class. It must track the data class constructor, or the
                    // lookup throws.
                    constructorRef = Filter2CategoryData.class.getDeclaredConstructor(Long.TYPE, Long.TYPE, String.class, Integer.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                    this.constructorRef = constructorRef;
                }
                if (categoryId == null) {
                    throw Util.missingProperty("categoryId", "categoryId", reader);
                } else if (categoryName == null) {
                    throw Util.missingProperty("categoryName", "categoryName", reader);
                } else {
                    return (Filter2CategoryData) constructorRef.newInstance(id, categoryId, categoryName, effectType, i, null);
                }
            }
        } catch (Throwable throwable) {
            // Rethrows read, null-check and reflection exceptions unchanged.
            throw rethrow(throwable);
        }
    }

    /**
     * Writes all four keys, defaulted ones included, in option order through the same delegates as
     * fromJson. A null value goes to NullChecker with a nullSafe() hint instead of being written.
     */
    public void toJson(JsonWriter writer, Filter2CategoryData value) throws IOException {
        if (value != null) {
            writer.beginObject();
            writer.name("id");
            this.longAdapter.toJson(writer, value.getId());
            writer.name("categoryId");
            this.longAdapter.toJson(writer, value.getCategoryId());
            writer.name("categoryName");
            this.stringAdapter.toJson(writer, value.getCategoryName());
            writer.name("effectType");
            this.intAdapter.toJson(writer, value.getEffectType());
            writer.endObject();
        } else {
            NullChecker.throwNullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(Filter2CategoryData)";
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets checked exceptions escape. The return type only allows the throw
        // rethrow(...) form at call sites.
        throw (T) thrown;
    }
}
