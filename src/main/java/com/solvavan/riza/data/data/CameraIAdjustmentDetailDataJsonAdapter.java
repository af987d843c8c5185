/*
 * Converts between JSON objects and CameraIAdjustmentDetailData with Moshi, reading twelve known
 * keys and writing all twelve back in a fixed order. fromJson clears one mask bit for each key it
 * reads, so once the object ends the mask records which properties were absent. When none was
 * absent it calls the public constructor. Otherwise it passes the mask to the synthetic
 * default-argument constructor, found by reflection and cached in constructorCache. No key is
 * required, and JSON null is accepted only for lutImage.
 */
package com.solvavan.riza.data.data;

import java.io.IOException;
import java.lang.reflect.Constructor;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;
import kotlin.collections.EmptySet;

public final class CameraIAdjustmentDetailDataJsonAdapter extends JsonAdapter {
    /**
     * Volatile so a constructor cached by one thread is visible to others; concurrent first calls
     * may each do the lookup and store the same result.
     */
    public volatile Constructor constructorCache;
    /**
     * A key's index in this table is both its switch case and its mask bit: filterType is bit 0,
     * lutImage bit 1 and dispersion bit 11.
     */
    public final JsonReader.Options options;
    public final JsonAdapter intAdapter;
    public final JsonAdapter stringAdapter;
    /**
     * Shared by all ten float properties, from intensity to dispersion.
     */
    public final JsonAdapter floatAdapter;

