/*
 * Converts FaceStickerCategoryData to and from a JSON object keyed id, categoryId, name,
 * productType and isUnlock. write emits all five keys in that order. fromJson accepts them in any
 * order, skips unknown keys and rejects explicit nulls. id, productType and isUnlock may be absent
 * and are tracked as bits of an int mask, while categoryId and name are required. When all three
 * optional keys are present, the public constructor is called directly; otherwise a reflective
 * defaults constructor, cached in a volatile field, supplies the missing values.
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

/** @noinspection ConstantConditions*/
public final class FaceStickerCategoryDataJsonAdapter
        extends JsonAdapter {

    /**
     * Key table for selectName; each name's index is its case number in fromJson's switch.
     */
    public final JsonReader.Options options;

    
    public final JsonAdapter longAdapter;

    
    public final JsonAdapter stringAdapter;

    
    /**
     * Shared by productType and isUnlock.
     */
    public final JsonAdapter intAdapter;

    
    /**
     * Cached on the first read that lacks an optional key; a race only repeats the lookup.
     */
    public volatile Constructor constructor;

    
    public FaceStickerCategoryDataJsonAdapter(Moshi moshi) {
        this.options = JsonReader.Options.of("id", "categoryId", "name", "productType", "isUnlock");
        
        JsonAdapter longAdapter = moshi.adapter(long.class, SetsKt.emptySet(), "id");
        this.longAdapter = longAdapter;

        
        JsonAdapter stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "name");
        this.stringAdapter = stringAdapter;

        
        JsonAdapter intAdapter = moshi.adapter(int.class, SetsKt.emptySet(), "productType");
        this.intAdapter = intAdapter;
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        // Unchecked cast; a value of another type fails with ClassCastException before anything is
        // written.
        write(writer, (FaceStickerCategoryData) value);
    }

    
    public void write(JsonWriter writer, FaceStickerCategoryData value) throws IOException {
        // A null value throws NullPointerException, and nothing is written.
        if (value == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.beginObject();
        writer.name("id");
        this.longAdapter.toJson(writer, Long.valueOf(value.getId()));
        writer.name("categoryId");
        this.longAdapter.toJson(writer, Long.valueOf(value.getCategoryId()));
        writer.name("name");
        this.stringAdapter.toJson(writer, value.getName());
        writer.name("productType");
        this.intAdapter.toJson(writer, Integer.valueOf(value.getProductType()));
        writer.name("isUnlock");
        this.intAdapter.toJson(writer, Integer.valueOf(value.isUnlock()));
        writer.endObject();
    }

    
    public String toString() {
        // 45 is the exact result length: 20 for GeneratedJsonAdapter, 2 parentheses and 23 for
        // FaceStickerCategoryData.
        StringBuilder sb = new StringBuilder(45);
        sb.append("GeneratedJsonAdapter");
        sb.append('(');
        sb.append("FaceStickerCategoryData");
        sb.append(')');
        return sb.toString();
    }

    @Override
    public FaceStickerCategoryData fromJson(JsonReader reader) throws IOException {
        try {
            // id and productType start as non-null placeholders; when a key is absent, its mask
            // bit stays set and the constructor ignores the slot.
            Long id = 0L;
            Integer productType = 0;
            reader.beginObject();
            // isUnlock starts with the same boxed 0 as productType. Later assignments replace only
            // one local, so the two stay independent.
            Integer isUnlock = productType;
            Long categoryId = null;
            String name = null;
            // A cleared bit marks a property with a default value that was present in the input
            int mask = -1;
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
                        // Each bit matches a constructor parameter position: id is parameter 0
                        // (bit 1), productType 3 (bit 8), isUnlock 4 (bit 0x10).
                        mask &= ~1;
                        break;
                    case 1:
                        categoryId = (Long) this.longAdapter.fromJson(reader);
                        if (categoryId == null) {
                            throw Util.unexpectedNull("categoryId", "categoryId", reader);
                        }
                        break;
                    case 2:
                        name = (String) this.stringAdapter.fromJson(reader);
                        if (name == null) {
                            throw Util.unexpectedNull("name", "name", reader);
                        }
                        break;
                    case 3:
                        productType = (Integer) this.intAdapter.fromJson(reader);
                        if (productType == null) {
                            throw Util.unexpectedNull("productType", "productType", reader);
                        }
                        mask &= ~8;
                        break;
                    case 4:
                        isUnlock = (Integer) this.intAdapter.fromJson(reader);
                        if (isUnlock == null) {
                            throw Util.unexpectedNull("isUnlock", "isUnlock", reader);
                        }
                        mask &= ~0x10;
                        break;
                    default:
                        break;
                }
            }
            reader.endObject();
            // -26 is ~(1|8|0x10) = ~25, meaning all three optional keys were read. Example: input
            // without isUnlock ends at -10, so bit 0x10 is still set and the reflective path runs.
            if (mask == -26) {
                // Checked in declaration order, so input missing both required keys reports
                // categoryId.
                if (categoryId == null) {
                    throw Util.missingProperty("categoryId", "categoryId", reader);
                }

                if (name == null) {
                    throw Util.missingProperty("name", "name", reader);
                }

                return new FaceStickerCategoryData(id.longValue(), categoryId.longValue(), name, productType.intValue(), isUnlock.intValue());
            } else {
                // Constructor that fills in defaults for the properties whose mask bit is still set
                Constructor constructor = this.constructor;
                if (constructor == null) {
                    // Defaults constructor signature: five properties, the int mask, then the
                    // marker type; it must track the data class's parameter list.
                    Class[] types = new Class[7];
                    types[0] = long.class;
                    types[1] = long.class;
                    types[2] = String.class;
                    types[3] = int.class;
                    types[4] = int.class;
                    types[5] = int.class;
                    types[6] = Util.DEFAULT_CONSTRUCTOR_MARKER;
                    constructor = FaceStickerCategoryData.class.getDeclaredConstructor(types);
                    this.constructor = constructor;
                }

                // categoryId and name have no defaults, so they are required on this path as well.
                if (categoryId == null) {
                    throw Util.missingProperty("categoryId", "categoryId", reader);
                } else if (name == null) {
                    throw Util.missingProperty("name", "name", reader);
                } else {
                    Object[] args = new Object[7];
                    args[0] = id;
                    args[1] = categoryId;
                    args[2] = name;
                    args[3] = productType;
                    args[4] = isUnlock;
                    // The mask tells the constructor which slots to replace with defaults; the
                    // null marker only selects the overload.
                    args[5] = Integer.valueOf(mask);
                    args[6] = null;
                    return (FaceStickerCategoryData) constructor.newInstance(args);
                }
            }
        } catch (Throwable thrown) {
            // Util errors and the reader's IOException pass through as they are. The catch lets
            // reflection's checked exceptions leave without a throws clause.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
