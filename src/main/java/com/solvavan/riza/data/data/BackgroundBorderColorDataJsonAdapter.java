/*
 * Converts BackgroundBorderColorData to and from a JSON object with the keys id, colorId, color
 * and isUnlock, using Moshi adapters resolved once in the constructor; the long adapter serves
 * both id and colorId. fromJson collects values into locals. It then builds the object directly
 * when id was present, or, when id was absent, through the class's defaults constructor, found by
 * reflection and cached, so the class supplies its own id. writeFields writes all four keys in a
 * fixed order.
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

public final class BackgroundBorderColorDataJsonAdapter extends JsonAdapter<BackgroundBorderColorData> {
  /**
   * selectName returns an index into this list, so the order here must match the case labels in
   * fromJson; for example color is 2.
   */
  public final JsonReader.Options options;

  public final JsonAdapter<Long> longAdapter;

  public final JsonAdapter<String> stringAdapter;

  public final JsonAdapter<Integer> intAdapter;

  /**
   * Filled on the first use of the defaults path; a race only repeats the lookup and stores an
   * equal constructor.
   */
  public volatile Constructor<BackgroundBorderColorData> constructorCache;

  public BackgroundBorderColorDataJsonAdapter(Moshi moshi) {
    JsonReader.Options options;
    options = JsonReader.Options.of("id", "colorId", "color",
        "isUnlock");
    this.options = options;
    JsonAdapter<Long> longAdapter;
    longAdapter = moshi.adapter(Long.TYPE,
        SetsKt.emptySet(), "id");
    this.longAdapter = longAdapter;
    JsonAdapter<String> stringAdapter;
    stringAdapter = moshi.adapter(String.class,
        SetsKt.emptySet(), "color");
    this.stringAdapter = stringAdapter;
    JsonAdapter<Integer> intAdapter;
    intAdapter = moshi.adapter(Integer.TYPE,
        SetsKt.emptySet(), "isUnlock");
    this.intAdapter = intAdapter;
  }

  @Override
  public void toJson(JsonWriter writer, BackgroundBorderColorData _value_) throws IOException {
    writeFields(writer, _value_);
  }

  @Override
  public BackgroundBorderColorData fromJson(JsonReader reader) throws IOException {
    // Placeholder passed when id is absent; the defaults constructor ignores it because the mask
    // marks id as defaulted.
    Long id = 0L;
    reader.beginObject();
    Long colorId = null;
    String color = null;
    Integer isUnlock = null;
    // Bit mask of defaulted parameters, with bit 0 for id: -1 has every bit set, and reading id
    // clears bit 0, giving -2.
    int mask0 = -1;
    while (reader.hasNext()) {
      switch (reader.selectName(options)) {
        case -1:
          // Unknown name, skip it.
          reader.skipName();
          reader.skipValue();
          break;
        case 0:
          id = longAdapter.fromJson(reader);
          if (id == null) {
            throw Util.unexpectedNull("id", "id", reader);
          }
          mask0 = -2;
          break;
        case 1:
          colorId = longAdapter.fromJson(reader);
          if (colorId == null) {
            throw Util.unexpectedNull("colorId", "colorId", reader
                );
          }
          break;
        case 2:
          color = stringAdapter.fromJson(reader);
          if (color == null) {
            throw Util.unexpectedNull("color", "color", reader);
          }
          break;
        case 3:
          isUnlock = intAdapter.fromJson(reader);
          if (isUnlock == null) {
            throw Util.unexpectedNull("isUnlock", "isUnlock",
                reader);
          }
          break;
      }
    }
    reader.endObject();
    // Example: {"id":7,"colorId":1,"color":"x","isUnlock":0} leaves mask0 at -2 and takes this
    // branch; the same input without id keeps -1 and goes to reflection.
    if (mask0 == -2) {
      // All parameters with defaults are set, invoke the constructor directly
      if (colorId == null) {
        throw Util.missingProperty("colorId", "colorId", reader);
      }
      if (color == null) {
        throw Util.missingProperty("color", "color", reader);
      } else {
        if (isUnlock == null) {
          throw Util.missingProperty("isUnlock", "isUnlock", reader
              );
        } else {
          return new BackgroundBorderColorData(id, colorId, color, isUnlock);
        }
      }
    } else {
      try {
        // Reflectively invoke the synthetic defaults constructor
        Constructor<BackgroundBorderColorData> localConstructor = this.constructorCache;
        if (localConstructor == null) {
          this.constructorCache = localConstructor = BackgroundBorderColorData.class.getDeclaredConstructor(Long.TYPE, Long.TYPE, String.class, Integer.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
        }
        if (colorId == null) {
          throw Util.missingProperty("colorId", "colorId", reader);
        }
        if (color == null) {
          throw Util.missingProperty("color", "color", reader);
        }
        if (isUnlock == null) {
          throw Util.missingProperty("isUnlock", "isUnlock", reader);
        }
        // After the four values come the mask and a null for the marker parameter; with mask -1
        // the class's default replaces the 0 placeholder for id.
        return localConstructor.newInstance(id, colorId, color, isUnlock, mask0, null);
      } catch (Throwable thrown) {
        // This also catches the missingProperty errors above; rethrow passes every throwable on
        // unchanged, so reflection errors are not unwrapped.
        throw rethrow(thrown);
      }
    }
  }

  /**
   * A null value is not written as JSON null; as the message says, callers that need nulls wrap
   * the adapter with nullSafe().
   */
  public void writeFields(JsonWriter writer, BackgroundBorderColorData _value_) throws IOException {
    if (_value_ != null) {
      writer.beginObject();
      writer.name("id");
      longAdapter.toJson(writer, _value_.getId());
      writer.name("colorId");
      longAdapter.toJson(writer, _value_.getColorId());
      writer.name("color");
      stringAdapter.toJson(writer, _value_.getColor());
      writer.name("isUnlock");
      intAdapter.toJson(writer, _value_.isUnlock());
      writer.endObject();
    } else {
      NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }
  }

  @Override
  public String toString() {
    // Capacity 47 is the label's exact length: 21 for the prefix with its opening parenthesis, 25
    // for the class name, 1 for the closing one.
    return new StringBuilder(47).append("GeneratedJsonAdapter(BackgroundBorderColorData)").toString();
  }

  // Rethrows any throwable, checked or not, without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
