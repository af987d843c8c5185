/*
 * Reads and writes HomeAdListData as a JSON object with one key, leftup, and hands the list and
 * its Ad elements to an adapter Moshi builds for List of HomeAdListData.Ad. fromJson neither
 * rejects a JSON null for leftup nor requires the key, so the result may hold a null list.
 */
package com.solvavan.riza.data.data;

import java.io.IOException;
import java.util.List;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import kotlin.collections.SetsKt;
import unnamed.NullChecker;

/**
 * @see com.solvavan.riza.data.data.HomeAdListData
 */
public final class HomeAdListDataJsonAdapter extends JsonAdapter {

  public final JsonReader.Options options = JsonReader.Options.of("leftup");

  public final JsonAdapter leftupAdapter;

  public HomeAdListDataJsonAdapter(
      Moshi parser) {
    // The parameterized List type makes Moshi decode each element with the adapter for Ad.
    this.leftupAdapter = parser.adapter(Types.newParameterizedType(List.class, HomeAdListData.Ad.class), SetsKt.emptySet(),
        "leftup");
  }

  @Override
  public void toJson(JsonWriter writer, Object value) throws IOException {
    toJson(writer, (HomeAdListData) value);
  }

  @Override
  public HomeAdListData fromJson(JsonReader reader) throws IOException {
    reader.beginObject();
    List<HomeAdListData.Ad> leftup = null;
    while (reader.hasNext()) {
      switch (reader.selectName(this.options)) {
        case -1:
          reader.skipName();
          reader.skipValue();
          break;
        case 0:
          // There is no null check here: a JSON null, or a repeated key, just overwrites leftup.
          leftup = (List) this.leftupAdapter.fromJson(reader);
          break;
        default:
          break;
      }
    }
    reader.endObject();
    // This is reached even when leftup never appeared, and the wrapper is then built with null.
    return new HomeAdListData(leftup);
  }

  public void toJson(JsonWriter writer, HomeAdListData value) throws IOException {
    // Unwrap nonnull values and handle nulls.
    if (value == null) {
      NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
      return;
    }
    writer.beginObject();
    writer.name("leftup");
    // The list is passed on without a null check; a null list is left to the list adapter.
    this.leftupAdapter.toJson(writer, value.getLeftup());
    writer.endObject();
  }

  @Override
  public String toString() {
    return "GeneratedJsonAdapter(HomeAdListData)";
  }
}
