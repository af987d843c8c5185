/*
 * Converts BackgroundStickerSearchInfoData to and from a JSON object with Moshi. fromJson records
 * which of the three keys were present in a bit mask. When all three were present it calls the
 * plain constructor; otherwise it passes the mask to a cached reflective constructor so Kotlin
 * default arguments fill the gaps. toJson writes the three keys back in order, and one list
 * adapter serves both lists.
 */
package com.solvavan.riza.data.data;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.List;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;
import kotlin.collections.SetsKt;
import unnamed.NullChecker;

public final class BackgroundStickerSearchInfoDataJsonAdapter extends
    JsonAdapter<BackgroundStickerSearchInfoData> {
  public final JsonAdapter<String> keywordAdapter;

  /**
   * One adapter for List of Search handles both "list" and "inputKeywordList", because the two
   * have the same element type.
   */
  public final JsonAdapter<List<BackgroundStickerSearchInfoData.Search>> listAdapter;

  public volatile Constructor<BackgroundStickerSearchInfoData> constructorRef;

  public final JsonReader.Options options = JsonReader.Options.of("keyword", "list", "inputKeywordList");

  public BackgroundStickerSearchInfoDataJsonAdapter(Moshi moshi) {
    keywordAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "keyword");
    listAdapter = moshi.adapter(Types.newParameterizedType(List.class, BackgroundStickerSearchInfoData.Search.class), SetsKt.emptySet(), "list");
  }

  @Override public BackgroundStickerSearchInfoData fromJson(JsonReader reader) throws IOException {
    try {
      reader.beginObject();
      String keyword = null;
      List<BackgroundStickerSearchInfoData.Search> list = null;
      List<BackgroundStickerSearchInfoData.Search> inputKeywordList = null;
      // Bit 0 tracks keyword, bit 1 list and bit 2 inputKeywordList; a set bit means the
      // constructor uses that parameter's default.
      int mask0_03 = ~0;
      while (reader.hasNext()) {
        switch (reader.selectName(options)) {
          case -1: // not found
            reader.skipName();
            reader.skipValue();
            break;
          case 0: // keyword
            // A JSON null for keyword is accepted and still clears bit 0, so null is passed
            // instead of the default.
            keyword = keywordAdapter.fromJson(reader);
            mask0_03 &= 0xfffffffe;
            break;
          case 1: // list
            list = listAdapter.fromJson(reader);
            if (list == null) {
              throw Util.unexpectedNull("list", "list", reader);
            }
            mask0_03 &= 0xfffffffd;
            break;
          case 2: // inputKeywordList
            inputKeywordList = listAdapter.fromJson(reader);
            if (inputKeywordList == null) {
              throw Util.unexpectedNull("inputKeywordList", "inputKeywordList", reader);
            }
            mask0_03 &= 0xfffffffb;
            break;
        }
      }
      reader.endObject();
      // All three keys present gives 0xfffffff8. With only "list" present the mask is 0xfffffffd,
      // so keyword and inputKeywordList come from their defaults.
      if (mask0_03 == 0xfffffff8) {
        return new BackgroundStickerSearchInfoData(
            keyword,
            list,
            inputKeywordList
        );
      } else {
        Constructor<BackgroundStickerSearchInfoData> localConstructor = this.constructorRef;
        if (localConstructor == null) {
          // Signature of the Kotlin default-argument constructor: the three properties, the int
          // mask and the DefaultConstructorMarker, which receives null below.
          localConstructor = BackgroundStickerSearchInfoData.class.getDeclaredConstructor(String.class, List.class, List.class, int.class, Util.DEFAULT_CONSTRUCTOR_MARKER);
          this.constructorRef = localConstructor;
        }
        return localConstructor.newInstance(
            keyword,
            list,
            inputKeywordList,
            mask0_03,
            null
        );
      }
    } catch (Throwable restartOffset) {
      // Exceptions are rethrown as they are, so a failure in the constructor arrives wrapped in
      // InvocationTargetException.
      throw sneakyThrow(restartOffset);
    }
  }

  @Override public void toJson(JsonWriter writer, BackgroundStickerSearchInfoData value) throws IOException {
    if (value == null) {
      // A null value goes to NullChecker.reportNull, and no JSON is written.
      NullChecker.reportNull("value_ was null! Wrap in .nullSafe() to write nullable values.");
      return;
    }
    writer.beginObject();
    writer.name("keyword");
    keywordAdapter.toJson(writer, value.getKeyword());
    writer.name("list");
    listAdapter.toJson(writer, value.getList());
    writer.name("inputKeywordList");
    listAdapter.toJson(writer, value.getInputKeywordList());
    writer.endObject();
  }

  @Override public String toString() {
    return "GeneratedJsonAdapter(BackgroundStickerSearchInfoData)";
  }

  // Rethrows checked exceptions without declaring them
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
