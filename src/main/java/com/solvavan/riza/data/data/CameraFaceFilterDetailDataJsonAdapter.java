/*
 * Reads and writes CameraFaceFilterDetailData as a JSON object with seven keys, passing each
 * nested value to a Moshi adapter obtained in the constructor. fromJson records in a bit mask
 * which defaulted keys it read. It calls the plain constructor when all six defaulted keys were
 * present, and otherwise a constructor found by reflection that receives the mask and fills in the
 * defaults. filterConf is the only key that is required and has no default. toJson writes the same
 * seven keys from the getters in the order of options.
 */
package com.solvavan.riza.data.data;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.List;

import com.solvavan.riza.data.data.CameraFaceFilterDetailData.FaceBeautyConf;
import com.solvavan.riza.data.data.CameraFaceFilterDetailData.FaceStickerGroup;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;
import kotlin.collections.SetsKt;
import unnamed.NullChecker;

public final class CameraFaceFilterDetailDataJsonAdapter extends JsonAdapter {
  /**
   * Positions in this list are the case labels of the switch in fromJson.
   */
  public final JsonReader.Options options;

  public final JsonAdapter<List<FaceStickerGroup>> listOfFaceStickerGroupAdapter;

  public final JsonAdapter<BackgroundFilterContentData> backgroundFilterContentDataAdapter;

  /**
   * Results from the nullable adapters are stored without a null check, while the list, filterConf
   * and the int are null-checked in fromJson.
   */
  public final JsonAdapter<FaceBeautyConf> nullableFaceBeautyConfAdapter;

  public final JsonAdapter<Integer> intAdapter;

  public final JsonAdapter<FaceMakeupDetailData> nullableFaceMakeupDetailDataAdapter;

  public final JsonAdapter<FaceDistortionDetailData> nullableFaceDistortionDetailDataAdapter;

  public final JsonAdapter<FaceHorribleDetailData> nullableFaceHorribleDetailDataAdapter;

  /**
   * Holds the defaulting constructor once it has been looked up; volatile so other threads see the
   * stored reference.
   */
  public volatile Constructor<CameraFaceFilterDetailData> constructorRef;

  public CameraFaceFilterDetailDataJsonAdapter(Moshi moshi) {
    options =
        JsonReader.Options.of("faceStickerGroups", "filterConf", "faceBeautyConf", "isShowPixelEffect", "beautyMakeupConf", "facialDistortionConf", "facialLanrenEffectConf");
    listOfFaceStickerGroupAdapter = moshi.adapter(Types.newParameterizedType(List.class, FaceStickerGroup.class), SetsKt.emptySet(), "faceStickerGroups");
    backgroundFilterContentDataAdapter = moshi.adapter(BackgroundFilterContentData.class, SetsKt.emptySet(), "filterConf");
    nullableFaceBeautyConfAdapter = moshi.adapter(FaceBeautyConf.class, SetsKt.emptySet(), "faceBeautyConf");
    intAdapter = moshi.adapter(int.class, SetsKt.emptySet(), "isShowPixelEffect");
    nullableFaceMakeupDetailDataAdapter = moshi.adapter(FaceMakeupDetailData.class, SetsKt.emptySet(), "beautyMakeupConf");
    nullableFaceDistortionDetailDataAdapter = moshi.adapter(FaceDistortionDetailData.class, SetsKt.emptySet(), "facialDistortionConf");
    nullableFaceHorribleDetailDataAdapter = moshi.adapter(FaceHorribleDetailData.class, SetsKt.emptySet(), "facialLanrenEffectConf");
  }

  @Override
  public void toJson(JsonWriter writer, Object obj) throws IOException {
    // Casts the argument to CameraFaceFilterDetailData; a null argument reaches the null branch in
    // writeFaceFilterDetailData.
    writeFaceFilterDetailData(writer, (CameraFaceFilterDetailData) obj);
  }

  public void writeFaceFilterDetailData(JsonWriter writer, CameraFaceFilterDetailData value_) throws IOException {
    if (value_ == null) {
      // A null value goes to NullChecker.throwNullPointer with a message pointing to nullSafe, and
      // nothing is written.
      NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
    } else {
      // All seven keys are written on every call, in options order.
      writer.beginObject();
      writer.name("faceStickerGroups");
      listOfFaceStickerGroupAdapter.toJson(writer, value_.getFaceStickerGroups());
      writer.name("filterConf");
      backgroundFilterContentDataAdapter.toJson(writer, value_.getFilterConf());
      writer.name("faceBeautyConf");
      nullableFaceBeautyConfAdapter.toJson(writer, value_.getFaceBeautyConf());
      writer.name("isShowPixelEffect");
      intAdapter.toJson(writer, Integer.valueOf(value_.isShowPixelEffect()));
      writer.name("beautyMakeupConf");
      nullableFaceMakeupDetailDataAdapter.toJson(writer, value_.getBeautyMakeupConf());
      writer.name("facialDistortionConf");
      nullableFaceDistortionDetailDataAdapter.toJson(writer, value_.getFacialDistortionConf());
      writer.name("facialLanrenEffectConf");
      nullableFaceHorribleDetailDataAdapter.toJson(writer, value_.getFacialLanrenEffectConf());
      writer.endObject();
      return;
    }
  }

