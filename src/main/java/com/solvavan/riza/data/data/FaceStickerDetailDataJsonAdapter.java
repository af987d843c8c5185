/*
 * Converts FaceStickerDetailData to and from a JSON object whose single key faceStickerList holds
 * a list of FaceStickerDetailData.FaceSticker, delegated to a parameterized List adapter from
 * Moshi. write always emits the key. fromJson skips unknown keys, rejects an explicit null list,
 * and treats an absent list as a request for the class's default. With the list present it calls
 * the one-argument constructor; without it, a reflective defaults constructor cached in a volatile
 * field fills the list in.
 */
package com.solvavan.riza.data.data;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.List;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;
import kotlin.collections.SetsKt;

/** @noinspection ConstantConditions*/
public final class FaceStickerDetailDataJsonAdapter
        extends JsonAdapter {

    public final JsonReader.Options options;

    
    public final JsonAdapter listAdapter;

    
    /**
     * Cached on the first read without faceStickerList; a race only repeats the lookup.
     */
    public volatile Constructor constructor;

    
    public FaceStickerDetailDataJsonAdapter(Moshi moshi) {
        this.options = JsonReader.Options.of("faceStickerList");
        
        // Types.newParameterizedType builds the generic List<FaceStickerDetailData.FaceSticker>
        // type that the delegate adapter is resolved for.
        JsonAdapter listAdapter = moshi.adapter(Types.newParameterizedType(List.class, FaceStickerDetailData.FaceSticker.class), SetsKt.emptySet(), "faceStickerList");
        this.listAdapter = listAdapter;
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        // Unchecked cast; a value of another type fails with ClassCastException before anything is
        // written.
        write(writer, (FaceStickerDetailData) value);
    }

    
    public void write(JsonWriter writer, FaceStickerDetailData value) throws IOException {
        if (value == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.beginObject();
        writer.name("faceStickerList");
        this.listAdapter.toJson(writer, value.getFaceStickerList());
        writer.endObject();
    }

    
    public String toString() {
        // 43 is the exact result length: 20 for GeneratedJsonAdapter, 2 parentheses and 21 for
        // FaceStickerDetailData.
        StringBuilder sb = new StringBuilder(43);
        sb.append("GeneratedJsonAdapter");
        sb.append('(');
        sb.append("FaceStickerDetailData");
        sb.append(')');
        return sb.toString();
    }

    @Override
    public FaceStickerDetailData fromJson(JsonReader reader) throws IOException {
        try {
            reader.beginObject();
            List faceStickerList = null;
            // A cleared bit marks a property with a default value that was present in the input
            int mask = -1;
            while (reader.hasNext()) {
                // An index of -1 marks an unknown key; only index 0 exists in options.
                switch (reader.selectName(this.options)) {
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;
                    case 0:
                        faceStickerList = (List) this.listAdapter.fromJson(reader);
                        if (faceStickerList == null) {
                            throw Util.unexpectedNull("faceStickerList", "faceStickerList", reader);
                        }
                        // Clears bit 0, the list's parameter position. With one defaulted
                        // property, this assignment equals mask &= ~1.
                        mask = -2;
                        break;
                    default:
                        break;
                }
            }
            reader.endObject();
            // -2 guarantees a non-null list, so no reflection is needed.
            if (mask == -2) {
                return new FaceStickerDetailData(faceStickerList);
            }

            // Constructor that fills in the default list when it was absent
            Constructor constructor = this.constructor;
            if (constructor == null) {
                // Parameters: the list, the int mask, then the marker type.
                Class[] types = {List.class, int.class, Util.DEFAULT_CONSTRUCTOR_MARKER};
                constructor = FaceStickerDetailData.class.getDeclaredConstructor(types);
                this.constructor = constructor;
            }
            // Reached only with mask -1, so faceStickerList is null and the constructor replaces
            // it with its default; the null third argument fills the marker slot.
            return (FaceStickerDetailData) constructor.newInstance(faceStickerList, mask, null);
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
