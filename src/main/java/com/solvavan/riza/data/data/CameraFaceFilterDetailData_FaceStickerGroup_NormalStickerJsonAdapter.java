/*
 * Converts a normal sticker, made of an image string and two ints, between JSON and
 * CameraFaceFilterDetailData.FaceStickerGroup.NormalSticker. All three properties are required and
 * none has a default. So fromJson needs no mask and no reflection: it collects the values, rejects
 * nulls and missing keys, and calls the public constructor. writeNormalSticker writes the three
 * names in a fixed order.
 */
package com.solvavan.riza.data.data;

import java.io.IOException;
import java.util.Set;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;
import kotlin.collections.SetsKt;
import unnamed.NullChecker;

public final class CameraFaceFilterDetailData_FaceStickerGroup_NormalStickerJsonAdapter extends JsonAdapter {
  public final JsonReader.Options options;

  public final JsonAdapter imageAdapter;

  /**
   * Shared by layerIndex and scalePosType, which are both ints.
   */
  public final JsonAdapter intAdapter;

  public CameraFaceFilterDetailData_FaceStickerGroup_NormalStickerJsonAdapter(Moshi moshi) {
    // The indexes are 0 for image, 1 for layerIndex and 2 for scalePosType, matching the if chain
    // below.
    final JsonReader.Options of = JsonReader.Options.of("image", "layerIndex", "scalePosType");
    options = of;
    final Set emptySet = SetsKt.emptySet();
    final JsonAdapter adapter = moshi.adapter(String.class, emptySet, "image");
    imageAdapter = adapter;
    final Set emptySet2 = SetsKt.emptySet();
    final JsonAdapter adapter2 = moshi.adapter(Integer.TYPE, emptySet2, "layerIndex");
    intAdapter = adapter2;
  }

  @Override
  public CameraFaceFilterDetailData.FaceStickerGroup.NormalSticker fromJson(JsonReader reader) throws IOException {
    reader.beginObject();
    String image = null;
    Integer layerIndex = null;
    Integer scalePosType = null;
    // Unknown names are skipped with their values. A repeated name overwrites the value read
    // earlier, so the last occurrence wins.
    while (reader.hasNext()) {
      int selectName = reader.selectName(options);
      if (selectName != -1) {
        if (selectName != 0) {
          if (selectName != 1) {
            if (selectName == 2) {
              scalePosType = (Integer) intAdapter.fromJson(reader);
              // A null value under a present key fails at once, naming the property, before the
              // rest of the object is read.
              if (scalePosType == null) {
                throw Util.unexpectedNull("scalePosType", "scalePosType", reader);
              }
            }
          } else {
            layerIndex = (Integer) intAdapter.fromJson(reader);
            if (layerIndex == null) {
              throw Util.unexpectedNull("layerIndex", "layerIndex", reader);
            }
          }
        } else {
          image = (String) imageAdapter.fromJson(reader);
          if (image == null) {
            throw Util.unexpectedNull("image", "image", reader);
          }
        }
      } else {
        reader.skipName();
        reader.skipValue();
      }
    }
    reader.endObject();
    // Absent keys are reported in the order image, layerIndex, scalePosType. For example, an
    // object holding only image reports layerIndex.
    if (image != null) {
      if (layerIndex != null) {
        int intValue = layerIndex.intValue();
        if (scalePosType != null) {
          int intValue2 = scalePosType.intValue();
          CameraFaceFilterDetailData.FaceStickerGroup.NormalSticker instance =
              new CameraFaceFilterDetailData.FaceStickerGroup.NormalSticker(image, intValue, intValue2);
          return instance;
        }
        throw Util.missingProperty("scalePosType", "scalePosType", reader);
      }
      throw Util.missingProperty("layerIndex", "layerIndex", reader);
    }
    throw Util.missingProperty("image", "image", reader);
  }

  @Override
  public void toJson(JsonWriter writer, Object value) throws IOException {
    final CameraFaceFilterDetailData.FaceStickerGroup.NormalSticker localNormalSticker =
        (CameraFaceFilterDetailData.FaceStickerGroup.NormalSticker) value;
    writeNormalSticker(writer, localNormalSticker);
  }

  public void writeNormalSticker(JsonWriter writer,
      CameraFaceFilterDetailData.FaceStickerGroup.NormalSticker value) throws IOException {
    // A null value writes nothing and goes to NullChecker.reportNull.
    if (value != null) {
      writer.beginObject();
      writer.name("image");
      imageAdapter.toJson(writer, value.getImage());
      writer.name("layerIndex");
      intAdapter.toJson(writer, value.getLayerIndex());
      writer.name("scalePosType");
      intAdapter.toJson(writer, value.getScalePosType());
      writer.endObject();
      return;
    }
    NullChecker.reportNull("value_ was null! Wrap in .nullSafe() to write nullable values.");
  }

  @Override
  public String toString() {
    // 79 is 20 characters for "GeneratedJsonAdapter", 2 parentheses and 57 for the nested class
    // name.
    final int capacity = 79;
    final StringBuilder stringBuilder = new StringBuilder(capacity);
    stringBuilder.append("GeneratedJsonAdapter");
    stringBuilder.append("(");
    stringBuilder.append("CameraFaceFilterDetailData.FaceStickerGroup.NormalSticker");
    stringBuilder.append(")");
    return stringBuilder.toString();
  }
}
