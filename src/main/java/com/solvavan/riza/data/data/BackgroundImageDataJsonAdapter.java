/*
 * Moshi adapter that turns a JSON object into BackgroundImageData and back. The constructor builds
 * the key table and gets one string, one int and one float adapter from the Moshi instance.
 * fromJson walks the object's keys and hands each value to the matching adapter, then checks that
 * all eight were supplied before calling the constructor. toJson casts its argument and passes it
 * to writeImageData, which writes the eight keys in a fixed order through the same three adapters.
 */
package com.solvavan.riza.data.data;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Set;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;
import kotlin.collections.SetsKt;
import unnamed.NullChecker;

public final class BackgroundImageDataJsonAdapter extends JsonAdapter {
  /**
   * Key table for selectName. A key's position here is its case number in fromJson, so reordering
   * it means renumbering the switch.
   */
  public final JsonReader.Options options;

  public final JsonAdapter stringAdapter;

  public final JsonAdapter intAdapter;

  public final JsonAdapter floatAdapter;


  public BackgroundImageDataJsonAdapter(Moshi moshi) {
    this.options = JsonReader.Options.of("image", "thumb", "productType", "productId", "productName", "price", "originPrice", "isUnlock");
    
    // One string adapter serves image, thumb, productId and productName. The last argument names
    // the field in Moshi's error messages, and the empty annotation set asks for a plain adapter.
    this.stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "image");
    
    Set<Annotation> set = SetsKt.emptySet();
    this.intAdapter = moshi.adapter(int.class, set, "productType");
    
    Set<Annotation> set1 = SetsKt.emptySet();
    this.floatAdapter = moshi.adapter(float.class, set1, "price");
  }

  /**
   * Class.cast throws ClassCastException for any other type. A null value passes the cast and
   * reaches the null check in writeImageData.
   */
  @Override
  public void toJson(JsonWriter writer_, Object value) throws IOException { writeImageData(writer_, BackgroundImageData.class.cast(value)); }

  @Override
  public BackgroundImageData fromJson(JsonReader reader) throws IOException{
    reader.beginObject();
    
    // Boxed holders start null, so after the loop a null means the key never appeared. A primitive
    // could not tell an absent key from zero.
    java.lang.String image2 = null;
    java.lang.String thumb2 = null;
    java.lang.Integer productType3 = null;
    java.lang.String productId2 = null;
    java.lang.String productName2 = null;
    java.lang.Float price2 = null;
    java.lang.Float originPrice2 = null;
    java.lang.Integer isUnlock2 = null;
    
    while (reader.hasNext()) {
      // -1 is a key not in options: its name and whole value are skipped, so extra fields are
      // ignored. A repeated known key overwrites its earlier value.
      switch (reader.selectName(this.options)) {
        case -1:
          reader.skipName();
          reader.skipValue();
          break;
        case 0:
          image2 = (String) this.stringAdapter.fromJson(reader);
          // An explicit JSON null is rejected at once, naming the key. An absent key is caught
          // after the loop instead.
          if (image2 == null) {
            throw Util.unexpectedNull("image", "image", reader);
          }
          break;
        case 1:
          thumb2 = (String) this.stringAdapter.fromJson(reader);
          if (thumb2 == null) {
            throw Util.unexpectedNull("thumb", "thumb", reader);
          }
          break;
        case 2:
          productType3 = (Integer) this.intAdapter.fromJson(reader);
          if (productType3 == null) {
            throw Util.unexpectedNull("productType", "productType", reader);
          }
          break;
        case 3:
          productId2 = (String) this.stringAdapter.fromJson(reader);
          if (productId2 == null) {
            throw Util.unexpectedNull("productId", "productId", reader);
          }
          break;
        case 4:
          productName2 = (String) this.stringAdapter.fromJson(reader);
          if (productName2 == null) {
            throw Util.unexpectedNull("productName", "productName", reader);
          }
          break;
        case 5:
          price2 = (Float) this.floatAdapter.fromJson(reader);
          if (price2 == null) {
            throw Util.unexpectedNull("price", "price", reader);
          }
          break;
        case 6:
          originPrice2 = (Float) this.floatAdapter.fromJson(reader);
          if (originPrice2 == null) {
            throw Util.unexpectedNull("originPrice", "originPrice", reader);
          }
          break;
        case 7:
          isUnlock2 = (Integer) this.intAdapter.fromJson(reader);
          if (isUnlock2 == null) {
            throw Util.unexpectedNull("isUnlock", "isUnlock", reader);
          }
          break;
        default:
          
          break;
      }
    }
    // Each required field is checked in declaration order, and the first one missing is reported.
    // For example, {"image":"a"} fails on thumb.
    reader.endObject();
    
    if (image2 == null) {
      throw Util.missingProperty("image", "image", reader);
    }
    if (thumb2 == null) {
      throw Util.missingProperty("thumb", "thumb", reader);
    }
    if (productType3 == null) {
      throw Util.missingProperty("productType", "productType", reader);
    }
    int productType = productType3.intValue();
    if (productId2 == null) {
      throw Util.missingProperty("productId", "productId", reader);
    }
    if (productName2 == null) {
      throw Util.missingProperty("productName", "productName", reader);
    }
    if (price2 == null) {
      throw Util.missingProperty("price", "price", reader);
    }
    float price = price2.floatValue();
    if (originPrice2 == null) {
      throw Util.missingProperty("originPrice", "originPrice", reader);
    }
    float originPrice = originPrice2.floatValue();
    if (isUnlock2 == null) {
      throw Util.missingProperty("isUnlock", "isUnlock", reader);
    }
    int isUnlock = isUnlock2.intValue();
    java.lang.String image = image2;
    BackgroundImageData backgroundImageData = new BackgroundImageData(image, thumb2, productType, productId2, productName2, price, originPrice, isUnlock);
    return backgroundImageData;
  }

  public void writeImageData(JsonWriter writer, BackgroundImageData value_) throws IOException {
    // A null value is passed to NullChecker with a hint to wrap the adapter in nullSafe(), and
    // nothing is written.
    if (value_ == null) {
      NullChecker.throwNullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
      return;
    }
    // Keys go out in the same order as options, each value through the adapter for its type. The
    // int and float getters are boxed for the adapter calls.
    writer.beginObject();
    writer.name("image");
    this.stringAdapter.toJson(writer, value_.getImage());
    writer.name("thumb");
    this.stringAdapter.toJson(writer, value_.getThumb());
    writer.name("productType");
    this.intAdapter.toJson(writer, value_.getProductType());
    writer.name("productId");
    this.stringAdapter.toJson(writer, value_.getProductId());
    writer.name("productName");
    this.stringAdapter.toJson(writer, value_.getProductName());
    writer.name("price");
    this.floatAdapter.toJson(writer, value_.getPrice());
    writer.name("originPrice");
    this.floatAdapter.toJson(writer, value_.getOriginPrice());
    writer.name("isUnlock");
    this.intAdapter.toJson(writer, value_.isUnlock());
    writer.endObject();
  }

  @Override
  public String toString(){
    return "GeneratedJsonAdapter(" + "BackgroundImageData" + ')';
  }
}
