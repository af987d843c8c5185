/*
 * Immutable value type for a home page ad with id, image, jump type and jump content. Construction
 * and copy take the same four arguments. equals, hashCode and toString each use all four fields in
 * the same order.
 */
package com.solvavan.riza.data.data;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;
import kotlin.jvm.internal.Intrinsics;

/**
 * 首页广告数据
 *
 * @param bannerId    广告id
 * @param image       图片
 * @param jumpType    跳转类型
 * @param jumpContent 跳转内容
 */
@JsonClass(generateAdapter = true)
public final class HomePageAdData {

  public final long bannerId;

  public final String image;

  public final int jumpType;

  public final String jumpContent;

  public HomePageAdData(@Json(name = "bannerId") long bannerId, @Json(name = "image") String image,
      @Json(name = "jumpType") int jumpType, @Json(name = "jumpContent") String jumpContent) {
    super();
    this.bannerId = bannerId;
    this.image = image;
    this.jumpType = jumpType;
    this.jumpContent = jumpContent;
  }
  public final long getBannerId() {
    return this.bannerId;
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

  @Json(name = "bannerId")
  public static void getBannerId$annotations() {}

  @Json(name = "image")
  public static void getImage$annotations() {}

  @Json(name = "jumpContent")
  public static void getJumpContent$annotations() {}

  @Json(name = "jumpType")
  public static void getJumpType$annotations() {}

  /**
   * Returns a new instance and never changes this one; callers pass every field, including those
   * they keep.
   */
  public final HomePageAdData copy(@Json(name = "bannerId") long bannerId, @Json(name = "image") String image,
      @Json(name = "jumpType") int jumpType, @Json(name = "jumpContent") String jumpContent) {
    return new HomePageAdData(bannerId, image, jumpType, jumpContent);
  }

  /**
   * Compares id and type by value and the two strings with Intrinsics.areEqual, stopping at the
   * first field that differs.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof HomePageAdData)) {
      return false;
    }
    HomePageAdData data = (HomePageAdData) o;
    if (bannerId != data.bannerId) {
      return false;
    }
    if (!Intrinsics.areEqual(image, data.image)) {
      return false;
    }
    if (jumpType != data.jumpType) {
      return false;
    }
    if (!Intrinsics.areEqual(jumpContent, data.jumpContent)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Folds the fields in declaration order with multiplier 31, so equal objects by equals give
    // equal hashes. The strings' own hashCode is called on image and jumpContent.
    return ((Long.hashCode(bannerId) * 31 + image.hashCode()) * 31 + Integer.hashCode(jumpType)) * 31 + jumpContent.hashCode();
  }

  @Override
  public String toString() {
    return "HomePageAdData(bannerId=" + bannerId + ", image=" + image + ", jumpType=" + jumpType + ", jumpContent=" + jumpContent + ")";
  }
}
