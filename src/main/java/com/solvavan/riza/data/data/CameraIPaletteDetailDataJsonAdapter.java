/*
 * Converts CameraIPaletteDetailData to and from a JSON object with sixteen keys, using the Moshi
 * adapter API. Every field is a constructor parameter with a default, so fromJson clears one mask
 * bit for each key it reads. It builds the object directly only when all sixteen keys were seen;
 * otherwise it passes the mask to a reflective constructor that fills in defaults for the rest. No
 * key is required, so a missing key never causes an error. writeValue emits all sixteen keys in
 * parameter order.
 */
package com.solvavan.riza.data.data;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Set;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;
import kotlin.collections.SetsKt;
import unnamed.NullChecker;

public final class CameraIPaletteDetailDataJsonAdapter extends JsonAdapter {
    /**
     * The index of each name here, from 0 to 15, is both its case number in the fromJson switch
     * and its bit in the mask.
     */
    public final JsonReader.Options options;
    public final JsonAdapter intAdapter;
    public final JsonAdapter stringAdapter;
    public final JsonAdapter floatAdapter;
    /**
     * Holds the mask-taking constructor after its first lookup. It is volatile so other threads
     * see the cached reference.
     */
    public volatile Constructor constructorRef;

    /**
     * Three adapters serve all sixteen fields: ints for filterType, strings for the six image and
     * color fields, and floats for intensity and the eight tuning values.
     */
    public CameraIPaletteDetailDataJsonAdapter(Moshi jsonParser) {
        JsonReader.Options names = JsonReader.Options.of("filterType", "lutImage", "blendImage", "blendMode", "intensity", "basemap", "intensityStartColor", "intensityEndColor", "defaultBrightness", "defaultSaturation", "softlight", "blur", "exposure2", "dispersion", "blacksoft", "noise");
        this.options = names;
        Set n = SetsKt.emptySet();
        JsonAdapter adapter = jsonParser.adapter(Integer.TYPE, n, "filterType");
        this.intAdapter = adapter;
        n = SetsKt.emptySet();
        adapter = jsonParser.adapter(String.class, n, "lutImage");
        this.stringAdapter = adapter;
        n = SetsKt.emptySet();
        adapter = jsonParser.adapter(Float.TYPE, n, "intensity");
        this.floatAdapter = adapter;
    }

    /**
     * Casts to CameraIPaletteDetailData, so any other type throws ClassCastException.
     */
    @Override
    public void toJson(JsonWriter writer, Object object) throws IOException {
        writeValue(writer, (CameraIPaletteDetailData) object);
    }

