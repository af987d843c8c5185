package com.solvavan.riza.data.data;

import java.io.IOException;

import unnamed.NullChecker;
import unnamed.bc8;
import unnamed.h77;
import unnamed.m87;
import unnamed.u2d;
import unnamed.u8b;
import unnamed.x77;

public final class FaceDistortionDetailData_MouthJsonAdapter extends h77 {
  public final x77.a options;

  public final h77 floatAdapter;

  public FaceDistortionDetailData_MouthJsonAdapter(bc8 jsonParser) {
    // The order of these names fixes the indices 0 to 3 that b() tests. Reordering them without
    // changing the branches would store values under the wrong property.
    options = x77.a.a("radius", "zoom", "horizontalStretch", "verticalStretch");
    // One float adapter serves all four properties; the last argument names only the first of
    // them.
    floatAdapter = jsonParser.f(float.class, u8b.f(), "radius");
  }

  @Override
  public void i(m87 writer, Object value) throws IOException {
    writeMouth(writer, (FaceDistortionDetailData.Mouth) value);
  }

  @Override
  public FaceDistortionDetailData.Mouth b(x77 reader) {
    reader.z();
    Float radius = null;
    Float zoom = null;
    Float horizontalStretch = null;
    Float verticalStretch = null;
    while (reader.E()) {
      int index = reader.d0(options);
      if (index == 0) {
        radius = (Float) floatAdapter.b(reader);
        // A present property with a JSON null is rejected right away, separately from the check
        // for absent properties after the object ends. A repeated key keeps its last value.
        if (radius == null) {
          throw u2d.v("radius", "radius", reader);
        }
      } else if (index == 1) {
        zoom = (Float) floatAdapter.b(reader);
        if (zoom == null) {
          throw u2d.v("zoom", "zoom", reader);
        }
      } else if (index == 2) {
        horizontalStretch = (Float) floatAdapter.b(reader);
        if (horizontalStretch == null) {
          throw u2d.v("horizontalStretch", "horizontalStretch", reader);
        }
      } else if (index == 3 && (verticalStretch = (Float) floatAdapter.b(reader)) == null) {
        throw u2d.v("verticalStretch", "verticalStretch", reader);
      } else if (index == -1) {
        // Unknown property: skip its name and value.
        reader.h0();
        reader.i0();
      }
    }
    reader.C();
    // All four properties are required and none has a default, so any missing one fails and no
    // reflective constructor is needed.
    if (radius == null) {
      throw u2d.n("radius", "radius", reader);
    }
    float radiusValue = radius.floatValue();
    if (zoom == null) {
      throw u2d.n("zoom", "zoom", reader);
    }
    float zoomValue = zoom.floatValue();
    if (horizontalStretch == null) {
      throw u2d.n("horizontalStretch", "horizontalStretch", reader);
    }
    float horizontalStretchValue = horizontalStretch.floatValue();
    if (verticalStretch != null) {
      return new FaceDistortionDetailData.Mouth(radiusValue, zoomValue, horizontalStretchValue,
          verticalStretch.floatValue());
    }
    throw u2d.n("verticalStretch", "verticalStretch", reader);
  }

  public void writeMouth(m87 writer, FaceDistortionDetailData.Mouth mouth) throws IOException {
    if (mouth != null) {
      writer.z();
      writer.G("radius");
      floatAdapter.i(writer, Float.valueOf(mouth.getRadius()));
      writer.G("zoom");
      floatAdapter.i(writer, Float.valueOf(mouth.getZoom()));
      writer.G("horizontalStretch");
      floatAdapter.i(writer, Float.valueOf(mouth.getHorizontalStretch()));
      writer.G("verticalStretch");
      floatAdapter.i(writer, Float.valueOf(mouth.getVerticalStretch()));
      writer.D();
      return;
    }
    NullChecker.fail("value_ was null! Wrap in .nullSafe() to write nullable values.");
  }

  @Override
  public String toString() {
    // Capacity 52 fits the result exactly: 21 characters of prefix, 30 of class name and 1 for the
    // parenthesis.
    StringBuilder sb = new StringBuilder(52);
    sb.append("GeneratedJsonAdapter(");
    sb.append("FaceDistortionDetailData.Mouth");
    sb.append(')');
    return sb.toString();
  }
}
