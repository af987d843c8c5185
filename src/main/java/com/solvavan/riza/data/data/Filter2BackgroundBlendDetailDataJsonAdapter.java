/*
 * Converts Filter2BackgroundBlendDetailData to and from a JSON object with blendMode, transparency
 * and color, using a String and a float delegate from Moshi. fromJson marks in a bit mask whether
 * the defaulted blendMode and transparency appeared. When both did, it calls the plain
 * constructor; otherwise it uses a defaults constructor found by reflection and cached in
 * constructorRef. color is required, and a JSON null for any key is rejected.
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

public final class Filter2BackgroundBlendDetailDataJsonAdapter extends JsonAdapter {
    public volatile Constructor constructorRef;
    /**
     * Used for both blendMode and color.
     */
    public final JsonAdapter stringAdapter;
    public final JsonReader.Options options;
    public final JsonAdapter floatAdapter;

    public Filter2BackgroundBlendDetailDataJsonAdapter(Moshi moshi) {
        this.options = JsonReader.Options.of("blendMode", "transparency", "color");
        JsonAdapter adapter = moshi.adapter(String.class, SetsKt.emptySet(), "blendMode");
        this.stringAdapter = adapter;
        JsonAdapter adapter2 = moshi.adapter(Float.TYPE, SetsKt.emptySet(), "transparency");
        this.floatAdapter = adapter2;

    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        toJson(writer, (Filter2BackgroundBlendDetailData) value);
    }

    @Override
    public Filter2BackgroundBlendDetailData fromJson(JsonReader reader) throws IOException {
        try {
            Float transparency;
            reader.beginObject();
            // each cleared bit marks a defaulted parameter that was present in the JSON
            int i = -1;
            String blendMode = null;
            String color = null;
            // Placeholder used only when transparency is absent. In that case bit 1 stays set and
            // the defaults constructor supplies its own value.
            transparency = 0.0F;
            while (reader.hasNext()) {
                int selectName = reader.selectName(options);
                // selectName returns -1 for names not in options; those names are skipped together
                // with their values.
                if (selectName != -1) {
                    if (selectName == 0) {
                        blendMode = (String) stringAdapter.fromJson(reader);
                        if (blendMode == null) {
                            throw Util.unexpectedNull("blendMode", "blendMode", reader);
                        }
                        // Clears bit 0 (value 1) for blendMode.
                        i &= -2;
                    } else if (selectName == 1) {
                        transparency = (Float) floatAdapter.fromJson(reader);
                        if (transparency == null) {
                            throw Util.unexpectedNull("transparency", "transparency", reader);
                        }
                        // Clears bit 1 (value 2) for transparency.
                        i &= -3;
                    } else if (selectName == 2) {
                        color = (String) stringAdapter.fromJson(reader);
                        if (color == null) {
                            throw Util.unexpectedNull("color", "color", reader);
                        }
                    }
                } else {
                    reader.skipName();
                    reader.skipValue();
                }
            }
            reader.endObject();
            // -4 is -1 with bits 0 and 1 cleared, so both defaulted keys were read and blendMode
            // is non-null here.
            if (i == -4) {
                // Unboxes the value for the plain constructor's primitive float parameter.
                float floatValue = transparency;
                if (color == null) {
                    throw Util.missingProperty("color", "color", reader);
                } else {
                    return new Filter2BackgroundBlendDetailData(blendMode, floatValue, color);
                }
            } else {
                // Example: JSON with only transparency and color gives i = -3. Bit 0 is still set,
                // so the defaults constructor replaces the null blendMode with its default.
                Constructor constructorRef = this.constructorRef;
                if (constructorRef == null) {
                    // The signature is String, float, String, then the int mask and the marker
                    // class. It must match the data class, or the lookup throws and the catch
                    // passes the exception on.
                    constructorRef = Filter2BackgroundBlendDetailData.class.getDeclaredConstructor(String.class, Float.TYPE, String.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                    this.constructorRef = constructorRef;
                }
                if (color == null) {
                    throw Util.missingProperty("color", "color", reader);
                } else {
                    return (Filter2BackgroundBlendDetailData) constructorRef.newInstance(blendMode, transparency, color, i, null);
                }
            }
        } catch (Throwable throwable) {
            // Read, null and reflection exceptions all leave through rethrow unchanged.
            throw rethrow(throwable);
        }
    }

    public void toJson(JsonWriter writer, Filter2BackgroundBlendDetailData value) throws IOException {
        if (value != null) {
            writer.beginObject();
            writer.name("blendMode");
            stringAdapter.toJson(writer, value.getBlendMode());
            writer.name("transparency");
            // Boxes the primitive getter result because the delegate takes an object.
            floatAdapter.toJson(writer, Float.valueOf(value.getTransparency()));
            writer.name("color");
            stringAdapter.toJson(writer, value.getColor());
            writer.endObject();
        } else {
            NullChecker.throwNullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(Filter2BackgroundBlendDetailData)";
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
