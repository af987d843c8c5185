/*
 * Converts a BackgroundFrame2ContentData.FillImage to and from a JSON object with thirteen keys.
 * Reading requires name, index, scaleRatio and rotation, and treats eight further keys as optional
 * with defaults tracked in a bit mask. The segment key is handled separately: it is applied
 * through setSelected after construction rather than passed to a constructor. When every optional
 * key appears, the public constructor runs directly; otherwise a defaults constructor is found by
 * reflection, cached in constructorRef and given the mask. Five delegate adapters built from the
 * Moshi instance cover all thirteen keys, and the int and float adapters are each shared by
 * several keys.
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

public final class BackgroundFrame2ContentData_FillImageJsonAdapter
        extends JsonAdapter {
    public volatile Constructor constructorRef;
    /**
     * A key's position in this list is the value selectName returns. For the optional keys, blur
     * (4) through fillShowType (11), the position is also the mask bit that reading the key
     * clears; for example, blur clears 0x10. The first four keys and segment never change the
     * mask.
     */
    public final JsonReader.Options options = JsonReader.Options.of("name", "index", "scaleRatio", "rotation", "blur",
            "flipHorizontalRotation", "isFlipHorizontal", "isFlipVertical", "displacementImage",
            "displacementHorizontalScale", "displacementVerticalScale", "fillShowType", "segment");
    public final JsonAdapter nameAdapter;
    /**
     * Reads and writes int for index, isFlipHorizontal, isFlipVertical and fillShowType.
     */
    public final JsonAdapter indexAdapter;
    /**
     * Reads and writes float for scaleRatio, rotation, blur, flipHorizontalRotation and both
     * displacement scales.
     */
    public final JsonAdapter floatAdapter;
    public final JsonAdapter displacementImageAdapter;
    /**
     * Boolean adapter for the segment key, which is stored as the instance's selected flag.
     */
    public final JsonAdapter segmentAdapter;

    public BackgroundFrame2ContentData_FillImageJsonAdapter(Moshi jsonParser) {
        this.nameAdapter = jsonParser.adapter(String.class, SetsKt.emptySet(),
                "name");
        this.indexAdapter = jsonParser.adapter(int.class, SetsKt.emptySet(), "index");
        this.floatAdapter = jsonParser.adapter(float.class, SetsKt.emptySet(),
                "scaleRatio");
        this.displacementImageAdapter = jsonParser.adapter(String.class, SetsKt.emptySet(),
                "displacementImage");
        this.segmentAdapter = jsonParser.adapter(boolean.class, SetsKt.emptySet(), "segment");
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        writeFillImage(writer, (BackgroundFrame2ContentData.FillImage) value);
    }

    @Override
    public BackgroundFrame2ContentData.FillImage fromJson(JsonReader reader) throws IOException {
        try {
            // Optional primitives start as boxed zeros so that the reflective path never hands
            // newInstance a null for a primitive parameter. If such a key is absent, its set mask
            // bit marks the value for the defaults constructor to replace.
            Float blur = 0.0F;
            Integer isFlipHorizontal = 0;
            reader.beginObject();
            // Stays null unless the segment key is read; this later decides whether setSelected
            // receives a value from the JSON.
            Boolean segment = null;
            // Each cleared bit marks a property with a default value that was read from the JSON
            int mask = -1;
            // These locals share the zero boxes. Each read assigns a new reference, so the shared
            // box itself never changes.
            Float flipHorizontalRotation = blur;
            Float displacementHorizontalScale = flipHorizontalRotation;
            Float displacementVerticalScale = displacementHorizontalScale;
            Integer isFlipVertical = isFlipHorizontal;
            Integer fillShowType = isFlipVertical;
            // Required values start as null so that a missing required key can be detected after
            // the loop.
            Integer index = null;
            Float scaleRatio = null;
            Float rotation = null;
            String displacementImage = null;
            String nameString = null;
            while (reader.hasNext()) {
                switch (reader.selectName(this.options)) {
                    case -1: {
                        reader.skipName();
                        reader.skipValue();
                        break;
                    }
                    case 0: {
                        nameString = (String) this.nameAdapter.fromJson(reader);
                        if (nameString == null) {
                            throw Util.unexpectedNull("name", "name", reader);
                        }
                        break;
                    }
                    case 1: {
                        index = (Integer) this.indexAdapter.fromJson(reader);
                        if (index == null) {
                            throw Util.unexpectedNull("index", "index", reader);
                        }
                        break;
                    }
                    case 2: {
                        scaleRatio = (Float) this.floatAdapter.fromJson(reader);
                        if (scaleRatio == null) {
                            throw Util.unexpectedNull("scaleRatio", "scaleRatio", reader);
                        }
                        break;
                    }
                    case 3: {
                        rotation = (Float) this.floatAdapter.fromJson(reader);
                        if (rotation == null) {
                            throw Util.unexpectedNull("rotation", "rotation", reader);
                        }
                        break;
                    }
                    case 4: {
                        blur = (Float) this.floatAdapter.fromJson(reader);
                        if (blur == null) {
                            throw Util.unexpectedNull("blur", "blur", reader);
                        }
                        mask &= ~0x10;
                        break;
                    }
                    case 5: {
                        flipHorizontalRotation = (Float) this.floatAdapter.fromJson(reader);
                        if (flipHorizontalRotation == null) {
                            throw Util.unexpectedNull("flipHorizontalRotation", "flipHorizontalRotation", reader);
                        }
                        mask &= ~0x20;
                        break;
                    }
                    case 6: {
                        isFlipHorizontal = (Integer) this.indexAdapter.fromJson(reader);
                        if (isFlipHorizontal == null) {
                            throw Util.unexpectedNull("isFlipHorizontal", "isFlipHorizontal", reader);
                        }
                        mask &= ~0x40;
                        break;
                    }
                    case 7: {
                        isFlipVertical = (Integer) this.indexAdapter.fromJson(reader);
                        if (isFlipVertical == null) {
                            throw Util.unexpectedNull("isFlipVertical", "isFlipVertical", reader);
                        }
                        mask &= ~0x80;
                        break;
                    }
                    case 8: {
                        // Accepts an explicit JSON null. The null is stored and bit 0x100 is still
                        // cleared, so the default is not applied.
                        displacementImage = (String) this.displacementImageAdapter.fromJson(reader);
                        mask &= ~0x100;
                        break;
                    }
                    case 9: {
                        displacementHorizontalScale = (Float) this.floatAdapter.fromJson(reader);
                        if (displacementHorizontalScale == null) {
                            throw Util.unexpectedNull("displacementHorizontalScale", "displacementHorizontalScale", reader);
                        }
                        mask &= ~0x200;
                        break;
                    }
                    case 10: {
                        displacementVerticalScale = (Float) this.floatAdapter.fromJson(reader);
                        if (displacementVerticalScale == null) {
                            throw Util.unexpectedNull("displacementVerticalScale", "displacementVerticalScale", reader);
                        }
                        mask &= ~0x400;
                        break;
                    }
                    case 11: {
                        fillShowType = (Integer) this.indexAdapter.fromJson(reader);
                        if (fillShowType == null) {
                            throw Util.unexpectedNull("fillShowType", "fillShowType", reader);
                        }
                        mask &= ~0x800;
                        break;
                    }
                    case 12: {
                        // segment is not a constructor parameter, so it clears no mask bit. Here
                        // continue and break both resume the loop.
                        segment = (Boolean) this.segmentAdapter.fromJson(reader);
                        if (segment == null) {
                            throw Util.unexpectedNull("segment", "segment", reader);
                        }
                        continue;
                    }
                    default:
                        break;
                }
            }
            reader.endObject();
            BackgroundFrame2ContentData.FillImage instance;
            // Clearing the eight optional bits, 0x10 through 0x800, from -1 gives ~0xFF0, which is
            // -4081. The low four bits stay set because the required keys never clear them.
            if (mask == -4081) {
                // The required keys are checked in the order name, index, scaleRatio, rotation,
                // and the first absent key is the one reported.
                if (nameString == null) {
                    throw Util.missingProperty("name", "name", reader);
                }
                if (index == null) {
                    throw Util.missingProperty("index", "index", reader);
                }
                final int intValue = index;
                if (scaleRatio == null) {
                    throw Util.missingProperty("scaleRatio", "scaleRatio", reader);
                }
                final float scaleRatioValue = scaleRatio;
                if (rotation == null) {
                    throw Util.missingProperty("rotation", "rotation", reader);
                }
                final float rotationValue = rotation;
                final float blurValue = blur;
                final float flipHorizontalRotationValue = flipHorizontalRotation;
                final int isFlipHorizontalValue = isFlipHorizontal;
                final int isFlipVerticalValue = isFlipVertical;
                final float displacementHorizontalScaleValue = displacementHorizontalScale;
                final float displacementVerticalScaleValue = displacementVerticalScale;
                final int fillShowTypeValue = fillShowType;
                instance = new BackgroundFrame2ContentData.FillImage(nameString, intValue, scaleRatioValue,
                        rotationValue, blurValue, flipHorizontalRotationValue, isFlipHorizontalValue,
                        isFlipVerticalValue, displacementImage, displacementHorizontalScaleValue,
                        displacementVerticalScaleValue, fillShowTypeValue);
            }
            else {
                // For example, an object with only the four required keys and blur leaves the mask
                // at -17 (only bit 0x10 cleared). This branch then builds the instance and the
                // other seven properties take their defaults.
                Constructor constructor = this.constructorRef;
                if (constructor == null) {
                    // The parameters are the twelve property types followed by the int mask and
                    // the marker type. segment has no parameter because it is set afterwards.
                    final Class[] array = new Class[14];
                    array[0] = String.class;
                    array[1] = int.class;
                    array[2] = float.class;
                    array[3] = float.class;
                    array[4] = float.class;
                    array[5] = float.class;
                    array[6] = int.class;
                    array[7] = int.class;
                    array[8] = String.class;
                    array[9] = float.class;
                    array[10] = float.class;
                    array[11] = int.class;
                    array[12] = int.class;
                    array[13] = Util.DEFAULT_CONSTRUCTOR_MARKER;
                    constructor = BackgroundFrame2ContentData.FillImage.class.getDeclaredConstructor(array);
                    this.constructorRef = constructor;
                }
                // These checks run after the constructor lookup, so an object missing a required
                // key can still cache the constructor before the exception is thrown.
                if (nameString == null) {
                    throw Util.missingProperty("name", "name", reader);
                }
                if (index == null) {
                    throw Util.missingProperty("index", "index", reader);
                }
                if (scaleRatio == null) {
                    throw Util.missingProperty("scaleRatio", "scaleRatio", reader);
                }
                if (rotation == null) {
                    throw Util.missingProperty("rotation", "rotation", reader);
                }
                // Boxed values fill the primitive slots and are unboxed by newInstance. The mask
                // goes in slot 12 and null goes in the marker slot.
                final Object[] array2 = new Object[14];
                array2[0] = nameString;
                array2[1] = index;
                array2[2] = scaleRatio;
                array2[3] = rotation;
                array2[4] = blur;
                array2[5] = flipHorizontalRotation;
                array2[6] = isFlipHorizontal;
                array2[7] = isFlipVertical;
                array2[8] = displacementImage;
                array2[9] = displacementHorizontalScale;
                array2[10] = displacementVerticalScale;
                array2[11] = fillShowType;
                array2[12] = mask;
                array2[13] = null;
                instance = (BackgroundFrame2ContentData.FillImage) constructor.newInstance(array2);
            }
            // When segment was absent, the instance's own selected value is written back
            // unchanged, so the value the constructor set stays. When segment was present, the
            // JSON value replaces it.
            instance.setSelected(segment != null ? segment.booleanValue() : instance.getSelected());
            return instance;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Writes all thirteen keys in options order and takes segment from getSelected, so a written
     * object reads back with the same selected flag. A null value writes nothing and is passed to
     * NullChecker.fail.
     */
    public void writeFillImage(JsonWriter writer, BackgroundFrame2ContentData.FillImage value) throws IOException {
        if (value != null) {
            writer.beginObject();
            writer.name("name");
            this.nameAdapter.toJson(writer, value.getName());
            writer.name("index");
            this.indexAdapter.toJson(writer, value.getIndex());
            writer.name("scaleRatio");
            this.floatAdapter.toJson(writer, value.getScaleRatio());
            writer.name("rotation");
            this.floatAdapter.toJson(writer, value.getRotation());
            writer.name("blur");
            this.floatAdapter.toJson(writer, value.getBlur());
            writer.name("flipHorizontalRotation");
            this.floatAdapter.toJson(writer, value.getFlipHorizontalRotation());
            writer.name("isFlipHorizontal");
            this.indexAdapter.toJson(writer, value.isFlipHorizontal());
            writer.name("isFlipVertical");
            this.indexAdapter.toJson(writer, value.isFlipVertical());
            writer.name("displacementImage");
            this.displacementImageAdapter.toJson(writer, value.getDisplacementImage());
            writer.name("displacementHorizontalScale");
            this.floatAdapter.toJson(writer, value.getDisplacementHorizontalScale());
            writer.name("displacementVerticalScale");
            this.floatAdapter.toJson(writer, value.getDisplacementVerticalScale());
            writer.name("fillShowType");
            this.indexAdapter.toJson(writer, value.getFillShowType());
            writer.name("segment");
            this.segmentAdapter.toJson(writer, value.getSelected());
            writer.endObject();
            return;
        }
        NullChecker.fail("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    @Override
    public String toString() {
        // The capacity is the exact length of the result: 20 + 1 + 37 characters for the class
        // name + 1 = 59.
        final StringBuilder sb = new StringBuilder(59);
        sb.append("GeneratedJsonAdapter");
        sb.append('(');
        sb.append("BackgroundFrame2ContentData.FillImage");
        sb.append(')');
        final String string = sb.toString();
        return string;
    }

    // Rethrows checked reflection exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // After erasure the cast to T does nothing at runtime, so the throwable propagates as its
        // original type.
        throw (T) thrown;
    }
}
