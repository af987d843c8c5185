/*
 * Converts ThreeDConfig.Shadow to and from JSON with a string delegate for color and a
 * primitive-float delegate for blur, opacity, offsetX and offsetY. All five keys are required, so
 * fromJson needs no mask or reflection. It collects boxed values, fails at once on an explicit
 * null, skips unknown keys, and after the object ends either builds the Shadow or reports the
 * first missing key. toJson writes the five keys in the same order.
 */
package com.solvavan.riza.data.data;

import java.io.IOException;
import java.util.Set;

import com.solvavan.riza.data.data.TextStyleDetailData.ThreeDConfig.Shadow;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;
import kotlin.collections.SetsKt;

public final class TextStyleDetailData_ThreeDConfig_ShadowJsonAdapter extends JsonAdapter {

    /**
     * The nested index tests in fromJson depend on this order: color 0, blur 1, opacity 2, offsetX
     * 3, offsetY 4.
     */
    public final JsonReader.Options options = JsonReader.Options.of("color", "blur", "opacity", "offsetX", "offsetY");

    public final JsonAdapter stringAdapter;

    /**
     * One float delegate serves all four numeric keys.
     */
    public final JsonAdapter floatAdapter;

    public TextStyleDetailData_ThreeDConfig_ShadowJsonAdapter(Moshi moshi) {
        super();
        Set types = SetsKt.emptySet();
        JsonAdapter adapter = moshi.adapter(String.class, types, "color");

        this.stringAdapter = adapter;
        Set types1 = SetsKt.emptySet();
        JsonAdapter adapter1 = moshi.adapter(Float.TYPE, types1, "blur");

        this.floatAdapter = adapter1;
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        this.toJson(writer, (Shadow) value);
    }

    @Override
    public String toString() {
        // 61 = 21 for the prefix, 39 for the nested class name and 1 for the parenthesis.
        StringBuilder builder = (new StringBuilder(61)).append("GeneratedJsonAdapter(").append("TextStyleDetailData.ThreeDConfig.Shadow").append(')');
        return builder.toString();
    }

    /**
     * Same contract as the Edge reader without size. A key read twice keeps its last value, and
     * all locals start null so absence can be detected after the loop.
     */
    @Override
    public Shadow fromJson(JsonReader reader) throws IOException {
        Float offsetY;
        Float offsetX;
        Float opacity;
        Float blur;
        String color;
        reader.beginObject();
        blur = null;
        opacity = null;
        color = null;
        offsetX = null;
        offsetY = null;

        while (reader.hasNext()) {
            int index = reader.selectName(this.options);
            // The nested tests compare index with 0 to 4 in turn. -1 is an unknown key, and the
            // deepest branch ignores any other index.
            if (index != -1) {
                if (index != 0) {
                    if (index != 1) {
                        if (index != 2) {
                            if (index != 3) {
                                if (index == 4) {
                                    offsetY = (Float) this.floatAdapter.fromJson(reader);
                                    if (offsetY == null) {
                                        throw Util.unexpectedNull("offsetY", "offsetY", reader);
                                    }
                                }
                            } else {
                                offsetX = (Float) this.floatAdapter.fromJson(reader);
                                if (offsetX == null) {
                                    throw Util.unexpectedNull("offsetX", "offsetX", reader);
                                }
                            }
                        } else {
                            opacity = (Float) this.floatAdapter.fromJson(reader);
                            if (opacity == null) {
                                throw Util.unexpectedNull("opacity", "opacity", reader);
                            }
                        }
                    } else {
                        blur = (Float) this.floatAdapter.fromJson(reader);
                        if (blur == null) {
                            throw Util.unexpectedNull("blur", "blur", reader);
                        }
                    }
                } else {
                    color = (String) this.stringAdapter.fromJson(reader);
                    if (color == null) {
                        throw Util.unexpectedNull("color", "color", reader);
                    }
                }
            } else {
                // Both the name and the value must be skipped so the next hasNext sees a name.
                reader.skipName();
                reader.skipValue();
            }
        }

        reader.endObject();
        // Presence is checked in constructor order: color, blur, opacity, offsetX, offsetY. Only
        // the first absent key is named, so with opacity and offsetY both absent the error names
        // opacity.
        if (color == null) {
            throw Util.missingProperty("color", "color", reader);
        } else if (blur != null) {
            float blurValue = blur;
            if (opacity != null) {
                float opacityValue = opacity;
                if (offsetX != null) {
                    float offsetXValue = offsetX;
                    if (offsetY != null) {
                        float offsetYValue = offsetY;
                        return new Shadow(color, blurValue, opacityValue, offsetXValue, offsetYValue);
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
    }

    /**
     * Writes all five keys in options order, boxing each float getter value for the delegate.
     */
    public void toJson(JsonWriter writer, Shadow value) throws IOException {
        if (value != null) {
            writer.beginObject();
            writer.name("color");
            this.stringAdapter.toJson(writer, value.getColor());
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
        // A null root value is rejected; nullSafe() is how callers permit it.
        throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }
}
