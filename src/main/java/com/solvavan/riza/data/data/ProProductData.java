/*
 * Holds a product's id, name, price and original price, all kept as strings exactly as they appear
 * in JSON. ProProductDataJsonAdapter creates it from JSON and serializes it through the getters,
 * and equality, hashing and toString use all four fields.
 */
package com.solvavan.riza.data.data;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;
import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
final public class ProProductData {
    public final String productId;
    public final String productName;
    /**
     * price and originPrice are text, not numbers, so no parsing or rounding happens. "9.90" stays
     * "9.90", and equals treats "9.9" and "9.90" as different.
     */
    public final String price;
    public final String originPrice;

    /**
     * No null checks are made here. Non-null values depend on the adapter, which rejects missing
     * or null keys.
     */
    public ProProductData(@Json(name = "productId") String productId, @Json(name = "productName") String productName, @Json(name = "price") String price, @Json(name = "originPrice") String originPrice) {
        super();
        this.productId = productId;
        this.productName = productName;
        this.price = price;
        this.originPrice = originPrice;
    }

    public final String getProductId() {
        return productId;
    }

    public final String getProductName() {
        return productName;
    }

    public final String getPrice() {
        return price;
    }

    public final String getOriginPrice() {
        return originPrice;
    }

    /**
     * Builds a new instance from the arguments alone. To change only the price, pass the other
     * three current values.
     */
    final public ProProductData copy(@Json(name = "productId") String productId, @Json(name = "productName") String productName, @Json(name = "price") String price, @Json(name = "originPrice") String originPrice) {
        return new ProProductData(productId, productName, price, originPrice);
    }

    @Override
    final public String toString() {
        return new StringBuilder("ProProductData(").append("productId=").append(this.productId).append(", ").append("productName=").append(this.productName).append(", ").append("price=").append(this.price).append(", ").append("originPrice=").append(this.originPrice).append(")").toString();
    }

    @Override
    final public int hashCode() {
        // Calls hashCode on each string directly, so all four fields must be non-null. The fold is
        // ((id*31+name)*31+price)*31+originPrice.
        return ((this.productId.hashCode() * 31 + this.productName.hashCode()) * 31 + this.price.hashCode()) * 31 + this.originPrice.hashCode();
    }

    @Override
    final public boolean equals(Object o) {
        if (this == o) {
            return (true);
        }
        if (!(o instanceof ProProductData)) {
            return (false);
        }
        // Intrinsics.areEqual compares with equals and handles null, so string content decides the
        // result.
        if (!Intrinsics.areEqual(this.productId, ((ProProductData) o).productId)) {
            return (false);
        }
        if (!Intrinsics.areEqual(this.productName, ((ProProductData) o).productName)) {
            return (false);
        }
        if (!Intrinsics.areEqual(this.price, ((ProProductData) o).price)) {
            return (false);
        }
        return (Intrinsics.areEqual(this.originPrice, ((ProProductData) o).originPrice));
    }

    @Json(name = "productId")
    public static void getProductId$annotations() {
    }

    @Json(name = "productName")
    public static void getProductName$annotations() {
    }

    @Json(name = "price")
    public static void getPrice$annotations() {
    }

    @Json(name = "originPrice")
    public static void getOriginPrice$annotations() {
    }
}
