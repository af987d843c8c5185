/*
 * Converts ThreeDConfig.Edge to and from JSON with two delegates: a string adapter for color and a
 * primitive-float adapter for size, blur, opacity, offsetX and offsetY. All six keys are required,
 * so there is no mask and no reflective constructor. fromJson collects boxed values, rejects
 * explicit nulls as they arrive, and after the object ends either calls the six-argument
 * constructor or names a missing key. toJson writes the six keys in the same order.
 */
package com.solvavan.riza.data.data;

import java.io.IOException;
import java.util.Set;

import com.solvavan.riza.data.data.TextStyleDetailData.ThreeDConfig.Edge;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;
import kotlin.collections.SetsKt;

public final class TextStyleDetailData_ThreeDConfig_EdgeJsonAdapter extends JsonAdapter {

    /**
     * The case numbers in fromJson follow this order, so the two must change together.
     */
    public final JsonReader.Options options = JsonReader.Options.of("color", "size", "blur", "opacity", "offsetX", "offsetY");

    public final JsonAdapter stringAdapter;

    /**
     * One primitive-float delegate serves all five numeric keys.
     */
    public final JsonAdapter floatAdapter;

    public TextStyleDetailData_ThreeDConfig_EdgeJsonAdapter(Moshi moshi) {
        super();
        Set types = SetsKt.emptySet();
        JsonAdapter adapter = moshi.adapter(String.class, types, "color");

        this.stringAdapter = adapter;
        Set types1 = SetsKt.emptySet();
        JsonAdapter adapter1 = moshi.adapter(Float.TYPE, types1, "size");

        this.floatAdapter = adapter1;
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        this.toJson(writer, (Edge) value);
    }

    @Override
    public String toString() {
        // 59 = 21 for the prefix, 37 for the nested class name and 1 for the parenthesis.
        StringBuilder builder = (new StringBuilder(59)).append("GeneratedJsonAdapter(").append("TextStyleDetailData.ThreeDConfig.Edge").append(')');
        return builder.toString();
    }

    /**
     * Each local starts null, so a key that never appeared can be told apart from one that was
     * read. Duplicate keys keep the last value.
     */
    @Override
    public Edge fromJson(JsonReader reader) throws IOException {
        reader.beginObject();
        Float size = null;
        Float opacity = null;
        String color = null;
        Float offsetX = null;
        Float blur = null;
        Float offsetY = null;

        while (reader.hasNext()) {
            int index = reader.selectName(this.options);
            switch (index) {
                // Skipping both the name and the value keeps the reader aligned on the next key.
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    color = (String) this.stringAdapter.fromJson(reader);
                    if (color == null) {
                        throw Util.unexpectedNull("color", "color", reader);
                    }
                    break;
                case 1:
                    // An explicit null fails here with unexpectedNull, not later with
                    // missingProperty, so the two errors tell a null value from an absent key.
                    size = (Float) this.floatAdapter.fromJson(reader);
                    if (size == null) {
                        throw Util.unexpectedNull("size", "size", reader);
                    }
                    break;
                case 2:
                    blur = (Float) this.floatAdapter.fromJson(reader);
                    if (blur == null) {
                        throw Util.unexpectedNull("blur", "blur", reader);
                    }
                    break;
                case 3:
                    opacity = (Float) this.floatAdapter.fromJson(reader);
                    if (opacity == null) {
                        throw Util.unexpectedNull("opacity", "opacity", reader);
                    }
                    break;
                case 4:
                    offsetX = (Float) this.floatAdapter.fromJson(reader);
                    if (offsetX == null) {
                        throw Util.unexpectedNull("offsetX", "offsetX", reader);
                    }
                    break;
                case 5:
                    offsetY = (Float) this.floatAdapter.fromJson(reader);
                    if (offsetY == null) {
                        throw Util.unexpectedNull("offsetY", "offsetY", reader);
                    }
                    break;
                default:
                    continue;
            }
        }

        reader.endObject();
        // Intrinsics run in declaration order, so only the first missing property is reported. If both
        // blur and offsetY are missing, the error names blur.
        if (color == null) {
            throw Util.missingProperty("color", "color", reader);
        } else if (size != null) {
            float sizeValue = size;
            if (blur != null) {
                float blurValue = blur;
                if (opacity != null) {
                    float opacityValue = opacity;
                    if (offsetX != null) {
                        float offsetXValue = offsetX;
                        if (offsetY != null) {
                            float offsetYValue = offsetY;
                            return new Edge(color, sizeValue, blurValue, opacityValue, offsetXValue, offsetYValue);
                        } else {
                            throw Util.missingProperty("offsetY", "offsetY", reader);
                        }
                    } else {
                        throw Util.missingProperty("offsetX", "offsetX", reader);
                    }
                } else {
                    throw Util.missingProperty("opacity", "opacity", reader);
                }
            } else {
                throw Util.missingProperty("blur", "blur", reader);
            }
        } else {
            throw Util.missingProperty("size", "size", reader);
        }
    }

    /**
     * Writes all six keys in options order, boxing each primitive getter value for the delegate.
     */
    public void toJson(JsonWriter writer, Edge value) throws IOException {
        if (value != null) {
            writer.beginObject();
            writer.name("color");
            this.stringAdapter.toJson(writer, value.getColor());
            writer.name("size");
            this.floatAdapter.toJson(writer, value.getSize());
            writer.name("blur");
            this.floatAdapter.toJson(writer, value.getBlur());
            writer.name("opacity");
            this.floatAdapter.toJson(writer, value.getOpacity());
            writer.name("offsetX");
            this.floatAdapter.toJson(writer, value.getOffsetX());
            writer.name("offsetY");
            this.floatAdapter.toJson(writer, value.getOffsetY());
            writer.endObject();
            return;
        }
        // A null root value is rejected; wrap this adapter with nullSafe() to allow it.
        throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }
}
