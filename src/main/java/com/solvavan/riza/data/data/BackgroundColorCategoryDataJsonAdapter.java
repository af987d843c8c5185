package com.solvavan.riza.data.data;

import java.io.IOException;
import java.util.List;

import unnamed.ArrayUtils2;
import unnamed.JsonAdapter;
import unnamed.JsonParser;
import unnamed.JsonReader;
import unnamed.JsonUtils;
import unnamed.JsonWriter;
import unnamed.NullChecker;
import unnamed.Types;

/**
 * Maps BackgroundColorCategoryData to and from JSON. All ten keys are required and none may be
 * null. Unknown keys are skipped. No field has a default, so there is no mask and no reflective
 * constructor.
 */
public final class BackgroundColorCategoryDataJsonAdapter extends JsonAdapter<BackgroundColorCategoryData> {
  public final JsonReader.Options options;

  public final JsonAdapter<Long> longAdapter;

  public final JsonAdapter<String> stringAdapter;

  public final JsonAdapter<List<BackgroundColorData>> listAdapter;

  public final JsonAdapter<Integer> intAdapter;

  public final JsonAdapter<Float> floatAdapter;

  public BackgroundColorCategoryDataJsonAdapter(JsonParser moshi) {
    JsonReader.Options options;
    // The order fixes the indices 0 to 9 that the switch in fromJson matches. Reordering means
    // renumbering the cases.
    options = JsonReader.Options.of("categoryId", "name", "colorList", "productType", "productId", "productName", "price", "originPrice", "isUnlock", "isVideoAd");
    this.options = options;
    JsonAdapter<Long> longAdapter;
    longAdapter = moshi.adapter(Long.TYPE,
        ArrayUtils2.emptySet(), "categoryId");
    this.longAdapter = longAdapter;
    JsonAdapter<String> stringAdapter;
    // One string adapter serves name, productId and productName. The int adapter below serves
    // productType, isUnlock and isVideoAd, and the float adapter serves price and originPrice.
    stringAdapter = moshi.adapter(String.class,
        ArrayUtils2.emptySet(), "name");
    this.stringAdapter = stringAdapter;
    JsonAdapter<List<BackgroundColorData>> listAdapter;
    // Each element of colorList is read and written by whatever adapter the parser supplies for
    // BackgroundColorData.
    listAdapter = moshi.adapter(Types.newParameterizedType(List.class, BackgroundColorData.class), ArrayUtils2.emptySet(), "colorList");
    this.listAdapter = listAdapter;
    JsonAdapter<Integer> intAdapter;
    intAdapter = moshi.adapter(Integer.TYPE,
        ArrayUtils2.emptySet(), "productType");
    this.intAdapter = intAdapter;
    JsonAdapter<Float> floatAdapter;
    floatAdapter = moshi.adapter(Float.TYPE,
        ArrayUtils2.emptySet(), "price");
    this.floatAdapter = floatAdapter;
  }

  @Override
  public void toJson(JsonWriter writer, BackgroundColorCategoryData _value_) throws IOException {
    writeFields(writer, _value_);
  }

