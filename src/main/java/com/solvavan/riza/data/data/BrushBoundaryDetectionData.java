/*
 * Holds one immutable brush record as read from JSON: an outline stroke id, a brush type, preview
 * and url strings, a repGyo string, a product type and an isUnlock int. Moshi reads and writes it
 * through BrushBoundaryDetectionDataJsonAdapter, which requires every property. toBrushData turns
 * the record into a BrushData and maps productType to that type's video-ad value. equals, hashCode
 * and toString cover all seven fields, and copy builds a fresh instance from explicit values.
 */
package com.solvavan.riza.data.data;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;
import kotlin.jvm.internal.Intrinsics;

/**
 * Marks the class for Moshi's generated adapter, which under Moshi's naming rule is
 * BrushBoundaryDetectionDataJsonAdapter in this package.
 */
@JsonClass(
   generateAdapter = true
)
public final class BrushBoundaryDetectionData {
   /**
    * All values are fixed at construction and there are no setters, so a changed record has to be
    * built with copy or the constructor.
    */
   public final long brushOutlineStrokeId;
   public final int brushType;
   public final String preview;
   public final String url;
   public final String repGyo;
   public final int productType;
   public final int isUnlock;

   /**
    * No argument is checked. The string fields must be non-null for hashCode to work, which the
    * JSON adapter ensures by rejecting null or missing strings.
    */
   public BrushBoundaryDetectionData(@Json(name = "brushOutlineStrokeId") long brushOutlineStrokeId, @Json(name = "brushType") int brushType, @Json(name = "preview") String preview, @Json(name = "url") String url, @Json(name = "repGyo") String repGyo, @Json(name = "productType") int productType, @Json(name = "isUnlock") int isUnlock) {
      this.brushOutlineStrokeId = brushOutlineStrokeId;
      this.brushType = brushType;
      this.preview = preview;
      this.url = url;
      this.repGyo = repGyo;
      this.productType = productType;
      this.isUnlock = isUnlock;
   }

   public final long getBrushOutlineStrokeId() {
      return this.brushOutlineStrokeId;
   }

   public final int getBrushType() {
      return this.brushType;
   }

   public final String getPreview() {
      return this.preview;
   }

   public final int getProductType() {
      return this.productType;
   }

   public final String getRepGyo() {
      return this.repGyo;
   }

   public final String getUrl() {
      return this.url;
   }

   /**
    * Keeps the is-prefix of the property name but returns the stored int, not a boolean.
    */
   public final int isUnlock() {
      return this.isUnlock;
   }

   // Product type 2 marks the brush as video-ad unlockable; the id is left to its default.
   public final BrushData toBrushData() {
      // The 0L id is BrushData's own default.
      // Every other value passes through, and any productType other than 2 gives 0.
      return new BrushData(0L, this.brushOutlineStrokeId, this.brushType, this.preview, this.url, this.repGyo, this.isUnlock, this.productType == 2 ? 1 : 0);
   }

   @Json(name = "brushOutlineStrokeId")
   public static void getBrushOutlineStrokeId$annotations() {
   }

   @Json(name = "brushType")
   public static void getBrushType$annotations() {
   }

   @Json(name = "preview")
   public static void getPreview$annotations() {
   }

   @Json(name = "productType")
   public static void getProductType$annotations() {
   }

   @Json(name = "repGyo")
   public static void getRepGyo$annotations() {
   }

   @Json(name = "url")
   public static void getUrl$annotations() {
   }

   @Json(name = "isUnlock")
   public static void isUnlock$annotations() {
   }

   /**
    * Every value must be passed in; none of this instance's own values are reused.
    */
   public final BrushBoundaryDetectionData copy(@Json(name = "brushOutlineStrokeId") long brushOutlineStrokeId,
                                                @Json(name = "brushType") int brushType, @Json(name = "preview") String preview, @Json(
                                                        name = "url") String url, @Json(name = "repGyo") String repGyo, @Json(
                                                        name = "productType") int productType, @Json(name = "isUnlock") int isUnlock) {
      return new BrushBoundaryDetectionData(brushOutlineStrokeId, brushType, preview, url, repGyo, productType, isUnlock);
   }

   @Override
   public String toString() {
      // Lists every field in declaration order, with the strings unquoted.
      return "BrushBoundaryDetectionData(brushOutlineStrokeId=" + this.brushOutlineStrokeId + ", brushType=" + this.brushType + ", preview=" + this.preview + ", url=" + this.url + ", repGyo=" + this.repGyo + ", productType=" + this.productType + ", isUnlock=" + this.isUnlock + ')';
   }

   @Override
   public int hashCode() {
      // Same as result = result * 31 + h applied to each field in declaration order, with two
      // fields folded per line; the strings are dereferenced directly.
      int result = Long.hashCode(this.brushOutlineStrokeId);
      result = (result * 31 + Integer.hashCode(this.brushType)) * 31 + this.preview.hashCode();
      result = (result * 31 + this.url.hashCode()) * 31 + this.repGyo.hashCode();
      result = (result * 31 + Integer.hashCode(this.productType)) * 31 + Integer.hashCode(this.isUnlock);
      return result;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      }

      if (!(other instanceof BrushBoundaryDetectionData)) {
         return false;
      }

      BrushBoundaryDetectionData data = (BrushBoundaryDetectionData)other;
      // Compares the same seven fields that hashCode folds, so equal objects hash equally; the
      // strings are compared with Intrinsics.areEqual, which also accepts nulls.
      return this.brushOutlineStrokeId == data.brushOutlineStrokeId && this.brushType == data.brushType && Intrinsics.areEqual(this.preview, data.preview) && Intrinsics.areEqual(this.url, data.url) && Intrinsics.areEqual(this.repGyo, data.repGyo) && this.productType == data.productType && this.isUnlock == data.isUnlock;
   }
}
