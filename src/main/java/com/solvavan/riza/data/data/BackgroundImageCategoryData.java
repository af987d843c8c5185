/*
 * Holds one background category as an immutable value: its id and display name, its list of
 * BackgroundImageData, product and price details, and unlock and video-ad flags stored as ints.
 * Every constructor parameter carries a @Json name equal to its field name, and empty static
 * methods carry the same names per property, so JSON keys map one to one onto fields. equals,
 * hashCode and toString cover all ten fields in declaration order, and copy builds a new instance
 * from the values it is given.
 */
package com.solvavan.riza.data.data;

import java.util.List;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;
import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class BackgroundImageCategoryData {
    public final long categoryId;
    public final String name;
    /**
     * Holds the caller's list reference as is. Intrinsics and hashing follow its contents.
     */
    public final List backgroundList;
    public final int productType;
    public final String productId;
    public final String productName;
    /**
     * Prices are floats, so equals compares them with Float.compare rather than ==.
     */
    public final float price;
    public final float originPrice;
    /**
     * Both flags are plain ints, and nothing in this class limits them to 0 or 1.
     */
    public final int isUnlock;
    public final int isVideoAd;

    /**
     * Stores each argument directly, with no checks or copies, so the list reference stays shared
     * with the caller.
     */
    public BackgroundImageCategoryData(@Json(name = "categoryId") long categoryId,
                                       @Json(name = "name") String name,
                                       @Json(name = "backgroundList") List<BackgroundImageData> backgroundList,
                                       @Json(name = "productType") int productType,
                                       @Json(name = "productId") String productId,
                                       @Json(name = "productName") String productName,
                                       @Json(name = "price") float price,
                                       @Json(name = "originPrice") float originPrice,
                                       @Json(name = "isUnlock") int isUnlock,
                                       @Json(name = "isVideoAd") int isVideoAd) {
        this.categoryId = categoryId;
        this.name = name;
        this.backgroundList = backgroundList;
        this.productType = productType;
        this.productId = productId;
        this.productName = productName;
        this.price = price;
        this.originPrice = originPrice;
        this.isUnlock = isUnlock;
        this.isVideoAd = isVideoAd;
    }

    public final List getBackgroundList() {
        return this.backgroundList;
    }

    public final long getCategoryId() {
        return this.categoryId;
    }

    public final String getName() {
        return this.name;
    }

    public final float getOriginPrice() {
        return this.originPrice;
    }

    public final float getPrice() {
        return this.price;
    }

    public final String getProductId() {
        return this.productId;
    }

    public final String getProductName() {
        return this.productName;
    }

    public final int getProductType() {
        return this.productType;
    }

    public final int isUnlock() {
        return this.isUnlock;
    }

    public final int isVideoAd() {
        return this.isVideoAd;
    }

    @Json(name = "backgroundList")
    public static void getBackgroundList$annotations() {
    }

    @Json(name = "categoryId")
    public static void getCategoryId$annotations() {
    }

    @Json(name = "name")
    public static void getName$annotations() {
    }

    @Json(name = "originPrice")
    public static void getOriginPrice$annotations() {
    }

    @Json(name = "price")
    public static void getPrice$annotations() {
    }

    @Json(name = "productId")
    public static void getProductId$annotations() {
    }

    @Json(name = "productName")
    public static void getProductName$annotations() {
    }

    @Json(name = "productType")
    public static void getProductType$annotations() {
    }

    @Json(name = "isUnlock")
    public static void isUnlock$annotations() {
    }

    @Json(name = "isVideoAd")
    public static void isVideoAd$annotations() {
    }

    /**
     * Reads none of this instance's fields: every value, including the list reference, comes from
     * the arguments, so callers must pass unchanged values explicitly.
     */
    public final BackgroundImageCategoryData copy(
            @Json(name = "categoryId") long categoryId,
            @Json(name = "name") String name,
            @Json(name = "backgroundList") List<BackgroundImageData> backgroundList,
            @Json(name = "productType") int productType,
            @Json(name = "productId") String productId,
            @Json(name = "productName") String productName,
            @Json(name = "price") float price,
            @Json(name = "originPrice") float originPrice,
            @Json(name = "isUnlock") int isUnlock,
            @Json(name = "isVideoAd") int isVideoAd) {
        return new BackgroundImageCategoryData(categoryId, name, backgroundList, productType, productId, productName, price, originPrice, isUnlock, isVideoAd);
    }

    /**
     * Intrinsics.areEqual treats two nulls as equal and otherwise calls equals; Float.compare
     * makes NaN equal to NaN but 0.0f different from -0.0f. The first differing field returns
     * false.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof BackgroundImageCategoryData)) {
            return false;
        } else {
            BackgroundImageCategoryData that = (BackgroundImageCategoryData) other;
            if (this.categoryId != that.categoryId) {
                return false;
            } else if (!Intrinsics.areEqual(this.name, that.name)) {
                return false;
            } else if (!Intrinsics.areEqual(this.backgroundList, that.backgroundList)) {
                return false;
            } else if (this.productType != that.productType) {
                return false;
            } else if (!Intrinsics.areEqual(this.productId, that.productId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.productName, that.productName)) {
                return false;
            } else if (Float.compare(this.price, that.price) != 0) {
                return false;
            } else if (Float.compare(this.originPrice, that.originPrice) != 0) {
                return false;
            } else if (this.isUnlock != that.isUnlock) {
                return false;
            } else {
                return this.isVideoAd == that.isVideoAd;
            }
        }
    }

    /**
     * Folds the fields in declaration order as result * 31 + fieldHash, matching the fields equals
     * compares; name, backgroundList, productId and productName have hashCode called on them
     * directly, so they must be non-null here. Example: categoryId 1L << 32 hashes to 1, because
     * Long.hashCode XORs the high and low 32 bits.
     */
    @Override
    public int hashCode() {
        int categoryIdHash = Long.hashCode(this.categoryId);
        int result = categoryIdHash * 31 + this.name.hashCode();
        result = result * 31 + this.backgroundList.hashCode();
        result = result * 31 + Integer.hashCode(this.productType);
        result = result * 31 + this.productId.hashCode();
        result = result * 31 + this.productName.hashCode();
        // Float.hashCode works on the float's bit pattern, which agrees with Float.compare in
        // equals for NaN and signed zero.
        result = result * 31 + Float.hashCode(this.price);
        result = result * 31 + Float.hashCode(this.originPrice);
        result = result * 31 + Integer.hashCode(this.isUnlock);
        result = result * 31 + Integer.hashCode(this.isVideoAd);
        return result;
    }

    /**
     * Copies the fields to locals and joins them in declaration order; the list is shown through
     * its own toString.
     */
    @Override
    public String toString() {
        long categoryId = this.categoryId;
        String name = this.name;
        List backgroundList = this.backgroundList;
        int productType = this.productType;
        String productId = this.productId;
        String productName = this.productName;
        float price = this.price;
        float originPrice = this.originPrice;
        int isUnlock = this.isUnlock;
        int isVideoAd = this.isVideoAd;
        return "BackgroundImageCategoryData(categoryId=" + categoryId + ", name=" + name + ", backgroundList=" + backgroundList + ", productType=" + productType + ", productId=" + productId + ", productName=" + productName + ", price=" + price + ", originPrice=" + originPrice + ", isUnlock=" + isUnlock + ", isVideoAd=" + isVideoAd + ")";
    }
}
