/*
 * Converts HomeConfigData.AllFunction to and from a JSON object with four keys, handing each value
 * to an adapter that Moshi supplies in the constructor. toJson writes the keys in a fixed order.
 * fromJson accepts keys in any order, skips unknown ones and rejects explicit nulls. Whether
 * itemList was present picks the build path: the public constructor when it was, or otherwise a
 * reflective constructor that takes a bit mask and is looked up once and cached.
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

public final class HomeConfigData_AllFunctionJsonAdapter extends JsonAdapter<HomeConfigData.AllFunction> {
  /**
   * Key names in the order selectName reports them as indices 0 to 3; the switch cases in fromJson
   * depend on this order.
   */
  public final JsonReader.Options options;

  public final JsonAdapter<Long> longAdapter;

  public final JsonAdapter<Integer> intAdapter;

  public final JsonAdapter<String> titleAdapter;

  /**
   * Requested as the parameterized type List<Item>, so Moshi supplies a list adapter whose
   * elements go through its adapter for Item.
   */
  public final JsonAdapter<List<HomeConfigData.AllFunction.Item>> itemListAdapter;

  /**
   * Lazily filled cache of the mask-taking constructor; volatile so a value stored by one thread
   * is visible to others, and a race only repeats the same lookup.
   */
  public volatile Constructor<HomeConfigData.AllFunction> constructor;

  public HomeConfigData_AllFunctionJsonAdapter(Moshi moshi) {
    this.options = JsonReader.Options.of("allFunctionCategoryId", "allFunctionCategoryType", "title", "itemList");

    this.longAdapter = moshi.adapter(long.class, SetsKt.emptySet(), "allFunctionCategoryId");

    this.intAdapter = moshi.adapter(Integer.TYPE, SetsKt.emptySet(), "allFunctionCategoryType");

    this.titleAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "title");

    this.itemListAdapter = moshi.adapter(Types.newParameterizedType(List.class, HomeConfigData.AllFunction.Item.class), SetsKt.emptySet(), "itemList");
  }

  @Override
  public void toJson(JsonWriter writer, HomeConfigData.AllFunction value_) throws IOException {
    // A null value goes to NullChecker.throwNullPointer with a message that points callers to
    // nullSafe(); nothing is written for it.
    if (value_ == null) {
      NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
      return;
    }

    writer.beginObject();
    writer.name("allFunctionCategoryId");
    this.longAdapter.toJson(writer, value_.getAllFunctionCategoryId());

    writer.name("allFunctionCategoryType");
    this.intAdapter.toJson(writer, value_.getAllFunctionCategoryType());

    writer.name("title");
    this.titleAdapter.toJson(writer, value_.getTitle());

    writer.name("itemList");
    this.itemListAdapter.toJson(writer, value_.getItemList());

    writer.endObject();
  }

  @Override
  public HomeConfigData.AllFunction fromJson(JsonReader reader) throws IOException {
    try {
      reader.beginObject();

      Long allFunctionCategoryId = null;
      Integer allFunctionCategoryType = null;
      String title = null;
      List<HomeConfigData.AllFunction.Item> itemList = null;

      // Every bit starts set, and case 3 clears bit 3 (value 8) when itemList is read, so after
      // the loop -1 & ~8 = -9 means itemList was present. A repeated key overwrites the earlier
      // value and clears the same bit again.
      int mask0 = -1;
      while (reader.hasNext()) {
        switch (reader.selectName(this.options)) {
          case -1:
            reader.skipName();
            reader.skipValue();
            continue;
          case 0:
            allFunctionCategoryId = this.longAdapter.fromJson(reader);
            // An explicit JSON null for a non-null property fails at once, before the presence
            // checks after the loop.
            if (allFunctionCategoryId == null) {
              throw Util.unexpectedNull("allFunctionCategoryId", "allFunctionCategoryId", reader);
            }

            continue;
          case 1:
            allFunctionCategoryType = this.intAdapter.fromJson(reader);
            if (allFunctionCategoryType == null) {
              throw Util.unexpectedNull("allFunctionCategoryType", "allFunctionCategoryType", reader);
            }

            continue;
          case 2:
            title = this.titleAdapter.fromJson(reader);
            if (title == null) {
              throw Util.unexpectedNull("title", "title", reader);
            }

            continue;
          case 3:
            itemList = this.itemListAdapter.fromJson(reader);
            if (itemList == null) {
              throw Util.unexpectedNull("itemList", "itemList", reader);
            }

            mask0 = mask0 & ~8;
            continue;
        }
      }
      reader.endObject();
      // Every argument came from JSON, so no reflection is needed; itemList cannot be null here
      // because case 3 throws on null.
      if (mask0 == -9) {
        long allFunctionCategoryIdValue;
        if (allFunctionCategoryId == null) {
          throw Util.missingProperty("allFunctionCategoryId", "allFunctionCategoryId", reader);
        } else allFunctionCategoryIdValue = allFunctionCategoryId;
        int allFunctionCategoryTypeValue;
        if (allFunctionCategoryType == null) {
          throw Util.missingProperty("allFunctionCategoryType", "allFunctionCategoryType", reader);
        } else allFunctionCategoryTypeValue = allFunctionCategoryType;
        String titleValue;
        if (title == null) {
          throw Util.missingProperty("title", "title", reader);
        } else titleValue = title;
        return new HomeConfigData.AllFunction(allFunctionCategoryIdValue, allFunctionCategoryTypeValue, titleValue, itemList);

      } else {
        // itemList was absent, so bit 3 is still set, and the mask tells the reflective
        // constructor to supply its own value for the fourth parameter, which receives null here.
        Constructor<HomeConfigData.AllFunction> localConstructor = this.constructor;
        if (localConstructor == null) {
          localConstructor = HomeConfigData.AllFunction.class.getDeclaredConstructor(long.class, int.class, String.class, List.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
          this.constructor = localConstructor;
        }
        // Required keys are still checked on this path, and the first missing one in parameter
        // order is reported.
        if (allFunctionCategoryId == null) {
          throw Util.missingProperty("allFunctionCategoryId", "allFunctionCategoryId", reader);
        } else if (allFunctionCategoryType == null) {
          throw Util.missingProperty("allFunctionCategoryType", "allFunctionCategoryType", reader);
        } else if (title == null) {
          throw Util.missingProperty("title", "title", reader);
        } else return (localConstructor.newInstance(allFunctionCategoryId, allFunctionCategoryType, title, itemList, mask0, null));
      }
    } catch (Throwable thrown) {
      // Anything thrown in the try block, including the JsonDataException from missingProperty or
      // unexpectedNull and any reflection exception, leaves unwrapped.
      throw rethrow(thrown);
    }
  }

  @Override
  public String toString() {
    // 48 is the exact result length: 21 characters for "GeneratedJsonAdapter(", 26 for the class
    // name and 1 for the closing parenthesis.
    return (new StringBuilder(48)).append("GeneratedJsonAdapter(").append("HomeConfigData.AllFunction").append(')').toString();
  }

  // Rethrows checked reflection exceptions without declaring them.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