  @Override
  public String toString() {
    // 48 = 21 for the prefix + 26 for the type name + 1 for the closing parenthesis, the exact
    // result length.
    StringBuilder stringBuilder = new StringBuilder(48);
    StringBuilder stringBuilder2 = stringBuilder.append("GeneratedJsonAdapter(");
    StringBuilder stringBuilder3 = stringBuilder2.append("CameraFaceFilterDetailData");
    stringBuilder2 = stringBuilder3.append(')');
    String str = stringBuilder2.toString();
    return str;
  }

  @Override
  public CameraFaceFilterDetailData fromJson(JsonReader reader) throws IOException {
    try {
      reader.beginObject();
      // Each defaulted constructor parameter keeps its bit set until it is read.
      int mask = -1;
      // Locals start as null, or 0 for isShowPixelEffect; a value left for an absent defaulted key
      // is ignored because that key's bit stays set.
      List list = null;
      BackgroundFilterContentData filterConf = null;
      FaceBeautyConf faceBeautyConf = null;
      Integer isShowPixelEffect = 0;
      FaceMakeupDetailData beautyMakeupConf = null;
      FaceDistortionDetailData facialDistortionConf = null;
      FaceHorribleDetailData facialLanrenEffectConf = null;
      while (true) {
        // endObject runs once no names remain, consuming the closing brace before construction
        // starts.
        if (!reader.hasNext()) {
          reader.endObject();
          break;
        }

        switch (reader.selectName(options)) {
          case -1:
            // Unknown keys and their values are skipped.
            reader.skipName();
            reader.skipValue();
            break;
          case 0:
            list = listOfFaceStickerGroupAdapter.fromJson(reader);
            if (list == null) {
              throw Util.unexpectedNull("faceStickerGroups", "faceStickerGroups", reader);
            }
            mask = mask & ~1;
            break;
          case 1:
            // filterConf clears no mask bit because it has no default, so bit 1 stays set; a JSON
            // null fails here at once.
            filterConf = backgroundFilterContentDataAdapter.fromJson(reader);
            if (filterConf == null) {
              throw Util.unexpectedNull("filterConf", "filterConf", reader);
            }
            break;
          case 2:
            faceBeautyConf = nullableFaceBeautyConfAdapter.fromJson(reader);
            mask = mask & ~4;
            break;
          case 3:
            // A JSON null is rejected because the constructor parameter is a primitive int.
            Integer integer = intAdapter.fromJson(reader);
            if (integer == null) {
              throw Util.unexpectedNull("isShowPixelEffect", "isShowPixelEffect", reader);
            }
            isShowPixelEffect = integer;
            mask = mask & ~8;
            break;
          case 4:
            beautyMakeupConf = nullableFaceMakeupDetailDataAdapter.fromJson(reader);
            mask = mask & ~16;
            break;
          case 5:
            facialDistortionConf = nullableFaceDistortionDetailDataAdapter.fromJson(reader);
            mask = mask & ~32;
            break;
          case 6:
            facialLanrenEffectConf = nullableFaceHorribleDetailDataAdapter.fromJson(reader);
            mask = mask & ~64;
            break;
        }
      }
      // -1 minus 1, 4, 8, 16, 32 and 64 (125 in total) gives -126, which is reached only when all
      // six defaulted keys appeared; bit 1 for filterConf is never cleared, so it is part of the
      // expected value.
      CameraFaceFilterDetailData faceFilterDetailData;
      // All defaulted parameters were present, so the primary constructor can be used.
      if (mask == -126) {
        if (filterConf == null) {
          throw Util.missingProperty("filterConf", "filterConf", reader);
        }
        // list is non-null on this path because its bit is cleared only after a non-null read.
        faceFilterDetailData = new CameraFaceFilterDetailData(list, filterConf, faceBeautyConf, isShowPixelEffect.intValue(), beautyMakeupConf, facialDistortionConf, facialLanrenEffectConf);
      } else {
        // Synthetic constructor that fills in defaults for the parameters whose mask bits are set.
        Constructor constructorl = constructorRef;
        if (constructorl == null) {
          // Integer.TYPE is int.class; the second one is the mask slot, and the marker type ends
          // the list.
          constructorl = CameraFaceFilterDetailData.class.getDeclaredConstructor(List.class, BackgroundFilterContentData.class, FaceBeautyConf.class, Integer.TYPE, FaceMakeupDetailData.class, FaceDistortionDetailData.class, FaceHorribleDetailData.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
          constructorRef = constructorl;
        }

        // This check comes after the lookup, so a missing filterConf still caches the constructor
        // first.
        if (filterConf == null) {
          throw Util.missingProperty("filterConf", "filterConf", reader);
        }

        // For example, with only isShowPixelEffect absent, the mask is -1 - (1 + 4 + 16 + 32 + 64)
        // = -118, so bit 3 stays set and the constructor uses its default instead of the initial
        // 0.
        faceFilterDetailData = (CameraFaceFilterDetailData) constructorl.newInstance(list, filterConf, faceBeautyConf, isShowPixelEffect, beautyMakeupConf, facialDistortionConf, facialLanrenEffectConf, mask, null);
      }

      return faceFilterDetailData;
    } catch (Throwable thrown) {
      // Exceptions from reading, the required-key checks and reflection all leave here without
      // being wrapped.
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows checked reflection exceptions without declaring them.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The unchecked cast to T lets a checked exception pass without a throws clause; nothing is
    // ever returned.
    throw (T) thrown;
  }
}
