/*
 * Converts BlendPaintColorData to and from a JSON object with Moshi. fromJson clears one mask bit
 * for each defaultable constructor parameter it reads: id, transparency, blendMode, productType
 * and isUnlock. When all five are present it calls the plain constructor; otherwise a cached
 * reflective constructor receives the mask so Kotlin defaults fill the absent ones. colorPenId,
 * color and preview are required on both paths, and "paint" is applied afterwards through
 * setState. toJson writes all nine keys in order.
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

public final class BlendPaintColorDataJsonAdapter extends JsonAdapter<BlendPaintColorData> {
  public final JsonAdapter<Long> idAdapter;

  /**
   * Reads both "color" and "preview", which are non-null strings.
   */
  public final JsonAdapter<String> colorAdapter;

  public final JsonAdapter<Float> transparencyAdapter;

  public final JsonAdapter<String> blendModeAdapter;

  /**
   * Shared by "productType", "isUnlock" and "paint", the three int keys.
   */
  public final JsonAdapter<Integer> intAdapter;

  public volatile Constructor<BlendPaintColorData> constructorRef;

  public final JsonReader.Options options = JsonReader.Options.of("id", "colorPenId", "color", "transparency", "blendMode", "preview", "productType", "isUnlock", "paint");

  public BlendPaintColorDataJsonAdapter(Moshi moshi) {
    idAdapter = moshi.adapter(long.class, SetsKt.emptySet(), "id");
    colorAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "color");
    transparencyAdapter = moshi.adapter(float.class, SetsKt.emptySet(), "transparency");
    blendModeAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "blendMode");
    intAdapter = moshi.adapter(int.class, SetsKt.emptySet(), "productType");
  }

  @Override public BlendPaintColorData fromJson(JsonReader reader) throws IOException {
    try {
      // Zero placeholders for primitive parameters; on the reflective path the constructor ignores
      // them when their mask bit is still set.
      long id_snippet = 0L;
      float transparency = 0.0F;
      int productType = 0;
      reader.beginObject();
      Long colorPenId = null;
      String color = null;
      String preview = null;
      int isUnlock = 0;
      Integer paint = null;
      String blendMode = null;
      // Bits follow constructor parameter order: id 0, colorPenId 1, color 2, transparency 3,
      // blendMode 4, preview 5, productType 6, isUnlock 7.
      int mask0_08 = ~0;
      while (reader.hasNext()) {
        switch (reader.selectName(options)) {
          case -1: // not found
            reader.skipName();
            reader.skipValue();
            break;
          case 0: // id
            Long value0 = idAdapter.fromJson(reader);
            if (value0 == null) {
              throw Util.unexpectedNull("id", "id", reader);
            }
            id_snippet = value0;
            mask0_08 &= 0xfffffffe;
            break;
          case 1: // colorPenId
            value0 = idAdapter.fromJson(reader);
            if (value0 == null) {
              throw Util.unexpectedNull("colorPenId", "colorPenId", reader);
            }
            colorPenId = value0;
            break;
          case 2: // color
            color = colorAdapter.fromJson(reader);
            if (color == null) {
              throw Util.unexpectedNull("color", "color", reader);
            }
            break;
          case 3: // transparency
            Float value1 = transparencyAdapter.fromJson(reader);
            if (value1 == null) {
              throw Util.unexpectedNull("transparency", "transparency", reader);
            }
            transparency = value1;
            mask0_08 &= 0xfffffff7;
            break;
          case 4: // blendMode
            // Only blendMode accepts a JSON null, which is then passed through as null instead of
            // the default.
            blendMode = blendModeAdapter.fromJson(reader);
            mask0_08 &= 0xffffffef;
            break;
          case 5: // preview
            preview = colorAdapter.fromJson(reader);
            if (preview == null) {
              throw Util.unexpectedNull("preview", "preview", reader);
            }
            break;
          case 6: // productType
            Integer value2 = intAdapter.fromJson(reader);
            if (value2 == null) {
              throw Util.unexpectedNull("productType", "productType", reader);
            }
            productType = value2;
            mask0_08 &= 0xffffffbf;
            break;
          case 7: // isUnlock
            value2 = intAdapter.fromJson(reader);
            if (value2 == null) {
              throw Util.unexpectedNull("isUnlock", "isUnlock", reader);
            }
            isUnlock = value2;
            mask0_08 &= 0xffffff7f;
            break;
          case 8: // paint
            value2 = intAdapter.fromJson(reader);
            if (value2 == null) {
              throw Util.unexpectedNull("paint", "paint", reader);
            }
            paint = value2;
            break;
        }
      }
      reader.endObject();
      // Clearing bits 0, 3, 4, 6 and 7 from all ones gives 0xffffff26. If only transparency is
      // missing, bit 3 stays set (0xffffff2e), so the reflective path runs and transparency takes
      // its default.
      if (mask0_08 == 0xffffff26) {
        if (colorPenId == null) {
          throw Util.missingProperty("colorPenId", "colorPenId", reader);
        }
        if (color == null) {
          throw Util.missingProperty("color", "color", reader);
        }
        if (preview == null) {
          throw Util.missingProperty("preview", "preview", reader);
        }
        BlendPaintColorData result = new BlendPaintColorData(
            id_snippet,
            colorPenId,
            color,
            transparency,
            blendMode,
            preview,
            productType,
            isUnlock
        );
        // JSON "paint" is stored as state; when it is absent, the current value is kept.
        result.setState(paint != null ? paint : result.getState());
        return result;
      } else {
        Constructor<BlendPaintColorData> localConstructor = this.constructorRef;
        if (localConstructor == null) {
          // Looks up the Kotlin default-argument constructor: the eight properties, the int mask
          // and the DefaultConstructorMarker.
          localConstructor = BlendPaintColorData.class.getDeclaredConstructor(long.class, long.class, String.class, float.class, String.class, String.class, int.class, int.class, int.class, Util.DEFAULT_CONSTRUCTOR_MARKER);
          this.constructorRef = localConstructor;
        }
        if (colorPenId == null) {
          throw Util.missingProperty("colorPenId", "colorPenId", reader);
        }
        if (color == null) {
          throw Util.missingProperty("color", "color", reader);
        }
        if (preview == null) {
          throw Util.missingProperty("preview", "preview", reader);
        }
        BlendPaintColorData result2 = localConstructor.newInstance(
            id_snippet,
            colorPenId,
            color,
            transparency,
            blendMode,
            preview,
            productType,
            isUnlock,
            mask0_08,
            null
        );
        result2.setState(paint != null ? paint : result2.getState());
        return result2;
      }
    } catch (Throwable restartOffset) {
      // Exceptions are rethrown as they are, so a failure inside the constructor arrives wrapped
      // in InvocationTargetException.
      throw sneakyThrow(restartOffset);
    }
  }

  @Override public void toJson(JsonWriter writer, BlendPaintColorData value) throws IOException {
    if (value == null) {
      // A null value is passed to NullChecker.reportNull, and nothing is written.
      NullChecker.reportNull("value_ was null! Wrap in .nullSafe() to write nullable values.");
      return;
    }
    writer.beginObject();
    writer.name("id");
    idAdapter.toJson(writer, value.getId());
    writer.name("colorPenId");
    idAdapter.toJson(writer, value.getColorPenId());
    writer.name("color");
    colorAdapter.toJson(writer, value.getColor());
    writer.name("transparency");
    transparencyAdapter.toJson(writer, value.getTransparency());
    writer.name("blendMode");
    blendModeAdapter.toJson(writer, value.getBlendMode());
    writer.name("preview");
    colorAdapter.toJson(writer, value.getPreview());
    writer.name("productType");
    intAdapter.toJson(writer, value.getProductType());
    writer.name("isUnlock");
    intAdapter.toJson(writer, value.isUnlock());
    // state is written under "paint", the name fromJson reads it from, so the output can be read
    // back.
    writer.name("paint");
    intAdapter.toJson(writer, value.getState());
    writer.endObject();
  }

  @Override public String toString() {
    return "GeneratedJsonAdapter(BlendPaintColorData)";
  }

  // Rethrows checked exceptions without declaring them
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
