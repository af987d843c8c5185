/*
 * Converts TextStyleCategoryData to and from a JSON object with the keys id, categoryId and
 * categoryName, reusing one long adapter for both numbers and a String adapter for the name.
 * Reading skips unknown keys, rejects JSON nulls and requires categoryId and categoryName; id may
 * be absent, and bit 0 of a mask records whether it was read. With id present the constructor is
 * called directly; without it, a cached reflective default constructor receives the mask so that
 * id takes its declared default. Writing emits all three keys.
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

/** JSON ADAPTER FOR TEXT STYLE CATEGORY**/
public final class TextStyleCategoryDataJsonAdapter extends JsonAdapter<TextStyleCategoryData> {
    /**
     * Index order id 0, categoryId 1, categoryName 2 matches the case labels in fromJson.
     */
    public final JsonReader.Options options;

    /**
     * Used for both id and categoryId.
     */
    public final JsonAdapter<Long> longAdapter;

    public final JsonAdapter<String> stringAdapter;

    /**
     * Lazily found constructor taking the three properties, an int mask and a marker; volatile so
     * a reference stored by one thread is seen by others, and a racing duplicate lookup stores an
     * equivalent value.
     */
    public volatile Constructor<TextStyleCategoryData> constructorRef;

    public TextStyleCategoryDataJsonAdapter(Moshi moshi) {
        this.options = JsonReader.Options.of("id","categoryId",
                "categoryName");

        Set emptySet = SetsKt.emptySet();
        this.longAdapter = moshi.adapter(Long.TYPE, emptySet, "id");

        Set emptySet1 = SetsKt.emptySet();
        this.stringAdapter = moshi.adapter(String.class, emptySet1, "categoryName");

    }

    @Override
    public void toJson(JsonWriter writer, TextStyleCategoryData value_) throws IOException { writeCategoryData(writer, value_); }

    @Override
    public TextStyleCategoryData fromJson(JsonReader reader) throws IOException {
        try {
            // Placeholder used only when the key is absent; in that case the mask tells the
            // default constructor to substitute the default for id.
            Long id = 0L;
            reader.beginObject();

            // Only bit 0 is ever cleared, so the mask ends at -2 when id was read, once or
            // repeatedly, and stays at -1 otherwise.
            int mask0 = -1;


            Long categoryId = null;
            String categoryName = null;

            while (reader.hasNext()) {
                switch (reader.selectName(this.options)) {
                    // Unknown key: skip both its name and its value.
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;

                    case 0:
                        id = this.longAdapter.fromJson(reader);
                        if (id == null) {
                            throw Util.unexpectedNull("id", "id", reader);
                        }
                        mask0 = mask0 & 0xFFFFFFFE;
                        break;

                    case 1:
                        categoryId = this.longAdapter.fromJson(reader);
                        // A JSON null for a key that is present fails immediately; a key that is
                        // missing fails after the loop.
                        if (categoryId == null) {
                            throw Util.unexpectedNull("categoryId", "categoryId", reader);
                        }
                        break;

                    case 2:
                        categoryName = this.stringAdapter.fromJson(reader);
                        if (categoryName == null) {
                            throw Util.unexpectedNull("categoryName", "categoryName", reader);
                        }
                        break;

                }
            }
            reader.endObject();

            // All defaulted properties were present: use the primary constructor
            if (mask0 == -2) {

                // Example: {"id":3,"categoryId":7,"categoryName":"x"} ends with mask -2 and
                // reaches this direct constructor call.
                if (categoryId == null) {
                    throw Util.missingProperty("categoryId" , "categoryId", reader);
                }
                if (categoryName == null) {
                    throw Util.missingProperty("categoryName" , "categoryName", reader);
                }

                return new TextStyleCategoryData(id, categoryId, categoryName);
            } else {
                // Example: {"categoryId":7,"categoryName":"x"} leaves the mask at -1, so this path
                // runs and the constructor sets its own default for id in place of the 0
                // placeholder.
                Constructor<TextStyleCategoryData> localConstructor = this.constructorRef;
                if (localConstructor == null) {
                    localConstructor = this.constructorRef = TextStyleCategoryData.class.getDeclaredConstructor(Long.TYPE, Long.TYPE,
                            String.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                }

                if (categoryId == null) {
                    throw Util.missingProperty("categoryId", "categoryId", reader);
                }
                if (categoryName == null) {
                    throw Util.missingProperty("categoryName", "categoryName", reader);
                }


                // Arguments: the three properties, the mask, then null for the marker parameter.
                return localConstructor.newInstance(id, categoryId,categoryName, mask0, null);
            }
        }
        catch (Throwable thrown) {
            // Rethrows unchanged, so reflection exceptions and missing-property errors reach the
            // caller as thrown.
            throw rethrow(thrown);
        }

    }

    /** Writer for TextStyleCategory **/
    public void writeCategoryData(JsonWriter writer, TextStyleCategoryData styleData) throws IOException {

        if (styleData == null) {
            // A null value is passed to NullChecker with a message and nothing is written.
            NullChecker.onNull("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        else {
            writer.beginObject();
            // The keys match the names in options, so written output reads back; id is always
            // written even though it is optional on input.
            writer.name("id");
            this.longAdapter.toJson(writer, styleData.getId());

            writer.name("categoryId");
            this.longAdapter.toJson(writer, styleData.getCategoryId());

            writer.name("categoryName");
            this.stringAdapter.toJson(writer, styleData.getCategoryName());

            writer.endObject();

        }
    }
    @Override
    public String toString() {
        return "GeneratedJsonAdapter(TextStyleCategoryData)";
    }

    /** Rethrows any throwable, checked or not, without wrapping it. */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast never fails, so any Throwable, checked or not, reaches the caller
        // unwrapped.
        throw (T) thrown;
    }
}
