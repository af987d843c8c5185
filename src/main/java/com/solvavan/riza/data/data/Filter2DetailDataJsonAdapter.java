/*
 * Converts Filter2DetailData objects, which have 33 properties, to and from JSON with Moshi. Three
 * adapters (int, String, float) are looked up once in the constructor and serve every property.
 * fromJson records which defaulted properties it read in two bit masks. It calls the plain
 * constructor when all of them were read; otherwise it calls a reflected defaulting constructor,
 * cached in constructorCache, and passes the masks so that absent properties get their defaults.
 * Only adjustmentType is required: string properties accept an explicit null, while number
 * properties reject one. writeFilter2DetailData writes every property back under the same keys.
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

public final class Filter2DetailDataJsonAdapter extends JsonAdapter {
  /**
   * Key order fixes the case indexes in fromJson. Indexes 0 to 31 map to bits 0 to 31 of mask0,
   * and index 32 ("dispersion") maps to bit 0 of mask1, so reordering keys means renumbering both
   * the switch and the bits.
   */
  public final JsonReader.Options options;

  /**
   * Shared by the four int properties: adjustmentType, frontFilterType, bgFilterType and
   * filterType.
   */
  public final JsonAdapter intAdapter;

  /**
   * Shared by the ten string properties, none of which is null-checked on reading.
   */
  public final JsonAdapter stringAdapter;

  /**
   * Shared by the remaining 19 float properties, from frontAndBgIntensity to dispersion.
   */
  public final JsonAdapter floatAdapter;

  /**
   * Filled lazily by the first object that lacks any defaulted key. It is volatile so other
   * threads see the lookup, and a race only repeats the same lookup.
   */
  public volatile Constructor constructorCache;

  /**
   * Each adapter is requested once for its type and then reused by every property of that type;
   * the name passed is only the first property that uses it.
   */
  public Filter2DetailDataJsonAdapter(Moshi moshi) {
    JsonReader.Options of = JsonReader.Options.of("adjustmentType", "frontFilterType",
        "frontLutImage", "frontBlendImage", "frontBlendMode", "bgFilterType", "bgLutImage",
        "bgBlendImage", "bgBlendMode", "frontAndBgIntensity", "filterType", "lutImage",
        "blendImage", "blendMode", "intensity", "softlight", "vignette", "exposure", "blur",
        "smooth", "motionBlur", "displacementImage", "displacementHorizontalScale",
        "displacementVerticalScale", "radialBlur", "grain", "aberration", "noise", "halftone",
        "sharpness", "blacksoft", "exposure2", "dispersion");
    this.options = of;
    Class type = Integer.TYPE;
    Set emptySet = SetsKt.emptySet();
    JsonAdapter adapter = moshi.adapter(type, emptySet, "adjustmentType");
    this.intAdapter = adapter;
    Class type2 = String.class;
    Set emptySet2 = SetsKt.emptySet();
    JsonAdapter adapter2 = moshi.adapter(type2, emptySet2, "frontLutImage");
    this.stringAdapter = adapter2;
    Class type3 = Float.TYPE;
    Set emptySet3 = SetsKt.emptySet();
    JsonAdapter adapter3 = moshi.adapter(type3, emptySet3, "frontAndBgIntensity");
    this.floatAdapter = adapter3;
  }

  @Override
  public void toJson(JsonWriter writer, Object obj) throws IOException {
    writeFilter2DetailData(writer, (Filter2DetailData) obj);
  }

  @Override
  public Filter2DetailData fromJson(JsonReader reader) throws IOException {
    try {
      // Boxed 0 and 0.0F act as placeholders for absent number properties. Reflection rejects null
      // for a primitive parameter, so each number slot needs a value; the defaulting constructor
      // replaces it wherever the slot's mask bit is still set.
      Integer frontFilterType = 0;
      Float frontAndBgIntensity = 0.0F;
      reader.beginObject();
      // One bit per property with a default value; a cleared bit means the property was read
      int mask0 = -1;
      // Each variable starts with the same boxed zero. Sharing it is harmless because reading a
      // key replaces the reference and never changes the boxed value.
      Integer bgFilterType = frontFilterType;
      Integer filterType = bgFilterType;
      Float intensity = frontAndBgIntensity;
      Float softlight = intensity;
      Float vignette = softlight;
      Float exposure = vignette;
      Float blur = exposure;
      Float smooth = blur;
      Float motionBlur = smooth;
      Float displacementHorizontalScale = motionBlur;
      Float displacementVerticalScale = displacementHorizontalScale;
      Float radialBlur = displacementVerticalScale;
      Float grain = radialBlur;
      Float aberration = grain;
      Float noise = aberration;
      Float halftone = noise;
      Float sharpness = halftone;
      Float blacksoft = sharpness;
      Float exposure2 = blacksoft;
      Float dispersion = exposure2;
      // Starts null because adjustmentType has no default; null after the loop means the key was
      // missing.
      Integer adjustmentType = null;
      // Strings start null. On the defaulting path that null is only a placeholder, because an
      // uncleared bit makes the constructor use its default instead.
      String frontLutImage = null;
      String frontBlendImage = null;
      String frontBlendMode = null;
      String bgBlendMode = null;
      String lutImage = null;
      String blendImage = null;
      String blendMode = null;
      String displacementImage = null;
      String bgLutImage = null;
      String bgBlendImage = null;
      // A second mask is needed because the 33rd property, "dispersion", does not fit in the 32
      // bits of mask0.
      int mask1 = -1;
      while (reader.hasNext()) {
        // A result of -1 is an unknown key, which is skipped together with its value so extra keys
        // never fail parsing.
        switch (reader.selectName(this.options)) {
          case -1:
            reader.skipName();
            reader.skipValue();
            continue;
          case 0:
            adjustmentType = (Integer) this.intAdapter.fromJson(reader);
            // adjustmentType clears no mask bit because it has no default; its presence is checked
            // by null after the loop.
            if (adjustmentType == null) {
              throw Util.unexpectedNull("adjustmentType", "adjustmentType", reader);
            }
            continue;
          case 1:
            frontFilterType = (Integer) this.intAdapter.fromJson(reader);
            if (frontFilterType == null) {
              throw Util.unexpectedNull("frontFilterType", "frontFilterType", reader);
            }
            // Clears bit 1 because "frontFilterType" is at index 1 in options; every later case
            // clears the bit that matches its own index.
            mask0 &= ~0x2;
            continue;
          case 2:
            // There is no null check: a JSON null is stored and the bit is still cleared, so the
            // object gets null rather than the constructor's default.
            frontLutImage = (String) this.stringAdapter.fromJson(reader);
            mask0 &= ~0x4;
            continue;
          case 3:
            frontBlendImage = (String) this.stringAdapter.fromJson(reader);
            mask0 &= ~0x8;
            continue;
          case 4:
            frontBlendMode = (String) this.stringAdapter.fromJson(reader);
            mask0 &= ~0x10;
            continue;
          case 5:
            bgFilterType = (Integer) this.intAdapter.fromJson(reader);
            if (bgFilterType == null) {
              throw Util.unexpectedNull("bgFilterType", "bgFilterType", reader);
            }
            mask0 &= ~0x20;
            continue;
          case 6:
            bgLutImage = (String) this.stringAdapter.fromJson(reader);
            mask0 &= ~0x40;
            continue;
          case 7:
            bgBlendImage = (String) this.stringAdapter.fromJson(reader);
            mask0 &= ~0x80;
            continue;
          case 8:
            bgBlendMode = (String) this.stringAdapter.fromJson(reader);
            mask0 &= ~0x100;
            continue;
          case 9:
            // Number properties reject an explicit null before their bit is cleared, so an unboxed
            // value in the direct branch is never null.
            frontAndBgIntensity = (Float) this.floatAdapter.fromJson(reader);
            if (frontAndBgIntensity == null) {
              throw Util.unexpectedNull("frontAndBgIntensity", "frontAndBgIntensity", reader);
            }
            mask0 &= ~0x200;
            continue;
          case 10:
            filterType = (Integer) this.intAdapter.fromJson(reader);
            if (filterType == null) {
              throw Util.unexpectedNull("filterType", "filterType", reader);
            }
            mask0 &= ~0x400;
            continue;
          case 11:
            lutImage = (String) this.stringAdapter.fromJson(reader);
            mask0 &= ~0x800;
            continue;
          case 12:
            blendImage = (String) this.stringAdapter.fromJson(reader);
            mask0 &= ~0x1000;
            continue;
          case 13:
            blendMode = (String) this.stringAdapter.fromJson(reader);
            mask0 &= ~0x2000;
            continue;
          case 14:
            intensity = (Float) this.floatAdapter.fromJson(reader);
            if (intensity == null) {
              throw Util.unexpectedNull("intensity", "intensity", reader);
            }
            mask0 &= ~0x4000;
            continue;
          case 15:
            softlight = (Float) this.floatAdapter.fromJson(reader);
            if (softlight == null) {
              throw Util.unexpectedNull("softlight", "softlight", reader);
            }
            mask0 &= ~0x8000;
            continue;
          case 16:
            vignette = (Float) this.floatAdapter.fromJson(reader);
            if (vignette == null) {
              throw Util.unexpectedNull("vignette", "vignette", reader);
            }
            mask0 &= ~0x10000;
            continue;
          case 17:
            exposure = (Float) this.floatAdapter.fromJson(reader);
            if (exposure == null) {
              throw Util.unexpectedNull("exposure", "exposure", reader);
            }
            mask0 &= ~0x20000;
            continue;
          case 18:
            blur = (Float) this.floatAdapter.fromJson(reader);
            if (blur == null) {
              throw Util.unexpectedNull("blur", "blur", reader);
            }
            mask0 &= ~0x40000;
            continue;
          case 19:
            smooth = (Float) this.floatAdapter.fromJson(reader);
            if (smooth == null) {
              throw Util.unexpectedNull("smooth", "smooth", reader);
            }
            mask0 &= ~0x80000;
            continue;
          case 20:
            motionBlur = (Float) this.floatAdapter.fromJson(reader);
            if (motionBlur == null) {
              throw Util.unexpectedNull("motionBlur", "motionBlur", reader);
            }
            mask0 &= ~0x100000;
            continue;
          case 21:
            // Nullable like the other strings: a JSON null here yields a null displacementImage,
            // not the default.
            displacementImage = (String) this.stringAdapter.fromJson(reader);
            mask0 &= ~0x200000;
            continue;
          case 22:
            displacementHorizontalScale = (Float) this.floatAdapter.fromJson(reader);
            if (displacementHorizontalScale == null) {
              throw Util.unexpectedNull("displacementHorizontalScale", "displacementHorizontalScale", reader);
            }
            mask0 &= ~0x400000;
            continue;
          case 23:
            displacementVerticalScale = (Float) this.floatAdapter.fromJson(reader);
            if (displacementVerticalScale == null) {
              throw Util.unexpectedNull("displacementVerticalScale", "displacementVerticalScale", reader);
            }
            mask0 &= ~0x800000;
            continue;
          case 24:
            radialBlur = (Float) this.floatAdapter.fromJson(reader);
            if (radialBlur == null) {
              throw Util.unexpectedNull("radialBlur", "radialBlur", reader);
            }
            mask0 &= ~0x1000000;
            continue;
          case 25:
            grain = (Float) this.floatAdapter.fromJson(reader);
            if (grain == null) {
              throw Util.unexpectedNull("grain", "grain", reader);
            }
            mask0 &= ~0x2000000;
            continue;
          case 26:
            aberration = (Float) this.floatAdapter.fromJson(reader);
            if (aberration == null) {
              throw Util.unexpectedNull("aberration", "aberration", reader);
            }
            mask0 &= ~0x4000000;
            continue;
          case 27:
            noise = (Float) this.floatAdapter.fromJson(reader);
            if (noise == null) {
              throw Util.unexpectedNull("noise", "noise", reader);
            }
            mask0 &= ~0x8000000;
            continue;
          case 28:
            halftone = (Float) this.floatAdapter.fromJson(reader);
            if (halftone == null) {
              throw Util.unexpectedNull("halftone", "halftone", reader);
            }
            mask0 &= ~0x10000000;
            continue;
          case 29:
            sharpness = (Float) this.floatAdapter.fromJson(reader);
            if (sharpness == null) {
              throw Util.unexpectedNull("sharpness", "sharpness", reader);
            }
            mask0 &= ~0x20000000;
            continue;
          case 30:
            blacksoft = (Float) this.floatAdapter.fromJson(reader);
            if (blacksoft == null) {
              throw Util.unexpectedNull("blacksoft", "blacksoft", reader);
            }
            mask0 &= ~0x40000000;
            continue;
          case 31:
            exposure2 = (Float) this.floatAdapter.fromJson(reader);
            if (exposure2 == null) {
              throw Util.unexpectedNull("exposure2", "exposure2", reader);
            }
            // Integer.MAX_VALUE has every bit set except bit 31, so this clears bit 31 for
            // "exposure2", index 31.
            mask0 &= Integer.MAX_VALUE;
            continue;
          case 32:
            dispersion = (Float) this.floatAdapter.fromJson(reader);
            if (dispersion == null) {
              throw Util.unexpectedNull("dispersion", "dispersion", reader);
            }
            // -2 clears bit 0 of mask1, the only bit used there.
            mask1 = -2;
            continue;
          default:
            continue;
        }
      }
      reader.endObject();
      // mask0 == 1 means bits 1 to 31 were all cleared, while bit 0, which belongs to
      // adjustmentType, stays set. An object with all 33 keys ends at mask0 0x1 and mask1 -2.
      // Missing only "blur" (bit 18) leaves mask0 at 0x40001 and falls through.
      if (mask0 == 1 && mask1 == -2) {
        if (adjustmentType == null) {
          throw Util.missingProperty("adjustmentType", "adjustmentType", reader);
        }
        // Each number variable here holds either the zero placeholder replaced by a read value or
        // a checked non-null value, so the unboxing cannot hit null.
        return new Filter2DetailData(adjustmentType.intValue(), frontFilterType.intValue(),
            frontLutImage, frontBlendImage, frontBlendMode, bgFilterType.intValue(), bgLutImage,
            bgBlendImage, bgBlendMode, frontAndBgIntensity.floatValue(), filterType.intValue(),
            lutImage, blendImage, blendMode, intensity.floatValue(), softlight.floatValue(),
            vignette.floatValue(), exposure.floatValue(), blur.floatValue(), smooth.floatValue(),
            motionBlur.floatValue(), displacementImage, displacementHorizontalScale.floatValue(),
            displacementVerticalScale.floatValue(), radialBlur.floatValue(), grain.floatValue(),
            aberration.floatValue(), noise.floatValue(), halftone.floatValue(),
            sharpness.floatValue(), blacksoft.floatValue(), exposure2.floatValue(),
            dispersion.floatValue());
      }
      // Some properties were absent: use the synthetic constructor that applies their defaults
      Constructor constructor = this.constructorCache;
      if (constructor == null) {
        // 36 types: the 33 properties in constructor order, two int masks, and the marker type
        // that picks the defaulting constructor. A change to Filter2DetailData's parameters must
        // be mirrored here and in objArr.
        Class[] clsArr = {Integer.TYPE, Integer.TYPE, String.class, String.class, String.class,
            Integer.TYPE, String.class, String.class, String.class, Float.TYPE, Integer.TYPE,
            String.class, String.class, String.class, Float.TYPE, Float.TYPE, Float.TYPE,
            Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE, String.class, Float.TYPE, Float.TYPE,
            Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE,
            Float.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER};
        constructor = Filter2DetailData.class.getDeclaredConstructor(clsArr);
        this.constructorCache = constructor;
      }
      // Checked after the lookup, so a missing adjustmentType still fails even though every other
      // property can default.
      if (adjustmentType == null) {
        throw Util.missingProperty("adjustmentType", "adjustmentType", reader);
      }
      // For example, {"adjustmentType":3,"blur":2.5} leaves mask0 at 0xFFFBFFFF (-262145) and
      // mask1 at -1. blur keeps 2.5, while every other defaulted property, dispersion included,
      // takes the constructor's default.
      Object[] objArr = new Object[36];
      objArr[0] = adjustmentType;
      objArr[1] = frontFilterType;
      objArr[2] = frontLutImage;
      objArr[3] = frontBlendImage;
      objArr[4] = frontBlendMode;
      objArr[5] = bgFilterType;
      objArr[6] = bgLutImage;
      objArr[7] = bgBlendImage;
      objArr[8] = bgBlendMode;
      objArr[9] = frontAndBgIntensity;
      objArr[10] = filterType;
      objArr[11] = lutImage;
      objArr[12] = blendImage;
      objArr[13] = blendMode;
      objArr[14] = intensity;
      objArr[15] = softlight;
      objArr[16] = vignette;
      objArr[17] = exposure;
      objArr[18] = blur;
      objArr[19] = smooth;
      objArr[20] = motionBlur;
      objArr[21] = displacementImage;
      objArr[22] = displacementHorizontalScale;
      objArr[23] = displacementVerticalScale;
      objArr[24] = radialBlur;
      objArr[25] = grain;
      objArr[26] = aberration;
      objArr[27] = noise;
      objArr[28] = halftone;
      objArr[29] = sharpness;
      objArr[30] = blacksoft;
      objArr[31] = exposure2;
      objArr[32] = dispersion;
      // The two masks go in the slots after the 33 properties, and slot 35 fills the marker
      // parameter with null.
      objArr[33] = Integer.valueOf(mask0);
      objArr[34] = Integer.valueOf(mask1);
      objArr[35] = null;
      return (Filter2DetailData) constructor.newInstance(objArr);
    } catch (Throwable throwable) {
      // Reflective failures and IOExceptions from the reader leave this method unwrapped.
      throw rethrow(throwable);
    }
  }

  public void writeFilter2DetailData(JsonWriter writer, Filter2DetailData value_) throws IOException {
    // A null object is not written as JSON null; it goes to NullChecker with a message that points
    // to nullSafe().
    if (value_ == null) {
      NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
    } else {
      // Writes all 33 keys in options order, whatever their values, including the nullable
      // strings.
      writer.beginObject();
      writer.name("adjustmentType");
      this.intAdapter.toJson(writer, 
          Integer.valueOf(value_.getAdjustmentType()));
      writer.name("frontFilterType");
      this.intAdapter.toJson(writer, 
          Integer.valueOf(value_.getFrontFilterType()));
      writer.name("frontLutImage");
      this.stringAdapter.toJson(writer, value_.getFrontLutImage());
      writer.name("frontBlendImage");
      this.stringAdapter.toJson(writer, value_.getFrontBlendImage());
      writer.name("frontBlendMode");
      this.stringAdapter.toJson(writer, value_.getFrontBlendMode());
      writer.name("bgFilterType");
      this.intAdapter.toJson(writer, 
          Integer.valueOf(value_.getBgFilterType()));
      writer.name("bgLutImage");
      this.stringAdapter.toJson(writer, value_.getBgLutImage());
      writer.name("bgBlendImage");
      this.stringAdapter.toJson(writer, value_.getBgBlendImage());
      writer.name("bgBlendMode");
      this.stringAdapter.toJson(writer, value_.getBgBlendMode());
      writer.name("frontAndBgIntensity");
      this.floatAdapter.toJson(writer, 
          Float.valueOf(value_.getFrontAndBgIntensity()));
      writer.name("filterType");
      this.intAdapter.toJson(writer, 
          Integer.valueOf(value_.getFilterType()));
      writer.name("lutImage");
      this.stringAdapter.toJson(writer, value_.getLutImage());
      writer.name("blendImage");
      this.stringAdapter.toJson(writer, value_.getBlendImage());
      writer.name("blendMode");
      this.stringAdapter.toJson(writer, value_.getBlendMode());
      writer.name("intensity");
      this.floatAdapter.toJson(writer, 
          Float.valueOf(value_.getIntensity()));
      writer.name("softlight");
      this.floatAdapter.toJson(writer, 
          Float.valueOf(value_.getSoftlight()));
      writer.name("vignette");
      this.floatAdapter.toJson(writer, 
          Float.valueOf(value_.getVignette()));
      writer.name("exposure");
      this.floatAdapter.toJson(writer, 
          Float.valueOf(value_.getExposure()));
      writer.name("blur");
      this.floatAdapter.toJson(writer, 
          Float.valueOf(value_.getBlur()));
      writer.name("smooth");
      this.floatAdapter.toJson(writer, 
          Float.valueOf(value_.getSmooth()));
      writer.name("motionBlur");
      this.floatAdapter.toJson(writer, 
          Float.valueOf(value_.getMotionBlur()));
      writer.name("displacementImage");
      this.stringAdapter.toJson(writer, value_.getDisplacementImage());
      writer.name("displacementHorizontalScale");
      this.floatAdapter.toJson(writer, 
          Float.valueOf(value_.getDisplacementHorizontalScale()));
      writer.name("displacementVerticalScale");
      this.floatAdapter.toJson(writer, 
          Float.valueOf(value_.getDisplacementVerticalScale()));
      writer.name("radialBlur");
      this.floatAdapter.toJson(writer, 
          Float.valueOf(value_.getRadialBlur()));
      writer.name("grain");
      this.floatAdapter.toJson(writer, 
          Float.valueOf(value_.getGrain()));
      writer.name("aberration");
      this.floatAdapter.toJson(writer, 
          Float.valueOf(value_.getAberration()));
      writer.name("noise");
      this.floatAdapter.toJson(writer, 
          Float.valueOf(value_.getNoise()));
      writer.name("halftone");
      this.floatAdapter.toJson(writer, 
          Float.valueOf(value_.getHalftone()));
      writer.name("sharpness");
      this.floatAdapter.toJson(writer, 
          Float.valueOf(value_.getSharpness()));
      writer.name("blacksoft");
      this.floatAdapter.toJson(writer, 
          Float.valueOf(value_.getBlacksoft()));
      writer.name("exposure2");
      this.floatAdapter.toJson(writer, 
          Float.valueOf(value_.getExposure2()));
      writer.name("dispersion");
      this.floatAdapter.toJson(writer, 
          Float.valueOf(value_.getDispersion()));
      writer.endObject();
      return;
    }
  }

  @Override
  public String toString() {
    return "GeneratedJsonAdapter(Filter2DetailData)";
  }

  // Rethrows checked exceptions without declaring them
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
