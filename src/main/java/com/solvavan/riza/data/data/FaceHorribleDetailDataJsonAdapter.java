/*
 * Converts FaceHorribleDetailData to and from a JSON object of 25 float properties, any of which
 * may be absent. fromJson reads keys through the options table and records each property it sees
 * by clearing one bit of an int mask. If every bit from 0 to 24 is cleared, it calls the public
 * constructor directly. Otherwise it calls a reflective constructor that takes the mask and
 * supplies the class's defaults for the missing properties. That constructor is looked up once and
 * cached in constructorRef, the only field that changes after construction, and
 * writeHorribleDetailData writes all 25 names in options order.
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

public final class FaceHorribleDetailDataJsonAdapter extends JsonAdapter {
  /**
   * Cached result of the reflective lookup in fromJson. It is volatile so a value stored by one
   * thread is visible to others. If two threads look it up at once, each stores an equivalent
   * Constructor, so the race only costs an extra lookup.
   */
  public volatile Constructor<FaceHorribleDetailData> constructorRef;

  public final JsonReader.Options options;

  public final JsonAdapter floatAdapter;

  public FaceHorribleDetailDataJsonAdapter(Moshi jsonParser) {
    // Each name's position is both its case label in fromJson's switch and the bit it clears in
    // the mask; for example, eyesDelta at index 2 clears bit 2. Keep this list, the switch and the
    // constructor's parameter order aligned.
    options = JsonReader.Options.of("droopingEyes1Delta", "droopingEyes2Delta", "eyesDelta", "eyesRadiusX",
        "eyesRadiusY", "eyesScale", "hornAngle", "hornExtent", "hornLength", "hornOffsetY",
        "hornSpacing", "hornWidth", "mouthEdgeBottom", "mouthEdgeLeft", "mouthEdgeRight",
        "mouthEdgeTop", "mouthFeather", "mouthIntensity", "mouthOffsetY", "mouthScale",
        "noseSize2Delta", "noseSizeDelta", "shrinkMiddleFace1Delta", "shrinkMiddleFace2Delta",
        "smallFaceDelta");
    Set annotations = SetsKt.emptySet();
    // One float adapter is shared by all 25 properties; the name given is only the first property
    // that uses it.
    floatAdapter = jsonParser.adapter(float.class, annotations, "droopingEyes1Delta");
  }

  @Override
  public void toJson(JsonWriter writer, Object value) throws IOException {
    writeHorribleDetailData(writer, (FaceHorribleDetailData) value);
  }

  @Override
  public FaceHorribleDetailData fromJson(JsonReader reader) throws IOException {
    // Every exception, including the checked ones from reflection, goes to rethrow, which passes
    // it on unchanged rather than wrapping it.
    try {
      // Every local starts as the same boxed 0.0f, which is harmless to share because Float is
      // immutable. For a property missing from the JSON, this placeholder is what the reflective
      // constructor receives in that slot, and the set bit tells it to use the class default
      // instead.
      Float droopingEyes1Delta = 0.0f;
      reader.beginObject();
      Float droopingEyes2Delta = droopingEyes1Delta;
      Float eyesDelta = droopingEyes2Delta;
      Float eyesRadiusX = eyesDelta;
      Float eyesRadiusY = eyesRadiusX;
      Float eyesScale = eyesRadiusY;
      Float hornAngle = eyesScale;
      Float hornExtent = hornAngle;
      Float hornLength = hornExtent;
      Float hornOffsetY = hornLength;
      Float hornSpacing = hornOffsetY;
      Float hornWidth = hornSpacing;
      Float mouthEdgeBottom = hornWidth;
      Float mouthEdgeLeft = mouthEdgeBottom;
      Float mouthEdgeRight = mouthEdgeLeft;
      Float mouthEdgeTop = mouthEdgeRight;
      Float mouthFeather = mouthEdgeTop;
      Float mouthIntensity = mouthFeather;
      Float mouthOffsetY = mouthIntensity;
      Float mouthScale = mouthOffsetY;
      Float noseSize2Delta = mouthScale;
      Float noseSizeDelta = noseSize2Delta;
      Float shrinkMiddleFace1Delta = noseSizeDelta;
      Float shrinkMiddleFace2Delta = shrinkMiddleFace1Delta;
      Float smallFaceDelta = shrinkMiddleFace2Delta;
      // Each bit still set marks a property missing from the JSON, left to its default.
      int mask = -1;
      while (reader.hasNext()) {
        switch (reader.selectName(options)) {
          // selectName gives -1 for any name not in options.
          case -1:
            reader.skipName();
            reader.skipValue();
            break;
          case 0:
            // No missing-property check follows any of these reads, so none of the 25 properties
            // is mandatory; only an explicit JSON null is rejected.
            droopingEyes1Delta = (Float) floatAdapter.fromJson(reader);
            if (droopingEyes1Delta == null) {
              throw Util.unexpectedNull("droopingEyes1Delta", "droopingEyes1Delta", reader);
            }
            // -2 is ~1, so this clears bit 0. Each later case uses -(2^k + 1), which equals ~(1 <<
            // k), to clear bit k. A repeated key clears the same bit again and keeps the last
            // value.
            mask &= -2;
            break;
          case 1:
            droopingEyes2Delta = (Float) floatAdapter.fromJson(reader);
            if (droopingEyes2Delta == null) {
              throw Util.unexpectedNull("droopingEyes2Delta", "droopingEyes2Delta", reader);
            }
            mask &= -3;
            break;
          case 2:
            eyesDelta = (Float) floatAdapter.fromJson(reader);
            if (eyesDelta == null) {
              throw Util.unexpectedNull("eyesDelta", "eyesDelta", reader);
            }
            mask &= -5;
            break;
          case 3:
            eyesRadiusX = (Float) floatAdapter.fromJson(reader);
            if (eyesRadiusX == null) {
              throw Util.unexpectedNull("eyesRadiusX", "eyesRadiusX", reader);
            }
            mask &= -9;
            break;
          case 4:
            eyesRadiusY = (Float) floatAdapter.fromJson(reader);
            if (eyesRadiusY == null) {
              throw Util.unexpectedNull("eyesRadiusY", "eyesRadiusY", reader);
            }
            mask &= -17;
            break;
          case 5:
            eyesScale = (Float) floatAdapter.fromJson(reader);
            if (eyesScale == null) {
              throw Util.unexpectedNull("eyesScale", "eyesScale", reader);
            }
            mask &= -33;
            break;
          case 6:
            hornAngle = (Float) floatAdapter.fromJson(reader);
            if (hornAngle == null) {
              throw Util.unexpectedNull("hornAngle", "hornAngle", reader);
            }
            mask &= -65;
            break;
          case 7:
            hornExtent = (Float) floatAdapter.fromJson(reader);
            if (hornExtent == null) {
              throw Util.unexpectedNull("hornExtent", "hornExtent", reader);
            }
            mask &= -129;
            break;
          case 8:
            hornLength = (Float) floatAdapter.fromJson(reader);
            if (hornLength == null) {
              throw Util.unexpectedNull("hornLength", "hornLength", reader);
            }
            mask &= -257;
            break;
          case 9:
            hornOffsetY = (Float) floatAdapter.fromJson(reader);
            if (hornOffsetY == null) {
              throw Util.unexpectedNull("hornOffsetY", "hornOffsetY", reader);
            }
            mask &= -513;
            break;
          case 10:
            hornSpacing = (Float) floatAdapter.fromJson(reader);
            if (hornSpacing == null) {
              throw Util.unexpectedNull("hornSpacing", "hornSpacing", reader);
            }
            mask &= -1025;
            break;
          case 11:
            hornWidth = (Float) floatAdapter.fromJson(reader);
            if (hornWidth == null) {
              throw Util.unexpectedNull("hornWidth", "hornWidth", reader);
            }
            mask &= -2049;
            break;
          case 12:
            mouthEdgeBottom = (Float) floatAdapter.fromJson(reader);
            if (mouthEdgeBottom == null) {
              throw Util.unexpectedNull("mouthEdgeBottom", "mouthEdgeBottom", reader);
            }
            // -4097 is ~4096, that is ~(1 << 12), matching mouthEdgeBottom's index 12 in options.
            mask &= -4097;
            break;
          case 13:
            mouthEdgeLeft = (Float) floatAdapter.fromJson(reader);
            if (mouthEdgeLeft == null) {
              throw Util.unexpectedNull("mouthEdgeLeft", "mouthEdgeLeft", reader);
            }
            mask &= -8193;
            break;
          case 14:
            mouthEdgeRight = (Float) floatAdapter.fromJson(reader);
            if (mouthEdgeRight == null) {
              throw Util.unexpectedNull("mouthEdgeRight", "mouthEdgeRight", reader);
            }
            mask &= -16385;
            break;
          case 15:
            mouthEdgeTop = (Float) floatAdapter.fromJson(reader);
            if (mouthEdgeTop == null) {
              throw Util.unexpectedNull("mouthEdgeTop", "mouthEdgeTop", reader);
            }
            mask &= -32769;
            break;
          case 16:
            mouthFeather = (Float) floatAdapter.fromJson(reader);
            if (mouthFeather == null) {
              throw Util.unexpectedNull("mouthFeather", "mouthFeather", reader);
            }
            mask &= -65537;
            break;
          case 17:
            mouthIntensity = (Float) floatAdapter.fromJson(reader);
            if (mouthIntensity == null) {
              throw Util.unexpectedNull("mouthIntensity", "mouthIntensity", reader);
            }
            mask &= -131073;
            break;
          case 18:
            mouthOffsetY = (Float) floatAdapter.fromJson(reader);
            if (mouthOffsetY == null) {
              throw Util.unexpectedNull("mouthOffsetY", "mouthOffsetY", reader);
            }
            mask &= -262145;
            break;
          case 19:
            mouthScale = (Float) floatAdapter.fromJson(reader);
            if (mouthScale == null) {
              throw Util.unexpectedNull("mouthScale", "mouthScale", reader);
            }
            mask &= -524289;
            break;
          case 20:
            noseSize2Delta = (Float) floatAdapter.fromJson(reader);
            if (noseSize2Delta == null) {
              throw Util.unexpectedNull("noseSize2Delta", "noseSize2Delta", reader);
            }
            mask &= -1048577;
            break;
          case 21:
            noseSizeDelta = (Float) floatAdapter.fromJson(reader);
            if (noseSizeDelta == null) {
              throw Util.unexpectedNull("noseSizeDelta", "noseSizeDelta", reader);
            }
            mask &= -2097153;
            break;
          case 22:
            shrinkMiddleFace1Delta = (Float) floatAdapter.fromJson(reader);
            if (shrinkMiddleFace1Delta == null) {
              throw Util.unexpectedNull("shrinkMiddleFace1Delta", "shrinkMiddleFace1Delta", reader);
            }
            mask &= -4194305;
            break;
          case 23:
            shrinkMiddleFace2Delta = (Float) floatAdapter.fromJson(reader);
            if (shrinkMiddleFace2Delta == null) {
              throw Util.unexpectedNull("shrinkMiddleFace2Delta", "shrinkMiddleFace2Delta", reader);
            }
            mask &= -8388609;
            break;
          case 24:
            smallFaceDelta = (Float) floatAdapter.fromJson(reader);
            if (smallFaceDelta == null) {
              throw Util.unexpectedNull("smallFaceDelta", "smallFaceDelta", reader);
            }
            // -16777217 is ~(1 << 24), the bit of the last property in options.
            mask &= -16777217;
            break;
          // Not reached with the 25 names above, since selectName returns only -1 or an index into
          // options.
          default:
            break;
        }
      }
      reader.endObject();
      // All 25 properties were present: no defaults are needed.
      if (mask == -33554432) {
        return new FaceHorribleDetailData(droopingEyes1Delta.floatValue(),
            droopingEyes2Delta.floatValue(), eyesDelta.floatValue(), eyesRadiusX.floatValue(),
            eyesRadiusY.floatValue(), eyesScale.floatValue(), hornAngle.floatValue(),
            hornExtent.floatValue(), hornLength.floatValue(), hornOffsetY.floatValue(),
            hornSpacing.floatValue(), hornWidth.floatValue(), mouthEdgeBottom.floatValue(),
            mouthEdgeLeft.floatValue(), mouthEdgeRight.floatValue(), mouthEdgeTop.floatValue(),
            mouthFeather.floatValue(), mouthIntensity.floatValue(), mouthOffsetY.floatValue(),
            mouthScale.floatValue(), noseSize2Delta.floatValue(), noseSizeDelta.floatValue(),
            shrinkMiddleFace1Delta.floatValue(), shrinkMiddleFace2Delta.floatValue(),
            smallFaceDelta.floatValue());
      }
      // Otherwise use the synthetic constructor that fills in defaults for the bits in mask.
      Constructor<FaceHorribleDetailData> constructor = this.constructorRef;
      // The field was read once into a local, so this null test and the later newInstance call use
      // the same Constructor even if another thread writes constructorRef meanwhile.
      if (constructor == null) {
        Class<Float> cls = float.class;
        // This parameter list must match the data class: 25 floats, then the int mask, then the
        // class held in Util.DEFAULT_CONSTRUCTOR_MARKER. Adding a property means changing this list, the options, the
        // switch, the full-mask constant and the writer together.
        Constructor<FaceHorribleDetailData> declaredConstructor =
            FaceHorribleDetailData.class.getDeclaredConstructor(
                cls, cls, cls, cls, cls,
                cls, cls, cls, cls, cls,
                cls, cls, cls, cls, cls,
                cls, cls, cls, cls, cls,
                cls, cls, cls, cls, cls,
                Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
        // Stored only after a successful lookup; if getDeclaredConstructor throws, the field stays
        // null and the next call tries again.
        this.constructorRef = declaredConstructor;
        constructor = declaredConstructor;
      }
      // Example: JSON holding only hornAngle leaves mask at -1 & -65 = -65, so every property bit
      // except bit 6 tells the constructor to default its slot, while hornAngle keeps the value
      // read. The final null fills the marker parameter, and reflection unboxes each Float and the
      // Integer to the primitive parameters.
      return constructor.newInstance(droopingEyes1Delta, droopingEyes2Delta, eyesDelta,
          eyesRadiusX, eyesRadiusY, eyesScale, hornAngle, hornExtent, hornLength, hornOffsetY,
          hornSpacing, hornWidth, mouthEdgeBottom, mouthEdgeLeft, mouthEdgeRight, mouthEdgeTop,
          mouthFeather, mouthIntensity, mouthOffsetY, mouthScale, noseSize2Delta, noseSizeDelta,
          shrinkMiddleFace1Delta, shrinkMiddleFace2Delta, smallFaceDelta, Integer.valueOf(mask),
          null);
    } catch (Throwable thrown) {
      // rethrow never returns; the throw in front lets Java treat this branch as ending the
      // method.
      throw rethrow(thrown);
    }
  }

  public void writeHorribleDetailData(JsonWriter writer, FaceHorribleDetailData faceHorribleDetailData)
      throws IOException {
    // Properties are written in options order, so output read back by fromJson clears all 25 bits
    // and takes the direct constructor path.
    if (faceHorribleDetailData != null) {
      writer.beginObject();
      writer.name("droopingEyes1Delta");
      floatAdapter.toJson(writer, Float.valueOf(faceHorribleDetailData.getDroopingEyes1Delta()));
      writer.name("droopingEyes2Delta");
      floatAdapter.toJson(writer, Float.valueOf(faceHorribleDetailData.getDroopingEyes2Delta()));
      writer.name("eyesDelta");
      floatAdapter.toJson(writer, Float.valueOf(faceHorribleDetailData.getEyesDelta()));
      writer.name("eyesRadiusX");
      floatAdapter.toJson(writer, Float.valueOf(faceHorribleDetailData.getEyesRadiusX()));
      writer.name("eyesRadiusY");
      floatAdapter.toJson(writer, Float.valueOf(faceHorribleDetailData.getEyesRadiusY()));
      writer.name("eyesScale");
      floatAdapter.toJson(writer, Float.valueOf(faceHorribleDetailData.getEyesScale()));
      writer.name("hornAngle");
      floatAdapter.toJson(writer, Float.valueOf(faceHorribleDetailData.getHornAngle()));
      writer.name("hornExtent");
      floatAdapter.toJson(writer, Float.valueOf(faceHorribleDetailData.getHornExtent()));
      writer.name("hornLength");
      floatAdapter.toJson(writer, Float.valueOf(faceHorribleDetailData.getHornLength()));
      writer.name("hornOffsetY");
      floatAdapter.toJson(writer, Float.valueOf(faceHorribleDetailData.getHornOffsetY()));
      writer.name("hornSpacing");
      floatAdapter.toJson(writer, Float.valueOf(faceHorribleDetailData.getHornSpacing()));
      writer.name("hornWidth");
      floatAdapter.toJson(writer, Float.valueOf(faceHorribleDetailData.getHornWidth()));
      writer.name("mouthEdgeBottom");
      floatAdapter.toJson(writer, Float.valueOf(faceHorribleDetailData.getMouthEdgeBottom()));
      writer.name("mouthEdgeLeft");
      floatAdapter.toJson(writer, Float.valueOf(faceHorribleDetailData.getMouthEdgeLeft()));
      writer.name("mouthEdgeRight");
      floatAdapter.toJson(writer, Float.valueOf(faceHorribleDetailData.getMouthEdgeRight()));
      writer.name("mouthEdgeTop");
      floatAdapter.toJson(writer, Float.valueOf(faceHorribleDetailData.getMouthEdgeTop()));
      writer.name("mouthFeather");
      floatAdapter.toJson(writer, Float.valueOf(faceHorribleDetailData.getMouthFeather()));
      writer.name("mouthIntensity");
      floatAdapter.toJson(writer, Float.valueOf(faceHorribleDetailData.getMouthIntensity()));
      writer.name("mouthOffsetY");
      floatAdapter.toJson(writer, Float.valueOf(faceHorribleDetailData.getMouthOffsetY()));
      writer.name("mouthScale");
      floatAdapter.toJson(writer, Float.valueOf(faceHorribleDetailData.getMouthScale()));
      writer.name("noseSize2Delta");
      floatAdapter.toJson(writer, Float.valueOf(faceHorribleDetailData.getNoseSize2Delta()));
      writer.name("noseSizeDelta");
      floatAdapter.toJson(writer, Float.valueOf(faceHorribleDetailData.getNoseSizeDelta()));
      writer.name("shrinkMiddleFace1Delta");
      floatAdapter.toJson(writer, Float.valueOf(faceHorribleDetailData.getShrinkMiddleFace1Delta()));
      writer.name("shrinkMiddleFace2Delta");
      floatAdapter.toJson(writer, Float.valueOf(faceHorribleDetailData.getShrinkMiddleFace2Delta()));
      writer.name("smallFaceDelta");
      floatAdapter.toJson(writer, Float.valueOf(faceHorribleDetailData.getSmallFaceDelta()));
      writer.endObject();
      return;
    }
    // Only a null value reaches this call. On the non-null path every value comes from a primitive
    // getter boxed by Float.valueOf, so floatAdapter is never handed null.
    NullChecker.fail("value_ was null! Wrap in .nullSafe() to write nullable values.");
  }

  @Override
  public String toString() {
    // 44 is the exact length: 21 for the prefix, 22 for the class name and 1 for the closing
    // parenthesis.
    StringBuilder sb = new StringBuilder(44);
    sb.append("GeneratedJsonAdapter(");
    sb.append("FaceHorribleDetailData");
    sb.append(')');
    return sb.toString();
  }

  // Rethrows checked reflection exceptions without declaring them.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is unchecked and erased, so it never fails and the original Throwable
    // propagates with its own type. Exceptions thrown inside the data class constructor reach the
    // caller wrapped in InvocationTargetException by Constructor.newInstance.
    throw (T) thrown;
  }
}
