/*
 * Keeps four tables for collage filters, filter categories, sticker categories and stickers,
 * passing each call's SQL and bound values to the shared write, count, lookup, insert and observe
 * helpers on one RoomDatabase. Counts let callers decide whether a table needs filling, and insert
 * adapters store whole lists. Observe methods return flows that re-run their query after every
 * write to the named table. Filter and sticker rows are rebuilt by two private readers, so a row
 * read back carries the same sortKey and spare fields the insert adapters wrote.
 */
package com.solvavan.riza.data.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import com.solvavan.riza.data.data.CollageFilterCategoryData
import com.solvavan.riza.data.data.CollageFilterData
import com.solvavan.riza.data.data.CollageStickerCategoryData
import com.solvavan.riza.data.data.CollageStickerData
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import unnamed.CollageDao

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class CollageDaoImpl(
  private val __db: RoomDatabase,
) : CollageDao {
  /**
   * Each adapter is built once with the DAO and reused for every batch. insertAll hands the whole
   * list to the adapter inside one write transaction, so a list is stored as a single commit.
   */
  private val __insertAdapterOfCollageFilterCategoryData: EntityInsertAdapter<CollageFilterCategoryData> = CollageFilterCategoryInsertAdapter()
  private val __insertAdapterOfCollageFilterData: EntityInsertAdapter<CollageFilterData> = CollageFilterInsertAdapter()
  private val __insertAdapterOfCollageStickerCategoryData: EntityInsertAdapter<CollageStickerCategoryData> = CollageStickerCategoryInsertAdapter()
  private val __insertAdapterOfCollageStickerData: EntityInsertAdapter<CollageStickerData> = CollageStickerInsertAdapter()

  /**
   * Each clear deletes every row of one table in its own write transaction, so clearing two tables
   * means two separate commits.
   */
  public override suspend fun clearFilterCategories() = __db.write("DELETE FROM CollageFilterCategory")

  public override suspend fun clearFilters() = __db.write("DELETE FROM CollageFilter")

  public override suspend fun clearStickerCategories() = __db.write("DELETE FROM CollageStickerCategory")

  public override suspend fun clearStickers() = __db.write("DELETE FROM CollageSticker")

  public override suspend fun fetchFilters() = __db.write("DELETE FROM CollageFilter")

  public override suspend fun fetchStickers(categoryId: Long) =
      __db.write("DELETE FROM CollageSticker WHERE categoryId = ?", categoryId)

  public override suspend fun fetchStickerCategories() = __db.write("DELETE FROM CollageStickerCategory")

  /**
   * Removes only the filters stored with this categoryId, which is the column the reader copies
   * into sortKey. An id with no rows changes nothing.
   */
  public override suspend fun clearFilterGroup(categoryId: Long) =
      __db.write("DELETE FROM CollageFilter WHERE categoryId = ?", categoryId)

  /**
   * COUNT(*) always yields one row, so queryLong's 0 fallback is not reached here. The Long result
   * is narrowed with toInt.
   */
  public override suspend fun countFilterCategories(): Int =
      __db.queryLong("SELECT COUNT(*) FROM CollageFilterCategory").toInt()

  public override suspend fun insertFilterCategories(list: List<CollageFilterCategoryData>) =
      __db.insertAll(__insertAdapterOfCollageFilterCategoryData, list)

  /**
   * Watches only CollageFilterCategory, so any write there, clears included, re-runs the query and
   * emits the full list in id order.
   */
  public override fun observeFilterCategories(): Flow<List<CollageFilterCategoryData>> =
      __db.observeList(arrayOf("CollageFilterCategory"), "SELECT * FROM CollageFilterCategory ORDER BY id") {
        CollageFilterCategoryData(it.long("id"), it.long("categoryId"), it.text("categoryName"))
      }

  public override suspend fun countFilters(categoryId: Long): Int =
      __db.queryLong("SELECT COUNT(*) FROM CollageFilter WHERE categoryId = ?", categoryId).toInt()

  public override suspend fun insertFilters(list: List<CollageFilterData>) =
      __db.insertAll(__insertAdapterOfCollageFilterData, list)

  /**
   * categoryId binds as parameter 1. A write to any category's filters re-runs this query and
   * emits the whole matching list again.
   */
  public override fun observeFilters(categoryId: Long): Flow<List<CollageFilterData>> =
      __db.observeList(arrayOf("CollageFilter"), "SELECT * FROM CollageFilter WHERE categoryId = ? ORDER BY id", categoryId) {
        __readCollageFilterData(it)
      }

  /**
   * Matches on url, not on id or filterId. With duplicate urls one row comes back, and null comes
   * back when none matches.
   */
  public override suspend fun getFilter(filterId: String): CollageFilterData? =
      __db.queryFirst("SELECT * FROM CollageFilter WHERE url = ? LIMIT 1", filterId) { __readCollageFilterData(it) }

  public override suspend fun countStickerCategories(): Int =
      __db.queryLong("SELECT COUNT(*) FROM CollageStickerCategory").toInt()

  public override suspend fun insertStickerCategories(list: List<CollageStickerCategoryData>) =
      __db.insertAll(__insertAdapterOfCollageStickerCategoryData, list)

  public override fun observeStickerCategories(): Flow<List<CollageStickerCategoryData>> =
      __db.observeList(arrayOf("CollageStickerCategory"), "SELECT * FROM CollageStickerCategory ORDER BY id") {
        CollageStickerCategoryData(it.long("id"), it.long("categoryId"), it.text("categoryName"))
      }

  public override suspend fun countStickers(categoryId: Long): Int =
      __db.queryLong("SELECT COUNT(*) FROM CollageSticker WHERE categoryId = ?", categoryId).toInt()

  public override suspend fun insertStickers(list: List<CollageStickerData>) =
      __db.insertAll(__insertAdapterOfCollageStickerData, list)

  public override fun observeStickers(categoryId: Long): Flow<List<CollageStickerData>> =
      __db.observeList(arrayOf("CollageSticker"), "SELECT * FROM CollageSticker WHERE categoryId = ? ORDER BY id", categoryId) {
        __readCollageStickerData(it)
      }

  public override suspend fun getStickerByUrl(url: String): CollageStickerData? =
      __db.queryFirst("SELECT * FROM CollageSticker WHERE image = ? LIMIT 1", url) { __readCollageStickerData(it) }

  /** categoryId fills sortKey, as CollageStickerInsertAdapter writes it. */
  private fun __readCollageStickerData(row: Row): CollageStickerData {
    // Values are passed by position, so the order here must match the constructor. Each column is
    // found by name, so a renamed column throws.
    val item = CollageStickerData(row.long("id"), row.long("stickerId"), row.text("thumb"), row.text("image"),
        row.text("blendMode"), row.text("repGyo"), row.int("productType"), row.int("isUnlock"))
    // sortKey is not a constructor argument, so it is set afterwards. Without this line the stored
    // categoryId would be dropped on read.
    item.sortKey = row.long("categoryId")
    item.fields = row.fields()
    return item
  }

  /** categoryId fills sortKey, as CollageFilterInsertAdapter writes it. */
  private fun __readCollageFilterData(row: Row): CollageFilterData {
    val item = CollageFilterData(row.long("id"), row.long("filterId"), row.text("filterName"), row.text("preview"),
        row.text("url"), row.text("repGyo"), row.int("productType"), row.int("isUnlock"))
    item.sortKey = row.long("categoryId")
    item.fields = row.fields()
    return item
  }

  public companion object {
    /**
     * Empty, since every column read here is a plain long, int or text.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
