/*
 * Converts SettingsConfigData to and from a JSON object with Moshi, without reflection, because
 * all four properties are required. fromJson gathers values into nullable locals, which tells a
 * key never seen apart from one that was read. After endObject it checks each value and calls the
 * public constructor. writeSettingsConfigData writes the same four keys in a fixed order.
 */
package com.solvavan.riza.data.data;

import java.io.IOException;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;
import kotlin.collections.SetsKt;
import unnamed.NullChecker;

public final class SettingsConfigDataJsonAdapter
    extends JsonAdapter {
  /**
   * selectName indices: 0 menuId, 1 name, 2 jumpType, 3 jumpContent.
   */
  public final JsonReader.Options options;

  public final JsonAdapter menuIdAdapter;

  /**
   * Used for both name and jumpContent.
   */
  public final JsonAdapter stringAdapter;

  public final JsonAdapter jumpTypeAdapter;

  public SettingsConfigDataJsonAdapter(Moshi
      moshi){
    this.options = JsonReader.Options.of(
        "menuId", "name", "jumpType", "jumpContent");
    this.menuIdAdapter =
        moshi.adapter(long.class, SetsKt.emptySet(), "menuId");
    this.stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "name");
    this.jumpTypeAdapter =
        moshi.adapter(int.class, SetsKt.emptySet(), "jumpType");
  }

  @Override
  public void toJson(JsonWriter writer, Object value) throws
        IOException{
    writeSettingsConfigData(writer, (SettingsConfigData) value);
  }

  @Override
  public SettingsConfigData fromJson(JsonReader reader) throws IOException {
    String name = null;
    String jumpContent = null;
    // Boxed so that null means the key has not appeared yet.
    Long menuId_ = null;
    Integer jumpType_ = null;
    reader.beginObject();
    while (reader.hasNext()) {
      switch (reader.selectName(this.options)){
      // Unknown keys are dropped with their values.
      case -1:
        reader.skipName();
        reader.skipValue();
        break;
      case 0:
          menuId_ = (Long) menuIdAdapter.fromJson(reader);
          // An explicit null value fails at once with unexpectedNull, before the remaining keys
          // are read.
          if (menuId_ == null) {
              throw Util.unexpectedNull("menuId", "menuId",
                      reader);
          }
        break;
      case 1:
          name = (String) stringAdapter.fromJson(reader);
          if (name == null) {
              throw Util.unexpectedNull("name", "name", reader);
          }
        break;
      case 2:
          jumpType_ = (Integer) jumpTypeAdapter.fromJson(reader);
          if (jumpType_ == null) {
              throw Util.unexpectedNull("jumpType", "jumpType", reader);
          }
        break;
      case 3:
          jumpContent = (String) stringAdapter.fromJson(reader);
          if (jumpContent == null) {
              throw Util.unexpectedNull("jumpContent", "jumpContent", reader);
          }
        break;
      default:
        break;
      }
    }
    reader.endObject();
    // Missing keys are reported in this order, so JSON lacking both menuId and name names menuId
    // only.
    if (menuId_ == null) {
        throw Util.missingProperty("menuId", "menuId", reader);
    }
    // Unboxing happens only after the null check above, so it cannot throw.
    long menuId = menuId_;
    if (name == null) {
        throw Util.missingProperty("name", "name", reader);
    }
    if (jumpType_ == null) {
        throw Util.missingProperty("jumpType", "jumpType", reader);
    }
    int jumpType = jumpType_;
    if (jumpContent == null) {
        throw Util.missingProperty("jumpContent", "jumpContent", reader);
    }
    SettingsConfigData result;
    result = new SettingsConfigData(menuId, name, jumpType, jumpContent);
    return result;
  }

  public void writeSettingsConfigData(JsonWriter writers, SettingsConfigData value_) throws
        IOException{
    if (value_ == null) {
        // A null value goes to NullChecker.throwNullPointer with a hint to use nullSafe(); the
        // return stops the write if that call comes back.
        NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
        return;
    }
    writers.beginObject();
    writers.name("menuId");
    menuIdAdapter.toJson(writers, value_.getMenuId());
    writers.name("name");
    stringAdapter.toJson(writers, value_.getName());
    writers.name("jumpType");
    jumpTypeAdapter.toJson(writers, value_.getJumpType());
    writers.name("jumpContent");
    stringAdapter.toJson(writers, value_.getJumpContent());
    writers.endObject();
  }

  @Override
  public String toString() {
      return "GeneratedJsonAdapter" + "(" + "SettingsConfigData" + ")";
  }


}
