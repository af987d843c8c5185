/*
 * Holds one brush entry as seven immutable values whose JSON names match the fields, and turns it
 * into a BrushData through toBrushData. equals and hashCode cover all seven fields, toString lists
 * them, and copy builds a new instance from explicit arguments.
 */
package com.solvavan.riza.data.data;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;
import kotlin.jvm.internal.Intrinsics;

/**
 * Marks the class for a generated Moshi adapter, and the adapter that reads this class requires
 * all seven properties.
 */
@JsonClass(generateAdapter = true)
public final class BrushSegmentationBoundaryDetectionData {
   /**
    * Passed as the second argument of the BrushData built by toBrushData.
    */
   public final long cutoutOutlineStrokeId;
   public final int brushType;
   public final String preview;
   public final String url;
   public final String repGyo;
   /**
    * Conversion only compares this value with 2, so every other value becomes 0 in the BrushData.
    */
   public final int productType;
   /**
    * An int flag rather than a boolean; toBrushData passes it through unchanged.
    */
   public final int isUnlock;

   public BrushSegmentationBoundaryDetectionData(@Json(name = "cutoutOutlineStrokeId") long cutoutOutlineStrokeId, @Json(name = "brushType") int brushType, @Json(name = "preview") String preview, @Json(name = "url") String url, @Json(name = "repGyo") String repGyo, @Json(name = "productType") int productType, @Json(name = "isUnlock") int isUnlock) {
      this.cutoutOutlineStrokeId = cutoutOutlineStrokeId;
      this.brushType = brushType;
      this.preview = preview;
      this.url = url;
      this.repGyo = repGyo;
      this.productType = productType;
      this.isUnlock = isUnlock;
   }

   public final long getCutoutOutlineStrokeId() {
      return this.cutoutOutlineStrokeId;
   }

   public final int getBrushType() {
      return this.brushType;
   }

   public final String getPreview() {
      return this.preview;
   }

   public final String getUrl() {
      return this.url;
   }

   public final String getRepGyo() {
      return this.repGyo;
   }

   public final int getProductType() {
      return this.productType;
   }

   public final int isUnlock() {
      return this.isUnlock;
   }

   @Json(name = "cutoutOutlineStrokeId")
   public static void getCutoutOutlineStrokeId$annotations() {
   }

   @Json(name = "brushType")
   public static void getBrushType$annotations() {
   }

   @Json(name = "preview")
   public static void getPreview$annotations() {
   }

   @Json(name = "url")
   public static void getUrl$annotations() {
   }

   @Json(name = "repGyo")
   public static void getRepGyo$annotations() {
   }

   @Json(name = "productType")
   public static void getProductType$annotations() {
   }

   @Json(name = "isUnlock")
   public static void isUnlock$annotations() {
   }

   /**
    * The first argument is always 0L. Only
    * productType 2 maps to 1 in its slot: for example 2 gives 1, while 0, 1 or 3 give 0.
    */
   public final BrushData toBrushData() {
      // The argument order differs from the fields: cutoutOutlineStrokeId follows the leading 0L,
      // and isUnlock comes before the derived productType flag.
      return new BrushData(0L, this.cutoutOutlineStrokeId, this.brushType, this.preview, this.url, this.repGyo, this.isUnlock, this.productType == 2 ? 1 : 0);
   }

   /**
    * Every argument is required, so copying with one change means passing all the current values
    * back in.
    */
   public final BrushSegmentationBoundaryDetectionData copy(@Json(name = "cutoutOutlineStrokeId") long cutoutOutlineStrokeId, @Json(name = "brushType") int brushType, @Json(name = "preview") String preview, @Json(name = "url") String url, @Json(name = "repGyo") String repGyo, @Json(name = "productType") int productType, @Json(name = "isUnlock") int isUnlock) {
      return new BrushSegmentationBoundaryDetectionData(cutoutOutlineStrokeId, brushType, preview, url, repGyo, productType, isUnlock);
   }

   @Override
   public String toString() {
      return "BrushSegmentationBoundaryDetectionData(cutoutOutlineStrokeId=" + this.cutoutOutlineStrokeId + ", brushType=" + this.brushType + ", preview=" + this.preview + ", url=" + this.url + ", repGyo=" + this.repGyo + ", productType=" + this.productType + ", isUnlock=" + this.isUnlock + ")";
   }

   @Override
   public int hashCode() {
      // Each field is folded in with multiplier 31, in declaration order. The three strings are
      // dereferenced directly, so a null string throws NullPointerException here, unlike in
      // equals.
      return (((((Long.hashCode(this.cutoutOutlineStrokeId) * 31 + Integer.hashCode(this.brushType)) * 31 + this.preview.hashCode()) * 31 + this.url.hashCode()) * 31 + this.repGyo.hashCode()) * 31 + Integer.hashCode(this.productType)) * 31 + Integer.hashCode(this.isUnlock);
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof BrushSegmentationBoundaryDetectionData)) {
         return false;
      } else {
         BrushSegmentationBoundaryDetectionData otherData = (BrushSegmentationBoundaryDetectionData)other;
         if (this.cutoutOutlineStrokeId != otherData.cutoutOutlineStrokeId) {
            return false;
         } else if (this.brushType != otherData.brushType) {
            return false;
         } else if (!Intrinsics.areEqual(this.preview, otherData.preview)) {
            return false;
         } else if (!Intrinsics.areEqual(this.url, otherData.url)) {
            return false;
         } else if (!Intrinsics.areEqual(this.repGyo, otherData.repGyo)) {
            return false;
         } else if (this.productType != otherData.productType) {
            return false;
         } else {
            return this.isUnlock == otherData.isUnlock;
         }
      }
   }
}
