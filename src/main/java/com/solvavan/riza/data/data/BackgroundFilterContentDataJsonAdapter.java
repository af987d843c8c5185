/*
 * Converts BackgroundFilterContentData to and from a JSON object of 35 keys, sharing one adapter
 * each for int, String and float values. fromJson reads the keys in any order and requires
 * filterType and intensity. It rejects JSON null for every int and float key but accepts null for
 * the ten string keys. Each of the other 33 keys is optional and clears its own bit in one of two
 * masks when read, so after the loop the masks show which keys were seen. If all were seen, the
 * plain constructor runs; otherwise a cached, reflectively found defaults constructor receives the
 * masks.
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

public final class BackgroundFilterContentDataJsonAdapter extends JsonAdapter {
  /**
   * The position of each name sets the index selectName returns, from 0 for filterType to 34 for
   * dispersion. Index k matches constructor parameter k. Indices 0 to 31 map to bit k of mask0,
   * and indices 32 to 34 map to bits 0 to 2 of mask1.
   */
  public final JsonReader.Options options = JsonReader.Options.of("filterType",
      "lutImage", "blendImage", "blendMode", "intensity", "softlight", "vignette", "exposure",
      "blur", "smooth", "motionBlur", "displacementImage", "displacementHorizontalScale",
      "displacementVerticalScale", "radialBlur", "grain", "aberration", "noise", "halftone",
      "blacksoft", "sharpness", "fixedBlendImage", "fixedBlendMode", "bulge", "blendPag",
      "blendPagMode", "lensEffectNum", "lensFilterEffectType", "kuwahara", "emboss",
      "partialBlurImage", "partialBlurBlendImage", "pixelation", "exposure2", "dispersion");

  /**
   * Serves filterType, lensEffectNum and lensFilterEffectType, although it was looked up with the
   * name filterType.
   */
  public final JsonAdapter<Integer> intAdapter;

  /**
   * Serves all ten string keys, none of which is null-checked on reading.
   */
  public final JsonAdapter<String> stringAdapter;

  /**
   * Serves all 22 float keys, each of which is null-checked on reading.
   */
  public final JsonAdapter<Float> floatAdapter;

  /**
   * Filled lazily on the first object that lacks any optional key. It is volatile so that a value
   * stored by one thread is seen by others; threads that race each look it up and store it.
   */
  public volatile Constructor<BackgroundFilterContentData> constructor;

  public BackgroundFilterContentDataJsonAdapter(Moshi moshi) {
    this.intAdapter = moshi.adapter(int.class, SetsKt.emptySet(), "filterType");

    this.stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "lutImage");

    this.floatAdapter = moshi.adapter(float.class, SetsKt.emptySet(), "intensity");
  }

  @Override
  public void toJson(JsonWriter writer, Object data) throws IOException {
    writeData(writer,(BackgroundFilterContentData)data);
  }

  @Override
  public BackgroundFilterContentData fromJson(JsonReader reader) throws IOException {
    try {
    // filterType and intensity start null so that their absence can be caught after the loop. The
    // optional locals start at 0 or null only as placeholders, and those placeholders reach the
    // defaults constructor only for keys that were never read.
    Integer filterType = null;
    String lutImage = null;
    String blendImage = null;
    String blendMode = null;
    Float intensity = null;
    Float softlight = 0f;
    Float vignette = 0f;
    Float exposure = 0f;
    Float blur = 0f;
    Float smooth = 0f;
    Float motionBlur = 0f;
    String displacementImage = null;
    Float displacementHorizontalScale = 0f;
    Float displacementVerticalScale = 0f;
    Float radialBlur = 0f;
    Float grain = 0f;
    Float aberration = 0f;
    Float noise = 0f;
    Float halftone = 0f;
    Float blacksoft = 0f;
    Float sharpness = 0f;
    String fixedBlendImage = null;
    String fixedBlendMode = null;
    Float bulge = 0f;
    String blendPag = null;
    String blendPagMode = null;
    Integer lensEffectNum = 0;
    Integer lensFilterEffectType = 0;
    Float kuwahara = 0f;
    Float emboss = 0f;
    String partialBlurImage = null;
    String partialBlurBlendImage = null;
    Float pixelation = 0f;
    Float exposure2 = 0f;
    Float dispersion = 0f;
    // Each optional property clears its bit once read; unless all were read,
    // the defaults constructor is used with these masks.
    int mask0 = -1;
    // A second mask is needed because one int has only 32 bits and the keys run to index 34.
    int mask1 = -1;
    reader.beginObject();
    while (reader.hasNext()) {
      int index = reader.selectName(options);
      switch (index) {
        // Keys not listed in options are skipped together with their values, so extra fields are
        // ignored.
        case -1:
        reader.skipName();
        reader.skipValue();
        break;
        case 0:
        // filterType clears no bit because it is required and is checked after the loop, so bit 0
        // of mask0 always stays set.
        filterType = intAdapter.fromJson(reader);
        if (filterType == null) {
          throw Util.unexpectedNull("filterType", "filterType", reader);
        }
        break;
        case 1:
        // A JSON null here is stored as null and still counts as present, so bit 1 is cleared
        // either way.
        lutImage = stringAdapter.fromJson(reader);
        mask0 &= 0xfffffffd;
        break;
        case 2:
        blendImage = stringAdapter.fromJson(reader);
        mask0 &= 0xfffffffb;
        break;
        case 3:
        blendMode = stringAdapter.fromJson(reader);
        mask0 &= 0xfffffff7;
        break;
        case 4:
        // Like filterType, intensity clears no bit, so bit 4 of mask0 always stays set.
        intensity = floatAdapter.fromJson(reader);
        if (intensity == null) {
          throw Util.unexpectedNull("intensity", "intensity", reader);
        }
        break;
        case 5:
        // For float and int keys, a JSON null is an error rather than a request for the default
        // value.
        softlight = floatAdapter.fromJson(reader);
        if (softlight == null) {
          throw Util.unexpectedNull("softlight", "softlight", reader);
        }
        mask0 &= 0xffffffdf;
        break;
        case 6:
        vignette = floatAdapter.fromJson(reader);
        if (vignette == null) {
          throw Util.unexpectedNull("vignette", "vignette", reader);
        }
        mask0 &= 0xffffffbf;
        break;
        case 7:
        exposure = floatAdapter.fromJson(reader);
        if (exposure == null) {
          throw Util.unexpectedNull("exposure", "exposure", reader);
        }
        mask0 &= 0xffffff7f;
        break;
        case 8:
        blur = floatAdapter.fromJson(reader);
        if (blur == null) {
          throw Util.unexpectedNull("blur", "blur", reader);
        }
        mask0 &= 0xfffffeff;
        break;
        case 9:
        smooth = floatAdapter.fromJson(reader);
        if (smooth == null) {
          throw Util.unexpectedNull("smooth", "smooth", reader);
        }
        mask0 &= 0xfffffdff;
        break;
        case 10:
        motionBlur = floatAdapter.fromJson(reader);
        if (motionBlur == null) {
          throw Util.unexpectedNull("motionBlur", "motionBlur", reader);
        }
        mask0 &= 0xfffffbff;
        break;
        case 11:
        displacementImage = stringAdapter.fromJson(reader);
        // Index 11 clears bit 11; 0xfffff7ff is -1 with only that bit cleared.
        mask0 &= 0xfffff7ff;
        break;
        case 12:
        displacementHorizontalScale = floatAdapter.fromJson(reader);
        if (displacementHorizontalScale == null) {
          throw Util.unexpectedNull("displacementHorizontalScale",
              "displacementHorizontalScale", reader);
        }
        mask0 &= 0xffffefff;
        break;
        case 13:
        displacementVerticalScale = floatAdapter.fromJson(reader);
        if (displacementVerticalScale == null) {
          throw Util.unexpectedNull("displacementVerticalScale",
              "displacementVerticalScale", reader);
        }
        mask0 &= 0xffffdfff;
        break;
        case 14:
        radialBlur = floatAdapter.fromJson(reader);
        if (radialBlur == null) {
          throw Util.unexpectedNull("radialBlur", "radialBlur", reader);
        }
        mask0 &= 0xffffbfff;
        break;
        case 15:
        grain = floatAdapter.fromJson(reader);
        if (grain == null) {
          throw Util.unexpectedNull("grain", "grain", reader);
        }
        mask0 &= 0xffff7fff;
        break;
        case 16:
        aberration = floatAdapter.fromJson(reader);
        if (aberration == null) {
          throw Util.unexpectedNull("aberration", "aberration", reader);
        }
        mask0 &= 0xfffeffff;
        break;
        case 17:
        noise = floatAdapter.fromJson(reader);
        if (noise == null) {
          throw Util.unexpectedNull("noise", "noise", reader);
        }
        // A repeated key overwrites the earlier value and clears the same bit again, so the mask
        // does not change.
        mask0 &= 0xfffdffff;
        break;
        case 18:
        halftone = floatAdapter.fromJson(reader);
        if (halftone == null) {
          throw Util.unexpectedNull("halftone", "halftone", reader);
        }
        mask0 &= 0xfffbffff;
        break;
        case 19:
        blacksoft = floatAdapter.fromJson(reader);
        if (blacksoft == null) {
          throw Util.unexpectedNull("blacksoft", "blacksoft", reader);
        }
        mask0 &= 0xfff7ffff;
        break;
        case 20:
        sharpness = floatAdapter.fromJson(reader);
        if (sharpness == null) {
          throw Util.unexpectedNull("sharpness", "sharpness", reader);
        }
        mask0 &= 0xffefffff;
        break;
        case 21:
        fixedBlendImage = stringAdapter.fromJson(reader);
        mask0 &= 0xffdfffff;
        break;
        case 22:
        fixedBlendMode = stringAdapter.fromJson(reader);
        mask0 &= 0xffbfffff;
        break;
        case 23:
        bulge = floatAdapter.fromJson(reader);
        if (bulge == null) {
          throw Util.unexpectedNull("bulge", "bulge", reader);
        }
        mask0 &= 0xff7fffff;
        break;
        case 24:
        blendPag = stringAdapter.fromJson(reader);
        mask0 &= 0xfeffffff;
        break;
        case 25:
        blendPagMode = stringAdapter.fromJson(reader);
        mask0 &= 0xfdffffff;
        break;
        case 26:
        lensEffectNum = intAdapter.fromJson(reader);
        if (lensEffectNum == null) {
          throw Util.unexpectedNull("lensEffectNum", "lensEffectNum", reader);
        }
        // Index 26 clears bit 26; lensEffectNum is one of the three int keys that go through
        // intAdapter.
        mask0 &= 0xfbffffff;
        break;
        case 27:
        lensFilterEffectType = intAdapter.fromJson(reader);
        if (lensFilterEffectType == null) {
          throw Util.unexpectedNull("lensFilterEffectType", "lensFilterEffectType", reader);
        }
        mask0 &= 0xf7ffffff;
        break;
        case 28:
        kuwahara = floatAdapter.fromJson(reader);
        if (kuwahara == null) {
          throw Util.unexpectedNull("kuwahara", "kuwahara", reader);
        }
        mask0 &= 0xefffffff;
        break;
        case 29:
        emboss = floatAdapter.fromJson(reader);
        if (emboss == null) {
          throw Util.unexpectedNull("emboss", "emboss", reader);
        }
        mask0 &= 0xdfffffff;
        break;
        case 30:
        partialBlurImage = stringAdapter.fromJson(reader);
        mask0 &= 0xbfffffff;
        break;
        case 31:
        partialBlurBlendImage = stringAdapter.fromJson(reader);
        // Index 31 clears the sign bit, which is the last bit of mask0; the remaining keys use
        // mask1.
        mask0 &= 0x7fffffff;
        break;
        case 32:
        pixelation = floatAdapter.fromJson(reader);
        if (pixelation == null) {
          throw Util.unexpectedNull("pixelation", "pixelation", reader);
        }
        // pixelation, at index 32, is bit 0 of mask1, since 32 minus 32 is 0.
        mask1 &= 0xfffffffe;
        break;
        case 33:
        exposure2 = floatAdapter.fromJson(reader);
        if (exposure2 == null) {
          throw Util.unexpectedNull("exposure2", "exposure2", reader);
        }
        mask1 &= 0xfffffffd;
        break;
        case 34:
        dispersion = floatAdapter.fromJson(reader);
        if (dispersion == null) {
          throw Util.unexpectedNull("dispersion", "dispersion", reader);
        }
        // dispersion, at index 34, clears bit 2 of mask1.
        mask1 &= 0xfffffffb;
        break;
        default:
        break;
      }
    }
    reader.endObject();
    // When all 30 optional keys tracked by mask0 have been read, only bits 0 and 4 remain, which
    // gives 0x00000011. mask1 equals 0xfffffff8 once its low three bits are cleared. Example: an
    // object missing only "dispersion" leaves mask1 at 0xfffffffc and takes the reflective path.
    if (mask0 == 0x00000011 && mask1 == 0xfffffff8) {
      if (filterType == null) {
        throw Util.missingProperty("filterType", "filterType", reader);
      }
      int filterType_ = filterType;
      if (intensity == null) {
        throw Util.missingProperty("intensity", "intensity", reader);
      }
      float intensity_ = intensity;
      // These unboxings cannot meet null, because each Float and Integer local either kept its
      // non-null starting value or was read and checked.
      float softlight_ = softlight;
      float vignette_ = vignette;
      float exposure_ = exposure;
      float blur_ = blur;
      float smooth_ = smooth;
      float motionBlur_ = motionBlur;
      float displacementHorizontalScale_ = displacementHorizontalScale;
      float displacementVerticalScale_ = displacementVerticalScale;
      float radialBlur_ = radialBlur;
      float grain_ = grain;
      float aberration_ = aberration;
      float noise_ = noise;
      float halftone_ = halftone;
      float blacksoft_ = blacksoft;
      float sharpness_ = sharpness;
      float bulge_ = bulge;
      int lensEffectNum_ = lensEffectNum;
      int lensFilterEffectType_ = lensFilterEffectType;
      float kuwahara_ = kuwahara;
      float emboss_ = emboss;
      float pixelation_ = pixelation;
      float exposure2_ = exposure2;
      float dispersion_ = dispersion;
      // Arguments follow the order of the keys in options, which must also be the constructor's
      // parameter order.
      return new BackgroundFilterContentData(filterType_, lutImage, blendImage, blendMode,
          intensity_, softlight_, vignette_, exposure_, blur_, smooth_, motionBlur_,
          displacementImage, displacementHorizontalScale_, displacementVerticalScale_, radialBlur_,
          grain_, aberration_, noise_, halftone_, blacksoft_, sharpness_, fixedBlendImage,
          fixedBlendMode, bulge_, blendPag, blendPagMode, lensEffectNum_, lensFilterEffectType_,
          kuwahara_, emboss_, partialBlurImage, partialBlurBlendImage, pixelation_, exposure2_,
          dispersion_);
    }
    else {
      Constructor<BackgroundFilterContentData> constructor = this.constructor;
      if (constructor == null) {
        // Lists the 35 property types in key order, then two ints for mask0 and mask1, then the
        // marker type: 38 entries, matching the newInstance arguments below.
        Class<?>[] parameterTypes = new Class<?>[] {int.class,
            String.class, String.class, String.class, float.class, float.class, float.class,
            float.class, float.class, float.class, float.class, String.class, float.class,
            float.class, float.class, float.class, float.class, float.class, float.class,
            float.class, float.class, String.class, String.class, float.class, String.class,
            String.class, int.class, int.class, float.class, float.class, String.class,
            String.class, float.class, float.class, float.class, int.class, int.class,
            Util.DEFAULT_CONSTRUCTOR_MARKER};
        // The lookup runs before the required-key checks, so an object missing filterType still
        // fills the cache before it fails.
        constructor = BackgroundFilterContentData.class.getDeclaredConstructor(parameterTypes);
        this.constructor = constructor;
      }
      // These checks repeat those on the direct path, because either path can be reached without a
      // required key.
      if (filterType == null) {
        throw Util.missingProperty("filterType", "filterType", reader);
      }
      if (intensity == null) {
        throw Util.missingProperty("intensity", "intensity", reader);
      }
      // Placeholders such as 0f or null are passed for absent keys. The bits still set in mask0
      // and mask1 mark which arguments those are, and the final null fills the marker parameter.
      return constructor.newInstance(filterType, lutImage, blendImage, blendMode, intensity,
          softlight, vignette, exposure, blur, smooth, motionBlur, displacementImage,
          displacementHorizontalScale, displacementVerticalScale, radialBlur, grain, aberration,
          noise, halftone, blacksoft, sharpness, fixedBlendImage, fixedBlendMode, bulge, blendPag,
          blendPagMode, lensEffectNum, lensFilterEffectType, kuwahara, emboss, partialBlurImage,
          partialBlurBlendImage, pixelation, exposure2, dispersion, mask0, mask1, null);
    }
  } catch (Throwable e) {
    // The reader's IOException and any reflection exception propagate unchanged rather than
    // wrapped.
    throw rethrowUnchecked(e);
  }
  
  }

  public void writeData(JsonWriter writer, BackgroundFilterContentData data) throws IOException {
    // A null value writes nothing; NullChecker.fail receives a message that points to nullSafe().
    if (data == null) {
      NullChecker.fail("value_ was null! Wrap in .nullSafe() to write nullable values.");
      return;
    }
    writer.beginObject();
    writer.name("filterType");
    // Keys are written in the same order as options, and every one of the 35 is written each time.
    intAdapter.toJson(writer, data.getFilterType());
    writer.name("lutImage");
    stringAdapter.toJson(writer, data.getLutImage());
    writer.name("blendImage");
    stringAdapter.toJson(writer, data.getBlendImage());
    writer.name("blendMode");
    stringAdapter.toJson(writer, data.getBlendMode());
    writer.name("intensity");
    floatAdapter.toJson(writer, data.getIntensity());
    writer.name("softlight");
    floatAdapter.toJson(writer, data.getSoftlight());
    writer.name("vignette");
    floatAdapter.toJson(writer, data.getVignette());
    writer.name("exposure");
    floatAdapter.toJson(writer, data.getExposure());
    writer.name("blur");
    floatAdapter.toJson(writer, data.getBlur());
    writer.name("smooth");
    floatAdapter.toJson(writer, data.getSmooth());
    writer.name("motionBlur");
    floatAdapter.toJson(writer, data.getMotionBlur());
    writer.name("displacementImage");
    stringAdapter.toJson(writer, data.getDisplacementImage());
    writer.name("displacementHorizontalScale");
    floatAdapter.toJson(writer, data.getDisplacementHorizontalScale());
    writer.name("displacementVerticalScale");
    floatAdapter.toJson(writer, data.getDisplacementVerticalScale());
    writer.name("radialBlur");
    floatAdapter.toJson(writer, data.getRadialBlur());
    writer.name("grain");
    floatAdapter.toJson(writer, data.getGrain());
    writer.name("aberration");
    floatAdapter.toJson(writer, data.getAberration());
    writer.name("noise");
    floatAdapter.toJson(writer, data.getNoise());
    writer.name("halftone");
    floatAdapter.toJson(writer, data.getHalftone());
    writer.name("blacksoft");
    floatAdapter.toJson(writer, data.getBlacksoft());
    writer.name("sharpness");
    floatAdapter.toJson(writer, data.getSharpness());
    writer.name("fixedBlendImage");
    stringAdapter.toJson(writer, data.getFixedBlendImage());
    writer.name("fixedBlendMode");
    stringAdapter.toJson(writer, data.getFixedBlendMode());
    writer.name("bulge");
    floatAdapter.toJson(writer, data.getBulge());
    writer.name("blendPag");
    stringAdapter.toJson(writer, data.getBlendPag());
    writer.name("blendPagMode");
    stringAdapter.toJson(writer, data.getBlendPagMode());
    writer.name("lensEffectNum");
    intAdapter.toJson(writer, data.getLensEffectNum());
    writer.name("lensFilterEffectType");
    intAdapter.toJson(writer, data.getLensFilterEffectType());
    writer.name("kuwahara");
    floatAdapter.toJson(writer, data.getKuwahara());
    writer.name("emboss");
    floatAdapter.toJson(writer, data.getEmboss());
    writer.name("partialBlurImage");
    stringAdapter.toJson(writer, data.getPartialBlurImage());
    writer.name("partialBlurBlendImage");
    stringAdapter.toJson(writer, data.getPartialBlurBlendImage());
    writer.name("pixelation");
    floatAdapter.toJson(writer, data.getPixelation());
    writer.name("exposure2");
    floatAdapter.toJson(writer, data.getExposure2());
    writer.name("dispersion");
    // dispersion is the last key, so endObject closes the object after all 35 name-value pairs.
    floatAdapter.toJson(writer, data.getDispersion());
    writer.endObject();
  }

  @Override
  public String toString() {
    // Capacity 49 is exactly the 21-character prefix, plus the 27-character class name, plus one
    // parenthesis.
    return new StringBuilder(49)
        .append("GeneratedJsonAdapter(")
        .append("BackgroundFilterContentData").append(')').toString();
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    // T is erased at runtime, so the cast does not check the type and the original throwable is
    // thrown as is. The RuntimeException return type only lets callers write throw.
    throw (T) thrown;
  }
}
