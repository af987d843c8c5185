/*
 * Converts FaceStickerData.Series to and from a JSON object with the keys coverFaceStickerId,
 * image and repGyo, using a long adapter and a String adapter taken from Moshi once in the
 * constructor. write emits the three keys in a fixed order. fromJson reads them in any order,
 * skips unknown keys, and rejects both explicit nulls and missing keys. All three properties are
 * required, so no defaults mask or reflective constructor is involved, and fromJson needs no catch
 * block.
 */
package com.solvavan.riza.data.data;

import java.io.IOException;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;
import kotlin.collections.SetsKt;

/** @noinspection ConstantConditions*/
public final class FaceStickerData_SeriesJsonAdapter
        extends JsonAdapter {

    public final JsonReader.Options options;

    
    public final JsonAdapter longAdapter;

    
    /**
     * Shared by image and repGyo.
     */
    public final JsonAdapter stringAdapter;

    
    public FaceStickerData_SeriesJsonAdapter(Moshi moshi) {
        this.options = JsonReader.Options.of("coverFaceStickerId", "image", "repGyo");
        
        JsonAdapter longAdapter = moshi.adapter(long.class, SetsKt.emptySet(), "coverFaceStickerId");
        this.longAdapter = longAdapter;

        
        JsonAdapter stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "image");
        this.stringAdapter = stringAdapter;
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        // Unchecked cast; a value of another type fails with ClassCastException before anything is
        // written.
        write(writer, (FaceStickerData.Series) value);
    }

    
    public void write(JsonWriter writer, FaceStickerData.Series value) throws IOException {
        if (value == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.beginObject();
        writer.name("coverFaceStickerId");
        this.longAdapter.toJson(writer, Long.valueOf(value.getCoverFaceStickerId()));
        writer.name("image");
        this.stringAdapter.toJson(writer, value.getImage());
        writer.name("repGyo");
        this.stringAdapter.toJson(writer, value.getRepGyo());
        writer.endObject();
    }

    
    public String toString() {
        // 44 is the exact result length: 20 for GeneratedJsonAdapter, 2 parentheses and 22 for
        // FaceStickerData.Series.
        StringBuilder sb = new StringBuilder(44);
        sb.append("GeneratedJsonAdapter");
        sb.append('(');
        sb.append("FaceStickerData.Series");
        sb.append(')');
        return sb.toString();
    }

    @Override
    public FaceStickerData.Series fromJson(JsonReader reader) throws IOException {
        reader.beginObject();
        // Each local starts null; a null left after the loop is how an absent key is detected.
        Long coverFaceStickerId = null;
        String image = null;
        String repGyo = null;
        while (reader.hasNext()) {
            // selectName yields the matched key's index in options, or -1 for an unknown key.
            switch (reader.selectName(this.options)) {
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    coverFaceStickerId = (Long) this.longAdapter.fromJson(reader);
                    // A JSON null fails here at once, so it is reported differently from an absent
                    // key.
                    if (coverFaceStickerId == null) {
                        throw Util.unexpectedNull("coverFaceStickerId", "coverFaceStickerId", reader);
                    }
                    break;
                case 1:
                    image = (String) this.stringAdapter.fromJson(reader);
                    if (image == null) {
                        throw Util.unexpectedNull("image", "image", reader);
                    }
                    break;
                case 2:
                    repGyo = (String) this.stringAdapter.fromJson(reader);
                    if (repGyo == null) {
                        throw Util.unexpectedNull("repGyo", "repGyo", reader);
                    }
                    break;
                default:
                    break;
            }
        }
        // The whole object is consumed before the required keys are checked.
        reader.endObject();
        // Checked in declaration order, so input {"repGyo":"x"} reports coverFaceStickerId.
        if (coverFaceStickerId == null) {
            throw Util.missingProperty("coverFaceStickerId", "coverFaceStickerId", reader);
        }

        if (image == null) {
            throw Util.missingProperty("image", "image", reader);
        }

        if (repGyo == null) {
            throw Util.missingProperty("repGyo", "repGyo", reader);
        }

        // All three values are non-null here, so unboxing coverFaceStickerId cannot fail.
        return new FaceStickerData.Series(coverFaceStickerId.longValue(), image, repGyo);
    }
}
