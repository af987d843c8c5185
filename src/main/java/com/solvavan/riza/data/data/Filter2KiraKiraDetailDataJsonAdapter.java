/*
 * Converts Filter2KiraKiraDetailData to and from a JSON object with image, shapeSize,
 * shapeQuantity and color keys. image and color are defaulted, nullable strings tracked by mask
 * bits 0 and 3; shapeSize and shapeQuantity are required floats. fromJson uses the plain
 * constructor when both strings were present, or else a reflectively found defaults constructor
 * that receives the mask. Both routes check the two floats first.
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

public final class Filter2KiraKiraDetailDataJsonAdapter extends JsonAdapter {
  public final JsonReader.Options options;

  public final JsonAdapter<String> stringAdapter;

  public final JsonAdapter<Float> floatAdapter;

  public volatile Constructor<Filter2KiraKiraDetailData> constructorCache;

  public Filter2KiraKiraDetailDataJsonAdapter(Moshi moshi) {
    // Positions 0 to 3 here are both the switch cases and the mask bit indexes, so the order must
    // stay in step with the constructor's parameter order.
    options = JsonReader.Options.of("image", "shapeSize", "shapeQuantity", "color");
    stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "image");
    floatAdapter = moshi.adapter(float.class, SetsKt.emptySet(), "shapeSize");
  }

  @Override
  public void toJson(JsonWriter writer, Object value) throws IOException {
    writeFilter2KiraKiraDetailData(writer, (Filter2KiraKiraDetailData) value);
  }

  @Override
  public Filter2KiraKiraDetailData fromJson(JsonReader reader) throws IOException {
    try {
      String image = null;
      // Boxed so that null can mean not seen; the post-loop checks rely on this.
      Float shapeSize = null;
      Float shapeQuantity = null;
      String color = null;
      // One bit per defaulted constructor parameter; cleared when the value was read.
      int mask = -1;
      reader.beginObject();
      while (reader.hasNext()) {
        switch (reader.selectName(options)) {
          case 0:
            // A JSON null is kept as null; reading it still clears bit 0, so only an absent key
            // leads to the default.
            image = stringAdapter.fromJson(reader);
            mask &= (0xFFFFFFFE);
            break;
          case 1:
            shapeSize = floatAdapter.fromJson(reader);
            // The float keys never touch the mask, because they have no default.
            if (shapeSize == null)
              throw Util.unexpectedNull("shapeSize", "shapeSize", reader);
            break;
          case 2:
            shapeQuantity = floatAdapter.fromJson(reader);
            if (shapeQuantity == null)
              throw Util.unexpectedNull("shapeQuantity", "shapeQuantity", reader);
            break;
          case 3:
            color = stringAdapter.fromJson(reader);
            // 0xFFFFFFF7 clears bit 3, color's constructor position.
            mask &= (0xFFFFFFF7);
            break;
          case -1:
            reader.skipName();
            reader.skipValue();
        }
      }
      reader.endObject();
      Filter2KiraKiraDetailData filter2KiraKiraDetailData;
      // -10 is ~9, meaning bits 0 and 3 are both cleared because image and color were both
      // present. Example: a payload without color leaves mask at ~1 = -2 and takes the reflective
      // branch.
      if (mask == (-10)) {
        if (shapeSize == null)
          throw Util.missingProperty("shapeSize", "shapeSize", reader);
        if (shapeQuantity == null)
          throw Util.missingProperty("shapeQuantity", "shapeQuantity", reader);
        filter2KiraKiraDetailData = new Filter2KiraKiraDetailData(image, shapeSize, shapeQuantity, color);
      } else {
        Constructor constructor = constructorCache;
        if (constructor == null) {
          Class clazz = Filter2KiraKiraDetailData.class;
          // String, float, float, String, the int mask, then the marker type: the defaults
          // constructor's exact signature.
          Class[] parameterTypes = new Class[6];
          parameterTypes[0] = String.class;
          parameterTypes[1] = float.class;
          parameterTypes[2] = float.class;
          parameterTypes[3] = String.class;
          parameterTypes[4] = int.class;
          parameterTypes[5] = Util.DEFAULT_CONSTRUCTOR_MARKER;
          constructor = clazz.getDeclaredConstructor(parameterTypes);
          constructorCache = constructor;
        }
        if (shapeSize == null)
          throw Util.missingProperty("shapeSize", "shapeSize", reader);
        if (shapeQuantity == null)
          throw Util.missingProperty("shapeQuantity", "shapeQuantity", reader);
        Object[] args = new Object[6];
        args[0] = image;
        args[1] = shapeSize;
        args[2] = shapeQuantity;
        args[3] = color;
        // Bits 1 and 2 are never cleared here; shapeSize and shapeQuantity are always passed as
        // real values, checked just above.
        args[4] = mask;
        args[5] = null;
        filter2KiraKiraDetailData = (Filter2KiraKiraDetailData) constructor.newInstance(args);
      }
      return filter2KiraKiraDetailData;
    } catch (Throwable thrown) {
      // Rethrows unchanged, so missing or null keys surface as the JsonDataException built by
      // Util.
      throw sneakyThrow(thrown);
    }
  }

  public void writeFilter2KiraKiraDetailData(JsonWriter writer,
                                             Filter2KiraKiraDetailData value) throws IOException {
    // All four keys are always written; a null object goes to NullChecker with a nullSafe() hint.
    if (value != null) {
      writer.beginObject();
      writer.name("image");
      stringAdapter.toJson(writer, value.getImage());
      writer.name("shapeSize");
      floatAdapter.toJson(writer, value.getShapeSize());
      writer.name("shapeQuantity");
      floatAdapter.toJson(writer, value.getShapeQuantity());
      writer.name("color");
      stringAdapter.toJson(writer, value.getColor());
      writer.endObject();
      return;
    }
    NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
  }

  public String toString() {
    // 47 is 21 + 25 + 1, the result's length.
    return (new StringBuilder(47))
        .append("GeneratedJsonAdapter(").append("Filter2KiraKiraDetailData").append(')')
        .toString();
  }

  // Rethrows checked reflection and I/O exceptions without declaring them.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
