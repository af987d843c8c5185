/*
 * Immutable holder for one settings menu entry: an id, a display name, a jump type and its
 * content. The @JsonClass annotation asks Moshi for a generated adapter, and
 * SettingsConfigDataJsonAdapter builds instances through the four-argument constructor. equals,
 * hashCode and toString all use the same four fields.
 */
package com.solvavan.riza.data.data;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;
import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class SettingsConfigData {

    public final long menuId;

    public final String name;

    public final int jumpType;

    public final String jumpContent;

    public SettingsConfigData(
                          @Json(name = "menuId") long menuId,
                          @Json(name = "name") String name,
                          @Json(name = "jumpType")
                          int jumpType,
                          @Json(name = "jumpContent")
                          String jumpContent) {
        super();
        this.menuId = menuId;
        this.name = name;
        this.jumpType = jumpType;
        this.jumpContent = jumpContent;
    }

    public final String getJumpContent() {
      return this.jumpContent;
    }

    public final int getJumpType() {
      return this.jumpType;
    }

    public final long getMenuId() {
      return this.menuId;
    }

    public final String getName() {
      return this.name;
    }

    @Json(name = "menuId")
    public static void getMenuId$annotations() {
    }
    @Json(name = "name")
    public static void getName$annotations() {
    }
    @Json(name = "jumpType")
    public static void getJumpType$annotations() {
    }
    @Json(name = "jumpContent")
    public static void getJumpContent$annotations() {
    }
    /**
     * Every value must be passed; this returns a new instance and leaves the receiver untouched.
     */
    public final SettingsConfigData copy(@Json(name = "menuId")
                      long menuId,
                      @Json(name = "name")
                      String name,
                      @Json(name = "jumpType")
                      int jumpType,
                      @Json(name = "jumpContent")
                      String jumpContent) {
      return new SettingsConfigData(menuId,
          name, jumpType, jumpContent);
    }
    @Override
    public boolean equals(Object obj) {
      if (this == obj) return true;
      if (!(obj instanceof SettingsConfigData)) return false;
      SettingsConfigData other = (SettingsConfigData)obj;
      if (menuId != other.menuId) return false;
      // Intrinsics.areEqual compares with equals and treats two nulls as equal.
      if (!Intrinsics.areEqual(name,other.name)) return false;
      if (jumpType != other.jumpType) return false;
      if (!Intrinsics.areEqual(jumpContent,other.jumpContent)) return false;
      return true;
    }
    @Override
    public int hashCode() {
      // Folds the fields in declaration order with multiplier 31, covering the same fields as
      // equals so equal objects hash alike.
      int res = Long.hashCode(menuId);
      res = res * 31 + name.hashCode();
      res = res * 31 + Integer.hashCode(jumpType);
      res = res * 31 + jumpContent.hashCode();
      return res;
    }
    @Override
    public String toString() {
        return "SettingsConfigData(menuId=" + menuId + ", name=" + name + ", jumpType=" + jumpType
               + ", jumpContent=" + jumpContent + ")";
    }


}
