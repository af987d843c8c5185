/*
 * Reads and writes a TextColorCategoryData as a JSON object with the keys id, categoryId, name,
 * colorList, isUnlock and isVideoAd, passing each value to long, string, list and int adapters
 * from Moshi. id and isVideoAd may be absent, so fromJson tracks in a bit mask which of them
 * appeared, then calls either the public constructor or, when one is missing, a reflected
 * constructor that fills in defaults. The four other keys are required on both paths. Any failure,
 * reflective ones included, leaves fromJson through the catch at the end.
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
import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;

public final class TextColorCategoryDataJsonAdapter extends JsonAdapter<TextColorCategoryData> {

  private final JsonReader.Options options =
    JsonReader.Options.of("id", "categoryId", "name", "colorList", "isUnlock", "isVideoAd");

  private final JsonAdapter<Long> longAdapter;

  private final JsonAdapter<String> stringAdapter;

  private final JsonAdapter<List<TextColorData>> listOfTextColorDataAdapter;

  private final JsonAdapter<Integer> intAdapter;

  /**
   * The defaults constructor is looked up on first need and cached; volatile makes a value stored
   * by one thread visible to others, and a race only repeats the lookup.
   */
  private volatile Constructor<TextColorCategoryData> constructorRef;

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("GeneratedJsonAdapter(");
    sb.append("TextColorCategoryData");
    sb.append(')');
    return sb.toString();
  }

  @Override
  public TextColorCategoryData fromJson(JsonReader reader) throws IOException {
    try {
      Intrinsics.checkNotNullParameter(reader, "reader");

      reader.beginObject();
      // These starting values are what the reflected constructor receives for an absent id or
      // isVideoAd, where the set mask bit makes it use the declared default instead.
      Long id = 0L;
      Integer isVideoAd = 0;
      // Bit 0 stands for id and bit 5 for isVideoAd, and a set bit means that value is still
      // absent; starting from -1 leaves every bit set.
      int _mask1 = -1;
      Long categoryId = null;
      Integer isUnlock = null;
      String name = null;
      List<TextColorData> colorList = null;
      while (reader.hasNext()) {
        switch (reader.selectName(options)) {
          case -1:
            reader.skipName();
            reader.skipValue();
            continue;
          case 0:
            id = longAdapter.fromJson(reader);
            if (id == null) {
              throw Util.unexpectedNull("id", "id", reader);
            }
            _mask1 &= ~1;
            break;
          case 1:
            categoryId = longAdapter.fromJson(reader);
            if (categoryId == null) {
              throw Util.unexpectedNull("categoryId", "categoryId", reader);
            }
            break;
          case 2:
            name = stringAdapter.fromJson(reader);
            if (name == null) {
              throw Util.unexpectedNull("name", "name", reader);
            }
            break;
          case 3:
            colorList = listOfTextColorDataAdapter.fromJson(reader);
            if (colorList == null) {
              throw Util.unexpectedNull("colorList", "colorList", reader);
            }
            break;
          case 4:
            isUnlock = intAdapter.fromJson(reader);
            if (isUnlock == null) {
              throw Util.unexpectedNull("isUnlock", "isUnlock", reader);
            }
            break;
          case 5:
            isVideoAd = intAdapter.fromJson(reader);
            if (isVideoAd == null) {
              throw Util.unexpectedNull("isVideoAd", "isVideoAd", reader);
            }
            _mask1 &= ~0x20;
            break;
        }
      }
      reader.endObject();
      // -34 is -1 with bits 0 and 5 cleared, which happens only when both id and isVideoAd were
      // read.
      if (_mask1 == -34) {
        // All parameters with defaults are set, invoke the constructor directly
        if (categoryId == null) {
          throw Util.missingProperty("categoryId", "categoryId", reader);
        }
        if (name == null) {
          throw Util.missingProperty("name", "name", reader);
        }
        if (colorList == null) {
          throw Util.missingProperty("colorList", "colorList", reader);
        }
        if (isUnlock == null) {
          throw Util.missingProperty("isUnlock", "isUnlock", reader);
        }
        return new TextColorCategoryData(id, categoryId, name, colorList, isUnlock, isVideoAd);
      }
      // Some parameters were absent: the synthetic constructor fills in their defaults
      Constructor<TextColorCategoryData> localConstructor = this.constructorRef;
      if (localConstructor == null) {
        // The signature is the six field types, then an int mask and the marker type, matching the
        // constructor Kotlin generates for default arguments.
        localConstructor = TextColorCategoryData.class.getDeclaredConstructor(
          long.class, long.class, String.class, List.class, int.class, int.class, int.class,
          Util.DEFAULT_CONSTRUCTOR_MARKER);
        this.constructorRef = localConstructor;
      }
      if (categoryId == null) {
        throw Util.missingProperty("categoryId", "categoryId", reader);
      }
      if (name == null) {
        throw Util.missingProperty("name", "name", reader);
      }
      if (colorList == null) {
        throw Util.missingProperty("colorList", "colorList", reader);
      }
      if (isUnlock == null) {
        throw Util.missingProperty("isUnlock", "isUnlock", reader);
      }
      // Example: JSON with every key except id clears only bit 5, leaving _mask1 at -33; bit 0 is
      // still set, so id takes its default while the other five come from the JSON.
      return localConstructor.newInstance(
        id, categoryId, name, colorList, isUnlock, isVideoAd, _mask1,
        null /* DefaultConstructorMarker */);
    } catch (Throwable thrown) {
      // The Moshi missing-property and unexpected-null errors raised above also pass through this
      // catch and are rethrown as the same objects.
      throw rethrow(thrown);
    }
  }

  @Override
  public void toJson(JsonWriter writer, TextColorCategoryData value_) throws IOException {
    Intrinsics.checkNotNullParameter(writer, "writer");
    if (value_ == null)
      throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                                       "values.");

    // All six keys are written every time, including id and isVideoAd, which reading may find
    // absent.
    writer.beginObject();
    writer.name("id");
    longAdapter.toJson(writer, value_.getId());
    writer.name("categoryId");
    longAdapter.toJson(writer, value_.getCategoryId());
    writer.name("name");
    stringAdapter.toJson(writer, value_.getName());
    writer.name("colorList");
    listOfTextColorDataAdapter.toJson(writer, value_.getColorList());
    writer.name("isUnlock");
    intAdapter.toJson(writer, value_.isUnlock());
    writer.name("isVideoAd");
    intAdapter.toJson(writer, value_.isVideoAd());
    writer.endObject();
  }

  public TextColorCategoryDataJsonAdapter(Moshi moshi) {
    Intrinsics.checkNotNullParameter(moshi, "moshi");

    // The trailing field names only label error messages; the long and int adapters are each
    // shared by two fields.
    this.longAdapter = moshi.adapter(Long.TYPE, EmptySet.INSTANCE, "id");
    this.stringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "name");
    this.listOfTextColorDataAdapter =
      moshi.adapter(Types.newParameterizedType(List.class, TextColorData.class),
                    EmptySet.INSTANCE, "colorList");
    this.intAdapter = moshi.adapter(Integer.TYPE, EmptySet.INSTANCE, "isUnlock");
  }

  // Passes checked reflection exceptions on unchanged
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is erased at runtime, so any Throwable is thrown without a check; the
    // RuntimeException return type only lets callers write throw rethrow(...).
    throw (T) thrown;
  }
}
