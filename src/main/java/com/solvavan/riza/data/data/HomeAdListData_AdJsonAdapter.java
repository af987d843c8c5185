/*
 * Reads and writes HomeAdListData.Ad as a JSON object with four required keys. fromJson matches
 * each key by its position in options and decodes it with the adapter for its type. It rejects
 * JSON nulls at once and, once the object is closed, rejects any key that never appeared. A single
 * String adapter handles both image and jumpContent, and toJson writes all four keys in a fixed
 * order.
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
 * @see HomeAdListData.Ad
 */
public final class HomeAdListData_AdJsonAdapter extends JsonAdapter {

  /**
   * Indices 0 to 3 of these names are the case labels in fromJson.
   */
  public final JsonReader.Options options = JsonReader.Options.of("advertId",
      "image", "jumpType", "jumpContent");

  public final JsonAdapter advertIdAdapter;

  public final JsonAdapter stringAdapter;

  public final JsonAdapter jumpTypeAdapter;

  public HomeAdListData_AdJsonAdapter(
      Moshi parser) {
    // Long.TYPE is the primitive long class, matching the long advertId field.
    this.advertIdAdapter = parser.adapter(Long.TYPE, SetsKt.emptySet(), "advertId");
    this.stringAdapter = parser.adapter(String.class, SetsKt.emptySet(), "image");
    this.jumpTypeAdapter = parser.adapter(Integer.TYPE, SetsKt.emptySet(), "jumpType");
  }

  @Override
  public void toJson(JsonWriter writer, Object value) throws IOException {
    toJson(writer, (HomeAdListData.Ad) value);
  }

  @Override
  public HomeAdListData.Ad fromJson(JsonReader reader) throws IOException {
    reader.beginObject();
    // The locals are boxed and start as null, so a key that has not been seen can be told apart
    // from any real value, including 0.
    Long advertId = null;
    String image = null;
    Integer jumpType = null;
    String jumpContent = null;
    while (reader.hasNext()) {
      switch (reader.selectName(this.options)) {
        case -1:
          // skipName then skipValue drop an unlisted key together with its entire value, nested or
          // not.
          reader.skipName();
          reader.skipValue();
          break;
        case 0:
          advertId = (Long) this.advertIdAdapter.fromJson(reader);
          // Rejects a key that is present but null, such as {"advertId":null}, naming the key in
          // the error.
          if (advertId == null) {
            throw Util.unexpectedNull("advertId", "advertId", reader);
          }
          break;
        case 1:
          image = (String) this.stringAdapter.fromJson(reader);
          if (image == null) {
            throw Util.unexpectedNull("image", "image", reader);
          }
          break;
        case 2:
          jumpType = (Integer) this.jumpTypeAdapter.fromJson(reader);
          if (jumpType == null) {
            throw Util.unexpectedNull("jumpType", "jumpType", reader);
          }
          break;
        case 3:
          // Reuses the adapter made for image, since both fields are plain strings.
          jumpContent = (String) this.stringAdapter.fromJson(reader);
          if (jumpContent == null) {
            throw Util.unexpectedNull("jumpContent", "jumpContent", reader);
          }
          break;
        default:
          break;
      }
    }
    reader.endObject();
    // Checked in declaration order, so an object missing both image and jumpContent reports image.
    if (advertId == null) {
      throw Util.missingProperty("advertId", "advertId", reader);
    }
    if (image == null) {
      throw Util.missingProperty("image", "image", reader);
    }
    if (jumpType == null) {
      throw Util.missingProperty("jumpType", "jumpType", reader);
    }
    if (jumpContent == null) {
      throw Util.missingProperty("jumpContent", "jumpContent", reader);
    }
    // Every local is non-null here, so unboxing into the long and int constructor parameters
    // cannot throw.
    return new HomeAdListData.Ad(advertId, image, jumpType, jumpContent);
  }

  public void toJson(JsonWriter writer, HomeAdListData.Ad value) throws IOException {
    // Unwrap nonnull values and handle nulls.
    if (value == null) {
      NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
      return;
    }
    writer.beginObject();
    writer.name("advertId");
    // The primitive long from the getter is boxed to reach the untyped adapter.
    this.advertIdAdapter.toJson(writer, value.getAdvertId());
    writer.name("image");
    this.stringAdapter.toJson(writer, value.getImage());
    writer.name("jumpType");
    this.jumpTypeAdapter.toJson(writer, value.getJumpType());
    writer.name("jumpContent");
    this.stringAdapter.toJson(writer, value.getJumpContent());
    writer.endObject();
  }

  @Override
  public String toString() {
    return "GeneratedJsonAdapter(HomeAdListData.Ad)";
  }
}
