/*
 * Converts one face sticker between JSON and
 * CameraFaceFilterDetailData.FaceStickerGroup.FaceSticker. The sticker holds a list of Float
 * coordinates, an image string and three ints. The constructor resolves three adapters once, and
 * the int adapter is shared by layerIndex, posType and isSpinWithXyAxis. fromJson requires the
 * first four properties and treats only isSpinWithXyAxis as defaulted. A mask records whether it
 * appeared, which decides between the public constructor and a cached defaults constructor.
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

public final class CameraFaceFilterDetailData_FaceStickerGroup_FaceStickerJsonAdapter extends JsonAdapter {
  public final JsonReader.Options options;

  /**
   * Reads a JSON array into a List of boxed Float values.
   */
  public final JsonAdapter coordinateAdapter;

  public final JsonAdapter imageAdapter;

  /**
   * A single primitive int adapter is shared because three properties are ints.
   */
  public final JsonAdapter intAdapter;

  /**
   * Cached defaults constructor, looked up the first time isSpinWithXyAxis is absent.
   */
  public volatile Constructor constructorRef;

  public CameraFaceFilterDetailData_FaceStickerGroup_FaceStickerJsonAdapter(Moshi moshi) {
    // The name order gives the selectName indexes 0 to 4 that the nested if chain below tests.
    final JsonReader.Options of = JsonReader.Options.of("coordinate", "image", "layerIndex",
            "posType", "isSpinWithXyAxis");
    options = of;
    final Set emptySet = SetsKt.emptySet();
    final JsonAdapter adapter = moshi.adapter(Types.newParameterizedType(List.class, Float.class),
        emptySet, "coordinate");
    coordinateAdapter = adapter;
    final Set emptySet2 = SetsKt.emptySet();
    final JsonAdapter adapter2 = moshi.adapter(String.class, emptySet2, "image");
    imageAdapter = adapter2;
    final Set emptySet3 = SetsKt.emptySet();
    final JsonAdapter adapter3 = moshi.adapter(Integer.TYPE, emptySet3, "layerIndex");
    intAdapter = adapter3;
  }

  @Override
  public CameraFaceFilterDetailData.FaceStickerGroup.FaceSticker fromJson(JsonReader reader) throws IOException {
    try {
      // A cleared bit marks a defaulted property that was present in the JSON.
      int mask = -1;
      reader.beginObject();
      List coordinate = null;
      String image = null;
      Integer layerIndex = null;
      Integer posType = null;
      // 0 is a placeholder passed to the defaults constructor when the key is absent. While bit 4
      // of the mask stays set, the constructor replaces it with the declared default.
      Integer isSpinWithXyAxis = 0;
      while (reader.hasNext()) {
        // The nested ifs test -1 first, then indexes 0 to 4 in turn. Required properties touch no
        // mask bit.
        int selectName = reader.selectName(options);
        if (selectName != -1) {
          if (selectName != 0) {
            if (selectName != 1) {
              if (selectName != 2) {
                if (selectName != 3) {
                  if (selectName == 4) {
                    isSpinWithXyAxis = (Integer) intAdapter.fromJson(reader);
                    if (isSpinWithXyAxis == null) {
                      throw Util.unexpectedNull("isSpinWithXyAxis", "isSpinWithXyAxis", reader);
                    }
                    // -17 is ~16, which clears bit 4, the position of the fifth constructor
                    // parameter.
                    mask &= -17;
                  }
                } else {
                  posType = (Integer) intAdapter.fromJson(reader);
                  if (posType == null) {
                    throw Util.unexpectedNull("posType", "posType", reader);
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
            coordinate = (List) coordinateAdapter.fromJson(reader);
            if (coordinate == null) {
              throw Util.unexpectedNull("coordinate", "coordinate", reader);
            }
          }
        } else {
          reader.skipName();
          reader.skipValue();
        }
      }
      reader.endObject();
      // Only isSpinWithXyAxis has a mask bit, so -17 means it was present and the public
      // constructor can take all five values.
      if (mask == -17) {
        // Required properties are checked in declaration order, and the first missing one raises
        // missingProperty naming it. For example, an object with only coordinate reports image.
        if (coordinate != null) {
          if (image != null) {
            if (layerIndex != null) {
              int intValue = layerIndex.intValue();
              if (posType != null) {
                int intValue2 = posType.intValue();
                int intValue3 = isSpinWithXyAxis.intValue();
                final CameraFaceFilterDetailData.FaceStickerGroup.FaceSticker instance =
                    new CameraFaceFilterDetailData.FaceStickerGroup.FaceSticker(coordinate, image,
                    intValue, intValue2, intValue3);
                return instance;
              }
              throw Util.missingProperty("posType", "posType", reader);
            }
            throw Util.missingProperty("layerIndex", "layerIndex", reader);
          }
          throw Util.missingProperty("image", "image", reader);
        }
        throw Util.missingProperty("coordinate", "coordinate", reader);
      }
      // Some defaulted properties are missing: use the synthetic constructor that takes the mask.
      Constructor constructor = constructorRef;
      if (constructor == null) {
        // The constructor shape is List, String, four ints (three properties plus the mask), then
        // DefaultConstructorMarker.
        Class[] clsArr = new Class[7];
        final Class cls = List.class;
        clsArr[0] = cls;
        final Class cls2 = String.class;
        clsArr[1] = cls2;
        final Class cls3 = Integer.TYPE;
        clsArr[2] = cls3;
        final Class cls4 = Integer.TYPE;
        clsArr[3] = cls4;
        final Class cls5 = Integer.TYPE;
        clsArr[4] = cls5;
        final Class cls6 = Integer.TYPE;
        clsArr[5] = cls6;
        final Class cls7 = Util.DEFAULT_CONSTRUCTOR_MARKER;
        clsArr[6] = cls7;
        final Class cls8 = CameraFaceFilterDetailData.FaceStickerGroup.FaceSticker.class;
        final Constructor primary = cls8.getDeclaredConstructor(clsArr);
        constructor = primary;
        this.constructorRef = primary;
      }
      // The same required checks are repeated on this defaults path, after the constructor has
      // been resolved.
      if (coordinate == null) {
        throw Util.missingProperty("coordinate", "coordinate", reader);
      }
      if (image == null) {
        throw Util.missingProperty("image", "image", reader);
      }
      if (layerIndex == null) {
        throw Util.missingProperty("layerIndex", "layerIndex", reader);
      }
      if (posType == null) {
        throw Util.missingProperty("posType", "posType", reader);
      }
      Object[] anArray = new Object[7];
      anArray[0] = coordinate;
      anArray[1] = image;
      anArray[2] = layerIndex;
      anArray[3] = posType;
      anArray[4] = isSpinWithXyAxis;
      // On this path the mask is still -1 because isSpinWithXyAxis was absent. The set bit 4 makes
      // the constructor use its default instead of the placeholder 0.
      anArray[5] = mask;
      anArray[6] = null;
      CameraFaceFilterDetailData.FaceStickerGroup.FaceSticker instance2 =
          (CameraFaceFilterDetailData.FaceStickerGroup.FaceSticker)constructor.newInstance(anArray);
      return instance2;
    } catch (Throwable thrown) {
      // Errors from parsing and from reflection both leave through this rethrow unchanged.
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public void toJson(JsonWriter writer, Object value) throws IOException {
    final CameraFaceFilterDetailData.FaceStickerGroup.FaceSticker localFaceSticker =
        (CameraFaceFilterDetailData.FaceStickerGroup.FaceSticker) value;
    writeFaceSticker(writer, localFaceSticker);
  }

  public void writeFaceSticker(JsonWriter writer,
      CameraFaceFilterDetailData.FaceStickerGroup.FaceSticker value) throws IOException {
    // A null value writes nothing and goes to NullChecker.reportNull.
    if (value != null) {
      writer.beginObject();
      writer.name("coordinate");
      coordinateAdapter.toJson(writer, value.getCoordinate());
      writer.name("image");
      imageAdapter.toJson(writer, value.getImage());
      writer.name("layerIndex");
      intAdapter.toJson(writer, value.getLayerIndex());
      writer.name("posType");
      intAdapter.toJson(writer, value.getPosType());
      writer.name("isSpinWithXyAxis");
      // isSpinWithXyAxis goes through the same int adapter, so the JSON holds a number, matching
      // what fromJson expects.
      intAdapter.toJson(writer, value.isSpinWithXyAxis());
      writer.endObject();
      return;
    }
    NullChecker.reportNull("value_ was null! Wrap in .nullSafe() to write nullable values.");
  }

  @Override
  public String toString() {
    // 77 is 20 characters for "GeneratedJsonAdapter", 2 parentheses and 55 for the nested class
    // name.
    final int capacity = 77;
    final StringBuilder stringBuilder = new StringBuilder(capacity);
    stringBuilder.append("GeneratedJsonAdapter");
    stringBuilder.append("(");
    stringBuilder.append("CameraFaceFilterDetailData.FaceStickerGroup.FaceSticker");
    stringBuilder.append(")");
    return stringBuilder.toString();
  }

  // Rethrows checked exceptions without declaring them.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
