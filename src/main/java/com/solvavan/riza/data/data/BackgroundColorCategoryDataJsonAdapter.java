/*
 * Moshi adapter that maps BackgroundColorCategoryData to a ten-key JSON object and back. The
 * constructor resolves one adapter per value type, and fields of the same type share it:
 * stringAdapter handles name, productId and productName, intAdapter handles productType, isUnlock
 * and isVideoAd, and floatAdapter handles price and originPrice. fromJson gathers values into
 * boxed locals, then requires all ten and calls the public constructor directly. No field has a
 * default, so no mask or reflection is needed. writeFields emits the same ten keys in constructor
 * order.
 */
package com.solvavan.riza.data.data;

import java.io.IOException;
import java.util.List;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;
import kotlin.collections.SetsKt;
import unnamed.NullChecker;

public final class BackgroundColorCategoryDataJsonAdapter extends JsonAdapter<BackgroundColorCategoryData> {
  /**
   * Index order drives the switch in fromJson: categoryId is 0 and isVideoAd is 9, so inserting a
   * key means renumbering the cases.
   */
  public final JsonReader.Options options;

  /**
   * Resolved for the primitive long type and used only for categoryId.
   */
  public final JsonAdapter<Long> longAdapter;

  public final JsonAdapter<String> stringAdapter;

  public final JsonAdapter<List<BackgroundColorData>> listAdapter;

  public final JsonAdapter<Integer> intAdapter;

  public final JsonAdapter<Float> floatAdapter;

  public BackgroundColorCategoryDataJsonAdapter(Moshi moshi) {
    JsonReader.Options options;
    options = JsonReader.Options.of("categoryId", "name", "colorList", "productType", "productId", "productName", "price", "originPrice", "isUnlock", "isVideoAd");
    this.options = options;
    JsonAdapter<Long> longAdapter;
    longAdapter = moshi.adapter(Long.TYPE,
        SetsKt.emptySet(), "categoryId");
    this.longAdapter = longAdapter;
    JsonAdapter<String> stringAdapter;
    stringAdapter = moshi.adapter(String.class,
        SetsKt.emptySet(), "name");
    this.stringAdapter = stringAdapter;
    JsonAdapter<List<BackgroundColorData>> listAdapter;
    listAdapter = moshi.adapter(Types.newParameterizedType(List.class, BackgroundColorData.class), SetsKt.emptySet(), "colorList");
    this.listAdapter = listAdapter;
    JsonAdapter<Integer> intAdapter;
    // Requested under the name productType but reused for isUnlock and isVideoAd, since all three
    // are ints.
    intAdapter = moshi.adapter(Integer.TYPE,
        SetsKt.emptySet(), "productType");
    this.intAdapter = intAdapter;
    JsonAdapter<Float> floatAdapter;
    floatAdapter = moshi.adapter(Float.TYPE,
        SetsKt.emptySet(), "price");
    this.floatAdapter = floatAdapter;
  }

  /**
   * Delegates to writeFields, which holds the null check and the key order.
   */
  @Override
  public void toJson(JsonWriter writer, BackgroundColorCategoryData _value_) throws IOException {
    writeFields(writer, _value_);
  }

