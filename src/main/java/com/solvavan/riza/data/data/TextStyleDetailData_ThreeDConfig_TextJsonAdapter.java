/*
 * Converts ThreeDConfig.Text, a single float opacity, to and from JSON. fromJson clears bit 0 of a
 * mask when opacity is read and then calls the one-argument constructor. When the key is absent,
 * it uses the constructor taking the mask, found reflectively once and cached in constructorRef,
 * so the declared default applies. toJson writes the one key.
 */
package com.solvavan.riza.data.data;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Set;

import com.solvavan.riza.data.data.TextStyleDetailData.ThreeDConfig.Text;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;
import kotlin.collections.SetsKt;

public final class TextStyleDetailData_ThreeDConfig_TextJsonAdapter extends JsonAdapter {

    /**
     * Volatile so a constructor cached by one thread is visible to others; a race only repeats the
     * lookup.
     */
    public volatile Constructor constructorRef;

    public final JsonReader.Options options = JsonReader.Options.of("opacity");

    public final JsonAdapter floatAdapter;

    public TextStyleDetailData_ThreeDConfig_TextJsonAdapter(Moshi moshi) {
        super();
        Set types = SetsKt.emptySet();
        JsonAdapter adapter = moshi.adapter(Float.TYPE, types, "opacity");

        this.floatAdapter = adapter;
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        this.toJson(writer, (Text) value);
    }

    @Override
    public String toString() {
        // 59 = 21 for the prefix, 37 for the nested class name and 1 for the parenthesis.
        StringBuilder builder = (new StringBuilder(59)).append("GeneratedJsonAdapter(").append("TextStyleDetailData.ThreeDConfig.Text").append(')');
        return builder.toString();
    }

    @Override
    public Text fromJson(JsonReader reader) throws IOException {
        try {
            // 0.0F keeps the reflective call from unboxing null. With bit 0 still set, the
            // constructor replaces it with the declared default.
            Float opacity = 0.0F;
            reader.beginObject();
            int mask = -1;

            while (reader.hasNext()) {
                switch (reader.selectName(this.options)) {
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;
                    case 0:
                        opacity = (Float) this.floatAdapter.fromJson(reader);
                        if (opacity == null) {
                            throw Util.unexpectedNull("opacity", "opacity", reader);
                        }

                        // 0xFFFFFFFE is -2, meaning bit 0 is cleared. A repeated opacity key keeps
                        // the last value and sets the same mask.
                        mask = 0xFFFFFFFE;
                }
            }

            reader.endObject();
            // Example: {"opacity":0.5} ends with mask -2 and builds Text(0.5), while {} leaves -1
            // and takes the reflective path.
            if (mask == -2) {
                return new Text(opacity.floatValue());
            }
            Constructor constructor = this.constructorRef;
            if (constructor == null) {
                // The parameter list is the float, the int mask and the marker class; the trailing
                // null in newInstance fills the marker.
                constructor = Text.class.getDeclaredConstructor(new Class[]{Float.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER});
                this.constructorRef = constructor;
            }

            return (Text) constructor.newInstance(opacity, mask, null);
        } catch (Throwable thrown) {
            // JsonDataException from the null check and reflection failures both leave through
            // here unchanged.
            throw sneakyThrow(thrown);
        }
    }

    public void toJson(JsonWriter writer, Text value) throws IOException {
        if (value != null) {
            writer.beginObject();
            writer.name("opacity");
            this.floatAdapter.toJson(writer, value.getOpacity());
            writer.endObject();
            return;
        }
        throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    // Rethrows checked reflection exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast a no-op, so the original Throwable propagates unwrapped.
        throw (T) thrown;
    }
}
