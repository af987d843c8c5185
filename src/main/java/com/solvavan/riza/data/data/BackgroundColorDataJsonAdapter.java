/*
 * Converts BackgroundColorData to and from a JSON object whose color key holds a list of strings,
 * plus a direction int and the product and unlock fields. direction is the one field with a
 * class-side default. fromJson records in mask0 whether direction appeared, then calls either the
 * public constructor or the reflective defaults constructor, whose lookup is cached in
 * constructorCache. Every other key is required. writeFields emits all eight keys, direction
 * included, in a fixed order.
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

public final class BackgroundColorDataJsonAdapter extends JsonAdapter<BackgroundColorData> {
  /**
   * Index order matches the switch: color is 0, direction 1, and so on through isUnlock at 7.
   */
  public final JsonReader.Options options;

  public final JsonAdapter<List<String>> listAdapter;

  /**
   * Shared by direction, productType and isUnlock.
   */
  public final JsonAdapter<Integer> intAdapter;

  public final JsonAdapter<String> stringAdapter;

  public final JsonAdapter<Float> floatAdapter;

  /**
   * Set on the first input that lacks direction; concurrent first calls may each look it up, and
   * the last store wins with an equal constructor.
   */
  public volatile Constructor<BackgroundColorData> constructorCache;

  public BackgroundColorDataJsonAdapter(Moshi moshi) {
    JsonReader.Options options;
    options = JsonReader.Options.of("color", "direction", "productType", "productId", "productName", "price", "originPrice", "isUnlock");
    this.options = options;
    JsonAdapter<List<String>> listAdapter;
    listAdapter = moshi.adapter(Types.newParameterizedType(List.class, String.class), SetsKt.emptySet(), "color");
    this.listAdapter = listAdapter;
    JsonAdapter<Integer> intAdapter;
    intAdapter = moshi.adapter(Integer.TYPE,
        SetsKt.emptySet(), "direction");
    this.intAdapter = intAdapter;
    JsonAdapter<String> stringAdapter;
    stringAdapter = moshi.adapter(String.class,
        SetsKt.emptySet(), "productId");
    this.stringAdapter = stringAdapter;
    JsonAdapter<Float> floatAdapter;
    floatAdapter = moshi.adapter(Float.TYPE,
        SetsKt.emptySet(), "price");
    this.floatAdapter = floatAdapter;
  }

  @Override
  public void toJson(JsonWriter writer, BackgroundColorData _value_) throws IOException {
    writeFields(writer, _value_);
  }

  @Override
  public BackgroundColorData fromJson(JsonReader reader) throws IOException {
    // Placeholder for an absent direction; the defaults constructor discards it because mask bit 1
    // stays set.
    Integer direction = 0;
    reader.beginObject();
    List<String> color = null;
    Integer productType = null;
    String productId = null;
    String productName = null;
    Float price = null;
    Float originPrice = null;
    Integer isUnlock = null;
    // Defaulted-parameter mask with bit 1 for direction, the constructor's second parameter: -1
    // sets every bit, and clearing bit 1 gives -3 (binary ...11111101).
    int mask0 = -1;
    while (reader.hasNext()) {
      switch (reader.selectName(options)) {
        case -1:
          // Unknown name, skip it.
          reader.skipName();
          reader.skipValue();
          break;
        case 0:
          // The list adapter is built for List<String>, so an empty array gives an empty list and
          // is accepted.
          color = listAdapter.fromJson(reader);
          if (color == null) {
            throw Util.unexpectedNull("color", "color", reader);
          }
          break;
        case 1:
          // Only this key changes mask0; a repeated direction key just sets -3 again.
          direction = intAdapter.fromJson(reader);
          if (direction == null) {
            throw Util.unexpectedNull("direction", "direction",
                reader);
          }
          mask0 = -3;
          break;
        case 2:
          productType = intAdapter.fromJson(reader);
          if (productType == null) {
            throw Util.unexpectedNull("productType", "productType", reader
                );
          }
          break;
        case 3:
          productId = stringAdapter.fromJson(reader);
          if (productId == null) {
            throw Util.unexpectedNull("productId", "productId", reader
                );
          }
          break;
        case 4:
          productName = stringAdapter.fromJson(reader);
          if (productName == null) {
            throw Util.unexpectedNull("productName", "productName", reader
                );
          }
          break;
        case 5:
          price = floatAdapter.fromJson(reader);
          if (price == null) {
            throw Util.unexpectedNull("price", "price", reader);
          }
          break;
        case 6:
          originPrice = floatAdapter.fromJson(reader);
          if (originPrice == null) {
            throw Util.unexpectedNull("originPrice", "originPrice",
                reader);
          }
          break;
        case 7:
          isUnlock = intAdapter.fromJson(reader);
          if (isUnlock == null) {
            throw Util.unexpectedNull("isUnlock", "isUnlock",
                reader);
          }
          break;
      }
    }
    reader.endObject();
    // Example: {"color":["a"],"direction":2,...} ends with mask0 at -3 and lands here; the same
    // input without direction keeps -1 and takes the else branch.
    if (mask0 == -3) {
      // All parameters with defaults are set, invoke the constructor directly
      if (color == null) {
        throw Util.missingProperty("color", "color", reader);
      } else {
        if (productType == null) {
          throw Util.missingProperty("productType", "productType", reader
              );
        } else {
          if (productId == null) {
            throw Util.missingProperty("productId", "productId", reader
                );
          } else {
            if (productName == null) {
              throw Util.missingProperty("productName", "productName", reader
                  );
            } else {
              if (price == null) {
                throw Util.missingProperty("price", "price", reader);
              } else {
                if (originPrice == null) {
                  throw Util.missingProperty("originPrice", "originPrice", reader
                      );
                } else {
                  if (isUnlock == null) {
                    throw Util.missingProperty("isUnlock", "isUnlock", reader
                        );
                  } else {
                    // direction was read and checked non-null, since mask0 becomes -3 only in case
                    // 1.
                    return new BackgroundColorData(color, direction, productType, productId, productName, price, originPrice, isUnlock);
                  }
                }
              }
            }
          }
        }
      }
    } else {
      try {
        // Reflectively invoke the synthetic defaults constructor
        Constructor<BackgroundColorData> localConstructor = this.constructorCache;
        if (localConstructor == null) {
          // The parameter list is the eight field types, an int mask, then the marker type; the
          // lookup runs before the required-field checks, so even a failing input caches it.
          this.constructorCache = localConstructor = BackgroundColorData.class.getDeclaredConstructor(List.class, Integer.TYPE, Integer.TYPE, String.class, String.class, Float.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
        }
        if (color == null) {
          throw Util.missingProperty("color", "color", reader);
        }
        if (productType == null) {
          throw Util.missingProperty("productType", "productType", reader);
        }
        if (productId == null) {
          throw Util.missingProperty("productId", "productId", reader);
        }
        if (productName == null) {
          throw Util.missingProperty("productName", "productName", reader);
        }
        if (price == null) {
          throw Util.missingProperty("price", "price", reader);
        }
        if (originPrice == null) {
          throw Util.missingProperty("originPrice", "originPrice", reader);
        }
        if (isUnlock == null) {
          throw Util.missingProperty("isUnlock", "isUnlock", reader);
        }
        // Reflection unboxes the boxed arguments to match the primitive parameters; mask0 is -1 on
        // this path, and null fills the marker slot.
        return localConstructor.newInstance(color, direction, productType, productId, productName, price, originPrice, isUnlock, mask0, null);
      } catch (Throwable thrown) {
        // Reflection failures and the missingProperty errors above all pass through rethrow
        // unchanged, so an InvocationTargetException from the constructor reaches the caller still
        // wrapped.
        throw rethrow(thrown);
      }
    }
  }

  /**
   * Field order here mirrors the constructor: color, direction, the product fields, then isUnlock.
   */
  public void writeFields(JsonWriter writer, BackgroundColorData _value_) throws IOException {
    if (_value_ != null) {
      writer.beginObject();
      writer.name("color");
      // The list comes from getColor() and is written under "color", the key case 0 reads, so a
      // written value reads back.
      listAdapter.toJson(writer, _value_.getColor());
      writer.name("direction");
      // direction is always written, so output read back by fromJson takes the direct-constructor
      // path.
      intAdapter.toJson(writer, _value_.getDirection());
      writer.name("productType");
      intAdapter.toJson(writer, _value_.getProductType());
      writer.name("productId");
      stringAdapter.toJson(writer, _value_.getProductId());
      writer.name("productName");
      stringAdapter.toJson(writer, _value_.getProductName());
      writer.name("price");
      floatAdapter.toJson(writer, _value_.getPrice());
      writer.name("originPrice");
      floatAdapter.toJson(writer, _value_.getOriginPrice());
      writer.name("isUnlock");
      intAdapter.toJson(writer, _value_.isUnlock());
      writer.endObject();
    } else {
      // A null value produces no JSON null; wrap the adapter with nullSafe() to allow one.
      NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }
  }

  @Override
  public String toString() {
    // Capacity 41: 21 for the prefix with its opening parenthesis, 19 for the class name, 1 for
    // the closing one.
    return new StringBuilder(41).append("GeneratedJsonAdapter(BackgroundColorData)").toString();
  }

  // Rethrows any throwable, checked or not, without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
