/*
 * Converts TextStyleDetailData to and from JSON with Moshi. The constructor asks Moshi once for a
 * delegate adapter per field type. fromJson walks the object key by key through options, fills
 * locals and records in a bit mask which defaulted parameters were present. It then builds the
 * object with the public constructor, or, when some defaults are still needed, with a constructor
 * taking that mask, which is found reflectively and cached in constructorRef. toJson writes every
 * field in a fixed order through the same delegates, and the JSON key "3dConfig" carries the
 * threeDConfig value.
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

public final class TextStyleDetailDataJsonAdapter extends JsonAdapter {

    /**
     * Caches the mask-taking constructor after its first reflective lookup. It is volatile so a
     * value stored by one thread is seen by others; two threads racing on a null value only repeat
     * the same lookup and store an equivalent Constructor.
     */
    public volatile Constructor constructorRef;

    /**
     * selectName returns a position in this list, so name i must match case i in fromJson's
     * switch. Inserting or reordering a name shifts every later case.
     */
    public final JsonReader.Options options = JsonReader.Options.of("textRect", "fontId", "fontFilename", "fontColor",
            "defaultText", "strokeColor", "strokeWidthScale", "textRectBehind", "fontColorBehind", "strokeColorBehind",
            "strokeWidthScaleBehind", "alignment", "gradientColors", "gradientPositions", "gradientDirection",
            "underline", "shadowColor", "shadowIntensity", "fontMultiColors", "fontMultiColorShowType",
            "rotationAngle", "3dConfig");

    /**
     * Delegate for textRect, which must be a non-null list of floats; fromJson rejects a null read
     * from it.
     */
    public final JsonAdapter listOfFloatAdapter;

    /**
     * Boxed Integer delegate shared by fontId and gradientDirection, so both keys may hold JSON
     * null.
     */
    public final JsonAdapter nullableIntAdapter;

    /**
     * Shared by the eight optional string keys: fontFilename, fontColor, defaultText, strokeColor,
     * fontColorBehind, strokeColorBehind, alignment and shadowColor.
     */
    public final JsonAdapter nullableStringAdapter;

    public final JsonAdapter nullableFloatAdapter;

    public final JsonAdapter nullableListOfFloatAdapter;

    /**
     * Used for gradientColors, gradientPositions and fontMultiColors, in both directions.
     */
    public final JsonAdapter nullableListOfStringAdapter;

    /**
     * Primitive int delegate for underline and fontMultiColorShowType. Unlike nullableIntAdapter,
     * fromJson treats a null result from it as an error.
     */
    public final JsonAdapter intAdapter;

    /**
     * Primitive float delegate for shadowIntensity and rotationAngle, with the same null rejection
     * as intAdapter.
     */
    public final JsonAdapter floatAdapter;

    public final JsonAdapter threeDConfigAdapter;

    /**
     * Resolves all nine delegates once, so each read or write only dispatches to them. The third
     * argument names the property for Moshi's error reporting, and no qualifier annotations are
     * passed.
     */
    public TextStyleDetailDataJsonAdapter(Moshi moshi) {
        super();
        Set types1 = SetsKt.emptySet();
        JsonAdapter adapter = moshi.adapter(Types.newParameterizedType(List.class, Float.class), types1, "textRect");

        this.listOfFloatAdapter = adapter;
        Set types2 = SetsKt.emptySet();
        JsonAdapter adapter2 = moshi.adapter(Integer.class, types2, "fontId");

        this.nullableIntAdapter = adapter2;
        Set types3 = SetsKt.emptySet();
        JsonAdapter adapter3 = moshi.adapter(String.class, types3, "fontFilename");

        this.nullableStringAdapter = adapter3;
        Set types4 = SetsKt.emptySet();
        JsonAdapter adapter4 = moshi.adapter(Float.class, types4, "strokeWidthScale");

        this.nullableFloatAdapter = adapter4;
        Set types5 = SetsKt.emptySet();
        JsonAdapter adapter5 = moshi.adapter(Types.newParameterizedType(List.class, Float.class), types5, "textRectBehind");

        this.nullableListOfFloatAdapter = adapter5;
        Set types6 = SetsKt.emptySet();
        JsonAdapter adapter6 = moshi.adapter(Types.newParameterizedType(List.class, String.class), types6, "gradientColors");

        this.nullableListOfStringAdapter = adapter6;
        Set types7 = SetsKt.emptySet();
        JsonAdapter adapter7 = moshi.adapter(Integer.TYPE, types7, "underline");

        this.intAdapter = adapter7;
        Set types8 = SetsKt.emptySet();
        JsonAdapter adapter8 = moshi.adapter(Float.TYPE, types8, "shadowIntensity");

        this.floatAdapter = adapter8;
        Set types9 = SetsKt.emptySet();
        JsonAdapter adapter9 = moshi.adapter(TextStyleDetailData.ThreeDConfig.class, types9, "threeDConfig");

        this.threeDConfigAdapter = adapter9;
    }

    /**
     * Untyped entry point that Moshi calls. The cast turns a value of any other type into a
     * ClassCastException before anything is written.
     */
    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        this.toJson(writer, (TextStyleDetailData) value);
    }

    @Override
    public String toString() {
        // Capacity 41 is the exact result length: 21 characters of "GeneratedJsonAdapter(", 19 of
        // the class name and 1 for the closing parenthesis.
        StringBuilder builder = (new StringBuilder(41)).append("GeneratedJsonAdapter(").append("TextStyleDetailData").append(')');
        return builder.toString();
    }

    /**
     * Only textRect is required. An explicit null for textRect, underline, shadowIntensity,
     * fontMultiColorShowType or rotationAngle throws unexpectedNull as soon as it is read, while a
     * missing textRect throws missingProperty after the whole object is consumed. Duplicate keys
     * keep the last value.
     */
    @Override
    public TextStyleDetailData fromJson(JsonReader reader) throws IOException {
        try {
            // Placeholders for the primitive-typed parameters, so the reflective call never
            // unboxes null. When a key is absent its mask bit stays set and the constructor
            // substitutes the declared default for this zero.
            Integer underline = 0;
            Float shadowIntensity = 0.0F;
            reader.beginObject();
            // Each cleared bit marks a parameter with a default value that was present in the JSON
            int mask = -1;
            // fontMultiColorShowType and rotationAngle start from the same zero placeholders.
            // Assigning them later replaces the local only, not the shared boxed value.
            Integer fontMultiColorShowType = underline;
            Float rotationAngle = shadowIntensity;
            List textRect = null;
            Integer fontId = null;
            String fontColorBehind = null;
            String strokeColorBehind = null;
            Float strokeWidthScaleBehind = null;
            String alignment = null;
            List gradientColors = null;
            List gradientPositions = null;
            Integer gradientDirection = null;
            String shadowColor = null;
            String fontFilename = null;
            String fontColor = null;
            String defaultText = null;
            String strokeColor = null;
            Float strokeWidthScale = null;
            List textRectBehind = null;
            List fontMultiColors = null;
            TextStyleDetailData.ThreeDConfig threeDConfig = null;
            // Runs until the object's closing brace, and each pass consumes exactly one name and
            // its value.
            while (reader.hasNext()) {
                switch (reader.selectName(this.options)) {
                    // For an unknown key, both the name and its whole value, nested content
                    // included, must be skipped to keep the reader on the next name.
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        continue;
                    // An explicit JSON null fails here at once; a key that never appears is caught
                    // only after endObject.
                    case 0:
                        textRect = (List) this.listOfFloatAdapter.fromJson(reader);
                        if (textRect == null) {
                            throw Util.unexpectedNull("textRect", "textRect", reader);
                        }
                        continue;
                    // Cases 1 to 11 clear no mask bit, so an absent key simply leaves its
                    // parameter null.
                    case 1:
                        fontId = (Integer) this.nullableIntAdapter.fromJson(reader);
                        continue;
                    case 2:
                        fontFilename = (String) this.nullableStringAdapter.fromJson(reader);
                        continue;
                    case 3:
                        fontColor = (String) this.nullableStringAdapter.fromJson(reader);
                        continue;
                    case 4:
                        defaultText = (String) this.nullableStringAdapter.fromJson(reader);
                        continue;
                    case 5:
                        strokeColor = (String) this.nullableStringAdapter.fromJson(reader);
                        continue;
                    case 6:
                        strokeWidthScale = (Float) this.nullableFloatAdapter.fromJson(reader);
                        continue;
                    case 7:
                        textRectBehind = (List) this.nullableListOfFloatAdapter.fromJson(reader);
                        continue;
                    case 8:
                        fontColorBehind = (String) this.nullableStringAdapter.fromJson(reader);
                        continue;
                    case 9:
                        strokeColorBehind = (String) this.nullableStringAdapter.fromJson(reader);
                        continue;
                    case 10:
                        strokeWidthScaleBehind = (Float) this.nullableFloatAdapter.fromJson(reader);
                        continue;
                    case 11:
                        alignment = (String) this.nullableStringAdapter.fromJson(reader);
                        continue;
                    case 12:
                        gradientColors = (List) this.nullableListOfStringAdapter.fromJson(reader);
                        // Bit numbers equal constructor parameter positions: gradientColors is
                        // parameter 12, so 1 << 12 = 0x1000 is cleared.
                        mask &= ~0x1000;
                        continue;
                    case 13:
                        gradientPositions = (List) this.nullableListOfStringAdapter.fromJson(reader);
                        mask &= ~0x2000;
                        continue;
                    case 14:
                        gradientDirection = (Integer) this.nullableIntAdapter.fromJson(reader);
                        mask &= ~0x4000;
                        continue;
                    case 15:
                        underline = (Integer) this.intAdapter.fromJson(reader);
                        if (underline == null) {
                            throw Util.unexpectedNull("underline", "underline", reader);
                        }
                        mask &= ~0x8000;
                        continue;
                    case 16:
                        shadowColor = (String) this.nullableStringAdapter.fromJson(reader);
                        mask &= ~0x10000;
                        continue;
                    case 17:
                        shadowIntensity = (Float) this.floatAdapter.fromJson(reader);
                        if (shadowIntensity == null) {
                            throw Util.unexpectedNull("shadowIntensity", "shadowIntensity", reader);
                        }
                        mask &= ~0x20000;
                        continue;
                    case 18:
                        fontMultiColors = (List) this.nullableListOfStringAdapter.fromJson(reader);
                        mask &= ~0x40000;
                        continue;
                    case 19:
                        fontMultiColorShowType = (Integer) this.intAdapter.fromJson(reader);
                        if (fontMultiColorShowType == null) {
                            throw Util.unexpectedNull("fontMultiColorShowType", "fontMultiColorShowType", reader);
                        }
                        mask &= ~0x80000;
                        continue;
                    case 20:
                        rotationAngle = (Float) this.floatAdapter.fromJson(reader);
                        if (rotationAngle == null) {
                            throw Util.unexpectedNull("rotationAngle", "rotationAngle", reader);
                        }
                        mask &= ~0x100000;
                        continue;
                    case 21:
                        // A present key clears bit 21 (0x200000) even when its value is JSON null,
                        // so null is passed instead of the declared default. The same holds for
                        // the other nullable defaulted keys.
                        threeDConfig = (TextStyleDetailData.ThreeDConfig) this.threeDConfigAdapter.fromJson(reader);
                        mask &= ~0x200000;
                        continue;
                    default:
                        continue;
                }
            }
            // Consumes the closing brace before either construction path, so the reader is left
            // past this object.
            reader.endObject();
            // Bits 12 to 21 form 0x3FF000 = 4190208, and -1 with them cleared is -4190209.
            // Intrinsics means all ten defaulted keys were read, so the public constructor runs
            // without reflection.
            if (mask == -4190209) {
                // textRect is checked on each path because this branch returns before the later
                // check.
                if (textRect == null) {
                    throw Util.missingProperty("textRect", "textRect", reader);
                }
                return new TextStyleDetailData(textRect, fontId, fontFilename, fontColor, defaultText, strokeColor,
                        strokeWidthScale, textRectBehind, fontColorBehind, strokeColorBehind, strokeWidthScaleBehind,
                        alignment, gradientColors, gradientPositions, gradientDirection, underline.intValue(),
                        shadowColor, shadowIntensity.floatValue(), fontMultiColors, fontMultiColorShowType.intValue(),
                        rotationAngle.floatValue(), threeDConfig);
            }
            // Reached when at least one defaulted key was absent. Example: an object with only
            // textRect and underline gives mask -1 & ~0x8000 = -32769, so the other nine defaults
            // are still needed.
            Constructor constructor = this.constructorRef;
            if (constructor == null) {
                // The 22 parameter types are followed by the int mask and the marker class. They
                // must match the declared constructor in order, with int.class and float.class for
                // the four primitive parameters, or the lookup throws NoSuchMethodException.
                constructor = TextStyleDetailData.class.getDeclaredConstructor(new Class[]{List.class, Integer.class,
                        String.class, String.class, String.class, String.class, Float.class, List.class, String.class,
                        String.class, Float.class, String.class, List.class, List.class, Integer.class, int.class,
                        String.class, float.class, List.class, int.class, float.class,
                        TextStyleDetailData.ThreeDConfig.class, int.class, Util.DEFAULT_CONSTRUCTOR_MARKER});
                this.constructorRef = constructor;
            }
            if (textRect == null) {
                throw Util.missingProperty("textRect", "textRect", reader);
            }
            // Bits 0 to 11 of the mask are never cleared, since cases 0 to 11 touch no bit. The
            // trailing null fills the marker argument, and an exception thrown inside the
            // constructor arrives wrapped in InvocationTargetException.
            return (TextStyleDetailData) constructor.newInstance(textRect, fontId, fontFilename, fontColor,
                    defaultText, strokeColor, strokeWidthScale, textRectBehind, fontColorBehind, strokeColorBehind,
                    strokeWidthScaleBehind, alignment, gradientColors, gradientPositions, gradientDirection, underline,
                    shadowColor, shadowIntensity, fontMultiColors, fontMultiColorShowType, rotationAngle, threeDConfig,
                    mask, null);
        } catch (Throwable thrown) {
            // sneakyThrow never returns normally. The throw keyword here only satisfies Java's
            // rule that the method must end in a return or a throw.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Writes all 22 keys in options order. A null from a nullable delegate becomes JSON null, or
     * the name is dropped when the writer does not serialize nulls.
     */
    public void toJson(JsonWriter writer, TextStyleDetailData value) throws IOException {
        if (value != null) {
            writer.beginObject();
            writer.name("textRect");
            this.listOfFloatAdapter.toJson(writer, value.getTextRect());
            writer.name("fontId");
            this.nullableIntAdapter.toJson(writer, value.getFontId());
            writer.name("fontFilename");
            this.nullableStringAdapter.toJson(writer, value.getFontFilename());
            writer.name("fontColor");
            this.nullableStringAdapter.toJson(writer, value.getFontColor());
            writer.name("defaultText");
            this.nullableStringAdapter.toJson(writer, value.getDefaultText());
            writer.name("strokeColor");
            this.nullableStringAdapter.toJson(writer, value.getStrokeColor());
            writer.name("strokeWidthScale");
            this.nullableFloatAdapter.toJson(writer, value.getStrokeWidthScale());
            writer.name("textRectBehind");
            this.nullableListOfFloatAdapter.toJson(writer, value.getTextRectBehind());
            writer.name("fontColorBehind");
            this.nullableStringAdapter.toJson(writer, value.getFontColorBehind());
            writer.name("strokeColorBehind");
            this.nullableStringAdapter.toJson(writer, value.getStrokeColorBehind());
            writer.name("strokeWidthScaleBehind");
            this.nullableFloatAdapter.toJson(writer, value.getStrokeWidthScaleBehind());
            writer.name("alignment");
            this.nullableStringAdapter.toJson(writer, value.getAlignment());
            writer.name("gradientColors");
            this.nullableListOfStringAdapter.toJson(writer, value.getGradientColors());
            writer.name("gradientPositions");
            this.nullableListOfStringAdapter.toJson(writer, value.getGradientPositions());
            writer.name("gradientDirection");
            this.nullableIntAdapter.toJson(writer, value.getGradientDirection());
            writer.name("underline");
            this.intAdapter.toJson(writer, value.getUnderline());
            writer.name("shadowColor");
            this.nullableStringAdapter.toJson(writer, value.getShadowColor());
            writer.name("shadowIntensity");
            this.floatAdapter.toJson(writer, value.getShadowIntensity());
            writer.name("fontMultiColors");
            this.nullableListOfStringAdapter.toJson(writer, value.getFontMultiColors());
            writer.name("fontMultiColorShowType");
            this.intAdapter.toJson(writer, value.getFontMultiColorShowType());
            writer.name("rotationAngle");
            this.floatAdapter.toJson(writer, value.getRotationAngle());
            // Written as "3dConfig" so the output reads back through the same options entry.
            writer.name("3dConfig");
            this.threeDConfigAdapter.toJson(writer, value.getThreeDConfig());
            writer.endObject();
            return;
        }
        // A null root value is rejected rather than written as JSON null; wrapping this adapter
        // with nullSafe() allows it.
        throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    // Rethrows checked reflection exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast to T a no-op, so any Throwable is rethrown as it is, without
        // being checked or wrapped.
        throw (T) thrown;
    }
}
