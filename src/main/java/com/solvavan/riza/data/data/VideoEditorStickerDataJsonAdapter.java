/*
 * Converts VideoEditorStickerData to and from a JSON object with the nine keys id, stickerId,
 * thumb, image, blendMode, repGyo, productType, isUnlock and categoryId, using one Moshi adapter
 * per value type. Reading stores each key in a local. It rejects JSON nulls and missing required
 * keys, then builds the object through the plain constructor when id was present, or through a
 * reflective default-argument constructor when it was not. categoryId is never passed to a
 * constructor: it is applied afterwards through setDownloadId, and writing emits getDownloadId
 * under the same key, so the value round-trips.
 */
package com.solvavan.riza.data.data;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.util.Set;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;
import kotlin.collections.SetsKt;
import unnamed.NullChecker;

public final class VideoEditorStickerDataJsonAdapter extends JsonAdapter<VideoEditorStickerData> {
  /**
   * Looked up on the first read that lacks id and reused after that. It is volatile so other
   * threads see the stored constructor; concurrent first calls may each look it up, and either
   * result is kept.
   */
  public volatile Constructor<VideoEditorStickerData> cachedConstructor;

  /**
   * Shared by id, stickerId and categoryId.
   */
  public final JsonAdapter<Long> longAdapter;

  /**
   * Shared by thumb, image, blendMode and repGyo.
   */
  public final JsonAdapter<String> stringAdapter;

  public final JsonReader.Options options;

  /**
   * Shared by productType and isUnlock.
   */
  public final JsonAdapter<Integer> intAdapter;

