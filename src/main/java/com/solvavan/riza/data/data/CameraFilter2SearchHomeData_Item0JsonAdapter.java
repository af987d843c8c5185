/*
 * Converts CameraFilter2SearchHomeData.Item0, which holds a single required keyword string, to and
 * from JSON. fromJson reads the object, skips unknown names, rejects a null or absent keyword and
 * calls the public constructor. writeItem0 writes the keyword back under the same name.
 */
package com.solvavan.riza.data.data;

import java.io.IOException;
import java.util.Set;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;
import kotlin.collections.SetsKt;
import unnamed.NullChecker;

public final class CameraFilter2SearchHomeData_Item0JsonAdapter extends JsonAdapter {
  public final JsonReader.Options options;

  public final JsonAdapter keywordAdapter;

  public CameraFilter2SearchHomeData_Item0JsonAdapter(Moshi moshi) {
    final JsonReader.Options of = JsonReader.Options.of("keyword");
    options = of;
    final Set emptySet = SetsKt.emptySet();
    final JsonAdapter adapter = moshi.adapter(String.class, emptySet, "keyword");
    keywordAdapter = adapter;
  }

  @Override
  public CameraFilter2SearchHomeData.Item0 fromJson(JsonReader reader) throws IOException {
    reader.beginObject();
    String keyword = null;
    while (reader.hasNext()) {
      int selectName = reader.selectName(options);
      // -1 marks an unknown name; index 0, the keyword, is the only known one.
      if (selectName != -1) {
        if (selectName == 0) {
          keyword = (String) keywordAdapter.fromJson(reader);
          // A null keyword fails here with unexpectedNull, while an absent key fails after
          // endObject with missingProperty.
          if (keyword == null) {
            throw Util.unexpectedNull("keyword", "keyword", reader);
          }
        }
      } else {
        reader.skipName();
        reader.skipValue();
      }
    }
    reader.endObject();
    if (keyword != null) {
      CameraFilter2SearchHomeData.Item0 item0 = new CameraFilter2SearchHomeData.Item0(keyword);
      return item0;
    }
    throw Util.missingProperty("keyword", "keyword", reader);
  }

  @Override
  public void toJson(JsonWriter writer, Object value) throws IOException {
    final CameraFilter2SearchHomeData.Item0 localItem0 = (CameraFilter2SearchHomeData.Item0)
        value;
    writeItem0(writer, localItem0);
  }

  public void writeItem0(JsonWriter writer, CameraFilter2SearchHomeData.Item0 value)
      throws IOException {
    // A null value writes nothing and goes to NullChecker.reportNull.
    if (value != null) {
      writer.beginObject();
      writer.name("keyword");
      keywordAdapter.toJson(writer, value.getKeyword());
      writer.endObject();
      return;
    }
    NullChecker.reportNull("value_ was null! Wrap in .nullSafe() to write nullable values.");
  }

  @Override
  public String toString() {
    // 55 is 20 characters for "GeneratedJsonAdapter", 2 parentheses and 33 for the nested class
    // name.
    final int capacity = 55;
    final StringBuilder stringBuilder = new StringBuilder(capacity);
    stringBuilder.append("GeneratedJsonAdapter");
    stringBuilder.append("(");
    stringBuilder.append("CameraFilter2SearchHomeData.Item0");
    stringBuilder.append(")");
    return stringBuilder.toString();
  }
}