    public CameraIAdjustmentDetailDataJsonAdapter(Moshi moshi) {
        this.options = JsonReader.Options.of("filterType", "lutImage", "intensity", "softlight", "vignette",
                "blur", "grain", "noise", "sharpness", "blacksoft", "exposure2", "dispersion");

        this.intAdapter = moshi.adapter(Integer.TYPE, EmptySet.INSTANCE, "filterType");
        this.stringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "lutImage");
        this.floatAdapter = moshi.adapter(Float.TYPE, EmptySet.INSTANCE, "intensity");
    }

    @Override
    public final Object fromJson(JsonReader reader) throws IOException {
        try {
            // These zero values are placeholders for absent keys; the synthetic constructor
            // replaces them with the class defaults for each bit still set.
            int filterType = 0;
            String lutImage = null;
            float intensity = 0.0F;
            reader.beginObject();
            // Each field read clears its bit; -4096 means all twelve were present
            int mask = -1;
            float softlight = 0.0F;
            float vignette = 0.0F;
            float blur = 0.0F;
            float grain = 0.0F;
            float noise = 0.0F;
            float sharpness = 0.0F;
            float blacksoft = 0.0F;
            float exposure2 = 0.0F;
            float dispersion = 0.0F;

            while (reader.hasNext()) {
                // A key outside the table gives -1 and is skipped with its value. A repeated key
                // is read again, and its last value wins.
                switch (reader.selectName(this.options)) {
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;
                    case 0:
                        Integer filterTypeValue = (Integer) this.intAdapter.fromJson(reader);
                        if (filterTypeValue == null) {
                            throw Util.unexpectedNull("filterType", "filterType", reader);
                        }

                        filterType = filterTypeValue;
                        // -2 is ~1 and clears bit 0. Each later case clears the next bit: -3 = ~2
                        // for bit 1, -5 = ~4 for bit 2, and so on up to -2049 = ~2048 for bit 11.
                        mask &= -2;
                        break;
                    case 1:
                        // There is no null check here, so an explicit JSON null is stored and
                        // still clears bit 1. It overrides the default rather than falling back to
                        // it.
                        lutImage = (String) this.stringAdapter.fromJson(reader);
                        mask &= -3;
                        break;
                    case 2:
                        Float floatValue = (Float) this.floatAdapter.fromJson(reader);
                        // An explicit null for a float fails at once; only an absent key falls
                        // back to a default.
                        if (floatValue == null) {
                            throw Util.unexpectedNull("intensity", "intensity", reader);
                        }

                        intensity = floatValue;
                        mask &= -5;
                        break;
                    case 3:
                        // floatValue is reused across cases, and each case reassigns it before its
                        // own null check.
                        floatValue = (Float) this.floatAdapter.fromJson(reader);
                        if (floatValue == null) {
                            throw Util.unexpectedNull("softlight", "softlight", reader);
                        }

                        softlight = floatValue;
                        mask &= -9;
                        break;
                    case 4:
                        floatValue = (Float) this.floatAdapter.fromJson(reader);
                        if (floatValue == null) {
                            throw Util.unexpectedNull("vignette", "vignette", reader);
                        }

                        vignette = floatValue;
                        mask &= -17;
                        break;
                    case 5:
                        floatValue = (Float) this.floatAdapter.fromJson(reader);
                        if (floatValue == null) {
                            throw Util.unexpectedNull("blur", "blur", reader);
                        }

                        blur = floatValue;
                        mask &= -33;
                        break;
                    case 6:
                        floatValue = (Float) this.floatAdapter.fromJson(reader);
                        if (floatValue == null) {
                            throw Util.unexpectedNull("grain", "grain", reader);
                        }

                        grain = floatValue;
                        mask &= -65;
                        break;
                    case 7:
                        floatValue = (Float) this.floatAdapter.fromJson(reader);
                        if (floatValue == null) {
                            throw Util.unexpectedNull("noise", "noise", reader);
                        }

                        noise = floatValue;
                        mask &= -129;
                        break;
                    case 8:
                        floatValue = (Float) this.floatAdapter.fromJson(reader);
                        if (floatValue == null) {
                            throw Util.unexpectedNull("sharpness", "sharpness", reader);
                        }

                        sharpness = floatValue;
                        mask &= -257;
                        break;
                    case 9:
                        floatValue = (Float) this.floatAdapter.fromJson(reader);
                        if (floatValue == null) {
                            throw Util.unexpectedNull("blacksoft", "blacksoft", reader);
                        }

                        blacksoft = floatValue;
                        mask &= -513;
                        break;
                    case 10:
                        floatValue = (Float) this.floatAdapter.fromJson(reader);
                        if (floatValue == null) {
                            throw Util.unexpectedNull("exposure2", "exposure2", reader);
                        }

                        exposure2 = floatValue;
                        mask &= -1025;
                        break;
                    case 11:
                        floatValue = (Float) this.floatAdapter.fromJson(reader);
                        if (floatValue == null) {
                            throw Util.unexpectedNull("dispersion", "dispersion", reader);
                        }

                        dispersion = floatValue;
                        mask &= -2049;
                        break;
                }
            }

            reader.endObject();
            // Example: {"filterType":2,"intensity":0.5} gives -1 & -2 & -5 = -6, not -4096. The
            // reflective branch then runs with bits 1 and 3 to 11 still set.
            if (mask == -4096) {
                return new CameraIAdjustmentDetailData(filterType, lutImage, intensity, softlight, vignette, blur, grain, noise, sharpness, blacksoft, exposure2, dispersion);
            } else {
                // Defaults are filled in by the synthetic constructor taking the mask and a marker
                Constructor constructor = this.constructorCache;
                if (constructor == null) {
                    // Twelve property types come first, then an int for the mask and the marker
                    // type. The order must match both the data class's properties and the argument
                    // list below.
                    constructor = CameraIAdjustmentDetailData.class.getDeclaredConstructor(
                            Integer.TYPE, String.class, Float.TYPE, Float.TYPE, Float.TYPE,
                            Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE,
                            Float.TYPE, Float.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER
                    );
                    this.constructorCache = constructor;
                }

                // The trailing null fills the marker slot; the mask tells the constructor which of
                // the passed values to replace with defaults.
                CameraIAdjustmentDetailData result = (CameraIAdjustmentDetailData)
                        constructor.newInstance(filterType, lutImage, intensity, softlight, vignette, blur, grain, noise, sharpness, blacksoft, exposure2, dispersion, mask, null);
                return result;
            }
        } catch (Throwable thrown) {
            // Rethrows any failure unchanged, including IOException, data errors and the
            // reflective call's own exception types.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void toJson(JsonWriter writer, Object value_) throws IOException {
        // Null is rejected instead of written; wrap this adapter with nullSafe() to emit JSON
        // null.
        if (value_ == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        } else {
            CameraIAdjustmentDetailData value = (CameraIAdjustmentDetailData) value_;
            // All twelve keys are written every time, in table order, whatever the input
            // contained.
            writer.beginObject();
            writer.name("filterType");
            this.intAdapter.toJson(writer, value.getFilterType());
            writer.name("lutImage");
            this.stringAdapter.toJson(writer, value.getLutImage());
            writer.name("intensity");
            this.floatAdapter.toJson(writer, value.getIntensity());
            writer.name("softlight");
            this.floatAdapter.toJson(writer, value.getSoftlight());
            writer.name("vignette");
            this.floatAdapter.toJson(writer, value.getVignette());
            writer.name("blur");
            this.floatAdapter.toJson(writer, value.getBlur());
            writer.name("grain");
            this.floatAdapter.toJson(writer, value.getGrain());
            writer.name("noise");
            this.floatAdapter.toJson(writer, value.getNoise());
            writer.name("sharpness");
            this.floatAdapter.toJson(writer, value.getSharpness());
            writer.name("blacksoft");
            this.floatAdapter.toJson(writer, value.getBlacksoft());
            writer.name("exposure2");
            this.floatAdapter.toJson(writer, value.getExposure2());
            writer.name("dispersion");
            this.floatAdapter.toJson(writer, value.getDispersion());
            writer.endObject();
        }
    }

    @Override
    public final String toString() {
        // Identifies this adapter when it is printed.
        return "GeneratedJsonAdapter(CameraIAdjustmentDetailData)";
    }

    // Rethrows checked reflection exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Casting to the type parameter T hides a checked Throwable from the compiler. The
        // RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
