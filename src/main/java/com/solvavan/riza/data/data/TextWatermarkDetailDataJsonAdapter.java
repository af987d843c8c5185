/*
 * Converts TextWatermarkDetailData to and from JSON objects through Moshi. Four delegates cover a
 * list of Float for textRect, a boxed Long for fontId, String for fontFilename, fontColor and
 * defaultText, and primitive float for rotation, opacity and alternation. fromJson records in a
 * bit mask which of the seven defaulted properties appeared, then calls the plain constructor when
 * all did and a cached reflective constructor that fills the rest from defaults otherwise.
 * textRect is the only key that must be present.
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
import unnamed.NullChecker;

public final class TextWatermarkDetailDataJsonAdapter extends JsonAdapter {
    /**
     * Index i is both the fromJson case for that key and, for i from 1 to 7, the mask bit cleared
     * when the key is read, so the order here, the case numbers and the mask constants must change
     * together.
     */
    public final JsonReader.Options options = JsonReader.Options.of("textRect", "fontId",
        "fontFilename", "fontColor", "defaultText", "rotation", "opacity", "alternation");

    public final JsonAdapter textRectAdapter;

    /**
     * Requested for boxed Long, so fontId can be null both in JSON and in the object.
     */
    public final JsonAdapter fontIdAdapter;

    public final JsonAdapter stringAdapter;

    public final JsonAdapter floatAdapter;

    /**
     * Cached reflective constructor, looked up on first need; concurrent first calls may each
     * repeat the lookup and store an equivalent object.
     */
    public volatile Constructor constructor;

    public TextWatermarkDetailDataJsonAdapter(Moshi moshi) {
        Set set = SetsKt.emptySet();
        this.textRectAdapter = moshi.adapter(Types.newParameterizedType(List.class, Float.class), set, "textRect");
        set = SetsKt.emptySet();
        this.fontIdAdapter = moshi.adapter(Long.class, set, "fontId");
        set = SetsKt.emptySet();
        this.stringAdapter = moshi.adapter(String.class, set, "fontFilename");
        set = SetsKt.emptySet();
        this.floatAdapter = moshi.adapter(Float.TYPE, set, "rotation");
    }

    @Override
    public void toJson(JsonWriter writer, Object value)
        throws IOException {
        TextWatermarkDetailDataJsonAdapter.this.writeData(writer, (TextWatermarkDetailData) value);
    }

    @Override
    public TextWatermarkDetailData fromJson(JsonReader reader) throws IOException {
        try {
            // The three floats start at 0 so they are never null when passed on; when a key is
            // absent, the mask tells the reflective constructor to use its own default instead of
            // that 0.
            Float rotation = 0.0F;
            reader.beginObject();
            Float opacity = rotation;
            Float alternation = opacity;
            Long fontId = null;
            List textRect = null;
            String defaultText = null;
            String fontColor = null;
            String fontFilename = null;
            // A cleared bit marks a property with a default value that was read
            int mask = -1;

            while (reader.hasNext()) {
                switch (reader.selectName(options)) {
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;
                    case 0:
                        textRect = (List) TextWatermarkDetailDataJsonAdapter.this.textRectAdapter.fromJson(reader);
                        if (textRect == null) {
                            throw Util.unexpectedNull("textRect", "textRect", reader);
                        }
                        break;
                    case 1:
                        // No null check here or in the three String cases: an explicit JSON null
                        // is accepted and still clears the bit (-3 clears bit 1), so the object
                        // receives null rather than its default.
                        fontId = (Long) TextWatermarkDetailDataJsonAdapter.this.fontIdAdapter.fromJson(reader);
                        mask = mask & -3;
                        break;
                    case 2:
                        fontFilename = (String) TextWatermarkDetailDataJsonAdapter.this.stringAdapter.fromJson(reader);
                        mask = mask & -5;
                        break;
                    case 3:
                        // Clears bit 3 (-9) before the read rather than after; a failed read ends
                        // parsing anyway, so the order has no effect.
                        mask = mask & -9;
                        fontColor = (String) TextWatermarkDetailDataJsonAdapter.this.stringAdapter.fromJson(reader);
                        break;
                    case 4:
                        defaultText = (String) TextWatermarkDetailDataJsonAdapter.this.stringAdapter.fromJson(reader);
                        mask = mask & -17;
                        break;
                    case 5:
                        rotation = (Float) TextWatermarkDetailDataJsonAdapter.this.floatAdapter.fromJson(reader);
                        if (rotation == null) {
                            throw Util.unexpectedNull("rotation", "rotation", reader);
                        }

                        // -33 clears bit 5; opacity and alternation below clear bits 6 (-65) and 7
                        // (-129).
                        mask = mask & -33;
                        break;
                    case 6:
                        opacity = (Float) TextWatermarkDetailDataJsonAdapter.this.floatAdapter.fromJson(reader);
                        if (opacity == null) {
                            throw Util.unexpectedNull("opacity", "opacity", reader);
                        }

                        mask = mask & -65;
                        break;
                    case 7:
                        alternation = (Float) TextWatermarkDetailDataJsonAdapter.this.floatAdapter.fromJson(reader);
                        if (alternation == null) {
                            throw Util.unexpectedNull("alternation", "alternation", reader);
                        }

                        mask = mask & -129;
                        break;
                }
            }

            reader.endObject();
            // -255 is -1 with bits 1 to 7 cleared, meaning every defaulted key was seen. Example:
            // JSON with textRect and only fontId leaves mask = -1 & -3 = -3, so the reflective
            // path runs and defaults fill fontFilename through alternation.
            if (mask == -255) {
                // textRect has no default, so its absence fails in both branches, and only after
                // the whole object has been consumed.
                if (textRect == null) {
                    throw Util.missingProperty("textRect", "textRect", reader);
                } else {
                    return new TextWatermarkDetailData(textRect, fontId, fontFilename, fontColor, defaultText, rotation.floatValue(), opacity.floatValue(), alternation.floatValue());
                }
            } else {
                // Synthetic constructor that applies the defaults still flagged in the mask
                Constructor constructor = this.constructor;
                if (constructor == null) {
                    Class listType = List.class;
                    // The type list must mirror the target's eight constructor parameter types
                    // followed by the int mask and the marker class; a mismatch raises
                    // NoSuchMethodException, which rethrow passes on.
                    Class[] parameterTypes = new Class[]{listType, Long.class, String.class, String.class, String.class, Float.TYPE, Float.TYPE, Float.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER};
                    constructor = TextWatermarkDetailData.class.getDeclaredConstructor(parameterTypes);
                    this.constructor = constructor;
                }

                if (textRect == null) {
                    throw Util.missingProperty("textRect", "textRect", reader);
                }

                // mask tells the constructor which of the seven defaulted parameters to replace;
                // textRect's case never clears bit 0, and the final null fills the marker
                // parameter.
                Object[] arguments = new Object[]{textRect, fontId, fontFilename, fontColor, defaultText, rotation, opacity, alternation, mask, null};
                TextWatermarkDetailData data = (TextWatermarkDetailData) constructor.newInstance(arguments);
                return data;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Writes all eight keys in options order, including those still holding their default values.
     */
    public void writeData(JsonWriter writer, final TextWatermarkDetailData value) throws IOException {
        if (value != null) {
            writer.beginObject();
            writer.name("textRect");
            TextWatermarkDetailDataJsonAdapter.this.textRectAdapter.toJson(writer, value.getTextRect());
            writer.name("fontId");
            TextWatermarkDetailDataJsonAdapter.this.fontIdAdapter.toJson(writer, value.getFontId());
            writer.name("fontFilename");
            TextWatermarkDetailDataJsonAdapter.this.stringAdapter.toJson(writer, value.getFontFilename());
            writer.name("fontColor");
            TextWatermarkDetailDataJsonAdapter.this.stringAdapter.toJson(writer, value.getFontColor());
            writer.name("defaultText");
            TextWatermarkDetailDataJsonAdapter.this.stringAdapter.toJson(writer, value.getDefaultText());
            writer.name("rotation");
            TextWatermarkDetailDataJsonAdapter.this.floatAdapter.toJson(writer, value.getRotation());
            writer.name("opacity");
            TextWatermarkDetailDataJsonAdapter.this.floatAdapter.toJson(writer, value.getOpacity());
            writer.name("alternation");
            TextWatermarkDetailDataJsonAdapter.this.floatAdapter.toJson(writer, value.getAlternation());
            writer.endObject();
        } else {
            // A null top-level value is not written; the branch hands NullChecker a message
            // pointing callers to nullSafe().
            NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
    }

    @Override
    public String toString() {
        return new StringBuilder(45).append("GeneratedJsonAdapter(TextWatermarkDetailData)").toString();
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable, such as a reflection
        // exception from newInstance, propagates as it is.
        throw (T) thrown;
    }
}
