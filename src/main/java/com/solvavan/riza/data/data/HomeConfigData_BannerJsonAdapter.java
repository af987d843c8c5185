/*
 * Converts HomeConfigData.Banner to and from a JSON object with bannerId, preview, jumpType and
 * jumpContent. toJson writes all four in that order. fromJson reads keys in any order, skips
 * unknown ones and notes in a bit mask whether jumpType and jumpContent appeared. When both
 * appeared, it calls the public constructor directly; otherwise a cached reflective constructor
 * receives the mask and supplies values for the absent ones.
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

public final class HomeConfigData_BannerJsonAdapter extends JsonAdapter<HomeConfigData.Banner> {
  /**
   * selectName returns the index of a matched name here, 0 to 3, or -1, and the switch in fromJson
   * is keyed to this order.
   */
  public final JsonReader.Options options;

  public final JsonAdapter<Long> longAdapter;

  public final JsonAdapter<String> previewAdapter;

  public final JsonAdapter<Integer> jumpTypeAdapter;

  public final JsonAdapter<String> jumpContentAdapter;

  /**
   * Filled on the first read that lacks jumpType or jumpContent, then reused; volatile so other
   * threads see it.
   */
  public volatile Constructor<HomeConfigData.Banner> constructor;

  public HomeConfigData_BannerJsonAdapter(Moshi moshi) {
    this.options = JsonReader.Options.of("bannerId", "preview", "jumpType", "jumpContent");

    this.longAdapter = moshi.adapter(long.class, SetsKt.emptySet(), "bannerId");

    this.previewAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "preview");

    this.jumpTypeAdapter = moshi.adapter(Integer.TYPE, SetsKt.emptySet(), "jumpType");

    this.jumpContentAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "jumpContent");
  }

  @Override
  public void toJson(JsonWriter writer, HomeConfigData.Banner value_) throws IOException {
    if (value_ == null) {
      NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
      return;
    }

    writer.beginObject();
    writer.name("bannerId");
    this.longAdapter.toJson(writer, value_.getBannerId());

    writer.name("preview");
    this.previewAdapter.toJson(writer, value_.getPreview());

    writer.name("jumpType");
    this.jumpTypeAdapter.toJson(writer, value_.getJumpType());

    writer.name("jumpContent");
    this.jumpContentAdapter.toJson(writer, value_.getJumpContent());

    writer.endObject();
  }

  @Override
  public HomeConfigData.Banner fromJson(JsonReader reader) throws IOException {
    try {
      reader.beginObject();

      Long bannerId = null;
      String preview = null;
      // Placeholder used only when jumpType is absent; bit 2 then stays set, so the reflective
      // constructor ignores it.
      Integer jumpType = 0;
      String jumpContent = null;

      // Case 2 clears bit 2 (4) and case 3 clears bit 3 (8), giving -1 & ~4 & ~8 = -13 when both
      // appeared. If neither key appears, the mask stays -1, and the slow path asks the
      // constructor for both values.
      int mask0 = -1;
      while (reader.hasNext()) {
        switch (reader.selectName(this.options)) {
          case -1:
            reader.skipName();
            reader.skipValue();
            continue;
          case 0:
            bannerId = this.longAdapter.fromJson(reader);
            if (bannerId == null) {
              throw Util.unexpectedNull("bannerId", "bannerId", reader);
            }

            continue;
          case 1:
            preview = this.previewAdapter.fromJson(reader);
            if (preview == null) {
              throw Util.unexpectedNull("preview", "preview", reader);
            }

            continue;
          case 2:
            jumpType = this.jumpTypeAdapter.fromJson(reader);
            if (jumpType == null) {
              throw Util.unexpectedNull("jumpType", "jumpType", reader);
            }

            mask0 = mask0 & ~4;
            continue;
          case 3:
            // jumpContent is read without a null check, so an explicit null is accepted and still
            // clears bit 3.
            jumpContent = this.jumpContentAdapter.fromJson(reader);
            mask0 = mask0 & ~8;
            continue;
        }
      }
      reader.endObject();
      // Both defaulted keys were seen, so the public constructor gets every argument straight from
      // JSON; jumpType is non-null because case 2 throws on null.
      if (mask0 == -13) {
        long bannerIdValue;
        if (bannerId == null) {
          throw Util.missingProperty("bannerId", "bannerId", reader);
        } else bannerIdValue = bannerId;
        String previewValue;
        if (preview == null) {
          throw Util.missingProperty("preview", "preview", reader);
        } else previewValue = preview;
        int jumpTypeValue = jumpType;
        return new HomeConfigData.Banner(bannerIdValue, previewValue, jumpTypeValue, jumpContent);

      } else {
        // The reflective constructor takes the four properties plus the mask and
        // Util.DEFAULT_CONSTRUCTOR_MARKER, for which null is passed.
        Constructor<HomeConfigData.Banner> localConstructor = this.constructor;
        if (localConstructor == null) {
          localConstructor = HomeConfigData.Banner.class.getDeclaredConstructor(long.class, String.class, int.class, String.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
          this.constructor = localConstructor;
        }
        // bannerId and preview have no default and must be present on either path.
        if (bannerId == null) {
          throw Util.missingProperty("bannerId", "bannerId", reader);
        } else if (preview == null) {
          throw Util.missingProperty("preview", "preview", reader);
        } else return (localConstructor.newInstance(bannerId, preview, jumpType, jumpContent, mask0, null));
      }
    } catch (Throwable thrown) {
      // Checked reflection exceptions and JsonDataException both leave this method as thrown,
      // unwrapped.
      throw rethrow(thrown);
    }
  }

  @Override
  public String toString() {
    // 43 = 21 for "GeneratedJsonAdapter(" + 21 for "HomeConfigData.Banner" + 1 for ")".
    return (new StringBuilder(43)).append("GeneratedJsonAdapter(").append("HomeConfigData.Banner").append(')').toString();
  }

  // Rethrows checked reflection exceptions without declaring them.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
