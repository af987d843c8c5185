/*
 * Converts CameraTimestampDetailData objects to and from JSON with Moshi. All nine properties are
 * optional when reading. Three of them, fontFilename, strokeColor and shadowColor, may also be
 * JSON null, and they go through a separate nullable String adapter. fromJson clears one mask bit
 * per name found. It calls the direct constructor only when all nine were present, and otherwise
 * passes placeholder values and the mask to a reflectively found defaults constructor cached in
 * constructorRef. toJson writes all nine properties in the order of options.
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

public final class CameraTimestampDetailDataJsonAdapter extends JsonAdapter<CameraTimestampDetailData> {
    /**
     * Cached after the first read that lacks any field. Because it is volatile, threads see the
     * stored value.
     */
    public volatile Constructor<CameraTimestampDetailData> constructorRef;
    public final JsonAdapter<Float> floatAdapter;
    public final JsonAdapter<Integer> intAdapter;
    /**
     * Looked up for the same String type as stringAdapter. The two differ only in use: fromJson
     * never null-checks what this one returns, so JSON null is accepted for the three nullable
     * fields.
     */
    public final JsonAdapter<String> nullableStringAdapter;
    public final JsonAdapter<String> stringAdapter;

    public CameraTimestampDetailDataJsonAdapter(Moshi jsonParser) {
        this.nullableStringAdapter = jsonParser.adapter(String.class, SetsKt.emptySet(), "fontFilename");
        this.stringAdapter = jsonParser.adapter(String.class, SetsKt.emptySet(), "fontColor");
        this.intAdapter = jsonParser.adapter(Integer.TYPE, SetsKt.emptySet(), "formatType");
        // The float adapter serves both strokeSize and shadowSize, and the int adapter serves
        // formatType and posType.
        this.floatAdapter = jsonParser.adapter(Float.TYPE, SetsKt.emptySet(), "strokeSize");
    }

    /**
     * The position of each name is its case number in fromJson and also the bit it clears in the
     * mask, from bit 0 for fontFilename to bit 8 for posType.
     */
    public final JsonReader.Options options = JsonReader.Options.of("fontFilename", "fontColor", "blendMode", "formatType", "strokeColor", "strokeSize", "shadowColor", "shadowSize", "posType");

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(" + "CameraTimestampDetailData" + ')';
    }

    @Override
    public CameraTimestampDetailData fromJson(JsonReader reader) throws IOException {
        try {
            String blendMode = null;
            String shadowColor = null;
            // Placeholder values for absent fields. shadowSize and posType start from the same
            // boxed 0.0F and 0, and reading a field only reassigns that field's variable.
            Integer formatType = 0;
            String strokeColor = null;
            Float strokeSize = 0.0F;
            Float shadowSize = strokeSize;
            Integer posType = formatType;
            reader.beginObject();
            // Each bit cleared marks a field present in the JSON.
            int mask = -1;
            String fontFilename = null;
            String fontColor = null;
            while (reader.hasNext()) {
                int index = reader.selectName(options);
                switch (index) {
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;
                    case 0:
                        // No null check: a JSON null here leaves fontFilename null and still marks
                        // it present.
                        fontFilename = this.nullableStringAdapter.fromJson(reader);
                        // Each case n clears bit n: -2 clears bit 0, -3 clears bit 1, -5 bit 2,
                        // and so on up to -257 for bit 8.
                        mask &= -2;
                        break;
                    case 1:
                        fontColor = this.stringAdapter.fromJson(reader);
                        // fontColor is not nullable, so an explicit JSON null is rejected at once.
                        if (fontColor == null) {
                            throw Util.unexpectedNull("fontColor", "fontColor", reader);
                        }
                        mask &= -3;
                        break;
                    case 2:
                        blendMode = this.stringAdapter.fromJson(reader);
                        if (blendMode == null) {
                            throw Util.unexpectedNull("blendMode", "blendMode", reader);
                        }
                        mask &= -5;
                        break;
                    case 3:
                        formatType = this.intAdapter.fromJson(reader);
                        if (formatType == null) {
                            throw Util.unexpectedNull("formatType", "formatType", reader);
                        }
                        mask &= -9;
                        break;
                    case 4:
                        strokeColor = nullableStringAdapter.fromJson(reader);
                        mask &= -17;
                        break;
                    case 5:
                        strokeSize = floatAdapter.fromJson(reader);
                        if (strokeSize == null) {
                            throw Util.unexpectedNull("strokeSize", "strokeSize", reader);
                        }
                        mask &= -33;
                        break;
                    case 6:
                        shadowColor = nullableStringAdapter.fromJson(reader);
                        mask &= -65;
                        break;
                    case 7:
                        shadowSize = floatAdapter.fromJson(reader);
                        if (shadowSize == null) {
                            throw Util.unexpectedNull("shadowSize", "shadowSize", reader);
                        }
                        mask &= -129;
                        break;
                    case 8:
                        posType = intAdapter.fromJson(reader);
                        if (posType == null) {
                            throw Util.unexpectedNull("posType", "posType", reader);
                        }
                        mask &= -257;
                        break;
                }
            }
            reader.endObject();
            // All nine bits cleared gives -1 with the low nine bits off, which is -512. Example:
            // only fontColor and posType present gives -1 - 2 - 256 = -259, so the reflective path
            // runs.
            if (mask == -512) {
                // The boxed numbers are unboxed here and cannot be null: each one is either its
                // placeholder or a value already checked in the loop.
                return new CameraTimestampDetailData(fontFilename, fontColor, blendMode, formatType.intValue(), strokeColor, strokeSize.floatValue(), shadowColor, shadowSize.floatValue(), posType.intValue());
            }
            // Missing fields take the class defaults through the synthetic defaults constructor.
            Constructor<CameraTimestampDetailData> constructor = this.constructorRef;
            if (constructor == null) {
                Class intClass = Integer.TYPE;
                Class stringClass = String.class;
                Class floatClass = Float.TYPE;
                // The nine field types in argument order, then a second int that receives the
                // mask, then the marker class.
                constructor = CameraTimestampDetailData.class.getDeclaredConstructor(stringClass, stringClass, stringClass, intClass, stringClass, floatClass, stringClass, floatClass, intClass, intClass, Util.DEFAULT_CONSTRUCTOR_MARKER);

                this.constructorRef = constructor;
            }

            Integer maskValue = mask;
            // Absent fields are passed as null, 0 or 0.0F, with their mask bits still set. The
            // trailing null fills the marker parameter.
            Object[] args = new Object[]{fontFilename, fontColor, blendMode, formatType, strokeColor, strokeSize, shadowColor, shadowSize, posType, maskValue, null};

            CameraTimestampDetailData newInstance = constructor.newInstance(args);
            return newInstance;
        } catch (Throwable e) {
            // JSON errors and reflective errors both leave unwrapped.
            throw rethrow(e);
        }
    }

    @Override
    public void toJson(JsonWriter writer, CameraTimestampDetailData cameraTimestampDetailData) throws IOException {
        writeData(writer, cameraTimestampDetailData);
    }

    /**
     * Writes all nine names in the order of options. Output read back by fromJson clears every
     * bit, so mask becomes -512 and the direct constructor is used.
     */
    public void writeData(JsonWriter writer, CameraTimestampDetailData value_) throws IOException {
        if (value_ != null) {
            writer.beginObject();
            writer.name("fontFilename");
            // The nullable fields are written through nullableStringAdapter, which receives
            // whatever the getter returns, null included.
            nullableStringAdapter.toJson(writer, value_.getFontFilename());
            writer.name("fontColor");
            stringAdapter.toJson(writer, value_.getFontColor());
            writer.name("blendMode");
            stringAdapter.toJson(writer, value_.getBlendMode());
            writer.name("formatType");
            intAdapter.toJson(writer, value_.getFormatType());
            writer.name("strokeColor");
            nullableStringAdapter.toJson(writer, value_.getStrokeColor());
            writer.name("strokeSize");
            floatAdapter.toJson(writer, value_.getStrokeSize());
            writer.name("shadowColor");
            nullableStringAdapter.toJson(writer, value_.getShadowColor());
            writer.name("shadowSize");
            floatAdapter.toJson(writer, value_.getShadowSize());
            writer.name("posType");
            intAdapter.toJson(writer, value_.getPosType());
            writer.endObject();
            return;
        }
        // Reached only for a null argument, before any output.
        NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    // Rethrows checked exceptions (e.g. from reflection) without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as is.
        throw (T) thrown;
    }
}
