/*
 * Holds one background colour category: its ID and name, the list of BackgroundColorData it
 * contains, the product fields (type, ID, name, price and original price), and the isUnlock and
 * isVideoAd ints. The @Json names on constructor parameters and getters tie each field to the key
 * the generated adapter reads and writes. equals, hashCode and toString walk the fields in
 * constructor order, and copy builds a fresh instance from ten explicit arguments.
 */
package com.solvavan.riza.data.data;

import java.util.List;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;
import kotlin.jvm.internal.Intrinsics;

/**
 * Immutable value for one background colour category. Intrinsics and hashing cover all ten fields.
 */
@JsonClass(generateAdapter = true)
public final class BackgroundColorCategoryData {
  public final int isUnlock;

  public final int isVideoAd;

  public final long categoryId;

  /**
   * The constructor stores the list reference it is given; no copy is made here.
   */
  public final List<BackgroundColorData> colorList;

  public final String name;

  /**
   * equals compares this with Float.compare, so NaN equals NaN while 0.0f and -0.0f differ.
   */
  public final float originPrice;

  public final float price;

  public final String productId;

  public final String productName;

  public final int productType;

  public BackgroundColorCategoryData(@Json(name = "categoryId") long categoryId,
      @Json(name = "name") String name,
      @Json(name = "colorList") List<BackgroundColorData> colorList,
      @Json(name = "productType") int productType,
      @Json(name = "productId") String productId,
      @Json(name = "productName") String productName, @Json(name = "price") float price,
      @Json(name = "originPrice") float originPrice,
      @Json(name = "isUnlock") int isUnlock,
      @Json(name = "isVideoAd") int isVideoAd) {
    this.categoryId = categoryId;
    this.name = name;
    this.colorList = colorList;
    this.productType = productType;
    this.productId = productId;
    this.productName = productName;
    this.price = price;
    this.originPrice = originPrice;
    this.isUnlock = isUnlock;
    this.isVideoAd = isVideoAd;
  }

  /**
   * The key matches the one on the constructor parameter, so reading and writing use the same
   * name.
   */
  @Json(
      name = "categoryId"
  )
  public final long getCategoryId() {
    return this.categoryId;
  }

  @Json(
      name = "colorList"
  )
  public final List<BackgroundColorData> getColorList() {
    return this.colorList;
  }

  @Json(
      name = "name"
  )
  public final String getName() {
    return this.name;
  }

  @Json(
      name = "originPrice"
  )
  public final float getOriginPrice() {
    return this.originPrice;
  }

  @Json(
      name = "price"
  )
  public final float getPrice() {
    return this.price;
  }

  @Json(
      name = "productId"
  )
  public final String getProductId() {
    return this.productId;
  }

  @Json(
      name = "productName"
  )
  public final String getProductName() {
    return this.productName;
  }

  @Json(
      name = "productType"
  )
  public final int getProductType() {
    return this.productType;
  }

  @Json(
      name = "isUnlock"
  )
  public final int isUnlock() {
    return this.isUnlock;
  }

  @Json(
      name = "isVideoAd"
  )
  public final int isVideoAd() {
    return this.isVideoAd;
  }

  /**
   * Every argument must be passed; nothing is taken over from this instance.
   */
  public final BackgroundColorCategoryData copy(
      @Json(name = "categoryId") long categoryId, @Json(name = "name") String name,
      @Json(name = "colorList") List<BackgroundColorData> colorList,
      @Json(name = "productType") int productType,
      @Json(name = "productId") String productId,
      @Json(name = "productName") String productName, @Json(name = "price") float price,
      @Json(name = "originPrice") float originPrice,
      @Json(name = "isUnlock") int isUnlock,
      @Json(name = "isVideoAd") int isVideoAd) {
    return new BackgroundColorCategoryData(categoryId, name, colorList, productType, productId, productName, price, originPrice, isUnlock, isVideoAd);
  }

  /**
   * Lists all ten fields in constructor order; colorList prints through the list's own toString,
   * which nests each BackgroundColorData.
   */
  @Override
  public String toString() {
    return "BackgroundColorCategoryData(categoryId=" + this.categoryId + ", name=" + this.name + ", colorList=" + this.colorList + ", productType=" + this.productType + ", productId=" + this.productId + ", productName=" + this.productName + ", price=" + this.price + ", originPrice=" + this.originPrice + ", isUnlock=" + this.isUnlock + ", isVideoAd=" + this.isVideoAd + ")";
  }

  /**
   * Combines the fields in constructor order with multiplier 31. Example: categoryId 5 gives
   * Long.hashCode 5; with name "a" (hash 97) the next step is 5*31+97 = 252.
   */
  @Override
  public int hashCode() {
    int result = Long.hashCode(categoryId);
    result = result * 31 + name.hashCode();
    result = result * 31 + colorList.hashCode();
    result = result * 31 + Integer.hashCode(productType);
    result = result * 31 + productId.hashCode();
    result = result * 31 + productName.hashCode();
    // Float.hashCode works on the same bit pattern that Float.compare uses, so objects equal under
    // equals get the same hash.
    result = result * 31 + Float.hashCode(price);
    result = result * 31 + Float.hashCode(originPrice);
    result = result * 31 + Integer.hashCode(isUnlock);
    result = result * 31 + Integer.hashCode(isVideoAd);
    return result;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    // instanceof also rejects null, so equals(null) returns false.
    if (!(other instanceof BackgroundColorCategoryData)) {
      return false;
    }
    BackgroundColorCategoryData o = (BackgroundColorCategoryData)other;
    if (this.categoryId != o.categoryId) {
      return false;
    }
    // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so colorList is
    // compared element by element through List.equals.
    if (!Intrinsics.areEqual(this.name, o.name)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.colorList, o.colorList)) {
      return false;
    }
    if (this.productType != o.productType) {
      return false;
    }
    if (!Intrinsics.areEqual(this.productId, o.productId)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.productName, o.productName)) {
      return false;
    }
    if (Float.compare(this.price, o.price) != 0) {
      return false;
    }
    if (Float.compare(this.originPrice, o.originPrice) != 0) {
      return false;
    }
    if (this.isUnlock != o.isUnlock) {
      return false;
    }
    if (this.isVideoAd != o.isVideoAd) {
      return false;
    }
    return true;
  }
}
