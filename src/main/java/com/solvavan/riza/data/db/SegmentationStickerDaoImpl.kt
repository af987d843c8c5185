/*
 * Caches the segmentation camera background categories, colours and images, and the sticker
 * categories and stickers, in the given RoomDatabase. Each kind has a count, an insert that first
 * deletes stored rows sharing a key with the incoming list and then inserts the list, and a flow
 * of rows in id order. The item flows are filtered by category. The remaining methods are single
 * SQL statements, and the history deletes combine some of them. Each item kind is read by one
 * private reader that restores sortOrder from categoryId.
 */
package com.solvavan.riza.data.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import com.solvavan.riza.data.data.SegmentationCameraStickerBackgroundCategoryData
import com.solvavan.riza.data.data.SegmentationCameraStickerBackgroundColorData
import com.solvavan.riza.data.data.SegmentationCameraStickerBackgroundImageData
import com.solvavan.riza.data.data.SegmentationCameraStickerStickerCategoryData
import com.solvavan.riza.data.data.SegmentationCameraStickerStickerData
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import unnamed.SegmentationStickerDao

/**
 * The SegmentationCameraSticker tables. An item's categoryId column holds its data class's
 * sortOrder, as the insert adapters write it; the header fields fill field0 to fieldA. A cache
 * clear drops the items whose category is no longer stored; the history deletes drop the item rows
 * the categories' next load fetches again. A category's updates unlock it and its items.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class SegmentationStickerDaoImpl(
  private val __db: RoomDatabase,
) : SegmentationStickerDao {
  /**
   * Plain insert adapters: the insert methods keep keys unique by deleting first, not by
   * upserting.
   */
  private val __insertAdapterOfBackgroundCategory: EntityInsertAdapter<SegmentationCameraStickerBackgroundCategoryData> =
      SegmentationCameraStickerBackgroundCategoryInsertAdapter()
  private val __insertAdapterOfBackgroundColor: EntityInsertAdapter<SegmentationCameraStickerBackgroundColorData> =
      SegmentationCameraStickerBackgroundColorInsertAdapter()
  private val __insertAdapterOfBackgroundImage: EntityInsertAdapter<SegmentationCameraStickerBackgroundImageData> =
      SegmentationCameraStickerBackgroundImageInsertAdapter()
  private val __insertAdapterOfSticker: EntityInsertAdapter<SegmentationCameraStickerStickerData> =
      SegmentationCameraStickerStickerInsertAdapter()
  private val __insertAdapterOfStickerCategory: EntityInsertAdapter<SegmentationCameraStickerStickerCategoryData> =
      SegmentationCameraStickerStickerCategoryInsertAdapter()

  /**
   * Returns the number of stored background categories.
   */
  public override suspend fun getMoreBackgroundCategories(): Int =
      __db.queryLong("SELECT COUNT(*) FROM SegmentationCameraStickerBackgroundCategory").toInt()

  /**
   * Delete then insert. For a list with categoryIds 3 and 5, stored rows with 3 or 5 are removed
   * and both entries are inserted, so repeated loads leave one row per categoryId.
   */
  public override suspend fun insertBackgroundCategories(list: List<SegmentationCameraStickerBackgroundCategoryData>) {
    // Issues one DELETE for each list element, each through its own write call.
    list.forEach { __db.write("DELETE FROM SegmentationCameraStickerBackgroundCategory WHERE categoryId = ?", it.categoryId) }
    __db.insertAll(__insertAdapterOfBackgroundCategory, list)
  }

  public override fun backgroundCategories(): Flow<List<SegmentationCameraStickerBackgroundCategoryData>> =
      __db.observeList(arrayOf("SegmentationCameraStickerBackgroundCategory"),
          "SELECT * FROM SegmentationCameraStickerBackgroundCategory ORDER BY id") {
        // Background category rows carry bgType and productType; updateBackgroundCategory sets
        // productType to 1.
        SegmentationCameraStickerBackgroundCategoryData(it.long("id"), it.long("categoryId"), it.text("categoryName"),
            it.int("bgType"), it.int("productType"))
      }

  /**
   * Counts the stickers whose sortOrder column (categoryId) equals the argument.
   */
  public override suspend fun getMoreStickers(categoryId: Long): Int =
      __db.queryLong("SELECT COUNT(*) FROM SegmentationCameraStickerSticker WHERE categoryId = ?", categoryId).toInt()

  public override suspend fun insertStickers(list: List<SegmentationCameraStickerStickerData>) {
    // Keyed by stickerId, so a sticker stored again replaces its old row even if it moved
    // category.
    list.forEach { __db.write("DELETE FROM SegmentationCameraStickerSticker WHERE stickerId = ?", it.stickerId) }
    __db.insertAll(__insertAdapterOfSticker, list)
  }

  public override fun stickers(categoryId: Long): Flow<List<SegmentationCameraStickerStickerData>> =
      __db.observeList(arrayOf("SegmentationCameraStickerSticker"),
          "SELECT * FROM SegmentationCameraStickerSticker WHERE categoryId = ? ORDER BY id", categoryId) { __readSticker(it) }

  public override suspend fun getMoreBackgroundColors(categoryId: Long): Int =
      __db.queryLong("SELECT COUNT(*) FROM SegmentationCameraStickerBackgroundColor WHERE categoryId = ?", categoryId).toInt()

  public override suspend fun insertBackgroundColors(list: List<SegmentationCameraStickerBackgroundColorData>) {
    // Colours are keyed by bgColorId.
    list.forEach { __db.write("DELETE FROM SegmentationCameraStickerBackgroundColor WHERE bgColorId = ?", it.bgColorId) }
    __db.insertAll(__insertAdapterOfBackgroundColor, list)
  }

  public override fun backgroundColors(categoryId: Long): Flow<List<SegmentationCameraStickerBackgroundColorData>> =
      __db.observeList(arrayOf("SegmentationCameraStickerBackgroundColor"),
          "SELECT * FROM SegmentationCameraStickerBackgroundColor WHERE categoryId = ? ORDER BY id", categoryId) {
        __readBackgroundColor(it)
      }

  public override suspend fun getMoreBackgroundImages(categoryId: Long): Int =
      __db.queryLong("SELECT COUNT(*) FROM SegmentationCameraStickerBackgroundImage WHERE categoryId = ?", categoryId).toInt()

  public override suspend fun insertBackgroundImages(list: List<SegmentationCameraStickerBackgroundImageData>) {
    // Images are keyed by bgId.
    list.forEach { __db.write("DELETE FROM SegmentationCameraStickerBackgroundImage WHERE bgId = ?", it.bgId) }
    __db.insertAll(__insertAdapterOfBackgroundImage, list)
  }

  public override fun backgroundImages(categoryId: Long): Flow<List<SegmentationCameraStickerBackgroundImageData>> =
      __db.observeList(arrayOf("SegmentationCameraStickerBackgroundImage"),
          "SELECT * FROM SegmentationCameraStickerBackgroundImage WHERE categoryId = ? ORDER BY id", categoryId) {
        __readBackgroundImage(it)
      }

  public override suspend fun getMoreStickerCategories(): Int =
      __db.queryLong("SELECT COUNT(*) FROM SegmentationCameraStickerStickerCategory").toInt()

  public override suspend fun insertStickerCategories(list: List<SegmentationCameraStickerStickerCategoryData>) {
    // Same delete-then-insert on categoryId as the background categories.
    list.forEach { __db.write("DELETE FROM SegmentationCameraStickerStickerCategory WHERE categoryId = ?", it.categoryId) }
    __db.insertAll(__insertAdapterOfStickerCategory, list)
  }

  public override fun stickerCategories(): Flow<List<SegmentationCameraStickerStickerCategoryData>> =
      __db.observeList(arrayOf("SegmentationCameraStickerStickerCategory"),
          "SELECT * FROM SegmentationCameraStickerStickerCategory ORDER BY id") {
        SegmentationCameraStickerStickerCategoryData(it.long("id"), it.long("categoryId"), it.text("categoryName"),
            it.int("productType"))
      }

  /**
   * Returns one colour by bgColorId, as the first match or null.
   */
  public override suspend fun getBackgroundColorsAsPagination(bgColorId: Long): SegmentationCameraStickerBackgroundColorData? =
      __db.queryFirst("SELECT * FROM SegmentationCameraStickerBackgroundColor WHERE bgColorId = ? LIMIT 1", bgColorId) {
        __readBackgroundColor(it)
      }

  /**
   * Delegates to getBackgroundImage, so both return the same row.
   */
  public override suspend fun getBackgroundImagesAsPagination(bgId: Long): SegmentationCameraStickerBackgroundImageData? =
      getBackgroundImage(bgId)

  public override suspend fun getBackgroundImage(bgId: Long): SegmentationCameraStickerBackgroundImageData? =
      __db.queryFirst("SELECT * FROM SegmentationCameraStickerBackgroundImage WHERE bgId = ? LIMIT 1", bgId) {
        __readBackgroundImage(it)
      }

  /**
   * Returns one sticker by stickerId, or null.
   */
  public override suspend fun getSticker(stickerId: Long): SegmentationCameraStickerStickerData? =
      __db.queryFirst("SELECT * FROM SegmentationCameraStickerSticker WHERE stickerId = ? LIMIT 1", stickerId) { __readSticker(it) }

  public override suspend fun deleteBackgroundColors() = __db.write("DELETE FROM SegmentationCameraStickerBackgroundColor")

  public override suspend fun deleteBackgroundImages() = __db.write("DELETE FROM SegmentationCameraStickerBackgroundImage")

  public override suspend fun deleteStickers() = __db.write("DELETE FROM SegmentationCameraStickerSticker")

  public override suspend fun deleteBackgroundCategories() = __db.write("DELETE FROM SegmentationCameraStickerBackgroundCategory")

  public override suspend fun deleteStickerCategories() = __db.write("DELETE FROM SegmentationCameraStickerStickerCategory")

  /**
   * Empties the colour table and then the image table; background categories stay.
   */
  public override suspend fun deleteBackgroundHistory() {
    deleteBackgroundColors()
    deleteBackgroundImages()
  }

  /**
   * Runs deleteStickers: every sticker row goes, and sticker categories stay.
   */
  public override suspend fun deleteStickerHistory() = deleteStickers()

  /**
   * Deletes the stickers whose sortOrder is below the argument. With 4, rows at 3, 0 or -1 go and
   * rows at 4 and above stay.
   */
  public override suspend fun deleteStickersBefore(categoryId: Long) =
      __db.write("DELETE FROM SegmentationCameraStickerSticker WHERE categoryId < ?", categoryId)

  /**
   * Deletes only the stickers at exactly this sortOrder.
   */
  public override suspend fun deleteStickersAt(categoryId: Long) =
      __db.write("DELETE FROM SegmentationCameraStickerSticker WHERE categoryId = ?", categoryId)

  /**
   * Deletes the stickers above the argument. With 4, rows at 5 and above go.
   */
  public override suspend fun deleteStickersAfter(categoryId: Long) =
      __db.write("DELETE FROM SegmentationCameraStickerSticker WHERE categoryId > ?", categoryId)

  /**
   * Deletes colours whose categoryId is absent from the background category table. Colours at 2
   * stay while category 2 is stored and go once it is deleted. If any stored category has a NULL
   * categoryId, NOT IN matches nothing and no row is deleted.
   */
  public override suspend fun clearBackgroundColorCache() =
      __db.write("DELETE FROM SegmentationCameraStickerBackgroundColor WHERE categoryId NOT IN " +
          "(SELECT categoryId FROM SegmentationCameraStickerBackgroundCategory)")

  /**
   * Same rule for images, checked against the background categories.
   */
  public override suspend fun clearBackgroundImageCache() =
      __db.write("DELETE FROM SegmentationCameraStickerBackgroundImage WHERE categoryId NOT IN " +
          "(SELECT categoryId FROM SegmentationCameraStickerBackgroundCategory)")

  /**
   * Stickers are checked against the sticker categories, not the background ones.
   */
  public override suspend fun clearStickerCache() =
      __db.write("DELETE FROM SegmentationCameraStickerSticker WHERE categoryId NOT IN " +
          "(SELECT categoryId FROM SegmentationCameraStickerStickerCategory)")

  /**
   * Sets productType to 1 for the category with this categoryId; its items are changed separately
   * by updateBackgroundColor and updateBackgroundImage.
   */
  public override suspend fun updateBackgroundCategory(categoryId: Long) =
      __db.write("UPDATE SegmentationCameraStickerBackgroundCategory SET productType = 1 WHERE categoryId = ?", categoryId)

  /**
   * Sets isUnlock to 1 on every colour whose sortOrder column equals the argument.
   */
  public override suspend fun updateBackgroundColor(categoryId: Long) =
      __db.write("UPDATE SegmentationCameraStickerBackgroundColor SET isUnlock = 1 WHERE categoryId = ?", categoryId)

  /**
   * Sets isUnlock to 1 on every image in that category.
   */
  public override suspend fun updateBackgroundImage(categoryId: Long) =
      __db.write("UPDATE SegmentationCameraStickerBackgroundImage SET isUnlock = 1 WHERE categoryId = ?", categoryId)

  /**
   * Colour reader; unlike the image and sticker readers, it sets no fields.
   */
  private fun __readBackgroundColor(row: Row): SegmentationCameraStickerBackgroundColorData {
    val item = SegmentationCameraStickerBackgroundColorData(row.long("id"), row.long("bgColorId"), row.text("color"),
        row.int("productType"), row.int("isUnlock"))
    // sortOrder comes from categoryId, the column that every category filter and cache clear in
    // this class uses.
    item.sortOrder = row.long("categoryId")
    return item
  }

  /**
   * Image reader; thumb comes before image, and fields is set after sortOrder.
   */
  private fun __readBackgroundImage(row: Row): SegmentationCameraStickerBackgroundImageData {
    val item = SegmentationCameraStickerBackgroundImageData(row.long("id"), row.long("bgId"), row.text("thumb"),
        row.text("image"), row.text("repGyo"), row.int("productType"), row.int("isUnlock"))
    item.sortOrder = row.long("categoryId")
    item.fields = row.fields()
    return item
  }

  /**
   * Sticker reader; blendMode sits between image and repGyo in the constructor.
   */
  private fun __readSticker(row: Row): SegmentationCameraStickerStickerData {
    val item = SegmentationCameraStickerStickerData(row.long("id"), row.long("stickerId"), row.text("thumb"),
        row.text("image"), row.text("blendMode"), row.text("repGyo"), row.int("productType"), row.int("isUnlock"))
    item.sortOrder = row.long("categoryId")
    item.fields = row.fields()
    return item
  }

  public companion object {
    /**
     * Returns an empty list: no type converters are needed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