  @Override
  public BackgroundColorCategoryData fromJson(JsonReader reader) {
    reader.z();
    // Every field starts as a null box, so the checks after the loop can tell a missing key from
    // one that was read.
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
    while (reader.E()) {
      switch (reader.d0(options)) {
        case -1:
          // Unknown name, skip it.
          reader.h0();
          reader.i0();
          break;
        case 0:
          // If a key appears twice, the later value overwrites the earlier one.
          categoryId = longAdapter.fromJson(reader);
          // An explicit JSON null fails here at once. This is a different error from the
          // missing-key error raised after the loop.
          if (categoryId == null) {
            throw JsonUtils.unexpectedNull("categoryId", "categoryId", reader
                );
          }
          break;
        case 1:
          name = stringAdapter.fromJson(reader);
          if (name == null) {
            throw JsonUtils.unexpectedNull("name", "name", reader);
          }
          break;
        case 2:
          colorList = listAdapter.fromJson(reader);
          if (colorList == null) {
            throw JsonUtils.unexpectedNull("colorList", "colorList", reader
                );
          }
          break;
        case 3:
          productType = intAdapter.fromJson(reader);
          if (productType == null) {
            throw JsonUtils.unexpectedNull("productType", "productType", reader
                );
          }
          break;
        case 4:
          productId = stringAdapter.fromJson(reader);
          if (productId == null) {
            throw JsonUtils.unexpectedNull("productId", "productId", reader
                );
          }
          break;
        case 5:
          productName = stringAdapter.fromJson(reader);
          if (productName == null) {
            throw JsonUtils.unexpectedNull("productName", "productName", reader
                );
          }
          break;
        case 6:
          price = floatAdapter.fromJson(reader);
          if (price == null) {
            throw JsonUtils.unexpectedNull("price", "price", reader);
          }
          break;
        case 7:
          originPrice = floatAdapter.fromJson(reader);
          if (originPrice == null) {
            throw JsonUtils.unexpectedNull("originPrice", "originPrice",
                reader);
          }
          break;
        case 8:
          isUnlock = intAdapter.fromJson(reader);
          if (isUnlock == null) {
            throw JsonUtils.unexpectedNull("isUnlock", "isUnlock",
                reader);
          }
          break;
        case 9:
          isVideoAd = intAdapter.fromJson(reader);
          if (isVideoAd == null) {
            throw JsonUtils.unexpectedNull("isVideoAd", "isVideoAd",
                reader);
          }
          break;
      }
    }
    reader.C();
    // Checks run in constructor order, so when several keys are missing only the first is
    // reported. If name and price are both absent, the error names name.
    if (categoryId == null) {
      throw JsonUtils.missingProperty("categoryId", "categoryId", reader);
    } else {
      if (name == null) {
        throw JsonUtils.missingProperty("name", "name", reader);
      } else {
        if (colorList == null) {
          throw JsonUtils.missingProperty("colorList", "colorList", reader
              );
        } else {
          if (productType == null) {
            throw JsonUtils.missingProperty("productType", "productType", reader
                );
          } else {
            if (productId == null) {
              throw JsonUtils.missingProperty("productId", "productId", reader
                  );
            } else {
              if (productName == null) {
                throw JsonUtils.missingProperty("productName", "productName", reader
                    );
              } else {
                if (price == null) {
                  throw JsonUtils.missingProperty("price", "price", reader);
                } else {
                  if (originPrice == null) {
                    throw JsonUtils.missingProperty("originPrice", "originPrice", reader
                        );
                  } else {
                    if (isUnlock == null) {
                      throw JsonUtils.missingProperty("isUnlock", "isUnlock", reader
                          );
                    } else {
                      if (isVideoAd == null) {
                        throw JsonUtils.missingProperty("isVideoAd", "isVideoAd", reader
                            );
                      } else {
                        // Every boxed value was checked above, so unboxing into the primitive
                        // parameters cannot throw.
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

  public void writeFields(JsonWriter writer, BackgroundColorCategoryData _value_) throws IOException {
    // Writes all ten keys in constructor order. A null value is rejected, not written as JSON
    // null.
    if (_value_ != null) {
      writer.z();
      writer.G("categoryId");
      longAdapter.toJson(writer, _value_.getCategoryId());
      writer.G("name");
      stringAdapter.toJson(writer, _value_.getName());
      writer.G("colorList");
      listAdapter.toJson(writer, _value_.getColorList());
      writer.G("productType");
      intAdapter.toJson(writer, _value_.getProductType());
      writer.G("productId");
      stringAdapter.toJson(writer, _value_.getProductId());
      writer.G("productName");
      stringAdapter.toJson(writer, _value_.getProductName());
      writer.G("price");
      floatAdapter.toJson(writer, _value_.getPrice());
      writer.G("originPrice");
      floatAdapter.toJson(writer, _value_.getOriginPrice());
      writer.G("isUnlock");
      // isUnlock and isVideoAd are ints, so they are written as JSON numbers and read back through
      // the same int adapter.
      intAdapter.toJson(writer, _value_.isUnlock());
      writer.G("isVideoAd");
      intAdapter.toJson(writer, _value_.isVideoAd());
      writer.D();
    } else {
      NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }
  }

  @Override
  public String toString() {
    // 49 is the exact length of the label.
    return new StringBuilder(49).append("GeneratedJsonAdapter(BackgroundColorCategoryData)").toString();
  }
}
