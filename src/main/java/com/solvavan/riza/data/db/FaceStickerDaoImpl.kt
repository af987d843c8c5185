/*
 * Stores face stickers and their categories. Counts decide whether a table needs filling, and
 * observe flows re-run after writes to their table. Three update methods set isUnlock to 1, keyed
 * by sticker, by category row, or by all stickers of a category. Sticker rows are rebuilt by one
 * reader that also decodes the seriesList text and copies the spare columns into fields.
 */
package com.solvavan.riza.data.db

import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import com.solvavan.riza.data.data.FaceStickerCategoryData
import com.solvavan.riza.data.data.FaceStickerData
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import unnamed.FaceStickerDao

/**
 * The FaceSticker tables. A sticker's categoryId column holds FaceStickerData.sortOrder, as the
 * insert adapter writes it; removing the stored copy of a sticker or category before its list is
 * stored again keeps one row per item.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class FaceStickerDaoImpl(
  private val __db: RoomDatabase,
) : FaceStickerDao {
  private val __insertAdapterOfFaceStickerCategoryData: EntityInsertAdapter<FaceStickerCategoryData> = FaceStickerCategoryInsertAdapter()
  /**
   * Both adapters are built with this DAO. On a unique-key conflict a sticker row is updated
   * instead of inserted.
   */
  private val __upsertAdapterOfFaceStickerData = EntityUpsertAdapter<FaceStickerData>(`FaceStickerDao_Impl$3`(this), `FaceStickerDao_Impl$4`(this))

  public override suspend fun deleteAllStickers() = __db.write("DELETE FROM FaceSticker")

  public override suspend fun deleteAllCategories() = __db.write("DELETE FROM FaceStickerCategory")

  public override suspend fun pruneCategories() = __db.write("DELETE FROM FaceStickerCategory")

  public override suspend fun pruneStickers() = __db.write("DELETE FROM FaceSticker")

  /**
   * Unlocks FaceSticker rows whose coverFaceStickerId matches, the same key that getSticker looks
   * up.
   */
  public override suspend fun updateCategory(stickerId: Long) =
      __db.write("UPDATE FaceSticker SET isUnlock = 1 WHERE coverFaceStickerId = ?", stickerId)

  /**
   * Unlocks only the category row. The stickers of that category keep their flags until
   * updateStickerSeries runs.
   */
  public override suspend fun updateSticker(categoryId: Long) =
      __db.write("UPDATE FaceStickerCategory SET isUnlock = 1 WHERE categoryId = ?", categoryId)

  /**
   * Unlocks, in one statement, every sticker stored with this categoryId value.
   */
  public override suspend fun updateStickerSeries(categoryId: Long) =
      __db.write("UPDATE FaceSticker SET isUnlock = 1 WHERE categoryId = ?", categoryId)

  public override suspend fun countCategories(): Int =
      __db.queryLong("SELECT COUNT(*) FROM FaceStickerCategory").toInt()

  public override suspend fun insertCategories(list: List<FaceStickerCategoryData>) {
    // Each delete commits in its own transaction before the insert runs. If the insert fails, the
    // old rows are already gone. An empty list does nothing.
    list.forEach { __db.write("DELETE FROM FaceStickerCategory WHERE categoryId = ?", it.categoryId) }
    __db.insertAll(__insertAdapterOfFaceStickerCategoryData, list)
  }

  public override fun observeCategories(): Flow<List<FaceStickerCategoryData>> =
      __db.observeList(arrayOf("FaceStickerCategory"), "SELECT * FROM FaceStickerCategory ORDER BY id") {
        FaceStickerCategoryData(it.long("id"), it.long("categoryId"), it.text("name"), it.int("productType"), it.int("isUnlock"))
      }

  public override suspend fun countStickers(categoryId: Long): Int =
      __db.queryLong("SELECT COUNT(*) FROM FaceSticker WHERE categoryId = ?", categoryId).toInt()

  public override suspend fun insertStickers(list: List<FaceStickerData>) {
    // Deletes by coverFaceStickerId, the key that getSticker and updateCategory use.
    list.forEach { __db.write("DELETE FROM FaceSticker WHERE coverFaceStickerId = ?", it.coverFaceStickerId) }
    __db.upsertAll(__upsertAdapterOfFaceStickerData, list)
  }

  public override fun observeStickers(categoryId: Long): Flow<List<FaceStickerData>> =
      __db.observeList(arrayOf("FaceSticker"), "SELECT * FROM FaceSticker WHERE categoryId = ? ORDER BY id", categoryId) {
        __readFaceStickerData(it)
      }

  /**
   * Returns null when no sticker has that key.
   */
  public override suspend fun getSticker(stickerId: Long): FaceStickerData? =
      __db.queryFirst("SELECT * FROM FaceSticker WHERE coverFaceStickerId = ? LIMIT 1", stickerId) { __readFaceStickerData(it) }

  private fun __readFaceStickerData(row: Row): FaceStickerData {
    // Unlike the other readers, productType comes before repGyo here. seriesList is stored as text
    // and decoded by a new SeriesListJson for each row.
    val item = FaceStickerData(row.long("id"), row.long("coverFaceStickerId"), row.text("thumb"), row.text("image"),
        row.int("productType"), row.text("repGyo"), row.int("isUnlock"),
        FaceStickerData.Series.SeriesListJson().decode(row.text("seriesList")))
    // sortOrder is not a constructor argument, so it is set afterwards from the categoryId column.
    item.sortOrder = row.long("categoryId")
    item.fields = row.fields()
    return item
  }

  public companion object {
    /**
     * Empty, since seriesList is decoded inside the reader rather than by a registered converter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
