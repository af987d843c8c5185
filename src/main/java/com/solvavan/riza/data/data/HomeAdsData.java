/*
 * Holds two optional ad slots, each an Ad with an id, image, jump type and jump content, and gives
 * both classes value semantics, so instances compare, hash and print by content. The @Json names
 * map the JSON keys "leftup" and "leftcenter" onto the fields, and the companion adapter classes
 * do the conversion. All fields are final and nullable, so an instance never changes once built.
 */
package com.solvavan.riza.data.data;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;
import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class HomeAdsData {
    public final Ad leftUp;
    public final Ad leftCenter;

    /**
     * Either slot may be null and nothing is checked, so a payload missing a key yields a null
     * field.
     */
    public HomeAdsData(@Json(name = "leftup") Ad leftUp, @Json(name = "leftcenter") Ad leftCenter) {
        this.leftUp = leftUp;
        this.leftCenter = leftCenter;
    }

    /**
     * Takes every field explicitly and ignores the current values, so changing one slot means
     * passing the other one through as well.
     */
    public final HomeAdsData copy(@Json(name = "leftup") Ad leftUp, @Json(name = "leftcenter") Ad leftCenter) {
        return new HomeAdsData(leftUp, leftCenter);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HomeAdsData)) {
            return false;
        }
        HomeAdsData homeAdsData = (HomeAdsData) obj;
        // Intrinsics.areEqual counts two nulls as equal and otherwise defers to Ad.equals, so
        // slots compare by content, not identity.
        if (!Intrinsics.areEqual(this.leftUp, homeAdsData.leftUp)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.leftCenter, homeAdsData.leftCenter)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        Ad up = this.leftUp;
        int i = 0;
        // Computes h(leftUp)*31 + h(leftCenter) with null as 0; for example, a null leftUp and a
        // leftCenter hashing to 5 gives 5.
        int hashCode = (up == null ? 0 : up.hashCode()) * 31;
        Ad center = this.leftCenter;
        if (center != null) {
            i = center.hashCode();
        }
        return hashCode + i;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("HomeAdsData(leftup=");
        builder.append(this.leftUp);
        builder.append(", leftcenter=");
        builder.append(this.leftCenter);
        builder.append(')');
        return builder.toString();
    }

    /**
     * One ad slot, every field nullable, filled from the keys advertId, image, jumpType and
     * jumpContent.
     */
    @JsonClass(generateAdapter = true)
    public static final class Ad {
        public final Long advertId;
        public final String image;
        public final Integer jumpType;
        public final String jumpContent;

        public final Ad copy(@Json(name = "advertId") Long id, @Json(name = "image") String image, @Json(name = "jumpType") Integer jumpType, @Json(name = "jumpContent") String jumpContent) {
            return new Ad(id, image, jumpType, jumpContent);
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Ad)) {
                return false;
            }
            Ad ad = (Ad) obj;
            if (!Intrinsics.areEqual(this.advertId, ad.advertId)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.image, ad.image)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.jumpType, ad.jumpType)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.jumpContent, ad.jumpContent)) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            Long id = this.advertId;
            int i = 0;
            // Folds ((id*31 + image)*31 + jumpType)*31 + jumpContent, with null as 0 and int
            // overflow wrapping; advertId 1 with the rest null gives 31*31*31 = 29791.
            int hashCode = (id == null ? 0 : id.hashCode()) * 31;
            String imageValue = this.image;
            int withImage = (hashCode + (imageValue == null ? 0 : imageValue.hashCode())) * 31;
            Integer type = this.jumpType;
            int withJumpType = (withImage + (type == null ? 0 : type.hashCode())) * 31;
            String content = this.jumpContent;
            if (content != null) {
                i = content.hashCode();
            }
            return withJumpType + i;
        }

        public String toString() {
            StringBuilder builder = new StringBuilder("Ad(advertId=");
            builder.append(this.advertId);
            builder.append(", image=");
            builder.append(this.image);
            builder.append(", jumpType=");
            builder.append(this.jumpType);
            builder.append(", jumpContent=");
            builder.append(this.jumpContent);
            builder.append(')');
            return builder.toString();
        }

        /**
         * The adapter passes its values positionally in this order, and image and jumpContent
         * share a type, so swapping them would still compile but would misassign the values.
         */
        public Ad(@Json(name = "advertId") Long advertId, @Json(name = "image") String image, @Json(name = "jumpType") Integer jumpType, @Json(name = "jumpContent") String jumpContent) {
            this.advertId = advertId;
            this.image = image;
            this.jumpType = jumpType;
            this.jumpContent = jumpContent;
        }
    }
}
