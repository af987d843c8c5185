/*
 * Reads and writes HomeBannersData as a JSON object with two list keys, both decoded by one
 * adapter for List of HomeBannersData.Banner. fromJson records the keys it has seen in a bit mask
 * that starts at -1, clearing bit 0 for bannerList and bit 1 for savePageBannerList. When both
 * keys were read it calls the two-argument constructor directly. Otherwise it looks up a
 * reflective constructor that also takes the mask and a marker, caches it and calls it, and errors
 * from that path are rethrown unchanged.
 */
package com.solvavan.riza.data.data;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.List;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;
import kotlin.collections.SetsKt;
import unnamed.NullChecker;

/**
 * @see com.solvavan.riza.data.data.HomeBannersData
 */
public final class HomeBannersDataJsonAdapter extends JsonAdapter {

  public final JsonReader.Options options = JsonReader.Options.of("bannerList",
      "savePageBannerList");

  public final JsonAdapter bannerListAdapter;

  public HomeBannersDataJsonAdapter(
      Moshi parser) {
    // The adapter is typed by Banner but also serves savePageBannerList, so both lists share one
    // element adapter.
    this.bannerListAdapter = parser.adapter(Types.newParameterizedType(List.class, HomeBannersData.Banner.class), SetsKt.emptySet(),
        "bannerList");
  }

  /**
   * Lazily filled cache of the reflective constructor, marked volatile so a reference stored by
   * one thread is visible to others. Two threads racing on first use only repeat the lookup.
   */
  public volatile Constructor<HomeBannersData> constructorRef;

  @Override
  public void toJson(JsonWriter writer, Object value) throws IOException {
    toJson(writer, (HomeBannersData) value);
  }

  @Override
  public HomeBannersData fromJson(JsonReader reader) throws IOException {
    List<HomeBannersData.Banner> bannerList = null;
    List<HomeBannersData.Banner> savePageBannerList = null;
    // A cleared bit i means the key at options index i was read; with all 32 bits set, none were.
    int mask0 = -1;
    reader.beginObject();
    while (reader.hasNext()) {
      switch (reader.selectName(this.options)) {
        case -1:
          reader.skipName();
          reader.skipValue();
          break;
        case 0:
          bannerList = (List) this.bannerListAdapter.fromJson(reader);
          if (bannerList == null) {
            throw Util.unexpectedNull("bannerList", "bannerList", reader);
          }
          // 0xfffffffe is ~1 and clears bit 0. A repeated key clears the same bit again, so
          // duplicates leave the mask unchanged.
          mask0 &= 0xfffffffe;
          break;
        case 1:
          savePageBannerList = (List) this.bannerListAdapter.fromJson(reader);
          if (savePageBannerList == null) {
            throw Util.unexpectedNull("savePageBannerList", "savePageBannerList", reader);
          }
          mask0 &= 0xfffffffd;
          break;
        default:
          break;
      }
    }
    reader.endObject();
    // 0xfffffffc has bits 0 and 1 cleared, meaning both lists were read. If only bannerList was
    // read, mask0 is 0xfffffffe and the reflective branch runs instead.
    if (mask0 == 0xfffffffc) {
      // All parameters with defaults are set, invoke the constructor directly
      @SuppressWarnings("unchecked") HomeBannersData result = new HomeBannersData(
          bannerList, savePageBannerList);
      return result;
    } else {
      // Reflectively invoke the synthetic defaults constructor
      try {
        Constructor<HomeBannersData> localConstructor = constructorRef;
        if (localConstructor == null) {
          // The signature is the two lists, the int mask and the marker type; the trailing null
          // argument below fills the marker slot.
          localConstructor = HomeBannersData.class.getDeclaredConstructor(List.class, List.class, int.class, Util.DEFAULT_CONSTRUCTOR_MARKER);
          this.constructorRef = localConstructor;
        }
        // Absent lists are passed as null, and the bits still set in mask0 mark exactly those
        // slots.
        return localConstructor.newInstance(bannerList, savePageBannerList, mask0, null);
      } catch (Throwable thrown) {
        // Any failure, such as InvocationTargetException, is rethrown as it is, without wrapping.
        throw sneakyThrow(thrown);
      }
    }
  }

  public void toJson(JsonWriter writer, HomeBannersData value) throws IOException {
    // Unwrap nonnull values and handle nulls.
    if (value == null) {
      NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
      return;
    }
    writer.beginObject();
    writer.name("bannerList");
    this.bannerListAdapter.toJson(writer, value.getBannerList());
    writer.name("savePageBannerList");
    this.bannerListAdapter.toJson(writer, value.getSavePageBannerList());
    writer.endObject();
  }

  @Override
  public String toString() {
    return "GeneratedJsonAdapter(HomeBannersData)";
  }

  // Rethrows any throwable, checked or not, without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The unchecked cast to T lets a checked Throwable escape a method that declares none. The
    // RuntimeException return type lets callers write throw sneakyThrow(...).
    throw (T) thrown;
  }
}
