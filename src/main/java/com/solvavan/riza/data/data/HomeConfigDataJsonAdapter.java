/*
 * Reads and writes HomeConfigData as a JSON object with five list keys, each decoded by a Moshi
 * list adapter for its element type; the two banner lists share one adapter. fromJson rejects a
 * JSON null for any key. Each key it reads clears one bit in mask0: bit 0 for bannerList up to bit
 * 4 for applemodePopupmsgList. If all five were read it calls the five-argument constructor;
 * otherwise it invokes a reflective constructor, cached in constructorRef, with the absent lists
 * passed as null.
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
 * @see com.solvavan.riza.data.data.HomeConfigData
 */
public final class HomeConfigDataJsonAdapter extends JsonAdapter {

  /**
   * Each name's index is the bit cleared in mask0 when that key is read, so adding or reordering
   * names means changing both the case labels and the mask constants.
   */
  public final JsonReader.Options options = JsonReader.Options.of("bannerList",
      "savePageBannerList", "functionEntranceList", "allFunction",
      "applemodePopupmsgList");

  public final JsonAdapter bannerListAdapter;

  public final JsonAdapter functionEntranceListAdapter;

  public final JsonAdapter allFunctionAdapter;

  public final JsonAdapter applemodePopupmsgListAdapter;

  public HomeConfigDataJsonAdapter(
      Moshi parser) {
    // Also used for savePageBannerList, whose elements are the same Banner type.
    this.bannerListAdapter = parser.adapter(Types.newParameterizedType(List.class, HomeConfigData.Banner.class), SetsKt.emptySet(),
        "bannerList");
    this.functionEntranceListAdapter = parser.adapter(Types.newParameterizedType(List.class, HomeConfigData.FunctionEntrance.class), SetsKt.emptySet(),
        "functionEntranceList");
    this.allFunctionAdapter =
        parser.adapter(Types.newParameterizedType(List.class, HomeConfigData.AllFunction.class), SetsKt.emptySet(), "allFunction");
    // Its elements are CameraIPromotionData, not a type nested in HomeConfigData.
    this.applemodePopupmsgListAdapter =
        parser.adapter(Types.newParameterizedType(List.class, CameraIPromotionData.class), SetsKt.emptySet(), "applemodePopupmsgList");
  }

  /**
   * Cache for the reflective constructor, written on first need and marked volatile so other
   * threads see the stored reference.
   */
  public volatile Constructor<HomeConfigData> constructorRef;

  @Override
  public void toJson(JsonWriter writer, Object value) throws IOException {
    toJson(writer, (HomeConfigData) value);
  }

  @Override
  public HomeConfigData fromJson(JsonReader reader) throws IOException {
    List<HomeConfigData.Banner> bannerList = null;
    List<HomeConfigData.Banner> savePageBannerList = null;
    List<HomeConfigData.FunctionEntrance> functionEntranceList = null;
    List<HomeConfigData.AllFunction> allFunction = null;
    List<CameraIPromotionData> applemodePopupmsgList = null;
    // Starts with all bits set; each of bits 0 to 4 is cleared when its key is read.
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
          // Clears bit 0, and each later case clears the next bit: 0xfffffffd for bit 1 up to
          // 0xffffffef for bit 4.
          mask0 &= 0xfffffffe;
          break;
        case 1:
          savePageBannerList = (List) this.bannerListAdapter.fromJson(reader);
          if (savePageBannerList == null) {
            throw Util.unexpectedNull("savePageBannerList", "savePageBannerList", reader);
          }
          mask0 &= 0xfffffffd;
          break;
        case 2:
          functionEntranceList = (List) this.functionEntranceListAdapter.fromJson(reader);
          if (functionEntranceList == null) {
            throw Util.unexpectedNull("functionEntranceList", "functionEntranceList", reader);
          }
          mask0 &= 0xfffffffb;
          break;
        case 3:
          allFunction = (List) this.allFunctionAdapter.fromJson(reader);
          if (allFunction == null) {
            throw Util.unexpectedNull("allFunction", "allFunction", reader);
          }
          mask0 &= 0xfffffff7;
          break;
        case 4:
          applemodePopupmsgList = (List) this.applemodePopupmsgListAdapter.fromJson(reader);
          if (applemodePopupmsgList == null) {
            throw Util.unexpectedNull("applemodePopupmsgList", "applemodePopupmsgList", reader);
          }
          mask0 &= 0xffffffef;
          break;
        default:
          break;
      }
    }
    reader.endObject();
    // 0xffffffe0 is -1 with its low five bits cleared, so all five keys were read. If only
    // bannerList and allFunction came in, mask0 is -1 & ~1 & ~8 = 0xfffffff6 and the reflective
    // branch runs.
    if (mask0 == 0xffffffe0) {
      // All parameters with defaults are set, invoke the constructor directly
      @SuppressWarnings("unchecked") HomeConfigData result = new HomeConfigData(
          bannerList, savePageBannerList, functionEntranceList, allFunction, applemodePopupmsgList);
      return result;
    } else {
      // Reflectively invoke the synthetic defaults constructor
      try {
        Constructor<HomeConfigData> localConstructor = constructorRef;
        if (localConstructor == null) {
          // Five List parameters, then the int mask, then the marker class.
          localConstructor = HomeConfigData.class.getDeclaredConstructor(List.class, List.class, List.class, List.class, List.class, int.class, Util.DEFAULT_CONSTRUCTOR_MARKER);
          this.constructorRef = localConstructor;
        }
        // Lists absent from the JSON are null, and the bits still set in mask0 mark which slots
        // the constructor should fill with defaults.
        return localConstructor.newInstance(bannerList, savePageBannerList, functionEntranceList, allFunction, applemodePopupmsgList, mask0, null);
      } catch (Throwable thrown) {
        // Any failure, including InvocationTargetException from the constructor, leaves unwrapped
        // and undeclared.
        throw sneakyThrow(thrown);
      }
    }
  }

  public void toJson(JsonWriter writer, HomeConfigData value) throws IOException {
    // Unwrap nonnull values and handle nulls.
    if (value == null) {
      NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
      return;
    }
    writer.beginObject();
    writer.name("bannerList");
    // The getters' results are written without null checks; a null list is left to its adapter.
    this.bannerListAdapter.toJson(writer, value.getBannerList());
    writer.name("savePageBannerList");
    this.bannerListAdapter.toJson(writer, value.getSavePageBannerList());
    writer.name("functionEntranceList");
    this.functionEntranceListAdapter.toJson(writer, value.getFunctionEntranceList());
    writer.name("allFunction");
    this.allFunctionAdapter.toJson(writer, value.getAllFunction());
    writer.name("applemodePopupmsgList");
    this.applemodePopupmsgListAdapter.toJson(writer, value.getApplemodePopupmsgList());
    writer.endObject();
  }

  @Override
  public String toString() {
    return "GeneratedJsonAdapter(HomeConfigData)";
  }

  // Rethrows any throwable, checked or not, without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // Erasure makes this cast a no-op at run time, so the original throwable propagates unchanged.
    throw (T) thrown;
  }
}
