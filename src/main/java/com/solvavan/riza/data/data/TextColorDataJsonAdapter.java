/*
 * Turns a JSON object into TextColorData and back through Moshi. fromJson reads six keys and
 * requires colorId, color, productType and isUnlock. It tracks id through a bit mask: with id
 * present it uses the public constructor, without it a cached reflective constructor that applies
 * the default. The type key is not passed to either constructor; it is applied through setPosition
 * after construction, and writeTextColorData writes getPosition back under type. Exceptions,
 * including checked reflection ones, propagate unwrapped through rethrow.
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

public final class TextColorDataJsonAdapter
    extends JsonAdapter {
  /**
   * selectName indices: 0 id, 1 colorId, 2 color, 3 productType, 4 isUnlock, 5 type.
   */
  public final JsonReader.Options options;

  public final JsonAdapter longAdapter;

  public final JsonAdapter stringAdapter;

  /**
   * Shared by productType, isUnlock and type.
   */
  public final JsonAdapter intAdapter;

  /**
   * Looked up on the first fromJson call without id, then reused. It is volatile so other threads
   * see the stored value.
   */
  public volatile Constructor<TextColorData> constructorCache;

  public TextColorDataJsonAdapter(Moshi moshi){
    this.options = JsonReader.Options.of(
        "id", "colorId", "color", "productType", "isUnlock", "type");
    this.longAdapter = moshi.adapter(long.class, SetsKt.emptySet(), "id");
    this.stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "color");
    this.intAdapter =
        moshi.adapter(int.class, SetsKt.emptySet(), "productType");
  }

  @Override
  public void toJson(JsonWriter writer, Object value) throws IOException{
    writeTextColorData(writer, (TextColorData) value);
  }

  @Override
  public TextColorData fromJson(JsonReader reader) throws IOException {
    // reflection exceptions are passed on unchanged
    try {
    // Bit 0 is cleared when id is read; no other bit changes.
    int mask = -1;
    Long id = 0L;
    Long colorId = null;
    String color = null;
    Integer productType = null;
    Integer isUnlock = null;
    Integer type = null;
    reader.beginObject();
    while (reader.hasNext()) {
      switch (reader.selectName(this.options)){
      case -1:
        reader.skipName();
        reader.skipValue();
        break;
      case 0:
          id = (Long) longAdapter.fromJson(reader);
          if (id == null) {
              throw Util.unexpectedNull("id", "id",
                      reader);
          }
          mask &= ~1;
        break;
      case 1:
          colorId = (Long) longAdapter.fromJson(reader);
          if (colorId == null) {
              throw Util.unexpectedNull("colorId", "colorId", reader);
          }
        break;
      case 2:
          color = (String) stringAdapter.fromJson(reader);
          if (color == null) {
              throw Util.unexpectedNull("color", "color", reader);
          }
        break;
      case 3:
          productType = (Integer) intAdapter.fromJson(reader);
          if (productType == null) {
              throw Util.unexpectedNull("productType", "productType", reader);
          }
        break;
      case 4:
          isUnlock = (Integer) intAdapter.fromJson(reader);
          if (isUnlock == null) {
              throw Util.unexpectedNull("isUnlock", "isUnlock", reader);
          }
        break;
      case 5:
          // type is kept out of the constructor arguments and applied after construction.
          type = (Integer) intAdapter.fromJson(reader);
          if (type == null) {
              throw Util.unexpectedNull("type", "type", reader);
          }
        break;
      default:
        break;
      }
    }
    reader.endObject();
    TextColorData instance;
    // -1 with bit 0 cleared is -2, so this is the path when id was present.
    if (mask == -2) {
        long idValue = id;
        if (colorId == null) {
            throw Util.missingProperty("colorId", "colorId", reader);
        }
        if (color == null) {
            throw Util.missingProperty("color", "color", reader);
        }
        if (productType == null) {
            throw Util.missingProperty("productType", "productType", reader);
        }
        if (isUnlock == null) {
            throw Util.missingProperty("isUnlock", "isUnlock", reader);
        }
         instance = new TextColorData(idValue, (long)(long)colorId, color, (int)(int)productType, (int)(int)isUnlock);
    } else {
      Constructor<TextColorData> constructor = this.constructorCache;
      if (constructor == null) {
      // Five property types, then the int mask, then the marker class; newInstance below passes
      // its arguments in this order.
      Class[] fields = new Class[7];
      fields[0] = long.class;
      fields[1] = long.class;
      fields[2] = String.class;
      fields[3] = int.class;
      fields[4] = int.class;
      fields[5] = int.class;
      fields[6] = Util.DEFAULT_CONSTRUCTOR_MARKER;
      constructor = TextColorData.class.getDeclaredConstructor(fields);
      this.constructorCache = constructor;
      }
      if (colorId == null) {
          throw Util.missingProperty("colorId", "colorId", reader);
      }
      if (color == null) {
          throw Util.missingProperty("color", "color", reader);
      }
      if (productType == null) {
          throw Util.missingProperty("productType", "productType", reader);
      }
      if (isUnlock == null) {
          throw Util.missingProperty("isUnlock", "isUnlock", reader);
      }
      // With id absent, mask is -1, and its set bit 0 tells the constructor to take id from its
      // declared default.
      instance = constructor.newInstance(id, colorId, color, productType, isUnlock,
          mask, null);
    }
    // Applies to both paths; without a type key the current position is written back unchanged.
    instance.setPosition(type != null ? type : instance.getPosition());
    return instance;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }
  public void writeTextColorData(JsonWriter writers, TextColorData value_) throws
        IOException{
    if (value_ == null) {
        NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
        return;
    }
    writers.beginObject();
    writers.name("id");
    longAdapter.toJson(writers, value_.getId());
    writers.name("colorId");
    longAdapter.toJson(writers, value_.getColorId());
    writers.name("color");
    stringAdapter.toJson(writers, value_.getColor());
    writers.name("productType");
    intAdapter.toJson(writers, value_.getProductType());
    writers.name("isUnlock");
    intAdapter.toJson(writers, value_.isUnlock());
    writers.name("type");
    // The position goes out under the type key, matching what fromJson reads.
    intAdapter.toJson(writers, value_.getPosition());
    writers.endObject();
  }

  @Override
  public String toString() {
      return "GeneratedJsonAdapter" + "(" + "TextColorData" + ")";
  }

  /**
   * Casts to an inferred unchecked type so any Throwable leaves unwrapped. The return type only
   * allows throw rethrow(...) at call sites.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
