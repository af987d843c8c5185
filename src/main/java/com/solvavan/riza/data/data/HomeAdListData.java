/*
 * Holds a list of ad entries under the JSON key leftup, and both this wrapper and the nested Ad
 * type are annotated for Moshi adapters. Ad is an immutable value type whose equals, hashCode and
 * toString cover all four of its fields.
 */
package com.solvavan.riza.data.data;

import java.util.List;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;
import kotlin.jvm.internal.Intrinsics;

@JsonClass(
    generateAdapter = true
)
public final class HomeAdListData {
   /**
    * Raw List type; its entries are expected to be Ad, as the constructor parameter declares. It
    * can be null, because its adapter neither requires the key nor rejects JSON null.
    */
   public final List leftup;

   public HomeAdListData(@Json(name = "leftup") List<Ad> leftup) {
      this.leftup = leftup;
   }

   public final List getLeftup() {
      return this.leftup;
   }

   @JsonClass(
       generateAdapter = true
   )
   public static final class Ad {
      public final long advertId;
      public final String image;
      public final int jumpType;
      public final String jumpContent;

      public Ad(@Json(name = "advertId") long advertId, @Json(name = "image") String image, @Json(name = "jumpType") int jumpType, @Json(name = "jumpContent") String jumpContent) {
         this.advertId = advertId;
         this.image = image;
         this.jumpType = jumpType;
         this.jumpContent = jumpContent;
      }

      public final long getAdvertId() {
         return this.advertId;
      }

      public final String getImage() {
         return this.image;
      }

      public final String getJumpContent() {
         return this.jumpContent;
      }

      public final int getJumpType() {
         return this.jumpType;
      }

      /**
       * Builds a fresh Ad purely from the arguments; no value of this instance is reused.
       */
      public final HomeAdListData.Ad copy(@Json(name = "advertId") long advertId, @Json(name = "image") String image, @Json(name = "jumpType") int jumpType, @Json(name = "jumpContent") String jumpContent) {
         return new HomeAdListData.Ad(advertId, image, jumpType, jumpContent);
      }

      /**
       * Numbers are compared by value and strings through Intrinsics.areEqual, which treats two
       * nulls as equal. The method stops at the first field that differs.
       */
      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof HomeAdListData.Ad)) {
            return false;
         } else {
            HomeAdListData.Ad ad = (HomeAdListData.Ad)other;
            if (this.advertId != ad.advertId) {
               return false;
            } else if (!Intrinsics.areEqual(this.image, ad.image)) {
               return false;
            } else if (this.jumpType != ad.jumpType) {
               return false;
            } else {
               return Intrinsics.areEqual(this.jumpContent, ad.jumpContent);
            }
         }
      }

      public int hashCode() {
         int advertIdHash = java.lang.Long.hashCode(this.advertId);
         // image and jumpContent must be non-null here, since hashCode is called on them directly.
         int imageHash = this.image.hashCode();
         int jumpTypeHash = Integer.hashCode(this.jumpType);
         int jumpContentHash = this.jumpContent.hashCode();

         // The usual multiply-by-31 fold in field order, wrapping silently on int overflow; with
         // all four hashes equal to 1 the result is ((1*31+1)*31+1)*31+1 = 30784.
         return ((advertIdHash * 31 + imageHash) * 31 + jumpTypeHash) * 31 + jumpContentHash;
      }

      public String toString() {
         return "Ad(advertId=" + this.advertId + ", image=" + this.image + ", jumpType=" + this.jumpType + ", jumpContent=" + this.jumpContent + ')';
      }
   }
}
