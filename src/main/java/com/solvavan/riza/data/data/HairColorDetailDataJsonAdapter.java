/*
 * Converts HairColorDetailData to and from a JSON object with five keys, using Moshi adapters
 * obtained once in the constructor. Reading walks the object key by key and matches each name
 * against a prebuilt options table. Each decoded value goes into a local, and the method throws
 * when a value is JSON null or when any of the five keys is absent; unknown keys are skipped.
 * Writing emits all five keys in a fixed order and reuses one String adapter for the three text
 * fields.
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

/**
 * @see com.solvavan.riza.data.data.HairColorDetailData
 */
public final class HairColorDetailDataJsonAdapter extends JsonAdapter {

  /**
   * The position of each name sets the index that selectName returns: 0 for hairdyeType up to 4
   * for intensity, matching the case labels in fromJson. Reordering these names means renumbering
   * those cases.
   */
  public final JsonReader.Options options = JsonReader.Options.of("hairdyeType",
      "color", "blendImage", "blendMode", "intensity");

  public final JsonAdapter hairdyeTypeAdapter;

  public final JsonAdapter stringAdapter;

  public final JsonAdapter intensityAdapter;

  public HairColorDetailDataJsonAdapter(
      Moshi parser) {
    this.hairdyeTypeAdapter = parser.adapter(Integer.TYPE, SetsKt.emptySet(), "hairdyeType");
    // One String adapter serves color, blendImage and blendMode; the "color" argument only labels
    // the lookup, which matters for error messages.
    this.stringAdapter = parser.adapter(String.class, SetsKt.emptySet(), "color");
    this.intensityAdapter = parser.adapter(Float.TYPE, SetsKt.emptySet(), "intensity");
  }

  @Override
  public void toJson(JsonWriter writer, Object value) throws IOException {
    // Bridges the untyped JsonAdapter API to the typed overload; a value of any other type fails
    // with ClassCastException.
    toJson(writer, (HairColorDetailData) value);
  }

  @Override
  public HairColorDetailData fromJson(JsonReader reader) throws IOException {
    reader.beginObject();
    Integer hairdyeType = null;
    String color = null;
    String blendImage = null;
    String blendMode = null;
    Float intensity = null;
    while (reader.hasNext()) {
      // selectName gives the index of the matched name in options, or -1 for a name not listed
      // there.
      switch (reader.selectName(this.options)) {
        case -1:
          // Unknown key: discard both its name and its whole value so the loop resumes at the next
          // key.
          reader.skipName();
          reader.skipValue();
          break;
        case 0:
          hairdyeType = (Integer) this.hairdyeTypeAdapter.fromJson(reader);
          // A key that is present with a JSON null is rejected here. A key that never appears is
          // caught only after the loop.
          if (hairdyeType == null) {
            throw Util.unexpectedNull("hairdyeType", "hairdyeType", reader);
          }
          break;
        case 1:
          color = (String) this.stringAdapter.fromJson(reader);
          if (color == null) {
            throw Util.unexpectedNull("color", "color", reader);
          }
          break;
        case 2:
          blendImage = (String) this.stringAdapter.fromJson(reader);
          if (blendImage == null) {
            throw Util.unexpectedNull("blendImage", "blendImage", reader);
          }
          break;
        case 3:
          blendMode = (String) this.stringAdapter.fromJson(reader);
          if (blendMode == null) {
            throw Util.unexpectedNull("blendMode", "blendMode", reader);
          }
          break;
        case 4:
          intensity = (Float) this.intensityAdapter.fromJson(reader);
          if (intensity == null) {
            throw Util.unexpectedNull("intensity", "intensity", reader);
          }
          break;
        default:
          break;
      }
    }
    // A repeated key simply overwrites the earlier value, so the last occurrence wins.
    reader.endObject();
    // Presence is checked in declaration order, so the first absent key is reported; for example,
    // an object holding only color fails on hairdyeType.
    if (hairdyeType == null) {
      throw Util.missingProperty("hairdyeType", "hairdyeType", reader);
    }
    if (color == null) {
      throw Util.missingProperty("color", "color", reader);
    }
    if (blendImage == null) {
      throw Util.missingProperty("blendImage", "blendImage", reader);
    }
    if (blendMode == null) {
      throw Util.missingProperty("blendMode", "blendMode", reader);
    }
    if (intensity == null) {
      throw Util.missingProperty("intensity", "intensity", reader);
    }
    // All five locals are known to be non-null at this point.
    return new HairColorDetailData(hairdyeType, color, blendImage, blendMode, intensity);
  }

  /**
   * Keys are written in the same fixed order whatever order they were read in.
   */
  public void toJson(JsonWriter writer, HairColorDetailData value) throws IOException {
    // Unwrap nonnull values and handle nulls.
    if (value == null) {
      NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
      return;
    }
    writer.beginObject();
    writer.name("hairdyeType");
    this.hairdyeTypeAdapter.toJson(writer, value.getHairdyeType());
    writer.name("color");
    this.stringAdapter.toJson(writer, value.getColor());
    writer.name("blendImage");
    this.stringAdapter.toJson(writer, value.getBlendImage());
    writer.name("blendMode");
    this.stringAdapter.toJson(writer, value.getBlendMode());
    writer.name("intensity");
    this.intensityAdapter.toJson(writer, value.getIntensity());
    writer.endObject();
  }

  @Override
  public String toString() {
    return "GeneratedJsonAdapter(HairColorDetailData)";
  }
}