    /**
     * Throws through Util.unexpectedNull only when filterType or a float key holds JSON null. The
     * string keys accept null.
     */
    @Override
    public CameraIPaletteDetailData fromJson(JsonReader reader) throws IOException {
        try {
            // The zeros reach the plain constructor only if every key was read, which overwrites
            // them all. On the mask path, the slots whose bits are still set get the class
            // defaults instead. All nine floats start out sharing one immutable boxed zero.
            Integer filterType = 0;
            Float intensity = 0.0f;
            reader.beginObject();
            // Bit k stands for parameter k in options order. For example, bit 4 is intensity and
            // bit 15 is noise.
            int n = -1;
            Float defaultBrightness = intensity;
            Float defaultSaturation = defaultBrightness;
            Float softlight = defaultSaturation;
            Float blur = softlight;
            Float exposure2 = blur;
            Float dispersion = exposure2;
            Float blacksoft = dispersion;
            Float noise = blacksoft;
            String lutImage = null;
            String blendImage = null;
            String blendMode = null;
            String basemap = null;
            String intensityStartColor = null;
            String intensityEndColor = null;
            while (reader.hasNext()) {
                switch (reader.selectName(this.options)) {
                    // Unknown keys are skipped with their values, so extra JSON fields are
                    // ignored.
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;
                    case 0:
                        filterType = (Integer) this.intAdapter.fromJson(reader);
                        if (filterType == null) {
                            throw Util.unexpectedNull("filterType", "filterType", reader);
                        }
                        n = (n & -2);
                        break;
                    case 1:
                        // There is no null check here. An explicit "lutImage": null clears the bit
                        // and passes null to the constructor, while an absent key keeps the class
                        // default. The other five string cases behave the same way.
                        lutImage = (String) this.stringAdapter.fromJson(reader);
                        n = (n & -3);
                        break;
                    case 2:
                        blendImage = (String) this.stringAdapter.fromJson(reader);
                        n = (n & -5);
                        break;
                    case 3:
                        blendMode = (String) this.stringAdapter.fromJson(reader);
                        n = (n & -9);
                        break;
                    case 4:
                        // The float keys reject JSON null, because their parameters are primitive
                        // floats.
                        intensity = (Float) this.floatAdapter.fromJson(reader);
                        if (intensity == null) {
                            throw Util.unexpectedNull("intensity", "intensity", reader);
                        }
                        n = (n & -17);
                        break;
                    case 5:
                        basemap = (String) this.stringAdapter.fromJson(reader);
                        n = (n & -33);
                        break;
                    case 6:
                        intensityStartColor = (String) this.stringAdapter.fromJson(reader);
                        n = (n & -65);
                        break;
                    case 7:
                        intensityEndColor = (String) this.stringAdapter.fromJson(reader);
                        n = (n & -129);
                        break;
                    case 8:
                        defaultBrightness = (Float) this.floatAdapter.fromJson(reader);
                        if (defaultBrightness == null) {
                            throw Util.unexpectedNull("defaultBrightness", "defaultBrightness", reader);
                        }
                        n = (n & -257);
                        break;
                    case 9:
                        defaultSaturation = (Float) this.floatAdapter.fromJson(reader);
                        if (defaultSaturation == null) {
                            throw Util.unexpectedNull("defaultSaturation", "defaultSaturation", reader);
                        }
                        n = (n & -513);
                        break;
                    case 10:
                        softlight = (Float) this.floatAdapter.fromJson(reader);
                        if (softlight == null) {
                            throw Util.unexpectedNull("softlight", "softlight", reader);
                        }
                        n = (n & -1025);
                        break;
                    case 11:
                        blur = (Float) this.floatAdapter.fromJson(reader);
                        if (blur == null) {
                            throw Util.unexpectedNull("blur", "blur", reader);
                        }
                        n = (n & -2049);
                        break;
                    case 12:
                        exposure2 = (Float) this.floatAdapter.fromJson(reader);
                        if (exposure2 == null) {
                            throw Util.unexpectedNull("exposure2", "exposure2", reader);
                        }
                        n = (n & -4097);
                        break;
                    case 13:
                        dispersion = (Float) this.floatAdapter.fromJson(reader);
                        if (dispersion == null) {
                            throw Util.unexpectedNull("dispersion", "dispersion", reader);
                        }
                        n = (n & -8193);
                        break;
                    case 14:
                        blacksoft = (Float) this.floatAdapter.fromJson(reader);
                        if (blacksoft == null) {
                            throw Util.unexpectedNull("blacksoft", "blacksoft", reader);
                        }
                        n = (n & -16385);
                        break;
                    case 15:
                        noise = (Float) this.floatAdapter.fromJson(reader);
                        if (noise == null) {
                            throw Util.unexpectedNull("noise", "noise", reader);
                        }
                        n = (n & -32769);
                        break;
                    default:
                        break;
                }
            }
            reader.endObject();
            // -65536 is ~0xFFFF, with the low sixteen bits clear. It holds only after every key
            // from 0 to 15 was read. A single missing key, such as noise (bit 15), leaves the mask
            // at -32768 and takes the reflective path.
            if (-65536 == n) {
                return new CameraIPaletteDetailData(filterType.intValue(), lutImage, blendImage, blendMode, intensity.floatValue(), basemap, intensityStartColor, intensityEndColor, defaultBrightness.floatValue(), defaultSaturation.floatValue(), softlight.floatValue(), blur.floatValue(), exposure2.floatValue(), dispersion.floatValue(), blacksoft.floatValue(), noise.floatValue());
            }
            // Looked up on the first call that needs it. The parameters are the sixteen field
            // types in options order, then the int mask and Moshi's marker type.
            Constructor constructor = this.constructorRef;
            if (constructor == null) {
                constructor = CameraIPaletteDetailData.class.getDeclaredConstructor(new Class[]{Integer.TYPE, String.class, String.class, String.class, Float.TYPE, String.class, String.class, String.class, Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER});
                this.constructorRef = constructor;
            }
            // Boxed values fill the primitive slots, and newInstance unboxes them. null fills the
            // marker slot.
            return (CameraIPaletteDetailData) constructor.newInstance(new Object[]{filterType, lutImage, blendImage, blendMode, intensity, basemap, intensityStartColor, intensityEndColor, defaultBrightness, defaultSaturation, softlight, blur, exposure2, dispersion, blacksoft, noise, Integer.valueOf(n), null});
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * A null value goes to NullChecker.throwNullPointer with a message pointing to nullSafe(), and
     * nothing is written.
     */
    public void writeValue(JsonWriter writer, CameraIPaletteDetailData cameraIPaletteDetailData) throws IOException {
        if (cameraIPaletteDetailData == null) {
            NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
        } else {
            writer.beginObject();
            writer.name("filterType");
            this.intAdapter.toJson(writer, Integer.valueOf(cameraIPaletteDetailData.getFilterType()));
            writer.name("lutImage");
            // The string fields are passed as they are, including null, so the way a null is
            // written is up to stringAdapter.
            this.stringAdapter.toJson(writer, cameraIPaletteDetailData.getLutImage());
            writer.name("blendImage");
            this.stringAdapter.toJson(writer, cameraIPaletteDetailData.getBlendImage());
            writer.name("blendMode");
            this.stringAdapter.toJson(writer, cameraIPaletteDetailData.getBlendMode());
            writer.name("intensity");
            this.floatAdapter.toJson(writer, Float.valueOf(cameraIPaletteDetailData.getIntensity()));
            writer.name("basemap");
            this.stringAdapter.toJson(writer, cameraIPaletteDetailData.getBasemap());
            writer.name("intensityStartColor");
            this.stringAdapter.toJson(writer, cameraIPaletteDetailData.getIntensityStartColor());
            writer.name("intensityEndColor");
            this.stringAdapter.toJson(writer, cameraIPaletteDetailData.getIntensityEndColor());
            writer.name("defaultBrightness");
            this.floatAdapter.toJson(writer, Float.valueOf(cameraIPaletteDetailData.getDefaultBrightness()));
            writer.name("defaultSaturation");
            this.floatAdapter.toJson(writer, Float.valueOf(cameraIPaletteDetailData.getDefaultSaturation()));
            writer.name("softlight");
            this.floatAdapter.toJson(writer, Float.valueOf(cameraIPaletteDetailData.getSoftlight()));
            writer.name("blur");
            this.floatAdapter.toJson(writer, Float.valueOf(cameraIPaletteDetailData.getBlur()));
            writer.name("exposure2");
            this.floatAdapter.toJson(writer, Float.valueOf(cameraIPaletteDetailData.getExposure2()));
            writer.name("dispersion");
            this.floatAdapter.toJson(writer, Float.valueOf(cameraIPaletteDetailData.getDispersion()));
            writer.name("blacksoft");
            this.floatAdapter.toJson(writer, Float.valueOf(cameraIPaletteDetailData.getBlacksoft()));
            writer.name("noise");
            this.floatAdapter.toJson(writer, Float.valueOf(cameraIPaletteDetailData.getNoise()));
            // Each of the sixteen option names is written once, so the result can be read back by
            // fromJson.
            writer.endObject();
        }
    }

    @Override
    public String toString() {
        // 46 is the exact length of the string appended below.
        int length = 46;
        StringBuilder stringBuilder = new StringBuilder(length);
        return stringBuilder.append("GeneratedJsonAdapter(CameraIPaletteDetailData)").toString();
    }

    // Rethrows checked reflection exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets checked exceptions escape without a throws clause. The method
        // never returns normally.
        throw (T) thrown;
    }
}
