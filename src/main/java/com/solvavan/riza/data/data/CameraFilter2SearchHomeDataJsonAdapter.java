/*
 * Converts CameraFilter2SearchHomeData, a keyword string plus a list of Item0 entries, to and from
 * JSON. The list adapter hands each element to the Item0 adapter that Moshi resolves. Both
 * properties have defaults. fromJson marks each one it reads in a bit mask and uses the public
 * constructor only when both appeared; otherwise it uses a cached reflective defaults constructor.
 * toJson delegates to writeSearchHomeData.
 */
package com.solvavan.riza.data.data;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.List;
import java.util.Set;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;
import kotlin.collections.SetsKt;
import unnamed.NullChecker;

public final class CameraFilter2SearchHomeDataJsonAdapter extends JsonAdapter {
  public final JsonReader.Options options;

  public final JsonAdapter keywordAdapter;

  /**
   * A List adapter whose elements are decoded as CameraFilter2SearchHomeData.Item0.
   */
  public final JsonAdapter listAdapter;

  /**
   * The defaults constructor is cached the first time a key is missing. The field is volatile so
   * other threads see the stored reference.
   */
  public volatile Constructor constructorRef;

  public CameraFilter2SearchHomeDataJsonAdapter(Moshi moshi) {
    final JsonReader.Options of = JsonReader.Options.of("keyword", "list");
    options = of;
    final Set emptySet = SetsKt.emptySet();
    final JsonAdapter adapter = moshi.adapter(String.class, emptySet, "keyword");
    keywordAdapter = adapter;
    final Set emptySet2 = SetsKt.emptySet();
    final JsonAdapter adapter2 = moshi.adapter(Types.newParameterizedType(List.class,
        CameraFilter2SearchHomeData.Item0.class), emptySet2, "list");
    listAdapter = adapter2;
  }

  @Override
  public CameraFilter2SearchHomeData fromJson(JsonReader reader) throws IOException {
    try {
      // A cleared bit marks a defaulted property that was present in the JSON.
      int mask = -1;
      reader.beginObject();
      String keyword = null;
      List list = null;
      while (reader.hasNext()) {
        int selectName = reader.selectName(options);
        if (selectName != -1) {
          if (selectName != 0) {
            if (selectName == 1) {
              list = (List) listAdapter.fromJson(reader);
              if (list == null) {
                throw Util.unexpectedNull("list", "list", reader);
              }
              // -3 clears bit 1, the position of list.
              mask &= -3;
            }
          } else {
            // Unlike list, a JSON null keyword is accepted and kept. It still clears bit 0, so the
            // null reaches the constructor instead of the default.
            keyword = (String) keywordAdapter.fromJson(reader);
            mask &= -2;
          }
        } else {
          reader.skipName();
          reader.skipValue();
        }
      }
      reader.endObject();
      // -4 means both keys were present.
      if (mask == -4) {
        CameraFilter2SearchHomeData data = new CameraFilter2SearchHomeData(keyword, list);
        return data;
      }
      // Some defaulted properties are missing: use the synthetic constructor that takes the mask.
      Constructor constructor = constructorRef;
      if (constructor == null) {
        // The constructor shape is String, List, the int mask, then DefaultConstructorMarker.
        Class<?>[] value = new Class[4];
        final Class cls = String.class;
        value[0] = cls;
        final Class cls2 = List.class;
        value[1] = cls2;
        final Class cls3 = Integer.TYPE;
        value[2] = cls3;
        final Class cls4 = Util.DEFAULT_CONSTRUCTOR_MARKER;
        value[3] = cls4;
        final Class cls5 = CameraFilter2SearchHomeData.class;
        final Constructor primary = cls5.getDeclaredConstructor(value);
        constructor = primary;
        this.constructorRef = primary;
      }
      // For example, {"list":[]} gives mask -3. Bit 0 is still set, so keyword takes its declared
      // default and the null passed for it is not used.
      CameraFilter2SearchHomeData instance =
          (CameraFilter2SearchHomeData)constructor.newInstance(
          new Object[] {keyword, list, Integer.valueOf(mask), null});
      return instance;
    } catch (Throwable thrown) {
      // Errors from parsing and from reflection both leave through this rethrow unchanged.
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public void toJson(JsonWriter writer, Object value) throws IOException {
    final CameraFilter2SearchHomeData localSearchHomeData = (CameraFilter2SearchHomeData) value;
    writeSearchHomeData(writer, localSearchHomeData);
  }

  public void writeSearchHomeData(JsonWriter writer, CameraFilter2SearchHomeData value)
      throws IOException {
    // A null value writes nothing and goes to NullChecker.reportNull.
    if (value != null) {
      writer.beginObject();
      writer.name("keyword");
      keywordAdapter.toJson(writer, value.getKeyword());
      writer.name("list");
      listAdapter.toJson(writer, value.getList());
      writer.endObject();
      return;
    }
    NullChecker.reportNull("value_ was null! Wrap in .nullSafe() to write nullable values.");
  }

  @Override
  public String toString() {
    // 49 is 20 characters for "GeneratedJsonAdapter", 2 parentheses and 27 for
    // "CameraFilter2SearchHomeData".
    final int capacity = 49;
    final StringBuilder stringBuilder = new StringBuilder(capacity);
    stringBuilder.append("GeneratedJsonAdapter");
    stringBuilder.append("(");
    stringBuilder.append("CameraFilter2SearchHomeData");
    stringBuilder.append(")");
    return stringBuilder.toString();
  }

  // Rethrows checked exceptions without declaring them.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
