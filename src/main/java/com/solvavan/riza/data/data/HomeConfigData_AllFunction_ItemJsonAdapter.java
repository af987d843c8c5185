/*
 * Converts HomeConfigData.AllFunction.Item to and from a six-key JSON object, reusing one String
 * adapter for name and preview and one Integer adapter for productType and jumpType. fromJson
 * reads keys in any order and skips unknown ones. It fails on explicit nulls for every key except
 * jumpContent. It records in a bit mask whether jumpType and jumpContent appeared. Only when both
 * did is the public constructor called; otherwise a mask-taking constructor is found by reflection
 * once, cached, and left to fill the absent ones.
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

public final class HomeConfigData_AllFunction_ItemJsonAdapter extends JsonAdapter<HomeConfigData.AllFunction.Item> {
  /**
   * Index order here (0 to 5) matches the switch cases and the parameter positions that the mask
   * bits refer to.
   */
  public final JsonReader.Options options;

  public final JsonAdapter<Long> longAdapter;

  public final JsonAdapter<String> stringAdapter;

  public final JsonAdapter<Integer> intAdapter;

  public final JsonAdapter<String> jumpContentAdapter;

  /**
   * Cached after the first slow-path read so that later reads skip getDeclaredConstructor;
   * volatile so other threads see the stored value.
   */
  public volatile Constructor<HomeConfigData.AllFunction.Item> constructor;

  public HomeConfigData_AllFunction_ItemJsonAdapter(Moshi moshi) {
    this.options = JsonReader.Options.of("allFunctionId", "name", "productType", "preview", "jumpType", "jumpContent");

    this.longAdapter = moshi.adapter(long.class, SetsKt.emptySet(), "allFunctionId");

    this.stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "name");

    this.intAdapter = moshi.adapter(Integer.TYPE, SetsKt.emptySet(), "productType");

    // jumpContent has its own adapter, and fromJson keeps whatever it returns, null included.
    this.jumpContentAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "jumpContent");
  }

  @Override
  public void toJson(JsonWriter writer, HomeConfigData.AllFunction.Item value_) throws IOException {
    if (value_ == null) {
      NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
      return;
    }

    writer.beginObject();
    writer.name("allFunctionId");
    this.longAdapter.toJson(writer, value_.getAllFunctionId());

    writer.name("name");
    this.stringAdapter.toJson(writer, value_.getName());

    writer.name("productType");
    this.intAdapter.toJson(writer, value_.getProductType());

    writer.name("preview");
    this.stringAdapter.toJson(writer, value_.getPreview());

    writer.name("jumpType");
    this.intAdapter.toJson(writer, value_.getJumpType());

    writer.name("jumpContent");
    this.jumpContentAdapter.toJson(writer, value_.getJumpContent());

    writer.endObject();
  }

  @Override
  public HomeConfigData.AllFunction.Item fromJson(JsonReader reader) throws IOException {
    try {
      reader.beginObject();

      Long allFunctionId = null;
      String name = null;
      Integer productType = null;
      String preview = null;
      // Starts at 0 only so there is an int to pass when the key is absent; in that case bit 4
      // stays set and the reflective constructor is told to use its own value instead.
      Integer jumpType = 0;
      String jumpContent = null;

      // Case 4 clears bit 4 (16) and case 5 clears bit 5 (32), so -1 & ~16 & ~32 = -49 means both
      // keys appeared. With only jumpType present, the mask ends at -17, and the slow path runs
      // with bit 5 asking for the constructor's own jumpContent.
      int mask0 = -1;
      while (reader.hasNext()) {
        switch (reader.selectName(this.options)) {
          case -1:
            reader.skipName();
            reader.skipValue();
            continue;
          case 0:
            allFunctionId = this.longAdapter.fromJson(reader);
            if (allFunctionId == null) {
              throw Util.unexpectedNull("allFunctionId", "allFunctionId", reader);
            }

            continue;
          case 1:
            name = this.stringAdapter.fromJson(reader);
            if (name == null) {
              throw Util.unexpectedNull("name", "name", reader);
            }

            continue;
          case 2:
            productType = this.intAdapter.fromJson(reader);
            if (productType == null) {
              throw Util.unexpectedNull("productType", "productType", reader);
            }

            continue;
          case 3:
            preview = this.stringAdapter.fromJson(reader);
            if (preview == null) {
              throw Util.unexpectedNull("preview", "preview", reader);
            }

            continue;
          case 4:
            jumpType = this.intAdapter.fromJson(reader);
            if (jumpType == null) {
              throw Util.unexpectedNull("jumpType", "jumpType", reader);
            }

            mask0 = mask0 & ~16;
            continue;
          case 5:
            // No null check: a JSON null for jumpContent is stored and passed on as null, and it
            // still counts as present for the mask.
            jumpContent = this.jumpContentAdapter.fromJson(reader);
            mask0 = mask0 & ~32;
            continue;
        }
      }
      reader.endObject();
      if (mask0 == -49) {
        long allFunctionIdValue;
        if (allFunctionId == null) {
          throw Util.missingProperty("allFunctionId", "allFunctionId", reader);
        } else allFunctionIdValue = allFunctionId;
        String nameValue;
        if (name == null) {
          throw Util.missingProperty("name", "name", reader);
        } else nameValue = name;
        int productTypeValue;
        if (productType == null) {
          throw Util.missingProperty("productType", "productType", reader);
        } else productTypeValue = productType;
        String previewValue;
        if (preview == null) {
          throw Util.missingProperty("preview", "preview", reader);
        } else previewValue = preview;
        // Safe to unbox because case 4, the only way onto this path, rejects null.
        int jumpTypeValue = jumpType;
        return new HomeConfigData.AllFunction.Item(allFunctionIdValue, nameValue, productTypeValue, previewValue, jumpTypeValue, jumpContent);

      } else {
        // At least one defaulted key was missing, so the constructor that also takes the mask and
        // Util.DEFAULT_CONSTRUCTOR_MARKER is used; null is passed for the marker.
        Constructor<HomeConfigData.AllFunction.Item> localConstructor = this.constructor;
        if (localConstructor == null) {
          localConstructor = HomeConfigData.AllFunction.Item.class.getDeclaredConstructor(long.class, String.class, int.class, String.class, int.class, String.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
          this.constructor = localConstructor;
        }
        // The four required keys are checked in parameter order, and only the first missing one is
        // reported.
        if (allFunctionId == null) {
          throw Util.missingProperty("allFunctionId", "allFunctionId", reader);
        } else if (name == null) {
          throw Util.missingProperty("name", "name", reader);
        } else if (productType == null) {
          throw Util.missingProperty("productType", "productType", reader);
        } else if (preview == null) {
          throw Util.missingProperty("preview", "preview", reader);
        } else return (localConstructor.newInstance(allFunctionId, name, productType, preview, jumpType, jumpContent, mask0, null));
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public String toString() {
    // 53 = 21 for "GeneratedJsonAdapter(" + 31 for "HomeConfigData.AllFunction.Item" + 1 for ")".
    return (new StringBuilder(53)).append("GeneratedJsonAdapter(").append("HomeConfigData.AllFunction.Item").append(')').toString();
  }

  // Rethrows checked reflection exceptions without declaring them.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
