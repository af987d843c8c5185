/*
 * Holds a product's id, name, price and original price as an immutable value that Moshi builds
 * from and writes to JSON through ProductData_VipDataJsonAdapter. VipData is the only subtype
 * declared here; equality, hashing and the text form cover all four fields.
 */
package com.solvavan.riza.data.data;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;
import kotlin.jvm.internal.Intrinsics;

public abstract class ProductData {

  /**
   * generateAdapter = true makes Moshi use the generated ProductData_VipDataJsonAdapter rather
   * than reflecting over the fields.
   */
  @JsonClass(generateAdapter = true)
  public static final class VipData extends ProductData {

    public final String productId;

    public final String productName;

    public final float price;

    public final float originPrice;

    /**
     * Both strings must be non-null or checkNotNullParameter throws; prices are taken as given,
     * with no range check.
     */
    public VipData(@Json(name = "productId") String productId,
      @Json(name = "productName") String productName,
      @Json(name = "price") float price, @Json(name = "originPrice") float originPrice) {
      Intrinsics.checkNotNullParameter(productId, "productId");
      Intrinsics.checkNotNullParameter(productName, "productName");
      this.productId = productId;
      this.productName = productName;
      this.price = price;
      this.originPrice = originPrice;
    }

    /**
     * Java callers must pass all four values; nothing is taken over from this instance.
     */
    public final VipData copy(@Json(name = "productId") String productId,
      @Json(name = "productName") String productName,
      @Json(name = "price") float price, @Json(name = "originPrice") float originPrice) {
      Intrinsics.checkNotNullParameter(productId, "productId");
      Intrinsics.checkNotNullParameter(productName, "productName");
      return new VipData(productId, productName, price, originPrice);
    }

    /**
     * Prices are compared with Float.compare, so NaN equals NaN while 0.0f and -0.0f are unequal,
     * unlike with ==.
     */
    @Override
    public boolean equals(Object other) {
      if (this == other) {
        return true;
      }

      if (!(other instanceof VipData)) {
        return false;
      }

      VipData data = (VipData) other;
      if (!Intrinsics.areEqual(productId, data.productId)) {
        return false;
      }

      if (!Intrinsics.areEqual(productName, data.productName)) {
        return false;
      }

      if (Float.compare(price, data.price) != 0) {
        return false;
      }

      if (Float.compare(originPrice, data.originPrice) != 0) {
        return false;
      }

      return true;
    }

    /**
     * Float.hashCode follows the same bit-level view of floats as Float.compare, which keeps
     * hashes in line with equals.
     */
    @Override
    public int hashCode() {
      int hashCode = productId.hashCode();
      hashCode = hashCode * 31 + productName.hashCode();
      hashCode = hashCode * 31 + Float.hashCode(price);
      hashCode = hashCode * 31 + Float.hashCode(originPrice);
      return hashCode;
    }

    @Override
    public String toString() {
      StringBuilder sb = new StringBuilder();
      sb.append("VipData(productId=");
      sb.append(productId);
      sb.append(", productName=");
      sb.append(productName);
      sb.append(", price=");
      sb.append(price);
      sb.append(", originPrice=");
      sb.append(originPrice);
      sb.append(')');
      return sb.toString();
    }

  }
}
