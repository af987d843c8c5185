/*
 * Reads and writes SegmentationCameraStickerStickerData as a JSON object through Moshi. fromJson
 * collects nine keys into boxed locals and requires every key except id and categoryId. It builds
 * the object with the public constructor when id was read; otherwise it uses a reflectively found
 * constructor that receives a mask of absent defaults. The categoryId key is not a constructor
 * argument: it is applied afterwards through setSortOrder, and writeStickerData emits getSortOrder
 * under that same key. Errors, including checked reflection exceptions, reach the caller unwrapped
 * through rethrow.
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

public final class SegmentationCameraStickerStickerDataJsonAdapter
    extends JsonAdapter {
  /**
   * Index order used by selectName: 0 id, 1 stickerId, 2 thumb, 3 image, 4 blendMode, 5 repGyo, 6
   * productType, 7 isUnlock, 8 categoryId.
   */
  public final JsonReader.Options options;

  /**
   * Shared long adapter for id, stickerId and categoryId.
   */
  public final JsonAdapter longAdapter;

  /**
   * Shared by thumb, image, blendMode and repGyo.
   */
  public final JsonAdapter stringAdapter;

  /**
   * Shared by productType and isUnlock.
   */
  public final JsonAdapter intAdapter;

  /**
   * Filled on the first fromJson call whose JSON lacks id. It is volatile so the stored
   * constructor is visible to other threads.
   */
  public volatile Constructor<SegmentationCameraStickerStickerData>
      constructorCache;

  public SegmentationCameraStickerStickerDataJsonAdapter(Moshi
      moshi){
    this.options = JsonReader.Options.of(
        "id", "stickerId", "thumb", "image", "blendMode", "repGyo",
        "productType", "isUnlock", "categoryId");
    this.longAdapter = moshi.adapter(long.class, SetsKt.emptySet(), "id");
    this.stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "thumb");
    this.intAdapter =
        moshi.adapter(int.class, SetsKt.emptySet(), "productType");
  }

  @Override
  public void toJson(JsonWriter writer, Object value) throws
        IOException{
    writeStickerData(writer, (SegmentationCameraStickerStickerData) value);
  }

  @Override
  public SegmentationCameraStickerStickerData fromJson(JsonReader reader) throws IOException {
    // reflection exceptions are passed on unchanged
    try {
    // Only bit 0 is ever cleared, when id is read. A still-set bit tells the reflective
    // constructor to use the declared default for id.
    int mask = -1;
    Long id = 0L;
    Long stickerId = null;
    String thumb = null;
    String image = null;
    String blendMode = null;
    String repGyo = null;
    Integer productType = null;
    Integer isUnlock = null;
    Long categoryId = null;
    reader.beginObject();
    while (reader.hasNext()) {
      switch (reader.selectName(this.options)){
      // Keys not in options are skipped together with their value.
      case -1:
        reader.skipName();
        reader.skipValue();
        break;
      case 0:
          id = (Long) longAdapter.fromJson(reader);
          // A JSON null for any key fails at once; an absent key is only detected after endObject.
          if (id == null) {
              throw Util.unexpectedNull("id", "id",
                      reader);
          }
          mask &= ~1;
        break;
      case 1:
          stickerId = (Long) longAdapter.fromJson(reader);
          if (stickerId == null) {
              throw Util.unexpectedNull("stickerId", "stickerId", reader);
          }
        break;
      case 2:
          thumb = (String) stringAdapter.fromJson(reader);
          if (thumb == null) {
              throw Util.unexpectedNull("thumb", "thumb", reader);
          }
        break;
      case 3:
          image = (String) stringAdapter.fromJson(reader);
          if (image == null) {
              throw Util.unexpectedNull("image", "image", reader);
          }
        break;
      case 4:
          blendMode = (String) stringAdapter.fromJson(reader);
          if (blendMode == null) {
              throw Util.unexpectedNull("blendMode", "blendMode", reader);
          }
        break;
      case 5:
          repGyo = (String) stringAdapter.fromJson(reader);
          if (repGyo == null) {
              throw Util.unexpectedNull("repGyo", "repGyo", reader);
          }
        break;
      case 6:
          productType = (Integer) intAdapter.fromJson(reader);
          if (productType == null) {
              throw Util.unexpectedNull("productType", "productType", reader);
          }
        break;
      case 7:
          isUnlock = (Integer) intAdapter.fromJson(reader);
          if (isUnlock == null) {
              throw Util.unexpectedNull("isUnlock", "isUnlock", reader);
          }
        break;
      // categoryId is kept apart from the constructor arguments and applied after construction.
      case 8:
          categoryId = (Long) longAdapter.fromJson(reader);
          if (categoryId == null) {
              throw Util.unexpectedNull("categoryId", "categoryId", reader);
          }
        break;
      default:
        break;
      }
    }
    reader.endObject();
    SegmentationCameraStickerStickerData instance;
    // -1 with bit 0 cleared is -2, so this path is taken exactly when the JSON contained id.
    if (mask == -2) {
        long idValue = id;
        if (stickerId == null) {
            throw Util.missingProperty("stickerId", "stickerId", reader);
        }
        if (thumb == null) {
            throw Util.missingProperty("thumb", "thumb", reader);
        }
        if (image == null) {
            throw Util.missingProperty("image", "image", reader);
        }
        if (blendMode == null) {
            throw Util.missingProperty("blendMode", "blendMode", reader);
        }
        if (repGyo == null) {
            throw Util.missingProperty("repGyo", "repGyo", reader);
        }
        if (productType == null) {
            throw Util.missingProperty("productType", "productType", reader);
        }
        if (isUnlock == null) {
            throw Util.missingProperty("isUnlock", "isUnlock", reader);
        }
         // Eight constructor arguments; categoryId is not among them.
         instance = new SegmentationCameraStickerStickerData(idValue, (long)(long)stickerId, thumb, image, blendMode, repGyo, (int)(int)productType, (int)(int)isUnlock);
    } else {
      Constructor<SegmentationCameraStickerStickerData> constructor = this.constructorCache;
      if (constructor == null) {
      // Eight property types, then the int mask, then the marker class, in the same order as the
      // newInstance arguments.
      Class[] fields = new Class[10];
      fields[0] = long.class;
      fields[1] = long.class;
      fields[2] = String.class;
      fields[3] = String.class;
      fields[4] = String.class;
      fields[5] = String.class;
      fields[6] = int.class;
      fields[7] = int.class;
      fields[8] = int.class;
      fields[9] = Util.DEFAULT_CONSTRUCTOR_MARKER;
      constructor = SegmentationCameraStickerStickerData.class.getDeclaredConstructor(fields);
      this.constructorCache = constructor;
      }

     if (stickerId == null) {
        throw Util.missingProperty("stickerId", "stickerId", reader);
     }
     if (thumb == null) {
        throw Util.missingProperty("thumb", "thumb", reader);
     }
     if (image == null) {
        throw Util.missingProperty("image", "image", reader);
     }
     if (blendMode == null) {
        throw Util.missingProperty("blendMode", "blendMode", reader);
     }
     if (repGyo == null) {
        throw Util.missingProperty("repGyo", "repGyo", reader);
     }
     if (productType == null) {
        throw Util.missingProperty("productType", "productType", reader);
     }
     if (isUnlock == null) {
        throw Util.missingProperty("isUnlock", "isUnlock", reader);
     }
         // For example, JSON without id leaves mask at -1, so the constructor fills id from its
         // default while the other seven values come from the JSON.
         instance =
         constructor.newInstance(id, stickerId, thumb, image, blendMode, repGyo,
             productType, isUnlock, mask, null);
    }
    // Runs on both paths. When categoryId was absent, the current sort order is written back
    // unchanged, so the constructed value stays.
    instance.setSortOrder(categoryId != null ? categoryId : instance.getSortOrder());
    return instance;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void writeStickerData(JsonWriter writers, SegmentationCameraStickerStickerData value_) throws
        IOException{
    if (value_ == null) {
        NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
        return;
    }
    writers.beginObject();
    writers.name("id");
    longAdapter.toJson(writers, value_.getId());
    writers.name("stickerId");
    longAdapter.toJson(writers, value_.getStickerId());
    writers.name("thumb");
    stringAdapter.toJson(writers, value_.getThumb());
    writers.name("image");
    stringAdapter.toJson(writers, value_.getImage());
    writers.name("blendMode");
    stringAdapter.toJson(writers, value_.getBlendMode());
    writers.name("repGyo");
    stringAdapter.toJson(writers, value_.getRepGyo());
    writers.name("productType");
    intAdapter.toJson(writers, value_.getProductType());
    writers.name("isUnlock");
    intAdapter.toJson(writers, value_.isUnlock());
    writers.name("categoryId");
    // The sort order goes out under the categoryId key, mirroring how fromJson reads it.
    longAdapter.toJson(writers, value_.getSortOrder());
    writers.endObject();
  }

  @Override
  public String toString() {
      return "GeneratedJsonAdapter" + "(" + "SegmentationCameraStickerStickerData" + ")";
  }

  /**
   * Throws any Throwable without wrapping by casting it to an inferred unchecked type. The
   * RuntimeException return type only serves throw rethrow(...) at call sites.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
