/*
 * Converts FaceStickerData to and from a JSON object with nine keys, delegating longs, Strings,
 * ints and the nested List of FaceStickerData.Series to Moshi adapters created in the constructor.
 * The key categoryId is not a constructor property: write fills it from getSortOrder, and fromJson
 * passes it to setSortOrder after the object is built. During a read, id, productType, isUnlock
 * and seriesList may be absent and are tracked in an int mask, while coverFaceStickerId, thumb,
 * image and repGyo are required. A read with all four optional keys uses the public constructor;
 * any other read goes through a reflective defaults constructor cached in a volatile field.
 */
package com.solvavan.riza.data.data;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.List;
import java.util.Set;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;
import kotlin.collections.SetsKt;

/** @noinspection ConstantConditions*/
public final class FaceStickerDataJsonAdapter
        extends JsonAdapter {

    /**
     * Key table for selectName; each name's index is its case number in fromJson's switch.
     */
    public final JsonReader.Options options;

    
    public final JsonAdapter longAdapter;

    
    /**
     * Shared by thumb, image and repGyo.
     */
    public final JsonAdapter stringAdapter;

    
    public final JsonAdapter intAdapter;

    
    /**
     * List adapter for the seriesList key; its elements use whatever adapter the given Moshi
     * instance supplies for Series.
     */
    public final JsonAdapter seriesListAdapter;

    
    /**
     * Cached on the first read lacking an optional key; a race only repeats the lookup.
     */
    public volatile Constructor constructor;

    
    public FaceStickerDataJsonAdapter(Moshi moshi) {
        this.options = JsonReader.Options.of("id", "coverFaceStickerId", "thumb", "image", "productType", "repGyo", "isUnlock", "seriesList", "categoryId");
        
        Set longAnnotations = SetsKt.emptySet();
        JsonAdapter longAdapter = moshi.adapter(long.class, longAnnotations, "id");
        this.longAdapter = longAdapter;

        
        JsonAdapter stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "thumb");
        this.stringAdapter = stringAdapter;

        
        Set intAnnotations = SetsKt.emptySet();
        JsonAdapter intAdapter = moshi.adapter(int.class, intAnnotations, "productType");
        this.intAdapter = intAdapter;

        
        Set seriesListAnnotations = SetsKt.emptySet();
        // Types.newParameterizedType builds the generic List<FaceStickerData.Series> type, which a
        // plain class literal cannot express.
        JsonAdapter seriesListAdapter = moshi.adapter(Types.newParameterizedType(List.class, FaceStickerData.Series.class), seriesListAnnotations, "seriesList");
        this.seriesListAdapter = seriesListAdapter;
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        // Unchecked cast; a value of another type fails with ClassCastException before anything is
        // written.
        write(writer, (FaceStickerData) value);
    }

    
    public void write(JsonWriter writer, FaceStickerData value) throws IOException {
        if (value == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.beginObject();
        writer.name("id");
        this.longAdapter.toJson(writer, Long.valueOf(value.getId()));
        writer.name("coverFaceStickerId");
        this.longAdapter.toJson(writer, Long.valueOf(value.getCoverFaceStickerId()));
        writer.name("thumb");
        this.stringAdapter.toJson(writer, value.getThumb());
        writer.name("image");
        this.stringAdapter.toJson(writer, value.getImage());
        writer.name("productType");
        this.intAdapter.toJson(writer, Integer.valueOf(value.getProductType()));
        writer.name("repGyo");
        this.stringAdapter.toJson(writer, value.getRepGyo());
        writer.name("isUnlock");
        this.intAdapter.toJson(writer, Integer.valueOf(value.isUnlock()));
        writer.name("seriesList");
        this.seriesListAdapter.toJson(writer, value.getSeriesList());
        writer.name("categoryId");
        // The value stored under the categoryId key comes from getSortOrder; fromJson reverses
        // this mapping.
        this.longAdapter.toJson(writer, Long.valueOf(value.getSortOrder()));
        writer.endObject();
    }

    
    public String toString() {
        // 37 is the exact result length: 20 for GeneratedJsonAdapter, 2 parentheses and 15 for
        // FaceStickerData.
        StringBuilder sb = new StringBuilder(37);
        sb.append("GeneratedJsonAdapter");
        sb.append('(');
        sb.append("FaceStickerData");
        sb.append(')');
        return sb.toString();
    }

    @Override
    public FaceStickerData fromJson(JsonReader reader) throws IOException {
        try {
            // id, productType and isUnlock start as non-null placeholders; the constructor ignores
            // a slot whose mask bit is still set.
            Long id = 0L;
            Integer productType = 0;
            reader.beginObject();
            // categoryId stays null when the key is absent, which lets the end of fromJson tell
            // absence from a read value.
            Long categoryId = null;
            // A cleared bit marks a property with a default value that was present in the input
            int mask = -1;
            Integer isUnlock = productType;
            Long coverFaceStickerId = null;
            String thumb = null;
            String image = null;
            String repGyo = null;
            List seriesList = null;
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
                        // Bits follow constructor parameter positions: id 0 (bit 1), productType 4
                        // (0x10), isUnlock 6 (0x40), seriesList 7 (0x80).
                        mask &= ~1;
                        break;
                    case 1:
                        coverFaceStickerId = (Long) this.longAdapter.fromJson(reader);
                        if (coverFaceStickerId == null) {
                            throw Util.unexpectedNull("coverFaceStickerId", "coverFaceStickerId", reader);
                        }
                        break;
                    case 2:
                        thumb = (String) this.stringAdapter.fromJson(reader);
                        if (thumb == null) {
                            throw Util.unexpectedNull("thumb", "thumb", reader);
                        }
                        break;
                    case 3:
                        image = (String) this.stringAdapter.fromJson(reader);
                        if (image == null) {
                            throw Util.unexpectedNull("image", "image", reader);
                        }
                        break;
                    case 4:
                        productType = (Integer) this.intAdapter.fromJson(reader);
                        if (productType == null) {
                            throw Util.unexpectedNull("productType", "productType", reader);
                        }
                        mask &= ~0x10;
                        break;
                    case 5:
                        repGyo = (String) this.stringAdapter.fromJson(reader);
                        if (repGyo == null) {
                            throw Util.unexpectedNull("repGyo", "repGyo", reader);
                        }
                        break;
                    case 6:
                        isUnlock = (Integer) this.intAdapter.fromJson(reader);
                        if (isUnlock == null) {
                            throw Util.unexpectedNull("isUnlock", "isUnlock", reader);
                        }
                        mask &= ~0x40;
                        break;
                    case 7:
                        // The cast is unchecked; element types come from the list adapter.
                        seriesList = (List) this.seriesListAdapter.fromJson(reader);
                        if (seriesList == null) {
                            throw Util.unexpectedNull("seriesList", "seriesList", reader);
                        }
                        mask &= ~0x80;
                        break;
                    case 8:
                        // categoryId has no mask bit because it is not passed to any constructor.
                        categoryId = (Long) this.longAdapter.fromJson(reader);
                        if (categoryId == null) {
                            throw Util.unexpectedNull("categoryId", "categoryId", reader);
                        }
                        break;
                    default:
                        break;
                }
            }

            reader.endObject();
            // Both branches assign data so the sort order can be applied once, whichever
            // constructor ran.
            FaceStickerData data;
            // -210 is ~(1|0x10|0x40|0x80) = ~209. Example: input lacking seriesList ends at -82,
            // so bit 0x80 is still set and the reflective path runs.
            if (mask == -210) {
                // Checked in declaration order; with several required keys missing,
                // coverFaceStickerId is reported first.
                if (coverFaceStickerId == null) {
                    throw Util.missingProperty("coverFaceStickerId", "coverFaceStickerId", reader);
                }

                if (thumb == null) {
                    throw Util.missingProperty("thumb", "thumb", reader);
                }

                if (image == null) {
                    throw Util.missingProperty("image", "image", reader);
                }

                if (repGyo == null) {
                    throw Util.missingProperty("repGyo", "repGyo", reader);
                }

                // seriesList is non-null here because bit 0x80 is cleared only after a non-null
                // read.
                data = new FaceStickerData(id.longValue(), coverFaceStickerId.longValue(), thumb, image, productType.intValue(), repGyo, isUnlock.intValue(), seriesList);
            } else {
                // Constructor that fills in defaults for the properties whose mask bit is still set
                Constructor constructor = this.constructor;
                if (constructor == null) {
                    // Ten entries: the eight constructor properties, the int mask at index 8, then
                    // the marker type.
                    Class[] types = new Class[10];
                    types[0] = long.class;
                    types[1] = long.class;
                    types[2] = String.class;
                    types[3] = String.class;
                    types[4] = int.class;
                    types[5] = String.class;
                    types[6] = int.class;
                    types[7] = List.class;
                    types[8] = int.class;
                    types[9] = Util.DEFAULT_CONSTRUCTOR_MARKER;
                    constructor = FaceStickerData.class.getDeclaredConstructor(types);
                    this.constructor = constructor;
                }

                // The four keys without defaults are required on this path as well.
                if (coverFaceStickerId == null) {
                    throw Util.missingProperty("coverFaceStickerId", "coverFaceStickerId", reader);
                } else if (thumb == null) {
                    throw Util.missingProperty("thumb", "thumb", reader);
                } else if (image == null) {
                    throw Util.missingProperty("image", "image", reader);
                } else if (repGyo == null) {
                    throw Util.missingProperty("repGyo", "repGyo", reader);
                } else {
                    Object[] args = new Object[10];
                    args[0] = id;
                    args[1] = coverFaceStickerId;
                    args[2] = thumb;
                    args[3] = image;
                    args[4] = productType;
                    args[5] = repGyo;
                    args[6] = isUnlock;
                    // May be null here; its bit is then still set, so the constructor substitutes
                    // its default.
                    args[7] = seriesList;
                    args[8] = Integer.valueOf(mask);
                    // The marker slot is null; its type only selects the overload.
                    args[9] = null;
                    data = (FaceStickerData) constructor.newInstance(args);
                }
            }
            // categoryId is not a constructor parameter; keep the current value when absent
            data.setSortOrder(categoryId != null ? categoryId.longValue() : data.getSortOrder());
            return data;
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
