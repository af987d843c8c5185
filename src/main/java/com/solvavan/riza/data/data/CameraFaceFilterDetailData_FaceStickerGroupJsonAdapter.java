/*
 * Converts a group of face stickers and normal stickers between JSON and
 * CameraFaceFilterDetailData.FaceStickerGroup. Each list is read and written by a Moshi list
 * adapter built for its element type, so the element adapters handle the inner objects. Both
 * properties have defaults. fromJson records in a mask which of them appeared, calls the public
 * constructor when both did, and otherwise uses the cached defaults constructor. toJson delegates
 * to writeFaceStickerGroup.
 */
package com.solvavan.riza.data.data;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.List;
import java.util.Set;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;
import kotlin.collections.SetsKt;
import unnamed.NullChecker;

public final class CameraFaceFilterDetailData_FaceStickerGroupJsonAdapter extends JsonAdapter {
  public final JsonReader.Options options;

  /**
   * This is a List adapter whose element adapter Moshi resolves for FaceSticker through the same
   * Moshi instance; the next field does the same for NormalSticker.
   */
  public final JsonAdapter faceStickerListAdapter;

  public final JsonAdapter normalStickerListAdapter;

  /**
   * The defaults constructor is cached the first time a property is absent. The field is volatile
   * so other threads see the stored reference.
   */
  public volatile Constructor constructorRef;

  public CameraFaceFilterDetailData_FaceStickerGroupJsonAdapter(Moshi moshi) {
    final JsonReader.Options of = JsonReader.Options.of("faceStickerList", "normalStickerList");
    options = of;
    final Set emptySet = SetsKt.emptySet();
    final JsonAdapter adapter = moshi.adapter(Types.newParameterizedType(List.class,
        CameraFaceFilterDetailData.FaceStickerGroup.FaceSticker.class), emptySet, "faceStickerList");
    faceStickerListAdapter = adapter;
    final Set emptySet2 = SetsKt.emptySet();
    final JsonAdapter adapter2 = moshi.adapter(Types.newParameterizedType(List.class,
        CameraFaceFilterDetailData.FaceStickerGroup.NormalSticker.class), emptySet2, "normalStickerList");
    normalStickerListAdapter = adapter2;
  }

  @Override
  public CameraFaceFilterDetailData.FaceStickerGroup fromJson(JsonReader reader) throws IOException {
    try {
      // A cleared bit marks a defaulted property that was present in the JSON.
      int mask = -1;
      reader.beginObject();
      List faceStickerList = null;
      List normalStickerList = null;
      while (reader.hasNext()) {
        // Index 0 is faceStickerList and index 1 is normalStickerList, following the options
        // order. -1 marks an unknown name, which is skipped along with its value.
        int selectName = reader.selectName(options);
        if (selectName != -1) {
          if (selectName != 0) {
            if (selectName == 1) {
              normalStickerList = (List) normalStickerListAdapter.fromJson(reader);
              // A JSON null list is rejected here. Only an absent key leads to the default.
              if (normalStickerList == null) {
                throw Util.unexpectedNull("normalStickerList", "normalStickerList", reader);
              }
              // -3 clears bit 1, the position of the second constructor parameter.
              mask &= -3;
            }
          } else {
            faceStickerList = (List) faceStickerListAdapter.fromJson(reader);
            if (faceStickerList == null) {
              throw Util.unexpectedNull("faceStickerList", "faceStickerList", reader);
            }
            // -2 clears bit 0, the position of the first constructor parameter.
            mask &= -2;
          }
        } else {
          reader.skipName();
          reader.skipValue();
        }
      }
      reader.endObject();
      // -4 is -1 with bits 0 and 1 cleared, which means both lists were present.
      if (mask == -4) {
        CameraFaceFilterDetailData.FaceStickerGroup group =
            new CameraFaceFilterDetailData.FaceStickerGroup(faceStickerList, normalStickerList);
        return group;
      }
      // Some defaulted properties are missing: use the synthetic constructor that takes the mask.
      Constructor constructor = constructorRef;
      if (constructor == null) {
        // The constructor shape is two List parameters, the int mask, then the
        // DefaultConstructorMarker.
        Class<?>[] value = new Class[4];
        final Class cls = List.class;
        value[0] = cls;
        final Class cls2 = List.class;
        value[1] = cls2;
        final Class cls3 = Integer.TYPE;
        value[2] = cls3;
        final Class cls4 = Util.DEFAULT_CONSTRUCTOR_MARKER;
        value[3] = cls4;
        final Class cls5 = CameraFaceFilterDetailData.FaceStickerGroup.class;
        final Constructor primary = cls5.getDeclaredConstructor(value);
        constructor = primary;
        this.constructorRef = primary;
      }
      CameraFaceFilterDetailData.FaceStickerGroup instance =
          (CameraFaceFilterDetailData.FaceStickerGroup)constructor.newInstance(
          new Object[] {faceStickerList, normalStickerList, Integer.valueOf(mask), null});
      return instance;
    } catch (Throwable thrown) {
      // Errors from parsing and from reflection both leave through this rethrow unchanged.
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public void toJson(JsonWriter writer, Object value) throws IOException {
    final CameraFaceFilterDetailData.FaceStickerGroup localFaceStickerGroup =
        (CameraFaceFilterDetailData.FaceStickerGroup) value;
    writeFaceStickerGroup(writer, localFaceStickerGroup);
  }

  public void writeFaceStickerGroup(JsonWriter writer, CameraFaceFilterDetailData.FaceStickerGroup value)
      throws IOException {
    // A null value writes nothing and goes to NullChecker.reportNull.
    if (value != null) {
      writer.beginObject();
      writer.name("faceStickerList");
      faceStickerListAdapter.toJson(writer, value.getFaceStickerList());
      writer.name("normalStickerList");
      normalStickerListAdapter.toJson(writer, value.getNormalStickerList());
      writer.endObject();
      return;
    }
    NullChecker.reportNull("value_ was null! Wrap in .nullSafe() to write nullable values.");
  }

  @Override
  public String toString() {
    // 65 is 20 characters for "GeneratedJsonAdapter", 2 parentheses and 43 for
    // "CameraFaceFilterDetailData.FaceStickerGroup".
    final int capacity = 65;
    final StringBuilder stringBuilder = new StringBuilder(capacity);
    stringBuilder.append("GeneratedJsonAdapter");
    stringBuilder.append("(");
    stringBuilder.append("CameraFaceFilterDetailData.FaceStickerGroup");
    stringBuilder.append(")");
    return stringBuilder.toString();
  }

  // Rethrows checked exceptions without declaring them.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
