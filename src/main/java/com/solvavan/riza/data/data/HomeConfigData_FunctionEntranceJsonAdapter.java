/*
 * Converts HomeConfigData.FunctionEntrance to and from a five-key JSON object. One String adapter
 * serves both name and preview. fromJson takes keys in any order and drops unknown ones. It
 * rejects explicit nulls for every key but jumpContent. It tracks in a bit mask whether jumpType
 * and jumpContent appeared, which decides between the public constructor and a cached reflective
 * one that receives the mask.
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

public final class HomeConfigData_FunctionEntranceJsonAdapter extends JsonAdapter<HomeConfigData.FunctionEntrance> {
  /**
   * Index order 0 to 4 matches both the switch cases and the constructor parameter positions that
   * the mask bits stand for.
   */
  public final JsonReader.Options options;

  public final JsonAdapter<Long> longAdapter;

  /**
   * Shared by name and preview, both read and written as non-null strings.
   */
  public final JsonAdapter<String> stringAdapter;

  public final JsonAdapter<Integer> jumpTypeAdapter;

  public final JsonAdapter<String> jumpContentAdapter;

  /**
   * Found once by getDeclaredConstructor on the first slow-path read and kept; volatile so other
   * threads see the stored reference.
   */
  public volatile Constructor<HomeConfigData.FunctionEntrance> constructor;

  public HomeConfigData_FunctionEntranceJsonAdapter(Moshi moshi) {
    this.options = JsonReader.Options.of("functionEntranceId", "name", "preview", "jumpType", "jumpContent");

    this.longAdapter = moshi.adapter(long.class, SetsKt.emptySet(), "functionEntranceId");

    this.stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "name");

    this.jumpTypeAdapter = moshi.adapter(Integer.TYPE, SetsKt.emptySet(), "jumpType");

    this.jumpContentAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "jumpContent");
  }

  @Override
  public void toJson(JsonWriter writer, HomeConfigData.FunctionEntrance value_) throws IOException {
    if (value_ == null) {
      NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
      return;
    }

    writer.beginObject();
    writer.name("functionEntranceId");
    this.longAdapter.toJson(writer, value_.getFunctionEntranceId());

    writer.name("name");
    this.stringAdapter.toJson(writer, value_.getName());

    writer.name("preview");
    this.stringAdapter.toJson(writer, value_.getPreview());

    writer.name("jumpType");
    this.jumpTypeAdapter.toJson(writer, value_.getJumpType());

    writer.name("jumpContent");
    this.jumpContentAdapter.toJson(writer, value_.getJumpContent());

    writer.endObject();
  }

  @Override
  public HomeConfigData.FunctionEntrance fromJson(JsonReader reader) throws IOException {
    try {
      reader.beginObject();

      Long functionEntranceId = null;
      String name = null;
      String preview = null;
      Integer jumpType = 0;
      String jumpContent = null;

      // Case 3 clears bit 3 (8) for jumpType and case 4 clears bit 4 (16) for jumpContent, so -1 &
      // ~8 & ~16 = -25 means both appeared. With only jumpContent present, the mask ends at -17,
      // and the constructor must supply jumpType.
      int mask0 = -1;
      while (reader.hasNext()) {
        switch (reader.selectName(this.options)) {
          case -1:
            reader.skipName();
            reader.skipValue();
            continue;
          case 0:
            functionEntranceId = this.longAdapter.fromJson(reader);
            if (functionEntranceId == null) {
              throw Util.unexpectedNull("functionEntranceId", "functionEntranceId", reader);
            }

            continue;
          case 1:
            name = this.stringAdapter.fromJson(reader);
            if (name == null) {
              throw Util.unexpectedNull("name", "name", reader);
            }

            continue;
          case 2:
            preview = this.stringAdapter.fromJson(reader);
            if (preview == null) {
              throw Util.unexpectedNull("preview", "preview", reader);
            }

            continue;
          case 3:
            jumpType = this.jumpTypeAdapter.fromJson(reader);
            if (jumpType == null) {
              throw Util.unexpectedNull("jumpType", "jumpType", reader);
            }

            mask0 = mask0 & ~8;
            continue;
          case 4:
            // No null check here, so an explicit null jumpContent passes through to the
            // constructor and still marks the key as present.
            jumpContent = this.jumpContentAdapter.fromJson(reader);
            mask0 = mask0 & ~16;
            continue;
        }
      }
      reader.endObject();
      // Every argument came from JSON, so the public constructor is called; jumpType can be
      // unboxed because case 3 rejects null.
      if (mask0 == -25) {
        long functionEntranceIdValue;
        if (functionEntranceId == null) {
          throw Util.missingProperty("functionEntranceId", "functionEntranceId", reader);
        } else functionEntranceIdValue = functionEntranceId;
        String nameValue;
        if (name == null) {
          throw Util.missingProperty("name", "name", reader);
        } else nameValue = name;
        String previewValue;
        if (preview == null) {
          throw Util.missingProperty("preview", "preview", reader);
        } else previewValue = preview;
        int jumpTypeValue = jumpType;
        return new HomeConfigData.FunctionEntrance(functionEntranceIdValue, nameValue, previewValue, jumpTypeValue, jumpContent);

      } else {
        // A defaulted key is missing, so the mask-taking constructor is used, with the mask and a
        // null marker appended after the five properties.
        Constructor<HomeConfigData.FunctionEntrance> localConstructor = this.constructor;
        if (localConstructor == null) {
          localConstructor = HomeConfigData.FunctionEntrance.class.getDeclaredConstructor(long.class, String.class, String.class, int.class, String.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
          this.constructor = localConstructor;
        }
        // The three required keys are checked in parameter order before the reflective call, and
        // only the first missing one is reported.
        if (functionEntranceId == null) {
          throw Util.missingProperty("functionEntranceId", "functionEntranceId", reader);
        } else if (name == null) {
          throw Util.missingProperty("name", "name", reader);
        } else if (preview == null) {
          throw Util.missingProperty("preview", "preview", reader);
        } else return (localConstructor.newInstance(functionEntranceId, name, preview, jumpType, jumpContent, mask0, null));
      }
    } catch (Throwable thrown) {
      // Rethrows everything from the try block as is, including the JsonDataException from
      // missingProperty.
      throw rethrow(thrown);
    }
  }

  @Override
  public String toString() {
    // 53 = 21 for "GeneratedJsonAdapter(" + 31 for "HomeConfigData.FunctionEntrance" + 1 for ")".
    return (new StringBuilder(53)).append("GeneratedJsonAdapter(").append("HomeConfigData.FunctionEntrance").append(')').toString();
  }

  // Rethrows checked reflection exceptions without declaring them.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
