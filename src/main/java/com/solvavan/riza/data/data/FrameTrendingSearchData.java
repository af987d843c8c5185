/*
 * Immutable Moshi data holding a keyword and a list of items, each item pairing a numeric
 * hotKeywordId with its own keyword. @JsonClass(generateAdapter = true) on both classes requests
 * generated Moshi adapters. The @Json names bind each constructor parameter to its JSON key. Both
 * classes compare by value over all their fields with a matching hashCode, offer copy to build a
 * new instance from the given values, and print their fields in toString.
 */
package com.solvavan.riza.data.data;

import java.util.List;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;
import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final  class FrameTrendingSearchData {

  public final String keyword;

  public final List<Item> list;

  public FrameTrendingSearchData(@Json(
      name = "keyword"
  ) String keyword, @Json(
      name = "list"
  ) List<Item> list) {

    this.keyword = keyword;
    this.list = list;
  }

  public final String getKeyword() {
    return this.keyword;
  }

  @Json(
      name = "keyword"
  )
  public static void getKeyword$annotations() {
  }

  public final List<Item> getList() {
    return this.list;
  }

  @Json(
      name = "list"
  )
  public static void getList$annotations() {
  }

  public final FrameTrendingSearchData copy(@Json(
      name = "keyword"
  ) String keyword, @Json(
      name = "list"
  ) List<Item> list) {

    return new FrameTrendingSearchData(keyword, list);
  }

  /**
   * Same reference returns true at once; otherwise both fields must match, compared with
   * null-tolerant areEqual.
   */
  public boolean equals(Object other) {
    if (this != other) {
      if (!(other instanceof FrameTrendingSearchData)) {
        return false;
      }

      FrameTrendingSearchData that = (FrameTrendingSearchData)other;
      if (!Intrinsics.areEqual(this.keyword, that.keyword)) {
        return false;
      }

      if (!Intrinsics.areEqual(this.list, that.list)) {
        return false;
      }
    }

    return true;
  }

  /**
   * Combines the field hashes as 31 * keyword + list, so equal objects give equal hashes.
   */
  public int hashCode() {
    return this.keyword.hashCode() * 31 + this.list.hashCode();
  }

  public String toString() {
    return "FrameTrendingSearchData(" + "keyword=" + this.keyword + ", list=" + this.list + ')';
  }

  @JsonClass(
      generateAdapter = true
  )
  public static final class Item {
    public final long hotKeywordId;

    public final String keyword;

    public Item(@Json(
        name = "hotKeywordId"
    ) long hotKeywordId, @Json(
        name = "keyword"
    ) String keyword) {

      this.hotKeywordId = hotKeywordId;
      this.keyword = keyword;
    }

    public final long getHotKeywordId() {
      return this.hotKeywordId;
    }

    @Json(
        name = "hotKeywordId"
    )
    public static void getHotKeywordId$annotations() {
    }

    public final String getKeyword() {
      return this.keyword;
    }

    @Json(
        name = "keyword"
    )
    public static void getKeyword$annotations() {
    }

    public final Item copy(@Json(
        name = "hotKeywordId"
    ) long hotKeywordId, @Json(
        name = "keyword"
    ) String keyword) {

      return new Item(hotKeywordId, keyword);
    }

    /**
     * hotKeywordId is compared as a primitive long; keyword uses null-tolerant areEqual.
     */
    public boolean equals(Object other) {
      if (this != other) {
        if (!(other instanceof Item)) {
          return false;
        }

        Item that = (Item)other;
        if (this.hotKeywordId != that.hotKeywordId) {
          return false;
        }

        if (!Intrinsics.areEqual(this.keyword, that.keyword)) {
          return false;
        }
      }

      return true;
    }

    /**
     * Long.hashCode folds the 64-bit id into 32 bits before the same 31-multiplier combination.
     */
    public int hashCode() {
      return Long.hashCode(this.hotKeywordId) * 31 + this.keyword.hashCode();
    }

    public String toString() {
      return "Item(" + "hotKeywordId=" + this.hotKeywordId + ", keyword=" + this.keyword + ')';
    }
  }
}
