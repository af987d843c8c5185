/*
 * Converts BackgroundStickerSearchInfoData.Search to and from a JSON object with two required
 * keys, "hotKeywordId" and "keyword". Unlike the other adapters here it has no defaults, so it
 * needs no bit mask or reflection: fromJson rejects null values, reports the first missing key and
 * calls the constructor directly. toJson writes both keys in the same order.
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

public final class BackgroundStickerSearchInfoData_SearchJsonAdapter extends
    JsonAdapter<BackgroundStickerSearchInfoData.Search> {
  public final JsonAdapter<Long> hotKeywordIdAdapter;

  public final JsonAdapter<String> keywordAdapter;

  public final JsonReader.Options options = JsonReader.Options.of("hotKeywordId", "keyword");

  public BackgroundStickerSearchInfoData_SearchJsonAdapter(Moshi moshi) {
    hotKeywordIdAdapter = moshi.adapter(long.class, SetsKt.emptySet(), "hotKeywordId");
    keywordAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "keyword");
  }

  @Override public BackgroundStickerSearchInfoData.Search fromJson(JsonReader reader) throws IOException {
    reader.beginObject();
    // Kept as a boxed Long so null can mean "not yet seen" for a value that is a primitive long in
    // JSON.
    Long hotKeywordId_snippet = null;
    String keyword = null;
    while (reader.hasNext()) {
      switch (reader.selectName(options)) {
        // Any other key is skipped with its whole value, so extra server fields do not break
        // parsing.
        case -1: // not found
          reader.skipName();
          reader.skipValue();
          break;
        case 0: // hotKeywordId
          Long value0 = hotKeywordIdAdapter.fromJson(reader);
          if (value0 == null) {
            throw Util.unexpectedNull("hotKeywordId", "hotKeywordId", reader);
          }
          hotKeywordId_snippet = value0;
          break;
        case 1: // keyword
          keyword = keywordAdapter.fromJson(reader);
          if (keyword == null) {
            throw Util.unexpectedNull("keyword", "keyword", reader);
          }
          break;
      }
    }
    reader.endObject();
    // hotKeywordId is checked first, so an object missing both keys reports only hotKeywordId.
    if (hotKeywordId_snippet == null) {
      throw Util.missingProperty("hotKeywordId", "hotKeywordId", reader);
    } else if (keyword == null) {
      throw Util.missingProperty("keyword", "keyword", reader);
    }
    return new BackgroundStickerSearchInfoData.Search(
        hotKeywordId_snippet,
        keyword
    );
  }

  @Override public void toJson(JsonWriter writer, BackgroundStickerSearchInfoData.Search value) throws IOException {
    if (value == null) {
      // A null value is passed to NullChecker.reportNull, and the method writes nothing.
      NullChecker.reportNull("value_ was null! Wrap in .nullSafe() to write nullable values.");
      return;
    }
    writer.beginObject();
    writer.name("hotKeywordId");
    hotKeywordIdAdapter.toJson(writer, value.getHotKeywordId());
    writer.name("keyword");
    keywordAdapter.toJson(writer, value.getKeyword());
    writer.endObject();
  }

  @Override public String toString() {
    return "GeneratedJsonAdapter(BackgroundStickerSearchInfoData.Search)";
  }
}
