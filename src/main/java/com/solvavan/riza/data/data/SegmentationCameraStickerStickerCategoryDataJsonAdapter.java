/*
 * Converts between JSON objects and SegmentationCameraStickerStickerCategoryData using Moshi.
 * fromJson matches four keys by their index in options and reads each through a per-type adapter.
 * It records in a bit mask which of id and productType were seen. With both present it calls the
 * public constructor; otherwise it looks up, caches and calls the constructor that also takes the
 * mask. toJson delegates to writeCategoryData, which writes all four keys in a fixed order.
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

public final class SegmentationCameraStickerStickerCategoryDataJsonAdapter
    extends JsonAdapter {
  /**
   * Key names in the order selectName reports them: 0 id, 1 categoryId, 2 categoryName, 3
   * productType.
   */
  public final JsonReader.Options options;

  /**
   * Long adapter shared by the id and categoryId keys.
   */
  public final JsonAdapter idAdapter;

  public final JsonAdapter categoryNameAdapter;

  public final JsonAdapter productTypeAdapter;

  /**
   * Filled by the first fromJson call that lacks id or productType. It is volatile so other
   * threads see the stored constructor, though concurrent first calls may each do the lookup.
   */
  public volatile Constructor<SegmentationCameraStickerStickerCategoryData>
      constructorCache;

  public SegmentationCameraStickerStickerCategoryDataJsonAdapter(Moshi
      moshi){
    this.options = JsonReader.Options.of(
        "id", "categoryId", "categoryName", "productType");
    this.idAdapter = moshi.adapter(long.class, SetsKt.emptySet(), "id");
    this.categoryNameAdapter =
        moshi.adapter(String.class, SetsKt.emptySet(), "categoryName");
    this.productTypeAdapter =
        moshi.adapter(int.class, SetsKt.emptySet(), "productType");
  }

  @Override
  public void toJson(JsonWriter writer, Object value) throws
        IOException{
    writeCategoryData(writer, (SegmentationCameraStickerStickerCategoryData) value);
  }

  @Override
  public SegmentationCameraStickerStickerCategoryData fromJson(JsonReader reader) throws IOException {
    // reflection exceptions are passed on unchanged
    try {
    // All bits start set. Bit 0 is cleared when id is read and bit 3 when productType is read, so
    // a set bit marks a property the JSON did not supply.
    int mask = -1;
    Long id = 0L;
    String categoryName = null;
    Integer productType = 0;
    Long categoryId = null;
    reader.beginObject();
    while (reader.hasNext()) {
      // -1 means a name outside options; its name and value are skipped, so unknown keys are
      // ignored.
      switch (reader.selectName(this.options)){
      case -1:
        reader.skipName();
        reader.skipValue();
        break;
      case 0:
          id = (Long) idAdapter.fromJson(reader);
          // An explicit JSON null is rejected here, whereas an absent key is reported after the
          // loop as missing.
          if (id == null) {
              throw Util.unexpectedNull("id", "id",
                      reader);
          }
          mask &= ~1;
        break;
      case 1:
          categoryId = (Long) idAdapter.fromJson(reader);
          if (categoryId == null) {
              throw Util.unexpectedNull("categoryId", "categoryId", reader);
          }
        break;
      case 2:
          categoryName = (String) categoryNameAdapter.fromJson(reader);
          if (categoryName == null) {
              throw Util.unexpectedNull("categoryName", "categoryName", reader);
          }
        break;
      case 3:
          productType = (Integer) productTypeAdapter.fromJson(reader);
          if (productType == null) {
              throw Util.unexpectedNull("productType", "productType", reader);
          }
          mask &= ~8;
        break;
      default:
        break;
      }
    }
    reader.endObject();
    // -1 with bits 0 and 3 cleared is -10, so this branch runs only when both id and productType
    // were read.
    if (mask == -10) {
      long idValue = id;
      if (categoryId == null) {
          throw Util.missingProperty("categoryId", "categoryId", reader);
      }
      if (categoryName == null) {
          throw Util.missingProperty("categoryName", "categoryName", reader);
      }
      return new SegmentationCameraStickerStickerCategoryData(idValue, (long) categoryId, categoryName,
          (int) productType);
    }
    Constructor<SegmentationCameraStickerStickerCategoryData> constructor = this.constructorCache;
    if (constructor == null) {
      // Four property types, then the int mask, then the marker class, matching the argument list
      // passed to newInstance below.
      Class[] fields = new Class[6];
      fields[0] = long.class;
      fields[1] = long.class;
      fields[2] = String.class;
      fields[3] = int.class;
      fields[4] = int.class;
      fields[5] = Util.DEFAULT_CONSTRUCTOR_MARKER;
      constructor = SegmentationCameraStickerStickerCategoryData.class.getDeclaredConstructor(fields);
      this.constructorCache = constructor;
     }
     if (categoryId == null) {
        throw Util.missingProperty("categoryId", "categoryId", reader);
     }
     if (categoryName == null) {
        throw Util.missingProperty("categoryName", "categoryName", reader);
     }
     // Bits still set in mask tell the constructor which of id and productType take their declared
     // defaults. For example, mask -2 (only bit 0 cleared) means productType was absent.
     return constructor.newInstance(id, categoryId, categoryName, productType, mask, null);
    } catch (Throwable thrown) {
      // rethrow throws the original Throwable unchecked. IOException, Moshi's data exceptions and
      // reflection exceptions such as InvocationTargetException therefore escape as they were
      // raised.
      throw rethrow(thrown);
    }
  }

  public void writeCategoryData(JsonWriter writers, SegmentationCameraStickerStickerCategoryData value_) throws
        IOException{
    if (value_ == null) {
        // The null value is handed to NullChecker.throwNullPointer with a message pointing to
        // nullSafe(); the return stops writing if that call comes back.
        NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
        return;
    }
    writers.beginObject();
    writers.name("id");
    idAdapter.toJson(writers, value_.getId());
    writers.name("categoryId");
    idAdapter.toJson(writers, value_.getCategoryId());
    writers.name("categoryName");
    categoryNameAdapter.toJson(writers, value_.getCategoryName());
    writers.name("productType");
    productTypeAdapter.toJson(writers, value_.getProductType());
    writers.endObject();
  }

  @Override
  public String toString() {
      return "GeneratedJsonAdapter" + "(" + "SegmentationCameraStickerStickerCategoryData" + ")";
  }

  /**
   * The cast to T lets any Throwable, checked or not, be thrown without a throws clause. The
   * RuntimeException return type only lets callers write throw rethrow(...).
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
