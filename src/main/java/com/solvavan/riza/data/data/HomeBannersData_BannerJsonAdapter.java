/*
 * Reads and writes HomeBannersData.Banner as a JSON object with keys bannerId, preview, jumpType
 * and jumpContent. The first three are required and must not be JSON null, while jumpContent may
 * be null and decides which constructor runs. If jumpContent was read, mask0 becomes 0xfffffff7
 * and the four-argument constructor is called directly. Otherwise a reflective constructor taking
 * the mask is looked up once, cached and called, and the required-key checks run on both branches
 * before construction.
 */
package com.solvavan.riza.data.data;

import java.io.IOException;
import java.lang.reflect.Constructor;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;
import kotlin.collections.SetsKt;
import unnamed.NullChecker;

/**
 * @see HomeBannersData.Banner
 */
public final class HomeBannersData_BannerJsonAdapter extends JsonAdapter {

  public final JsonReader.Options options = JsonReader.Options.of("bannerId",
      "preview", "jumpType", "jumpContent");

  public final JsonAdapter bannerIdAdapter;

  public final JsonAdapter stringAdapter;

  public final JsonAdapter intAdapter;

  /**
   * jumpContent has its own String adapter, separate from stringAdapter, although both are
   * requested for String.class.
   */
  public final JsonAdapter jumpContentAdapter;

  public HomeBannersData_BannerJsonAdapter(
      Moshi parser) {
    this.bannerIdAdapter = parser.adapter(Long.TYPE, SetsKt.emptySet(), "bannerId");
    this.stringAdapter = parser.adapter(String.class, SetsKt.emptySet(), "preview");
    this.intAdapter = parser.adapter(Integer.TYPE, SetsKt.emptySet(), "jumpType");
    this.jumpContentAdapter = parser.adapter(String.class, SetsKt.emptySet(), "jumpContent");
  }

  /**
   * Cache for the reflective constructor, filled the first time the reflective branch runs and
   * marked volatile for visibility across threads.
   */
  public volatile Constructor<HomeBannersData.Banner> constructorRef;

  @Override
  public void toJson(JsonWriter writer, Object value) throws IOException {
    toJson(writer, (HomeBannersData.Banner) value);
  }

  @Override
  public HomeBannersData.Banner fromJson(JsonReader reader) throws IOException {
    Long bannerId = null;
    String preview = null;
    Integer jumpType = null;
    String jumpContent = null;
    // Only bit 3, for jumpContent at options index 3, is ever cleared; the other three keys never
    // touch the mask.
    int mask0 = -1;
    reader.beginObject();
    while (reader.hasNext()) {
      switch (reader.selectName(this.options)) {
        case -1:
          reader.skipName();
          reader.skipValue();
          break;
        case 0:
          bannerId = (Long) this.bannerIdAdapter.fromJson(reader);
          if (bannerId == null) {
            throw Util.unexpectedNull("bannerId", "bannerId", reader);
          }
          break;
        case 1:
          preview = (String) this.stringAdapter.fromJson(reader);
          if (preview == null) {
            throw Util.unexpectedNull("preview", "preview", reader);
          }
          break;
        case 2:
          jumpType = (Integer) this.intAdapter.fromJson(reader);
          if (jumpType == null) {
            throw Util.unexpectedNull("jumpType", "jumpType", reader);
          }
          break;
        case 3:
          // No null check here: a JSON null for jumpContent is accepted and stored.
          jumpContent = (String) this.jumpContentAdapter.fromJson(reader);
          // Plain assignment, yet the result equals -1 & ~8 because no other bit is ever cleared
          // in this method.
          mask0 = 0xfffffff7;
          break;
        default:
          break;
      }
    }
    reader.endObject();
    // 0xfffffff7 means jumpContent was read, possibly as null, so every constructor argument is
    // known and no defaults apply.
    if (mask0 == 0xfffffff7) {
      // All parameters with defaults are set, invoke the constructor directly
      if (bannerId == null) {
        throw Util.missingProperty("bannerId", "bannerId", reader);
      }
      if (preview == null) {
        throw Util.missingProperty("preview", "preview", reader);
      }
      if (jumpType == null) {
        throw Util.missingProperty("jumpType", "jumpType", reader);
      }
      // Unboxing bannerId and jumpType cannot throw, because the checks just above have passed.
      @SuppressWarnings("unchecked") HomeBannersData.Banner result = new HomeBannersData.Banner(
          bannerId, preview, jumpType, jumpContent);
      return result;
    } else {
      // Reflectively invoke the synthetic defaults constructor
      try {
        Constructor<HomeBannersData.Banner> localConstructor = constructorRef;
        if (localConstructor == null) {
          // The parameters are long, String, int, String, then the int mask and the marker,
          // matching the newInstance arguments below.
          localConstructor = HomeBannersData.Banner.class.getDeclaredConstructor(long.class, String.class, int.class, String.class, int.class, Util.DEFAULT_CONSTRUCTOR_MARKER);
          this.constructorRef = localConstructor;
        }
        // These checks sit inside the try, so their exceptions pass through the catch and
        // sneakyThrow unchanged.
        if (bannerId == null) {
          throw Util.missingProperty("bannerId", "bannerId", reader);
        }
        if (preview == null) {
          throw Util.missingProperty("preview", "preview", reader);
        }
        if (jumpType == null) {
          throw Util.missingProperty("jumpType", "jumpType", reader);
        }
        // On this branch mask0 is -1, so bit 3 is set and jumpContent, passed as null, is marked
        // for its default.
        return localConstructor.newInstance(bannerId, preview, jumpType, jumpContent, mask0, null);
      } catch (Throwable thrown) {
        throw sneakyThrow(thrown);
      }
    }
  }

  public void toJson(JsonWriter writer, HomeBannersData.Banner value) throws IOException {
    // Unwrap nonnull values and handle nulls.
    if (value == null) {
      NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
      return;
    }
    writer.beginObject();
    writer.name("bannerId");
    this.bannerIdAdapter.toJson(writer, value.getBannerId());
    writer.name("preview");
    this.stringAdapter.toJson(writer, value.getPreview());
    writer.name("jumpType");
    this.intAdapter.toJson(writer, value.getJumpType());
    writer.name("jumpContent");
    // jumpContent may be null and is handed to its adapter as it is.
    this.jumpContentAdapter.toJson(writer, value.getJumpContent());
    writer.endObject();
  }

  @Override
  public String toString() {
    return "GeneratedJsonAdapter(HomeBannersData.Banner)";
  }

  // Rethrows any throwable, checked or not, without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
