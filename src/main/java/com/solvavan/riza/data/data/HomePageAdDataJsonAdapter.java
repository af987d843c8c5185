/*
 * Converts HomePageAdData to and from a JSON object with bannerId, image, jumpType and
 * jumpContent. All four keys are required and non-null, so there is no bit mask and no reflective
 * constructor. fromJson always finishes with the public constructor or throws. toJson writes the
 * keys in a fixed order.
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

public final class HomePageAdDataJsonAdapter extends JsonAdapter<HomePageAdData> {
  public final JsonReader.Options options;

  public final JsonAdapter<Long> longAdapter;

  /**
   * Serves both image and jumpContent, which are read and written the same way.
   */
  public final JsonAdapter<String> stringAdapter;

  public final JsonAdapter<Integer> intAdapter;

  public HomePageAdDataJsonAdapter(Moshi moshi) {
    this.options = JsonReader.Options.of("bannerId", "image", "jumpType", "jumpContent");

    this.longAdapter = moshi.adapter(long.class, SetsKt.emptySet(), "bannerId");

    this.stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "image");

    this.intAdapter = moshi.adapter(Integer.TYPE, SetsKt.emptySet(), "jumpType");
  }

  @Override
  public void toJson(JsonWriter writer, HomePageAdData value_) throws IOException {
    // A null value is passed to NullChecker.throwNullPointer with a hint to use nullSafe(), and
    // the method writes nothing.
    if (value_ == null) {
      NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
      return;
    }

    writer.beginObject();
    writer.name("bannerId");
    this.longAdapter.toJson(writer, value_.getBannerId());

    writer.name("image");
    this.stringAdapter.toJson(writer, value_.getImage());

    writer.name("jumpType");
    this.intAdapter.toJson(writer, value_.getJumpType());

    writer.name("jumpContent");
    this.stringAdapter.toJson(writer, value_.getJumpContent());

    writer.endObject();
  }

  @Override
  public HomePageAdData fromJson(JsonReader reader) throws IOException {
    // No try block is needed here because no reflection is involved; errors from the reader and
    // from Util propagate directly.
    reader.beginObject();

    Long bannerId = null;
    String image = null;
    Integer jumpType = null;
    String jumpContent = null;

    // Keys may come in any order; unknown ones are skipped, and a repeated key keeps its last
    // value.
    while (reader.hasNext()) {
      switch (reader.selectName(this.options)) {
        case -1:
          reader.skipName();
          reader.skipValue();
          continue;
        case 0:
          bannerId = this.longAdapter.fromJson(reader);
          if (bannerId == null) {
            throw Util.unexpectedNull("bannerId", "bannerId", reader);
          }

          continue;
        case 1:
          image = this.stringAdapter.fromJson(reader);
          if (image == null) {
            throw Util.unexpectedNull("image", "image", reader);
          }

          continue;
        case 2:
          jumpType = this.intAdapter.fromJson(reader);
          if (jumpType == null) {
            throw Util.unexpectedNull("jumpType", "jumpType", reader);
          }

          continue;
        case 3:
          jumpContent = this.stringAdapter.fromJson(reader);
          // Unlike the Banner adapter, an explicit null jumpContent is rejected here.
          if (jumpContent == null) {
            throw Util.unexpectedNull("jumpContent", "jumpContent", reader);
          }

          continue;
      }
    }
    reader.endObject();
    // After the object closes, each key is checked in declaration order, and the first one never
    // seen is reported by missingProperty.
    long bannerIdValue;
    if (bannerId == null) {
      throw Util.missingProperty("bannerId", "bannerId", reader);
    } else bannerIdValue = bannerId;
    String imageValue;
    if (image == null) {
      throw Util.missingProperty("image", "image", reader);
    } else imageValue = image;
    int jumpTypeValue;
    if (jumpType == null) {
      throw Util.missingProperty("jumpType", "jumpType", reader);
    } else jumpTypeValue = jumpType;
    String jumpContentValue;
    if (jumpContent == null) {
      throw Util.missingProperty("jumpContent", "jumpContent", reader);
    } else jumpContentValue = jumpContent;
    return new HomePageAdData(bannerIdValue, imageValue, jumpTypeValue, jumpContentValue);
  }

  @Override
  public String toString() {
    // 36 = 21 for "GeneratedJsonAdapter(" + 14 for "HomePageAdData" + 1 for ")".
    return (new StringBuilder(36)).append("GeneratedJsonAdapter(").append("HomePageAdData").append(')').toString();
  }
}
