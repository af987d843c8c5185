/*
 * Converts FaceDistortionDetailData.Mouth to and from a JSON object with the four float properties
 * radius, zoom, horizontalStretch and verticalStretch. fromJson matches each key against the
 * options table and reads every value through one shared float adapter. It builds a Mouth only
 * after all four properties have been read with non-null values. toJson goes through writeMouth,
 * which writes the same four names in the same order.
 */
package com.solvavan.riza.data.data;

import java.io.IOException;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;
import kotlin.collections.SetsKt;
import unnamed.NullChecker;

public final class FaceDistortionDetailData_MouthJsonAdapter extends JsonAdapter {
  /**
   * Name table whose positions 0 to 3 are the indexes selectName returns in fromJson, so
   * reordering these strings means reordering the branches there as well.
   */
  public final JsonReader.Options options;

  public final JsonAdapter floatAdapter;

  public FaceDistortionDetailData_MouthJsonAdapter(Moshi jsonParser) {
    options = JsonReader.Options.of("radius", "zoom", "horizontalStretch", "verticalStretch");
    // One float adapter serves all four properties; "radius" is only the property name handed to
    // Moshi with the lookup.
    floatAdapter = jsonParser.adapter(float.class, SetsKt.emptySet(), "radius");
  }

  @Override
  public void toJson(JsonWriter writer, Object value) throws IOException {
    writeMouth(writer, (FaceDistortionDetailData.Mouth) value);
  }

  @Override
  public FaceDistortionDetailData.Mouth fromJson(JsonReader reader) throws IOException {
    reader.beginObject();
    Float radius = null;
    Float zoom = null;
    Float horizontalStretch = null;
    Float verticalStretch = null;
    // A key seen twice keeps its last value, because each branch simply overwrites its local.
    while (reader.hasNext()) {
      int index = reader.selectName(options);
      if (index == 0) {
        radius = (Float) floatAdapter.fromJson(reader);
        if (radius == null) {
          throw Util.unexpectedNull("radius", "radius", reader);
        }
      } else if (index == 1) {
        zoom = (Float) floatAdapter.fromJson(reader);
        if (zoom == null) {
          throw Util.unexpectedNull("zoom", "zoom", reader);
        }
      } else if (index == 2) {
        horizontalStretch = (Float) floatAdapter.fromJson(reader);
        if (horizontalStretch == null) {
          throw Util.unexpectedNull("horizontalStretch", "horizontalStretch", reader);
        }
      } else if (index == 3 && (verticalStretch = (Float) floatAdapter.fromJson(reader)) == null) {
        throw Util.unexpectedNull("verticalStretch", "verticalStretch", reader);
      } else if (index == -1) {
        // Unknown property: skip its name and value.
        reader.skipName();
        reader.skipValue();
      }
    }
    reader.endObject();
    // Required checks run in declaration order, so when both zoom and verticalStretch are absent
    // the error names zoom.
    if (radius == null) {
      throw Util.missingProperty("radius", "radius", reader);
    }
    float radiusValue = radius.floatValue();
    if (zoom == null) {
      throw Util.missingProperty("zoom", "zoom", reader);
    }
    float zoomValue = zoom.floatValue();
    if (horizontalStretch == null) {
      throw Util.missingProperty("horizontalStretch", "horizontalStretch", reader);
    }
    float horizontalStretchValue = horizontalStretch.floatValue();
    if (verticalStretch != null) {
      return new FaceDistortionDetailData.Mouth(radiusValue, zoomValue, horizontalStretchValue,
          verticalStretch.floatValue());
    }
    throw Util.missingProperty("verticalStretch", "verticalStretch", reader);
  }

  public void writeMouth(JsonWriter writer, FaceDistortionDetailData.Mouth mouth) throws IOException {
    if (mouth != null) {
      writer.beginObject();
      writer.name("radius");
      floatAdapter.toJson(writer, Float.valueOf(mouth.getRadius()));
      writer.name("zoom");
      floatAdapter.toJson(writer, Float.valueOf(mouth.getZoom()));
      writer.name("horizontalStretch");
      floatAdapter.toJson(writer, Float.valueOf(mouth.getHorizontalStretch()));
      writer.name("verticalStretch");
      floatAdapter.toJson(writer, Float.valueOf(mouth.getVerticalStretch()));
      writer.endObject();
      return;
    }
    // Reached only for a null mouth; the non-null path returns above.
    NullChecker.fail("value_ was null! Wrap in .nullSafe() to write nullable values.");
  }

  @Override
  public String toString() {
    // 52 is exactly the length of the finished text: 21 for the prefix, 30 for the class name and
    // 1 for the closing parenthesis.
    StringBuilder sb = new StringBuilder(52);
    sb.append("GeneratedJsonAdapter(");
    sb.append("FaceDistortionDetailData.Mouth");
    sb.append(')');
    return sb.toString();
  }
}
