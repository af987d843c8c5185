/*
 * Converts a seven-number face-adjustment record between JSON and
 * CameraFaceFilterDetailData.FaceBeautyConf using Moshi. The constructor resolves one float
 * adapter, and that adapter reads and writes every property. fromJson walks the object field by
 * field and records in a bit mask which of the two defaulted properties (head, width) appeared. It
 * then calls either the public constructor or a defaults constructor found by reflection. toJson
 * casts its argument and hands it to writeFaceBeautyConf, which writes all seven names in a fixed
 * order.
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

public final class CameraFaceFilterDetailData_FaceBeautyConfJsonAdapter extends JsonAdapter {
  /**
   * The name order fixes the indexes that selectName returns, so switch cases 0 to 6 must stay in
   * step with it: "head" is index 5 and "width" is index 6.
   */
  public final JsonReader.Options options;

  /**
   * A single adapter serves all seven properties because they share the primitive float type.
   */
  public final JsonAdapter floatAdapter;

  /**
   * The defaults constructor is looked up by reflection the first time it is needed and then
   * cached. The field is volatile so a reference stored by one thread is seen by others, but two
   * racing threads may each do the lookup once.
   */
  public volatile Constructor constructorRef;

  public CameraFaceFilterDetailData_FaceBeautyConfJsonAdapter(Moshi moshi) {
    final JsonReader.Options of = JsonReader.Options.of("face", "chin", "nose", "eye", "mouth",
            "head", "width");
    options = of;
    final Set emptySet = SetsKt.emptySet();
    final JsonAdapter adapter = moshi.adapter(Float.TYPE, emptySet, "face");
    floatAdapter = adapter;
  }

  @Override
  public CameraFaceFilterDetailData.FaceBeautyConf fromJson(JsonReader reader) throws IOException {
    try {
      // 0.0f is only a placeholder for head and width when their keys are absent. The defaults
      // constructor swaps in the declared defaults for any argument whose mask bit stays set.
      Float head = 0.0f;
      // A cleared bit marks a defaulted property that was present in the JSON.
      int mask = -1;
      reader.beginObject();
      Float width = head;
      Float face = null;
      Float chin = null;
      Float nose = null;
      Float eye = null;
      Float mouth = null;
      while (reader.hasNext()) {
        // selectName returns the index of a known name or -1. Unknown names are skipped together
        // with their values, so extra JSON fields are tolerated.
        switch (reader.selectName(options)) {
          case -1 :
            reader.skipName();
            reader.skipValue();
            break;
          case 0 :
            face = (Float) floatAdapter.fromJson(reader);
            if (face == null) {
              throw Util.unexpectedNull("face", "face", reader);
            }
            break;
          case 1 :
            chin = (Float) floatAdapter.fromJson(reader);
            if (chin == null) {
              throw Util.unexpectedNull("chin", "chin", reader);
            }
            break;
          case 2 :
            nose = (Float) floatAdapter.fromJson(reader);
            if (nose == null) {
              throw Util.unexpectedNull("nose", "nose", reader);
            }
            break;
          case 3 :
            eye = (Float) floatAdapter.fromJson(reader);
            if (eye == null) {
              throw Util.unexpectedNull("eye", "eye", reader);
            }
            break;
          case 4 :
            mouth = (Float) floatAdapter.fromJson(reader);
            if (mouth == null) {
              throw Util.unexpectedNull("mouth", "mouth", reader);
            }
            break;
          case 5 :
            head = (Float) floatAdapter.fromJson(reader);
            if (head == null) {
              throw Util.unexpectedNull("head", "head", reader);
            }
            // -33 is ~32, which clears bit 5, the position of head in the constructor's parameter
            // list.
            mask &= -33;
            break;
          case 6 :
            width = (Float) floatAdapter.fromJson(reader);
            if (width == null) {
              throw Util.unexpectedNull("width", "width", reader);
            }
            // -65 is ~64, which clears bit 6, the position of width.
            mask &= -65;
            break;
        }
      }
      reader.endObject();
      // -1 with bits 5 and 6 cleared is -97, so this branch runs only when both head and width
      // were read. No defaults are then needed, and the public constructor takes the parsed values
      // directly.
      if (mask == -97) {
        // The nested checks report the first missing required property in the order face, chin,
        // nose, eye, mouth. For example, with chin and eye both absent, the error names chin.
        if (face != null) {
          float floatValue = face.floatValue();
          if (chin != null) {
            float floatValue2 = chin.floatValue();
            if (nose != null) {
              float floatValue3 = nose.floatValue();
              if (eye != null) {
                float floatValue4 = eye.floatValue();
                if (mouth != null) {
                  float floatValue5 = mouth.floatValue();
                  float floatValue6 = head.floatValue();
                  float floatValue7 = width.floatValue();
                  return new CameraFaceFilterDetailData.FaceBeautyConf(floatValue, floatValue2,
                      floatValue3, floatValue4, floatValue5, floatValue6, floatValue7);
                }
                throw Util.missingProperty("mouth", "mouth", reader);
              }
              throw Util.missingProperty("eye", "eye", reader);
            }
            throw Util.missingProperty("nose", "nose", reader);
          }
          throw Util.missingProperty("chin", "chin", reader);
        }
        throw Util.missingProperty("face", "face", reader);
      }
      // Some defaulted properties are missing: use the synthetic constructor that takes the mask.
      Constructor constructor = constructorRef;
      if (constructor == null) {
        // These are the parameters of the Kotlin defaults constructor: the seven floats, an int
        // mask, then the DefaultConstructorMarker class. getDeclaredConstructor throws
        // NoSuchMethodException if the class has no constructor of this shape.
        Class[] clsArr = new Class[9];
        final Class cls = Float.TYPE;
        clsArr[0] = cls;
        final Class cls2 = Float.TYPE;
        clsArr[1] = cls2;
        final Class cls3 = Float.TYPE;
        clsArr[2] = cls3;
        final Class cls4 = Float.TYPE;
        clsArr[3] = cls4;
        final Class cls5 = Float.TYPE;
        clsArr[4] = cls5;
        final Class cls6 = Float.TYPE;
        clsArr[5] = cls6;
        final Class cls7 = Float.TYPE;
        clsArr[6] = cls7;
        final Class cls8 = Integer.TYPE;
        clsArr[7] = cls8;
        final Class cls9 = Util.DEFAULT_CONSTRUCTOR_MARKER;
        clsArr[8] = cls9;
        final Class cls10 = CameraFaceFilterDetailData.FaceBeautyConf.class;
        final Constructor primary = cls10.getDeclaredConstructor(clsArr);
        constructor = primary;
        this.constructorRef = primary;
      }
      // These required checks run after the constructor lookup, so a missing required property
      // still costs one reflective lookup the first time.
      if (face == null) {
        throw Util.missingProperty("face", "face", reader);
      }
      if (chin == null) {
        throw Util.missingProperty("chin", "chin", reader);
      }
      if (nose == null) {
        throw Util.missingProperty("nose", "nose", reader);
      }
      if (eye == null) {
        throw Util.missingProperty("eye", "eye", reader);
      }
      if (mouth == null) {
        throw Util.missingProperty("mouth", "mouth", reader);
      }
      Object[] anArray = new Object[9];
      anArray[0] = face;
      anArray[1] = chin;
      anArray[2] = nose;
      anArray[3] = eye;
      anArray[4] = mouth;
      anArray[5] = head;
      anArray[6] = width;
      // For example, when only head is present the mask is -1 & -33 = -33. Bit 6 is still set, so
      // width takes its declared default while head keeps the parsed value.
      anArray[7] = mask;
      // The marker slot is passed as null.
      anArray[8] = null;
      // If the constructor itself throws, reflection wraps the exception in
      // InvocationTargetException, and the catch below rethrows that wrapper unchanged.
      CameraFaceFilterDetailData.FaceBeautyConf instance = (CameraFaceFilterDetailData.FaceBeautyConf)constructor.newInstance(anArray);
      return instance;
    } catch (Throwable thrown) {
      // Catching Throwable also catches the JsonDataException from unexpectedNull and
      // missingProperty. sneakyThrow rethrows every exception as-is, so callers see the original
      // type.
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public void toJson(JsonWriter writer, Object value) throws IOException {
    final CameraFaceFilterDetailData.FaceBeautyConf localFaceBeautyConf =
        (CameraFaceFilterDetailData.FaceBeautyConf) value;
    writeFaceBeautyConf(writer, localFaceBeautyConf);
  }

  public void writeFaceBeautyConf(JsonWriter writer, CameraFaceFilterDetailData.FaceBeautyConf value)
      throws IOException {
    // A null value writes nothing; it is handed to NullChecker.reportNull with a hint to wrap the
    // adapter in nullSafe().
    if (value != null) {
      writer.beginObject();
      writer.name("face");
      // Each getter's float is boxed for the generic adapter call.
      floatAdapter.toJson(writer, value.getFace());
      writer.name("chin");
      floatAdapter.toJson(writer, value.getChin());
      writer.name("nose");
      floatAdapter.toJson(writer, value.getNose());
      writer.name("eye");
      floatAdapter.toJson(writer, value.getEye());
      writer.name("mouth");
      floatAdapter.toJson(writer, value.getMouth());
      writer.name("head");
      floatAdapter.toJson(writer, value.getHead());
      writer.name("width");
      floatAdapter.toJson(writer, value.getWidth());
      writer.endObject();
      return;
    }
    NullChecker.reportNull("value_ was null! Wrap in .nullSafe() to write nullable values.");
  }

  @Override
  public String toString() {
    // 63 is the exact length of the result: 20 characters for "GeneratedJsonAdapter", 2
    // parentheses and 41 for the class name.
    final int capacity = 63;
    final StringBuilder stringBuilder = new StringBuilder(capacity);
    stringBuilder.append("GeneratedJsonAdapter");
    stringBuilder.append("(");
    stringBuilder.append("CameraFaceFilterDetailData.FaceBeautyConf");
    stringBuilder.append(")");
    return stringBuilder.toString();
  }

  // Rethrows checked exceptions without declaring them.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
