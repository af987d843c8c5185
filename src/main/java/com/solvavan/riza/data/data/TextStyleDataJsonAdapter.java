/*
 * Converts TextStyleData to and from a JSON object with seven keys. Six of them map to constructor
 * arguments; the seventh, categoryId, is not passed to the constructor but is applied afterwards
 * through setLastUsed. The writer emits getLastUsed under that same key, so lastUsed round-trips
 * as categoryId. Reading skips unknown keys, rejects JSON nulls, requires textStyleId, preview,
 * url and isUnlock, and lets id, productType and categoryId be absent. A bit mask of the defaulted
 * constructor arguments that were read chooses between the direct constructor and a reflective
 * default constructor cached after first use.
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

/** JSON ADAPTER FOR TEXT STYLE **/
public final class TextStyleDataJsonAdapter extends JsonAdapter<TextStyleData> {
    /**
     * Index order id 0 through categoryId 6 matches the case labels in fromJson; the mask bits
     * follow constructor positions, not these indices.
     */
    public final JsonReader.Options options;

    /**
     * Shared by id, textStyleId and categoryId.
     */
    public final JsonAdapter<Long> longAdapter;

    public final JsonAdapter<String> stringAdapter;

    /**
     * Reads and writes isUnlock and productType.
     */
    public final JsonAdapter<Integer> intAdapter;

    /**
     * Cached constructor with six property parameters plus an int mask and a marker; categoryId
     * has no slot in it.
     */
    public volatile Constructor<TextStyleData> constructorRef;

    public TextStyleDataJsonAdapter(Moshi moshi) {
        this.options = JsonReader.Options.of("id","textStyleId", "preview", "url", "isUnlock",
                "productType","categoryId");

        Set emptySet = SetsKt.emptySet();
        this.longAdapter = moshi.adapter(Long.TYPE, emptySet, "id");

        Set emptySet1 = SetsKt.emptySet();
        this.stringAdapter = moshi.adapter(String.class, emptySet1, "preview");

        Set emptySet2 = SetsKt.emptySet();
        this.intAdapter = moshi.adapter(Integer.TYPE, emptySet2, "isUnlock");

    }

    @Override
    public void toJson(JsonWriter writer, TextStyleData value_) throws IOException { writeStyleData(writer, value_); }

    @Override
    public TextStyleData fromJson(JsonReader reader) throws IOException {
        try {
            // Placeholder that the default constructor replaces whenever bit 0 is still set.
            Long id = 0L;
            reader.beginObject();

            // Bit 0 is cleared for id and bit 5 for productType, their positions among the
            // constructor arguments; categoryId has no bit because it never reaches the
            // constructor.
            int mask0 = -1;


            Long textStyleId = null;
            String preview = null;
            String url = null;
            Integer isUnlock = null;
            // Placeholder for an absent productType; categoryId starts null so that an absent key
            // leaves lastUsed as the constructor set it.
            Integer productType = 0;
            Long categoryId = null;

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
                        textStyleId = this.longAdapter.fromJson(reader);
                        if (textStyleId == null) {
                            throw Util.unexpectedNull("textStyleId", "textStyleId", reader);
                        }
                        break;

                    case 2:
                        preview = this.stringAdapter.fromJson(reader);
                        if (preview == null) {
                            throw Util.unexpectedNull("preview", "preview", reader);
                        }
                        break;

                    case 3:
                        url = this.stringAdapter.fromJson(reader);
                        if (url == null) {
                            throw Util.unexpectedNull("url", "url", reader);
                        }
                        break;

                    case 4:
                        isUnlock = this.intAdapter.fromJson(reader);
                        if (isUnlock == null) {
                            throw Util.unexpectedNull("isUnlock", "isUnlock", reader);
                        }
                        break;
                    case 5:
                        productType = this.intAdapter.fromJson(reader);
                        if (productType == null) {
                            throw Util.unexpectedNull("productType", "productType", reader);
                        }
                        mask0 = mask0 & 0xFFFFFFDF;
                        break;
                    case 6:
                        // A JSON null is rejected here, but the key may be absent altogether.
                        categoryId = this.longAdapter.fromJson(reader);
                        if (categoryId == null) {
                            throw Util.unexpectedNull("categoryId", "categoryId", reader);
                        }
                        break;
                }
            }
            reader.endObject();


