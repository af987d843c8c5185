/*
 * Moshi adapter between JSON objects and BackgroundStickerCategoryData, where id and isVideoAd may
 * be left out but categoryId, preview and isUnlock are required. fromJson tracks which optional
 * keys appeared in a bit mask. If both appeared, it calls the five-argument constructor directly.
 * If either is missing, it calls by reflection a cached constructor that also takes the mask and a
 * marker, so the class supplies defaults for the missing ones. writeStickerCategoryData writes all
 * five keys, including isVideoAd, every time.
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

public final class BackgroundStickerCategoryDataJsonAdapter extends JsonAdapter {
  public final JsonReader.Options options;

  /**
   * Serves both id and categoryId.
   */
  public final JsonAdapter longAdapter;

  public final JsonAdapter stringAdapter;

  public final JsonAdapter intAdapter;

  /**
   * Holds the defaults constructor after its first reflective lookup. volatile publishes the
   * reference to other threads, and a race only repeats the lookup.
   */
  public volatile Constructor<BackgroundStickerCategoryData> constructorCache;


  public BackgroundStickerCategoryDataJsonAdapter(Moshi moshi) {
    this.options = JsonReader.Options.of("id", "categoryId", "preview", "isUnlock", "isVideoAd");
    
    this.longAdapter = moshi.adapter(long.class, SetsKt.emptySet(), "id");
    
    this.stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "preview");
    
    this.intAdapter = moshi.adapter(int.class, SetsKt.emptySet(), "isUnlock");
  }

  @Override
  public void toJson(JsonWriter writer_, Object value) throws IOException { writeStickerCategoryData(writer_, BackgroundStickerCategoryData.class.cast(value)); }

  @Override
  public BackgroundStickerCategoryData fromJson(JsonReader reader) throws IOException{
    try {
      // The optional id and isVideoAd start at placeholders 0L and 0 rather than null. mask0
      // starts with all bits set, and only bit 0 (id) and bit 4 (isVideoAd) are ever cleared,
      // matching their constructor positions.
      java.lang.Long id2 = 0L;
      java.lang.Integer isVideoAd2 = 0;
      int mask0 = -1;
      
      reader.beginObject();
      
      java.lang.Long categoryId2 = null;
      java.lang.String preview2 = null;
      java.lang.Integer isUnlock2 = null;
      
      while (reader.hasNext()) {
        int index;
        index = reader.selectName(this.options);
        switch (index) {
          case -1:
            reader.skipName();
            reader.skipValue();
            break;
          case 0:
            id2 = (Long) this.longAdapter.fromJson(reader);
            if (id2 == null) {
              throw Util.unexpectedNull("id", "id", reader);
            }
            // id was present, so the default value is not needed
            mask0 &= -2;
            break;
          case 1:
            categoryId2 = (Long) this.longAdapter.fromJson(reader);
            if (categoryId2 == null) {
              throw Util.unexpectedNull("categoryId", "categoryId", reader);
            }
            break;
          case 2:
            preview2 = (String) this.stringAdapter.fromJson(reader);
            if (preview2 == null) {
              throw Util.unexpectedNull("preview", "preview", reader);
            }
            break;
          case 3:
            isUnlock2 = (Integer) this.intAdapter.fromJson(reader);
            if (isUnlock2 == null) {
              throw Util.unexpectedNull("isUnlock", "isUnlock", reader);
            }
            break;
          case 4:
            isVideoAd2 = (Integer) this.intAdapter.fromJson(reader);
            if (isVideoAd2 == null) {
              throw Util.unexpectedNull("isVideoAd", "isVideoAd", reader);
            }
            // isVideoAd was present, so the default value is not needed
            mask0 &= -17;
            break;
          default:
            
            break;
        }
      }
      reader.endObject();
      // -18 is -1 & -2 & -17, meaning both optional keys were read. Missing only id leaves -17,
      // missing only isVideoAd leaves -2, and missing both leaves -1, and all three take the
      // reflective path.
      if (mask0 == -18) {
        java.lang.Long categoryIdValue;
        java.lang.String previewValue;
        java.lang.Integer isUnlockValue;
        long id = id2.longValue();
        // Required keys are checked in declaration order, so the first missing one among
        // categoryId, preview and isUnlock is the one reported.
        if (categoryId2 == null) {
          throw Util.missingProperty("categoryId", "categoryId", reader);
        }
        categoryIdValue = categoryId2;
        java.lang.String checkedPreview = preview2;
        if (checkedPreview == null) {
          throw Util.missingProperty("preview", "preview", reader);
        }
        previewValue = checkedPreview;
        if (isUnlock2 == null) {
          throw Util.missingProperty("isUnlock", "isUnlock", reader);
        }
        isUnlockValue = isUnlock2;
        java.lang.Integer boxedIsUnlock = isUnlockValue;
        int isUnlock = boxedIsUnlock.intValue();
        java.lang.Integer boxedIsVideoAd = isVideoAd2;
        int isVideoAd = boxedIsVideoAd.intValue();
        java.lang.String preview = previewValue;
        java.lang.Long categoryId = categoryIdValue;
        BackgroundStickerCategoryData backgroundStickerCategoryData = new BackgroundStickerCategoryData(id, categoryId.longValue(), preview, isUnlock, isVideoAd);
        return backgroundStickerCategoryData;
      } else {
        // a default value is needed, so go through the synthetic defaults constructor
        Constructor constructor = this.constructorCache;
        if (constructor == null) {
          // The five property types are followed by an int for the mask and Moshi's marker class.
          // This must match a declared constructor, or the lookup throws NoSuchMethodException.
          Class[] parameterTypes = new Class[7];
          Class intType = int.class;
          Class longType = java.lang.Long.TYPE;
          parameterTypes[0] = longType;
          parameterTypes[1] = longType;
          parameterTypes[2] = java.lang.String.class;
          parameterTypes[3] = intType;
          parameterTypes[4] = intType;
          parameterTypes[5] = intType;
          parameterTypes[6] = Util.DEFAULT_CONSTRUCTOR_MARKER;
          constructor = (BackgroundStickerCategoryData.class).getDeclaredConstructor(parameterTypes);
          this.constructorCache = constructor;
        }
        // Required keys are checked on this path too, before the reflective call.
        if (categoryId2 == null) {
          throw Util.missingProperty("categoryId", "categoryId", reader);
        }
        if (preview2 == null) {
          throw Util.missingProperty("preview", "preview", reader);
        }
        if (isUnlock2 == null) {
          throw Util.missingProperty("isUnlock", "isUnlock", reader);
        }
        Object[] args = new Object[7];
        // Placeholders for any missing optional key are passed as they are. The set bits in
        // args[5] tell the constructor to ignore them, and args[6] is the null marker slot.
        args[0] = id2;
        args[1] = categoryId2;
        args[2] = preview2;
        args[3] = isUnlock2;
        args[4] = isVideoAd2;
        args[5] = mask0;
        args[6] = null;
        BackgroundStickerCategoryData result = (BackgroundStickerCategoryData) constructor.newInstance(args);
        return result;
      }
    } catch (Throwable thunkEx) {
      // Catches every Throwable, including Moshi's missing-key or null-value exceptions and
      // reflective ones such as InvocationTargetException. rethrow passes each on unchanged.
      throw rethrow(thunkEx);
    }
  }

  public void writeStickerCategoryData(JsonWriter writer, BackgroundStickerCategoryData value_) throws IOException {
    // A null value is passed to NullChecker with a hint to use nullSafe(), and nothing is written.
    if (value_ == null) {
      NullChecker.throwNullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
      return;
    }
    // Writes the keys in options order, each value boxed for the matching adapter. isVideoAd is
    // written even when it held only its default on decoding.
    writer.beginObject();
    writer.name("id");
    this.longAdapter.toJson(writer, value_.getId());
    writer.name("categoryId");
    this.longAdapter.toJson(writer, value_.getCategoryId());
    writer.name("preview");
    this.stringAdapter.toJson(writer, value_.getPreview());
    writer.name("isUnlock");
    this.intAdapter.toJson(writer, value_.isUnlock());
    writer.name("isVideoAd");
    this.intAdapter.toJson(writer, value_.isVideoAd());
    writer.endObject();
  }

  @Override
  public String toString(){
    // Returns a fixed label naming the target type.
    return "GeneratedJsonAdapter(" + "BackgroundStickerCategoryData" + ')';
  }

  // rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