  @Override
  public BackgroundColorCategoryData fromJson(JsonReader reader) throws IOException {
    // Locals start null to mean not seen. A key present with JSON null throws unexpectedNull
    // instead of leaving the local null, so null after the loop can only mean the key was absent.
    reader.beginObject();
    Long categoryId = null;
    String name = null;
    List<BackgroundColorData> colorList = null;
    Integer productType = null;
    String productId = null;
    String productName = null;
    Float price = null;
    Float originPrice = null;
    Integer isUnlock = null;
    Integer isVideoAd = null;
    // Repeated keys overwrite the local, so the last occurrence wins; key order in the input does
    // not matter.
    while (reader.hasNext()) {
      // Example: for the key "price" selectName returns 6, so the value goes through floatAdapter
      // into price.
      switch (reader.selectName(options)) {
        case -1:
          // Unknown name, skip it.
          reader.skipName();
          reader.skipValue();
          break;
        case 0:
          categoryId = longAdapter.fromJson(reader);
          if (categoryId == null) {
            throw Util.unexpectedNull("categoryId", "categoryId", reader
                );
          }
          break;
        case 1:
          name = stringAdapter.fromJson(reader);
          if (name == null) {
            throw Util.unexpectedNull("name", "name", reader);
          }
          break;
        case 2:
          colorList = listAdapter.fromJson(reader);
          // An empty JSON array yields an empty list and is accepted; only null or absence fails.
          if (colorList == null) {
            throw Util.unexpectedNull("colorList", "colorList", reader
                );
          }
          break;
        case 3:
          productType = intAdapter.fromJson(reader);
          if (productType == null) {
            throw Util.unexpectedNull("productType", "productType", reader
                );
          }
          break;
        case 4:
          productId = stringAdapter.fromJson(reader);
          if (productId == null) {
            throw Util.unexpectedNull("productId", "productId", reader
                );
          }
          break;
        case 5:
          productName = stringAdapter.fromJson(reader);
          if (productName == null) {
            throw Util.unexpectedNull("productName", "productName", reader
                );
          }
          break;
        case 6:
          price = floatAdapter.fromJson(reader);
          if (price == null) {
            throw Util.unexpectedNull("price", "price", reader);
          }
          break;
        case 7:
          originPrice = floatAdapter.fromJson(reader);
          if (originPrice == null) {
            throw Util.unexpectedNull("originPrice", "originPrice",
                reader);
          }
          break;
        case 8:
          isUnlock = intAdapter.fromJson(reader);
          if (isUnlock == null) {
            throw Util.unexpectedNull("isUnlock", "isUnlock",
                reader);
          }
          break;
        case 9:
          isVideoAd = intAdapter.fromJson(reader);
          if (isVideoAd == null) {
            throw Util.unexpectedNull("isVideoAd", "isVideoAd",
                reader);
          }
          break;
      }
    }
    reader.endObject();
    // Intrinsics run in constructor order, so when several keys are missing only the first is
    // reported. If name and price are both absent, the error names name.
    if (categoryId == null) {
      throw Util.missingProperty("categoryId", "categoryId", reader);
    } else {
      if (name == null) {
        throw Util.missingProperty("name", "name", reader);
      } else {
        if (colorList == null) {
          throw Util.missingProperty("colorList", "colorList", reader
              );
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
                      if (isVideoAd == null) {
                        throw Util.missingProperty("isVideoAd", "isVideoAd", reader
                            );
                      } else {
                        // All ten locals are non-null here, so unboxing them into the
                        // constructor's long, int and float parameters cannot throw.
                        return new BackgroundColorCategoryData(categoryId, name, colorList, productType, productId, productName, price, originPrice, isUnlock, isVideoAd);
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
  }

  /**
   * Keys are written in constructor order, whatever order they were read in, so a round trip can
   * reorder keys but keeps each value.
   */
  public void writeFields(JsonWriter writer, BackgroundColorCategoryData _value_) throws IOException {
    if (_value_ != null) {
      writer.beginObject();
      writer.name("categoryId");
      longAdapter.toJson(writer, _value_.getCategoryId());
      writer.name("name");
      stringAdapter.toJson(writer, _value_.getName());
      writer.name("colorList");
      // Each BackgroundColorData element is written by the element adapter inside listAdapter.
      listAdapter.toJson(writer, _value_.getColorList());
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
      writer.name("isVideoAd");
      intAdapter.toJson(writer, _value_.isVideoAd());
      writer.endObject();
    } else {
      // There is no JSON null output here; to emit null, wrap this adapter with nullSafe(), as the
      // message says.
      NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }
  }

  @Override
  public String toString() {
    // Capacity 49 matches the label's length: 21 for the prefix with its opening parenthesis, 27
    // for the class name, 1 for the closing one.
    return new StringBuilder(49).append("GeneratedJsonAdapter(BackgroundColorCategoryData)").toString();
  }
}
