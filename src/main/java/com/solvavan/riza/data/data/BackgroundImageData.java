/*
 * Immutable value for one background image entry: full image and thumbnail strings, product type,
 * id and name, current and original price, and an integer unlock flag. The JSON adapter in this
 * package builds instances from the keys named in the @Json annotations, and it reads them back
 * through the getters when writing. equals, hashCode and toString cover all eight fields in
 * declaration order. copy returns a new instance built from a full set of values and leaves this
 * one unchanged.
 */
package com.solvavan.riza.data.data;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;
import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class BackgroundImageData {
    public final String image;
    public final String thumb;
    public final int productType;
    public final String productId;
    public final String productName;
    public final float price;
    public final float originPrice;
    public final int isUnlock;

    public BackgroundImageData(@Json(name = "image") String image, @Json(name = "thumb") String thumb,
            @Json(name = "productType") int productType, @Json(name = "productId") String productId,
            @Json(name = "productName") String productName, @Json(name = "price") float price,
            @Json(name = "originPrice") float originPrice, @Json(name = "isUnlock") int isUnlock) {
        this.image = image;
        this.thumb = thumb;
        this.productType = productType;
        this.productId = productId;
        this.productName = productName;
        this.price = price;
        this.originPrice = originPrice;
        this.isUnlock = isUnlock;
    }

    public final String getImage() {
        return image;
    }

    public final float getOriginPrice() {
        return originPrice;
    }

    public final float getPrice() {
        return price;
    }

    public final String getProductId() {
        return productId;
    }

    public final String getProductName() {
        return productName;
    }

    public final int getProductType() {
        return productType;
    }

    public final String getThumb() {
        return thumb;
    }

    public final int isUnlock() {
        return isUnlock;
    }

    @Json(name = "image")
    public static void getImage$annotations() {}

    @Json(name = "originPrice")
    public static void getOriginPrice$annotations() {}

    @Json(name = "price")
    public static void getPrice$annotations() {}

    @Json(name = "productId")
    public static void getProductId$annotations() {}

    @Json(name = "productName")
    public static void getProductName$annotations() {}

    @Json(name = "productType")
    public static void getProductType$annotations() {}

    @Json(name = "thumb")
    public static void getThumb$annotations() {}

    @Json(name = "isUnlock")
    public static void isUnlock$annotations() {}

    /**
     * Every field must be passed, so changing one value still means passing the other seven, for
     * example copy(image, thumb, productType, productId, productName, 0.99f, originPrice, 1).
     */
    public final BackgroundImageData copy(@Json(name = "image") String image, @Json(name = "thumb") String thumb,
            @Json(name = "productType") int productType, @Json(name = "productId") String productId,
            @Json(name = "productName") String productName, @Json(name = "price") float price,
            @Json(name = "originPrice") float originPrice, @Json(name = "isUnlock") int isUnlock) {
        return new BackgroundImageData(image, thumb, productType, productId, productName, price, originPrice, isUnlock);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false at this step.
        if (!(o instanceof BackgroundImageData)) {
            return false;
        }
        BackgroundImageData data = (BackgroundImageData) o;
        // Intrinsics.areEqual is null-safe, so two null strings count as equal here.
        if (!Intrinsics.areEqual(image, data.image)) {
            return false;
        }
        if (!Intrinsics.areEqual(thumb, data.thumb)) {
            return false;
        }
        if (productType != data.productType) {
            return false;
        }
        if (!Intrinsics.areEqual(productId, data.productId)) {
            return false;
        }
        if (!Intrinsics.areEqual(productName, data.productName)) {
            return false;
        }
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, unlike ==.
        // This keeps equals consistent with Float.hashCode.
        if (Float.compare(price, data.price) != 0) {
            return false;
        }
        if (Float.compare(originPrice, data.originPrice) != 0) {
            return false;
        }
        return isUnlock == data.isUnlock;
    }

    @Override
    public int hashCode() {
        // Folds the fields with multiplier 31 in the same order equals checks them, and overflow
        // just wraps. The string fields are dereferenced directly, so this relies on them being
        // non-null, which the adapter's decoding enforces.
        return ((((((image.hashCode() * 31 + thumb.hashCode()) * 31 + Integer.hashCode(productType)) * 31
                + productId.hashCode()) * 31 + productName.hashCode()) * 31 + Float.hashCode(price)) * 31
                + Float.hashCode(originPrice)) * 31 + Integer.hashCode(isUnlock);
    }

    @Override
    public String toString() {
        return "BackgroundImageData(image=" + image + ", thumb=" + thumb + ", productType=" + productType
                + ", productId=" + productId + ", productName=" + productName + ", price=" + price
                + ", originPrice=" + originPrice + ", isUnlock=" + isUnlock + ")";
    }
}
