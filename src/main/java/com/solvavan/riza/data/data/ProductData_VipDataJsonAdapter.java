/*
 * Reads and writes a VipData as a JSON object with the keys productId, productName, price and
 * originPrice. Reading matches keys through a prebuilt options table, skips unknown keys, and
 * builds the object only after the closing brace once every field has been seen; writing always
 * emits all four keys in that fixed order. Values go through string and float adapters obtained
 * from Moshi once, in the constructor.
 */
package com.solvavan.riza.data.data;

import java.io.IOException;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;
import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;

public final class ProductData_VipDataJsonAdapter extends JsonAdapter<ProductData.VipData> {

  /**
   * selectName returns the index of the matched key in this list, so the case numbers in fromJson
   * must follow this order.
   */
  private final JsonReader.Options options =
    JsonReader.Options.of("productId", "productName", "price", "originPrice");

  private final JsonAdapter<String> stringAdapter;

  private final JsonAdapter<Float> floatAdapter;

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("GeneratedJsonAdapter(");
    sb.append("ProductData.VipData");
    sb.append(')');
    return sb.toString();
  }

  @Override
  public ProductData.VipData fromJson(JsonReader reader) throws IOException {
    Intrinsics.checkNotNullParameter(reader, "reader");

    reader.beginObject();
    String productId = null;
    String productName = null;
    Float price = null;
    Float originPrice = null;
    while (reader.hasNext()) {
      // A key that appears twice is read twice, and the later value wins.
      switch (reader.selectName(options)) {
        case -1:
          reader.skipName();
          reader.skipValue();
          continue;
        case 0:
          productId = stringAdapter.fromJson(reader);
          // An explicit JSON null fails here at once, naming the key; an absent key is caught
          // after endObject instead.
          if (productId == null) {
            throw Util.unexpectedNull("productId", "productId", reader);
          }
          break;
        case 1:
          productName = stringAdapter.fromJson(reader);
          if (productName == null) {
            throw Util.unexpectedNull("productName", "productName", reader);
          }
          break;
        case 2:
          price = floatAdapter.fromJson(reader);
          if (price == null) {
            throw Util.unexpectedNull("price", "price", reader);
          }
          break;
        case 3:
          originPrice = floatAdapter.fromJson(reader);
          if (originPrice == null) {
            throw Util.unexpectedNull("originPrice", "originPrice", reader);
          }
          break;
      }
    }
    reader.endObject();
    // Example: {"productId":"a","productName":"b","price":1.5} reaches here with originPrice still
    // null and fails with a missing-property error for originPrice.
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

    return new ProductData.VipData(productId, productName, price, originPrice);
  }

  @Override
  public void toJson(JsonWriter writer, ProductData.VipData value_) throws IOException {
    Intrinsics.checkNotNullParameter(writer, "writer");
    if (value_ == null)
      throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                                       "values.");

    writer.beginObject();
    writer.name("productId");
    stringAdapter.toJson(writer, value_.productId);
    writer.name("productName");
    stringAdapter.toJson(writer, value_.productName);
    writer.name("price");
    floatAdapter.toJson(writer, value_.price);
    writer.name("originPrice");
    floatAdapter.toJson(writer, value_.originPrice);
    writer.endObject();
  }

  public ProductData_VipDataJsonAdapter(Moshi moshi) {
    Intrinsics.checkNotNullParameter(moshi, "moshi");

    // The last argument is only the field name Moshi puts in error messages; one adapter serves
    // both strings and one both floats.
    this.stringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "productId");
    this.floatAdapter = moshi.adapter(Float.TYPE, EmptySet.INSTANCE, "price");
  }
}