  public VideoEditorStickerDataJsonAdapter(Moshi moshi) {
    Set<Annotation> emptySet = SetsKt.emptySet();
    // The key order here fixes the index that selectName returns, and the switch cases in fromJson
    // depend on it: id is 0 and categoryId is 8.
    this.options = JsonReader.Options.of("id", "stickerId", "thumb", "image", "blendMode", "repGyo", "productType", "isUnlock", "categoryId");
    this.longAdapter = moshi.adapter(Long.TYPE, emptySet, "id");
    this.stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "thumb");
    Set<Annotation> emptySet1 = SetsKt.emptySet();
    this.intAdapter = moshi.adapter(Integer.TYPE, emptySet1, "productType");
  }

  @Override
  public void toJson(JsonWriter writer, VideoEditorStickerData value) throws IOException {
    writeData(writer, value);
  }

  @Override
  public VideoEditorStickerData fromJson(JsonReader reader) throws IOException {
    try {
      long id = 0;
      Long categoryId = null;
      // With all bits set, every parameter that has a default still uses it; only bit 0, for id,
      // is ever cleared below.
      int mask = -1;
      reader.beginObject();
      Long stickerId = null;
      String thumb = null;
      String image = null;
      String blendMode = null;
      String repGyo = null;
      Integer productType = null;
      Integer isUnlock = null;
      while (reader.hasNext()) {
        switch (reader.selectName(options)) {
          // Unknown keys and their values are skipped, so extra fields in the input are ignored.
          case -1:
            reader.skipName();
            reader.skipValue();
            break;
          case 0:
            Long idOption = this.longAdapter.fromJson(reader);
            // A JSON null for a required key fails at once with the key name and reader path. An
            // absent key is reported only after the object ends.
            if (idOption == null) {
              throw Util.unexpectedNull("id", "id", reader);
            }
            // clear the bit of "id" so the default-aware constructor knows it was supplied
            mask &= 0xFFFFFFFE;
            id = idOption;
            break;
          case 1:
            stickerId = this.longAdapter.fromJson(reader);
            if (stickerId == null) {
              throw Util.unexpectedNull("stickerId", "stickerId", reader);
            }
            break;
          case 2:
            thumb = this.stringAdapter.fromJson(reader);
            if (thumb == null) {
              throw Util.unexpectedNull("thumb", "thumb", reader);
            }
            break;
          case 3:
            image = this.stringAdapter.fromJson(reader);
            if (image == null) {
              throw Util.unexpectedNull("image", "image", reader);
            }
            break;
          case 4:
            blendMode = this.stringAdapter.fromJson(reader);
            if (blendMode == null) {
              throw Util.unexpectedNull("blendMode", "blendMode", reader);
            }
            break;
          case 5:
            repGyo = this.stringAdapter.fromJson(reader);
            if (repGyo == null) {
              throw Util.unexpectedNull("repGyo", "repGyo", reader);
            }
            break;
          case 6:
            productType = this.intAdapter.fromJson(reader);
            if (productType == null) {
              throw Util.unexpectedNull("productType", "productType", reader);
            }
            break;
          case 7:
            isUnlock = this.intAdapter.fromJson(reader);
            if (isUnlock == null) {
              throw Util.unexpectedNull("isUnlock", "isUnlock", reader);
            }
            break;
          case 8:
            // Read but not given to either constructor; it is applied after construction.
            categoryId = this.longAdapter.fromJson(reader);
            if (categoryId == null) {
              throw Util.unexpectedNull("categoryId", "categoryId", reader);
            }
            break;
          default:
            break;
        }
      }
      reader.endObject();
      VideoEditorStickerData localVideoEditorSticker;
      // Once id has been read, mask is -1 & 0xFFFFFFFE = -2, so every value is known and the
      // ordinary constructor is called. For example, {"id":5,...} takes this branch with id_ = 5.
      if (mask == -2) {
        long id_ = id;
        if (stickerId == null) {
          throw Util.missingProperty("stickerId", "stickerId", reader);
        }
        long stickerId_ = stickerId;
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
        int productType_ = productType;
        if (isUnlock == null) {
          throw Util.missingProperty("isUnlock", "isUnlock", reader);
        }
        int isUnlock_ = isUnlock;
        localVideoEditorSticker = new VideoEditorStickerData(id_, stickerId_, thumb, image, blendMode, repGyo, productType_, isUnlock_);
      } else {
        // Without id the mask stays -1, so the synthetic constructor that takes the mask and a
        // marker is used. Its set bit 0 makes the class supply its own default id, and the 0
        // passed for id is ignored.
        Constructor<VideoEditorStickerData> localVideoEditorStickerConstructor = cachedConstructor;
        if (localVideoEditorStickerConstructor == null) {
          localVideoEditorStickerConstructor = VideoEditorStickerData.class.getDeclaredConstructor(long.class, long.class, String.class, String.class, String.class, String.class, int.class, int.class, int.class, Util.DEFAULT_CONSTRUCTOR_MARKER);
          cachedConstructor = localVideoEditorStickerConstructor;
        }
        // None of the remaining keys has a default, so each must still be present on this path.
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
        localVideoEditorSticker = localVideoEditorStickerConstructor.newInstance(id, stickerId, thumb, image, blendMode, repGyo, productType, isUnlock, mask, null);
      }
      // Only a supplied categoryId overwrites the download id; otherwise the value set during
      // construction is kept.
      localVideoEditorSticker.setDownloadId(categoryId != null ? categoryId : localVideoEditorSticker.getDownloadId());
      return localVideoEditorSticker;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Writes all nine keys in the same order as options; categoryId carries getDownloadId, which
   * mirrors how fromJson applies it.
   */
  public void writeData(JsonWriter writer, VideoEditorStickerData value) throws IOException {
    // If reportNull returns, the method exits without writing anything to the writer.
    if (value == null) {
      NullChecker.reportNull("value_ was null! Wrap in .nullSafe() to write nullable values.");
      return;
    }
    writer.beginObject();
    writer.name("id");
    this.longAdapter.toJson(writer, value.getId());
    writer.name("stickerId");
    this.longAdapter.toJson(writer, value.getStickerId());
    writer.name("thumb");
    this.stringAdapter.toJson(writer, value.getThumb());
    writer.name("image");
    this.stringAdapter.toJson(writer, value.getImage());
    writer.name("blendMode");
    this.stringAdapter.toJson(writer, value.getBlendMode());
    writer.name("repGyo");
    this.stringAdapter.toJson(writer, value.getRepGyo());
    writer.name("productType");
    this.intAdapter.toJson(writer, value.getProductType());

    writer.name("isUnlock");
    this.intAdapter.toJson(writer, value.isUnlock());
    writer.name("categoryId");
    this.longAdapter.toJson(writer, value.getDownloadId());
    writer.endObject();
  }

  @Override
  public String toString() {
    // The capacity of 44 only presizes the builder; the text produced is
    // GeneratedJsonAdapter(VideoEditorStickerData).
    StringBuilder localStringBuilder = new StringBuilder(44);
    localStringBuilder.append("GeneratedJsonAdapter(");
    localStringBuilder.append("VideoEditorStickerData");
    localStringBuilder.append(')');
    return localStringBuilder.toString();
  }

  // rethrows checked exceptions unchanged without declaring them
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
