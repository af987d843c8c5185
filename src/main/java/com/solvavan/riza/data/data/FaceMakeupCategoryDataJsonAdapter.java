/*
 * Converts FaceMakeupCategoryData to and from a JSON object with id, categoryId and categoryName,
 * of which only id may be absent. fromJson records whether id was read in bit 0 of an int mask.
 * When id was read, it uses the public constructor. Otherwise it uses a reflective constructor,
 * cached in constructorRef, that receives the mask and supplies the default id. categoryId and
 * categoryName are required on both paths.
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

public final class FaceMakeupCategoryDataJsonAdapter extends JsonAdapter {
  public volatile Constructor<FaceMakeupCategoryData> constructorRef;

  public final JsonReader.Options options;

  /**
   * Shared by id and categoryId.
   */
  public final JsonAdapter longAdapter;

  public final JsonAdapter stringAdapter;

  public FaceMakeupCategoryDataJsonAdapter(Moshi jsonParser) {
    options = JsonReader.Options.of("id", "categoryId", "categoryName");
    longAdapter = jsonParser.adapter(long.class, SetsKt.emptySet(), "id");
    stringAdapter = jsonParser.adapter(String.class, SetsKt.emptySet(), "categoryName");
  }

  @Override
  public void toJson(JsonWriter writer, Object value) throws IOException {
    writeMakeupCategoryData(writer, (FaceMakeupCategoryData) value);
  }

  @Override
  public FaceMakeupCategoryData fromJson(JsonReader reader) throws IOException {
    try {
      // 0L is the placeholder passed to the reflective constructor when id is absent; the set bit
      // 0 tells that constructor to use the class default instead.
      Long id = 0L;
      reader.beginObject();
      Long categoryId = null;
      String categoryName = null;
      int mask = -1;
      while (reader.hasNext()) {
        int index = reader.selectName(options);
        if (index != -1) {
          if (index == 0) {
            id = (Long) longAdapter.fromJson(reader);
            if (id == null) {
              throw Util.unexpectedNull("id", "id", reader);
            }
            // Plain assignment works here instead of clearing a bit because only bit 0 is tracked:
            // -1 becomes -2, and a repeated id key leaves it at -2.
            mask = -2;
          } else if (index == 1) {
            categoryId = (Long) longAdapter.fromJson(reader);
            if (categoryId == null) {
              throw Util.unexpectedNull("categoryId", "categoryId", reader);
            }
          } else if (index == 2) {
            categoryName = (String) stringAdapter.fromJson(reader);
            if (categoryName == null) {
              throw Util.unexpectedNull("categoryName", "categoryName", reader);
            }
          }
        } else {
          reader.skipName();
          reader.skipValue();
        }
      }
      reader.endObject();
      // The defaulted id was present, so the primary constructor can be used.
      if (mask == -2) {
        long idValue = id.longValue();
        // categoryId is checked before categoryName, so when both are missing the error names
        // categoryId.
        if (categoryId == null) {
          throw Util.missingProperty("categoryId", "categoryId", reader);
        }
        long categoryIdValue = categoryId.longValue();
        if (categoryName != null) {
          return new FaceMakeupCategoryData(idValue, categoryIdValue, categoryName);
        }
        throw Util.missingProperty("categoryName", "categoryName", reader);
      }
      Constructor<FaceMakeupCategoryData> constructor = this.constructorRef;
      // The constructor is looked up lazily and cached, and a race between threads only repeats
      // the lookup with an equivalent result. The required checks below run after this lookup, so
      // input missing categoryId still triggers the lookup the first time.
      if (constructor == null) {
        Class<FaceMakeupCategoryData> cls = FaceMakeupCategoryData.class;
        constructor = cls.getDeclaredConstructor(Long.TYPE, Long.TYPE, String.class,
            Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
        this.constructorRef = constructor;
      }
      if (categoryId == null) {
        throw Util.missingProperty("categoryId", "categoryId", reader);
      } else if (categoryName != null) {
        // Example: {"categoryId":5,"categoryName":"x"} leaves mask at -1 and id at 0L, so bit 0
        // marks id for its default. The Long arguments are unboxed to the long parameters.
        return constructor.newInstance(id, categoryId, categoryName, Integer.valueOf(mask),
            null);
      } else {
        throw Util.missingProperty("categoryName", "categoryName", reader);
      }
    } catch (Throwable thrown) {
      // Reflection's checked exceptions and the JsonDataException values built by Util all leave
      // unwrapped through rethrow.
      throw rethrow(thrown);
    }
  }

  public void writeMakeupCategoryData(JsonWriter writer,
      FaceMakeupCategoryData faceMakeupCategoryData) throws IOException {
    if (faceMakeupCategoryData != null) {
      writer.beginObject();
      writer.name("id");
      longAdapter.toJson(writer, Long.valueOf(faceMakeupCategoryData.getId()));
      writer.name("categoryId");
      longAdapter.toJson(writer, Long.valueOf(faceMakeupCategoryData.getCategoryId()));
      writer.name("categoryName");
      stringAdapter.toJson(writer, faceMakeupCategoryData.getCategoryName());
      writer.endObject();
      return;
    }
    NullChecker.fail("value_ was null! Wrap in .nullSafe() to write nullable values.");
  }

  @Override
  public String toString() {
    // 44 is the exact length: 21 for the prefix, 22 for the class name and 1 for the closing
    // parenthesis.
    StringBuilder sb = new StringBuilder(44);
    sb.append("GeneratedJsonAdapter(");
    sb.append("FaceMakeupCategoryData");
    sb.append(')');
    return sb.toString();
  }

  // Rethrows checked reflection exceptions without declaring them.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The erased cast never fails, so the original Throwable propagates unchanged.
    throw (T) thrown;
  }
}