            // All defaulted properties were present: use the primary constructor
            if (mask0 == -34) {

                // -34 is -1 with bits 0 and 5 cleared (1 + 32 = 33): id and productType were both
                // read.
                if (textStyleId == null) {
                    throw Util.missingProperty("textStyleId" , "textStyleId", reader);
                }
                if (preview == null) {
                    throw Util.missingProperty("preview" , "preview", reader);
                }
                if (url == null) {
                    throw Util.missingProperty("url" , "url", reader);
                }
                if (isUnlock == null) {
                    throw Util.missingProperty("isUnlock" , "isUnlock", reader);
                }

                TextStyleData styleData = new TextStyleData(id, textStyleId, preview, url ,isUnlock, productType );
                // When categoryId is absent, lastUsed is set back to the value the constructor
                // produced, so it stays unchanged.
                styleData.setLastUsed(categoryId != null ? categoryId : styleData.getLastUsed());
                return styleData;
            } else {
                // Example: JSON without productType clears only bit 0, giving -2, so this path
                // runs and productType gets its default instead of the 0 placeholder.
                Constructor<TextStyleData> localConstructor = this.constructorRef;
                if (localConstructor == null) {
                    localConstructor = this.constructorRef = TextStyleData.class.getDeclaredConstructor(Long.TYPE, Long.TYPE,
                            String.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                }

                if (textStyleId == null) {
                    throw Util.missingProperty("textStyleId", "textStyleId", reader);
                }
                if (preview == null) {
                    throw Util.missingProperty("preview", "preview", reader);
                }
                if (url == null) {
                    throw Util.missingProperty("url", "url", reader);
                }
                if (isUnlock == null) {
                    throw Util.missingProperty("isUnlock", "isUnlock", reader);
                }

                // The six properties, then the mask, then null for the marker parameter.
                TextStyleData styleData = localConstructor.newInstance(id, textStyleId, preview, url, isUnlock,
                        productType, mask0, null);

                // Same categoryId handling as the direct branch, so lastUsed is set the same way
                // whichever constructor ran.
                styleData.setLastUsed(categoryId != null ? categoryId : styleData.getLastUsed());
                return styleData;
            }
        }
        catch (Throwable thrown) {
            // Rethrows unchanged, so reflection and missing-property errors reach the caller as
            // thrown.
            throw rethrow(thrown);
        }

    }

    /** Writer for Style **/
    public void writeStyleData(JsonWriter writer, TextStyleData styleData) throws IOException {

        if (styleData == null) {
            // A null value is passed to NullChecker with a message and nothing is written.
            NullChecker.onNull("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        else {
            writer.beginObject();

            writer.name("id");
            this.longAdapter.toJson(writer, styleData.getId());

            writer.name("textStyleId");
            this.longAdapter.toJson(writer, styleData.getTextStyleId());

            writer.name("preview");
            this.stringAdapter.toJson(writer, styleData.getPreview());

            writer.name("url");
            this.stringAdapter.toJson(writer, styleData.getUrl());

            writer.name("isUnlock");
            this.intAdapter.toJson(writer, styleData.isUnlock());

            writer.name("productType");
            this.intAdapter.toJson(writer, styleData.getProductType());

            // lastUsed is written under categoryId, the key the reader feeds back into
            // setLastUsed.
            writer.name("categoryId");
            this.longAdapter.toJson(writer, styleData.getLastUsed());

            writer.endObject();

        }
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(TextStyleData)";
    }

    /** Rethrows any throwable, checked or not, without wrapping it. */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast never fails, so any Throwable, checked or not, reaches the caller
        // unwrapped.
        throw (T) thrown;
    }
}
