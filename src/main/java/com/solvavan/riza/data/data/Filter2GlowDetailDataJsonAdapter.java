/*
 * Converts Filter2GlowDetailData to and from a JSON object holding an intensity float and a color
 * string, using two adapters obtained from Moshi. fromJson records in a bit mask which of the two
 * keys appeared. It calls the plain constructor only when both did; otherwise it passes the mask
 * to a reflectively found defaults constructor that fills in whichever was missing.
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

public final class Filter2GlowDetailDataJsonAdapter extends JsonAdapter {
  public final JsonReader.Options options;

  public final JsonAdapter<Float> floatAdapter;

  public final JsonAdapter<String> stringAdapter;

  /**
   * Looked up once, by the first payload missing a key, then reused; volatile so the stored value
   * is visible across threads.
   */
  public volatile Constructor<Filter2GlowDetailData> constructorCache;

  public Filter2GlowDetailDataJsonAdapter(Moshi moshi) {
    options = JsonReader.Options.of("intensity", "color");
    floatAdapter = moshi.adapter(float.class, SetsKt.emptySet(), "intensity");
    stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "color");
  }

  @Override
  public void toJson(JsonWriter writer, Object value) throws IOException {
    writeFilter2GlowDetailData(writer, (Filter2GlowDetailData) value);
  }

  @Override
  public Filter2GlowDetailData fromJson(JsonReader reader) throws IOException {
    try {
      float intensity = 0.0F;
      String color = null;
      // One bit per defaulted constructor parameter; cleared when the value was read.
      int mask = -1;
      reader.beginObject();
      while (reader.hasNext()) {
        switch (reader.selectName(options)) {
          case 0:
            // Intensity may be absent but not null: absence keeps bit 0 set for a default, while a
            // JSON null fails here.
            Float intensityValue = floatAdapter.fromJson(reader);
            if (intensityValue == null)
              throw Util.unexpectedNull("intensity", "intensity", reader);
            intensity = intensityValue;
            mask &= (0xFFFFFFFE);
            break;
          case 1:
            // color accepts a JSON null: there is no null check, and reading it still clears bit
            // 1. So an explicit null reaches the constructor as null, while an absent key gets the
            // declared default.
            color = stringAdapter.fromJson(reader);
            mask &= (0xFFFFFFFD);
            break;
          case -1:
            reader.skipName();
            reader.skipValue();
            break;
        }
      }
      reader.endObject();
      Filter2GlowDetailData filter2GlowDetailData;
      // 0xFFFFFFFC means bits 0 and 1 were both cleared. Example: a payload holding only intensity
      // 0.5 leaves mask at -2, so the reflective branch runs with bit 1 set and color defaulted.
      if (mask == (0xFFFFFFFC)) {
        filter2GlowDetailData = new Filter2GlowDetailData(
            intensity,
            color
            );
      } else {
        Constructor constructor = constructorCache;
        if (constructor == null) {
          Class clazz = Filter2GlowDetailData.class;
          // Parameter list is float, String, the int mask and the marker type, matching the
          // defaults constructor's signature.
          Class[] parameterTypes = new Class[4];
          parameterTypes[0] = float.class;
          parameterTypes[1] = String.class;
          parameterTypes[2] = int.class;
          parameterTypes[3] = Util.DEFAULT_CONSTRUCTOR_MARKER;
          constructor = clazz.getDeclaredConstructor(parameterTypes);
          constructorCache = constructor;
        }
        Object[] args = new Object[4];
        args[0] = intensity;
        args[1] = color;
        args[2] = mask;
        args[3] = null;
        filter2GlowDetailData = (Filter2GlowDetailData) constructor.newInstance(args);
      }
      return filter2GlowDetailData;
    } catch (Throwable thrown) {
      // Reflection and parsing failures propagate unwrapped.
      throw sneakyThrow(thrown);
    }
  }

  public void writeFilter2GlowDetailData(JsonWriter writer,
                                         Filter2GlowDetailData value) throws IOException {
    // Both keys are always written; a null object is handed to NullChecker instead of being
    // written.
    if (value != null) {
      writer.beginObject();
      writer.name("intensity");
      floatAdapter.toJson(writer, value.getIntensity());
      writer.name("color");
      stringAdapter.toJson(writer, value.getColor());
      writer.endObject();
      return;
    }
    NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
  }

  public String toString() {
    // 43 is 21 + 21 + 1, the exact length of the result.
    return (new StringBuilder(43))
        .append("GeneratedJsonAdapter(").append("Filter2GlowDetailData").append(')')
        .toString();
  }

  // Rethrows checked reflection and I/O exceptions without declaring them.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
