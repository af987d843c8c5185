/*
 * Converts BackgroundFilterCategoryData to and from a JSON object with the keys id, categoryId and
 * categoryName. fromJson reads the keys in any order, rejects JSON null for all three, and
 * requires categoryId and categoryName. It treats id as optional and records whether it was seen
 * in a bit mask. When id is present it calls the plain constructor; otherwise it looks up a
 * defaults constructor by reflection once and caches it. writeData always writes all three keys in
 * a fixed order.
 */
package com.solvavan.riza.data.data;

import java.io.IOException;
import java.lang.reflect.Constructor;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;
import kotlin.collections.SetsKt;
import unnamed.NullChecker;

public final class BackgroundFilterCategoryDataJsonAdapter extends JsonAdapter {
  /**
   * The position of each name sets the index selectName returns: 0 for id, 1 for categoryId, 2 for
   * categoryName.
   */
  public final JsonReader.Options options = JsonReader.Options.of("id", "categoryId",
      "categoryName");

  /**
   * One adapter serves both id and categoryId, although it was looked up with the name id.
   */
  public final JsonAdapter<Long> longAdapter;

  public final JsonAdapter<String> stringAdapter;

  public volatile Constructor<BackgroundFilterCategoryData> constructor;

  public BackgroundFilterCategoryDataJsonAdapter(Moshi moshi) {
    this.longAdapter = moshi.adapter(long.class, SetsKt.emptySet(), "id");

    this.stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "categoryName");
  }

  @Override
  public void toJson(JsonWriter writer, Object data) throws IOException {
    writeData(writer,(BackgroundFilterCategoryData)data);
  }

  @Override
  public BackgroundFilterCategoryData fromJson(JsonReader reader) throws IOException {
    try {
    // id starts at 0L only as a placeholder for the defaults constructor. categoryId and
    // categoryName start null so that a missing key can be detected after the loop.
    Long id = 0L, categoryId = null;
    String categoryName = null;
    // Bit 0 is cleared once "id" has been read; otherwise the defaults constructor is used.
    int mask0 = -1;
    reader.beginObject();
    while (reader.hasNext()) {
      int index = reader.selectName(options);
      switch (index) {
        case -1:
        reader.skipName();
        reader.skipValue();
        break;
        case 0:
        id = longAdapter.fromJson(reader);
        if (id == null) {
          throw Util.unexpectedNull("id", "id", reader);
        }
        mask0 &= 0xfffffffe;
        break;
        case 1:
        categoryId = longAdapter.fromJson(reader);
        if (categoryId == null) {
          throw Util.unexpectedNull("categoryId", "categoryId", reader);
        }
        break;
        case 2:
        categoryName = stringAdapter.fromJson(reader);
        if (categoryName == null) {
          throw Util.unexpectedNull("categoryName", "categoryName", reader);
        }
        break;
        default:
        break;
      }
    }
    reader.endObject();
    // Example: {"id":5,"categoryId":2,"categoryName":"x"} clears bit 0, leaving mask0 at
    // 0xfffffffe, so this direct path runs. Without "id", mask0 stays -1 and the reflective path
    // runs.
    if (mask0 == 0xfffffffe) {
      long id_ = id;
      if (categoryId == null) {
        throw Util.missingProperty("categoryId", "categoryId", reader);
      }
      long categoryId_ = categoryId;
      if (categoryName == null) {
        throw Util.missingProperty("categoryName", "categoryName", reader);
      }
      return new BackgroundFilterCategoryData(id_, categoryId_, categoryName);
    }
    else {
      Constructor<BackgroundFilterCategoryData> constructor = this.constructor;
      if (constructor == null) {
        Class<?>[] parameterTypes = new Class<?>[] {long.class, long.class, String.class, int.class, Util.DEFAULT_CONSTRUCTOR_MARKER};
        constructor = BackgroundFilterCategoryData.class.getDeclaredConstructor(parameterTypes);
        this.constructor = constructor;
      }
      if (categoryId == null) {
        throw Util.missingProperty("categoryId", "categoryId", reader);
      }
      if (categoryName == null) {
        throw Util.missingProperty("categoryName", "categoryName", reader);
      }
      // mask0 is still -1 here, so bit 0 marks the placeholder id as absent, and the trailing null
      // fills the marker parameter.
      return constructor.newInstance(id, categoryId, categoryName, mask0, null);
    }
  } catch (Throwable e) {
    // The reader's IOException and any reflection exception leave unchanged rather than wrapped.
    throw rethrowUnchecked(e);
  }
  
  }

  public void writeData(JsonWriter writer, BackgroundFilterCategoryData data) throws IOException {
    if (data == null) {
      NullChecker.fail("value_ was null! Wrap in .nullSafe() to write nullable values.");
      return;
    }
    writer.beginObject();
    writer.name("id");
    longAdapter.toJson(writer, data.getId());
    writer.name("categoryId");
    longAdapter.toJson(writer, data.getCategoryId());
    writer.name("categoryName");
    stringAdapter.toJson(writer, data.getCategoryName());
    writer.endObject();
  }

  @Override
  public String toString() {
    // Capacity 50 is exactly the 21-character prefix, plus the 28-character class name, plus one
    // parenthesis.
    return new StringBuilder(50)
        .append("GeneratedJsonAdapter(")
        .append("BackgroundFilterCategoryData").append(')').toString();
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
