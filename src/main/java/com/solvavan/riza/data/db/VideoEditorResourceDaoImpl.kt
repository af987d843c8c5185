/*
 * Reads, writes and watches the video editor's resource tables through one RoomDatabase: filters,
 * stickers, frames and face effects, each with a category table, plus remote adjustments. Saving
 * goes through one Room upsert adapter per entity, built when the DAO is constructed. Queries turn
 * rows back into entities through the private __read helpers, which also restore the properties
 * kept in renamed columns. Several methods whose names say load or update actually run DELETE or
 * UPDATE statements; the comments below state which rows each one touches. Listings order by the
 * id column unless a comment says otherwise.
 */
package com.solvavan.riza.data.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import com.solvavan.riza.data.data.StringListConverter
import com.solvavan.riza.data.data.VideoEditorFaceEffectCategoryData
import com.solvavan.riza.data.data.VideoEditorFaceEffectData
import com.solvavan.riza.data.data.VideoEditorFilterCategoryData
import com.solvavan.riza.data.data.VideoEditorFilterData
import com.solvavan.riza.data.data.VideoEditorFrameCategoryData
import com.solvavan.riza.data.data.VideoEditorFrameData
import com.solvavan.riza.data.data.VideoEditorRemoteAdjustmentData
import com.solvavan.riza.data.data.VideoEditorStickerCategoryData
import com.solvavan.riza.data.data.VideoEditorStickerData
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import unnamed.VideoEditorResourceDao

/**
 * The video editor's tables. Columns that hold a differently named entity value, as the insert
 * adapters write them: VideoEditorFilterCategory.type (sortOrder), VideoEditorFilter.type
 * (sortIndex), VideoEditorRemoteAdjustment.type (sortIndex), VideoEditorSticker.categoryId
 * (downloadId), VideoEditorFrame.filterCategoryId and VideoEditorFaceEffect.categoryId (localId).
 * Removing the stored copy of an item before its list is stored again keeps one row per item.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class VideoEditorResourceDaoImpl(
  private val __db: RoomDatabase,
) : VideoEditorResourceDao {
  /**
   * Room's EntityUpsertAdapter inserts each entity and falls back to the paired update adapter
   * when the insert hits a unique-constraint conflict. For filters the two adapters are built from
   * __db and cast; the casts are checked at construction against the raw adapter classes only,
   * since the type argument is erased at run time.
   */
  private val __upsertAdapterOfVideoEditorFilterData = EntityUpsertAdapter<VideoEditorFilterData>(
      `VideoEditorDao_Impl$3`(__db) as EntityInsertAdapter<VideoEditorFilterData>, `VideoEditorDao_Impl$4`(__db) as EntityDeleteOrUpdateAdapter<VideoEditorFilterData>)
  /**
   * Each remaining upsert adapter pairs an insert adapter with an update adapter for the same
   * entity and needs no database argument; all of them are created once and reused by every save
   * call.
   */
  private val __upsertAdapterOfVideoEditorFilterCategoryData = EntityUpsertAdapter<VideoEditorFilterCategoryData>(
      VideoEditorFilterCategoryInsertAdapter(), VideoEditorFilterCategoryUpdateAdapter())
  private val __upsertAdapterOfVideoEditorRemoteAdjustmentData = EntityUpsertAdapter<VideoEditorRemoteAdjustmentData>(
      VideoEditorRemoteAdjustmentInsertAdapter(), VideoEditorRemoteAdjustmentUpdateAdapter())
  private val __upsertAdapterOfVideoEditorStickerCategoryData = EntityUpsertAdapter<VideoEditorStickerCategoryData>(
      VideoEditorStickerCategoryInsertAdapter(), VideoEditorStickerCategoryUpdateAdapter())
  private val __upsertAdapterOfVideoEditorStickerData = EntityUpsertAdapter<VideoEditorStickerData>(
      VideoEditorStickerInsertAdapter(), VideoEditorStickerUpdateAdapter())
  private val __upsertAdapterOfVideoEditorFrameCategoryData = EntityUpsertAdapter<VideoEditorFrameCategoryData>(
      VideoEditorFrameCategoryInsertAdapter(), VideoEditorFrameCategoryUpdateAdapter())
  private val __upsertAdapterOfVideoEditorFrameData = EntityUpsertAdapter<VideoEditorFrameData>(
      VideoEditorFrameInsertAdapter(), VideoEditorFrameUpdateAdapter())
  private val __upsertAdapterOfVideoEditorFaceEffectCategoryData = EntityUpsertAdapter<VideoEditorFaceEffectCategoryData>(
      VideoEditorFaceEffectCategoryInsertAdapter(), VideoEditorFaceEffectCategoryUpdateAdapter())
  private val __upsertAdapterOfVideoEditorFaceEffectData = EntityUpsertAdapter<VideoEditorFaceEffectData>(
      VideoEditorFaceEffectInsertAdapter(), VideoEditorFaceEffectUpdateAdapter())

  // --- Filters and their categories ---

  public override suspend fun getFilterCategories(): List<VideoEditorFilterCategoryData> =
      __db.queryList("SELECT * FROM VideoEditorFilterCategory ORDER BY id") { __readFilterCategory(it) }

  /**
   * Matches the categoryId column only, so filters of every sort index in that category come back
   * together; an unknown category gives an empty list.
   */
  public override suspend fun getFilters(categoryId: Long): List<VideoEditorFilterData> =
      __db.queryList("SELECT * FROM VideoEditorFilter WHERE categoryId = ? ORDER BY id", categoryId) { __readFilter(it) }

  /**
   * Deletes by the row's id column, not by filterId.
   */
  public override suspend fun deleteFilter(id: Long) = __db.write("DELETE FROM VideoEditorFilter WHERE id = ?", id)

  /**
   * Upserts the whole list in one call; an empty list writes nothing.
   */
  public override suspend fun saveFilterCategories(data: List<VideoEditorFilterCategoryData>) =
      __db.upsertAll(__upsertAdapterOfVideoEditorFilterCategoryData, data)

  public override suspend fun saveFilters(data: List<VideoEditorFilterData>) = __db.upsertAll(__upsertAdapterOfVideoEditorFilterData, data)

  /**
   * Deletes rather than reads: removes the category rows whose type column equals sort_order and
   * whose categoryId equals category_id.
   */
  public override suspend fun loadFilterCategoryAt(sort_order: Int, category_id: Long) =
      __db.write("DELETE FROM VideoEditorFilterCategory WHERE type = ? AND categoryId = ?", sort_order, category_id)

  /**
   * Deletes the one filter identified by all three columns; for example updateFilter(2, 7, 40)
   * removes the row with type 2, categoryId 7 and filterId 40 and keeps every other filter of
   * category 7.
   */
  public override suspend fun updateFilter(sort_index: Int, category_id: Long, filter_id: Long) =
      __db.write("DELETE FROM VideoEditorFilter WHERE type = ? AND categoryId = ? AND filterId = ?", sort_index, category_id, filter_id)

  /**
   * Looks the filter up by its url column; LIMIT 1 without ORDER BY means that when several rows
   * share a url, SQLite picks which one is returned.
   */
  public override suspend fun findFilterByKey(key: String): VideoEditorFilterData? =
      __db.queryFirst("SELECT * FROM VideoEditorFilter WHERE url = ? LIMIT 1", key) { __readFilter(it) }

  public override suspend fun clearFilters() = __db.write("DELETE FROM VideoEditorFilter")

  public override suspend fun deleteFilterCategories() = __db.write("DELETE FROM VideoEditorFilterCategory")

  public override suspend fun getFilterList(): List<VideoEditorFilterData> =
      __db.queryList("SELECT * FROM VideoEditorFilter ORDER BY id") { __readFilter(it) }

  /**
   * Sets the type column on every category row with that categoryId, so duplicate rows all receive
   * the new sort order.
   */
  public override suspend fun updateFilterCategory(sort_order: Int, category_id: Long) =
      __db.write("UPDATE VideoEditorFilterCategory SET type = ? WHERE categoryId = ?", sort_order, category_id)

  public override fun filterCategoriesFlow(): Flow<List<VideoEditorFilterCategoryData>> =
      __db.observeList(arrayOf("VideoEditorFilterCategory"), "SELECT * FROM VideoEditorFilterCategory ORDER BY id") { __readFilterCategory(it) }

  /**
   * filterNotNull drops the null results of an unmatched query, so collectors receive nothing
   * until a row with that type and categoryId exists, instead of receiving null.
   */
  public override fun filterFlow(sortIndex: Int, categoryId: Long): Flow<VideoEditorFilterData> =
      __db.observeFirst(arrayOf("VideoEditorFilter"), "SELECT * FROM VideoEditorFilter WHERE type = ? AND categoryId = ? LIMIT 1", sortIndex, categoryId) {
        __readFilter(it)
      }.filterNotNull()

  // --- Stickers and their categories ---

  public override suspend fun getStickerCategories(): List<VideoEditorStickerCategoryData> =
      __db.queryList("SELECT * FROM VideoEditorStickerCategory ORDER BY id") { __readStickerCategory(it) }

  /**
   * The argument is compared with the categoryId column, which __readSticker turns into
   * downloadId, so this returns the stickers whose downloadId equals it.
   */
  public override suspend fun getStickers(categoryId: Long): List<VideoEditorStickerData> =
      __db.queryList("SELECT * FROM VideoEditorSticker WHERE categoryId = ? ORDER BY id", categoryId) { __readSticker(it) }

  public override suspend fun saveStickerCategories(data: List<VideoEditorStickerCategoryData>) =
      __db.upsertAll(__upsertAdapterOfVideoEditorStickerCategoryData, data)

  public override suspend fun saveStickers(data: List<VideoEditorStickerData>) = __db.upsertAll(__upsertAdapterOfVideoEditorStickerData, data)

  /**
   * Matches the row id column; while no such row exists, filterNotNull keeps the flow silent.
   */
  public override fun stickerFlow(id: Long): Flow<VideoEditorStickerData> =
      __db.observeFirst(arrayOf("VideoEditorSticker"), "SELECT * FROM VideoEditorSticker WHERE id = ? LIMIT 1", id) { __readSticker(it) }
          .filterNotNull()

  public override fun stickerFlowAll(): Flow<List<VideoEditorStickerData>> =
      __db.observeList(arrayOf("VideoEditorSticker"), "SELECT * FROM VideoEditorSticker ORDER BY id") { __readSticker(it) }

  /**
   * The id argument is bound to categoryId, not to the id column, so the flow can emit several
   * rows or an empty list.
   */
  public override fun stickerCategoryFlow(id: Long): Flow<List<VideoEditorStickerCategoryData>> =
      __db.observeList(arrayOf("VideoEditorStickerCategory"), "SELECT * FROM VideoEditorStickerCategory WHERE categoryId = ? ORDER BY id", id) {
        __readStickerCategory(it)
      }

  /**
   * Deletes by the categoryId column despite the parameter name id.
   */
  public override suspend fun deleteStickerCategoryById(id: Long) =
      __db.write("DELETE FROM VideoEditorStickerCategory WHERE categoryId = ?", id)

  /**
   * Deletes the sticker rows whose stickerId equals id and whose categoryId column equals
   * downloadId; nothing is updated.
   */
  public override suspend fun updateStickerTimes(id: Long, downloadId: Long) =
      __db.write("DELETE FROM VideoEditorSticker WHERE stickerId = ? AND categoryId = ?", id, downloadId)

  /**
   * Looks the sticker up by its image column, returning null when no row matches.
   */
  public override suspend fun findStickerByKey(key: String): VideoEditorStickerData? =
      __db.queryFirst("SELECT * FROM VideoEditorSticker WHERE image = ? LIMIT 1", key) { __readSticker(it) }

  /**
   * Looks the category up by categoryName; with duplicate names the row returned is chosen by
   * SQLite.
   */
  public override suspend fun findStickerCategoryByKey(key: String): VideoEditorStickerCategoryData? =
      __db.queryFirst("SELECT * FROM VideoEditorStickerCategory WHERE categoryName = ? LIMIT 1", key) { __readStickerCategory(it) }

  public override suspend fun clearStickers() = __db.write("DELETE FROM VideoEditorSticker")

  public override suspend fun deleteStickerCategories() = __db.write("DELETE FROM VideoEditorStickerCategory")

  public override suspend fun getStickerList(): List<VideoEditorStickerData> =
      __db.queryList("SELECT * FROM VideoEditorSticker ORDER BY id") { __readSticker(it) }

  // --- Remote adjustments ---

  public override suspend fun getRemoteAdjustmentsAll(): List<VideoEditorRemoteAdjustmentData> =
      __db.queryList("SELECT * FROM VideoEditorRemoteAdjustment ORDER BY id") { __readRemoteAdjustment(it) }

  /**
   * Orders by type first and id second, so rows (id 1, type 2), (id 2, type 1) and (id 3, type 1)
   * come back as 2, 3, 1; getRemoteAdjustmentsAll would return 1, 2, 3.
   */
  public override suspend fun getRemoteAdjustments(): List<VideoEditorRemoteAdjustmentData> =
      __db.queryList("SELECT * FROM VideoEditorRemoteAdjustment ORDER BY type, id") { __readRemoteAdjustment(it) }

  public override suspend fun saveRemoteAdjustments(data: List<VideoEditorRemoteAdjustmentData>) =
      __db.upsertAll(__upsertAdapterOfVideoEditorRemoteAdjustmentData, data)

  /**
   * Deletes the rows with this type and adjustmentId instead of loading them.
   */
  public override suspend fun loadRemoteAdjustmentAt(type: Int, adjustment_id: Long) =
      __db.write("DELETE FROM VideoEditorRemoteAdjustment WHERE type = ? AND adjustmentId = ?", type, adjustment_id)

  /**
   * Matches adjustmentId, not the row id; filterNotNull hides the time when no row matches.
   */
  public override fun remoteAdjustmentFlow(id: Long): Flow<VideoEditorRemoteAdjustmentData> =
      __db.observeFirst(arrayOf("VideoEditorRemoteAdjustment"), "SELECT * FROM VideoEditorRemoteAdjustment WHERE adjustmentId = ? LIMIT 1", id) {
        __readRemoteAdjustment(it)
      }.filterNotNull()

  public override suspend fun clearRemoteAdjustments() = __db.write("DELETE FROM VideoEditorRemoteAdjustment")

  public override suspend fun getRemoteAdjustmentsByType(type: Int): List<VideoEditorRemoteAdjustmentData> =
      __db.queryList("SELECT * FROM VideoEditorRemoteAdjustment WHERE type = ? ORDER BY id", type) { __readRemoteAdjustment(it) }

  /**
   * Removes every adjustment sharing that type value, whatever its adjustmentId.
   */
  public override suspend fun deleteRemoteAdjustmentsByType(type: Int) =
      __db.write("DELETE FROM VideoEditorRemoteAdjustment WHERE type = ?", type)

  /**
   * Writes the type column of every row with this adjustmentId, which moves those rows to another
   * group for getRemoteAdjustmentsByType and the type-filtered flows.
   */
  public override suspend fun updateRemoteAdjustment(type: Int, adjustment_id: Long) =
      __db.write("UPDATE VideoEditorRemoteAdjustment SET type = ? WHERE adjustmentId = ?", type, adjustment_id)

  /**
   * Runs the same query as remoteAdjustments(type).
   */
  public override fun remoteAdjustmentsFlow(type: Int): Flow<List<VideoEditorRemoteAdjustmentData>> =
      __db.observeList(arrayOf("VideoEditorRemoteAdjustment"), "SELECT * FROM VideoEditorRemoteAdjustment WHERE type = ? ORDER BY id", type) {
        __readRemoteAdjustment(it)
      }

  // --- Face effects and their categories ---

  public override suspend fun getFaceEffectCategoryList(): List<VideoEditorFaceEffectCategoryData> =
      __db.queryList("SELECT * FROM VideoEditorFaceEffectCategory ORDER BY id") { __readFaceEffectCategory(it) }

  /**
   * The argument is compared with the categoryId column, which __readFaceEffect reads back as
   * localId.
   */
  public override suspend fun getFaceEffects(categoryId: Long): List<VideoEditorFaceEffectData> =
      __db.queryList("SELECT * FROM VideoEditorFaceEffect WHERE categoryId = ? ORDER BY id", categoryId) { __readFaceEffect(it) }

  public override suspend fun saveFaceEffectCategories(data: List<VideoEditorFaceEffectCategoryData>) =
      __db.upsertAll(__upsertAdapterOfVideoEditorFaceEffectCategoryData, data)

  public override suspend fun saveFaceEffects(data: List<VideoEditorFaceEffectData>) =
      __db.upsertAll(__upsertAdapterOfVideoEditorFaceEffectData, data)

  /**
   * Deletes; categoryId is bound to the categoryId column and localId to faceStickerId.
   */
  public override suspend fun loadFaceEffectAt(categoryId: Long, localId: Long) =
      __db.write("DELETE FROM VideoEditorFaceEffect WHERE categoryId = ? AND faceStickerId = ?", categoryId, localId)

  /**
   * Deletes the face effect category rows with this categoryId.
   */
  public override suspend fun loadFaceEffectCategory(id: Long) =
      __db.write("DELETE FROM VideoEditorFaceEffectCategory WHERE categoryId = ?", id)

  public override suspend fun findFaceEffectByKey(key: String): VideoEditorFaceEffectData? =
      __db.queryFirst("SELECT * FROM VideoEditorFaceEffect WHERE url = ? LIMIT 1", key) { __readFaceEffect(it) }

  public override suspend fun clearFaceEffects() = __db.write("DELETE FROM VideoEditorFaceEffect")

  public override suspend fun clearFaceEffectCategories() = __db.write("DELETE FROM VideoEditorFaceEffectCategory")

  public override suspend fun getFaceEffectList(): List<VideoEditorFaceEffectData> =
      __db.queryList("SELECT * FROM VideoEditorFaceEffect ORDER BY id") { __readFaceEffect(it) }

  public override fun faceEffectCategoriesFlow(): Flow<List<VideoEditorFaceEffectCategoryData>> =
      __db.observeList(arrayOf("VideoEditorFaceEffectCategory"), "SELECT * FROM VideoEditorFaceEffectCategory ORDER BY id") {
        __readFaceEffectCategory(it)
      }

  // --- Frames and their categories ---

  public override suspend fun getFrameCategories(): List<VideoEditorFrameCategoryData> =
      __db.queryList("SELECT * FROM VideoEditorFrameCategory WHERE categoryId IN (SELECT filterCategoryId FROM VideoEditorFrame) ORDER BY id") {
        // The subquery keeps only categories whose categoryId appears as some frame's
        // filterCategoryId, so a category without stored frames is left out; getFrameCategoriesAll
        // returns them all.
        __readFrameCategory(it)
      }

  public override suspend fun getFrameCategoriesAll(): List<VideoEditorFrameCategoryData> =
      __db.queryList("SELECT * FROM VideoEditorFrameCategory ORDER BY id") { __readFrameCategory(it) }

  /**
   * Frames are grouped by the filterCategoryId column, which holds each frame's localId.
   */
  public override suspend fun getFrames(categoryId: Long): List<VideoEditorFrameData> =
      __db.queryList("SELECT * FROM VideoEditorFrame WHERE filterCategoryId = ? ORDER BY id", categoryId) { __readFrame(it) }

  public override suspend fun deleteFrame(id: Long) = __db.write("DELETE FROM VideoEditorFrame WHERE id = ?", id)

  public override suspend fun saveFrameCategories(data: List<VideoEditorFrameCategoryData>) =
      __db.upsertAll(__upsertAdapterOfVideoEditorFrameCategoryData, data)

  public override suspend fun saveFrameList(data: List<VideoEditorFrameData>) = __db.upsertAll(__upsertAdapterOfVideoEditorFrameData, data)

  /**
   * Deletes the frame rows matching both filterCategoryId and templateId.
   */
  public override suspend fun updateFrameTimes(id: Long, template_id: Long) =
      __db.write("DELETE FROM VideoEditorFrame WHERE filterCategoryId = ? AND templateId = ?", id, template_id)

  public override suspend fun findFrameByKey(key: String): VideoEditorFrameData? =
      __db.queryFirst("SELECT * FROM VideoEditorFrame WHERE url = ? LIMIT 1", key) { __readFrame(it) }

  public override suspend fun clearFrames() = __db.write("DELETE FROM VideoEditorFrame")

  public override suspend fun deleteFrameCategories() = __db.write("DELETE FROM VideoEditorFrameCategory")

  /**
   * Deletes the category rows with that categoryId; their frames stay in VideoEditorFrame.
   */
  public override suspend fun updateFrameCategory(categoryId: Long) =
      __db.write("DELETE FROM VideoEditorFrameCategory WHERE categoryId = ?", categoryId)

  public override suspend fun getFrameList(): List<VideoEditorFrameData> =
      __db.queryList("SELECT * FROM VideoEditorFrame ORDER BY id") { __readFrame(it) }

  /**
   * Writes productType on the frames, not on the category table; after updateFrameCategoryType(2,
   * 5), category 5 is listed by frameCategoriesFlow(2) provided a category row with categoryId 5
   * exists.
   */
  public override suspend fun updateFrameCategoryType(type: Int, categoryId: Long) =
      __db.write("UPDATE VideoEditorFrame SET productType = ? WHERE filterCategoryId = ?", type, categoryId)

  /**
   * The query reads both tables, so both are named in the table array; the type filter applies to
   * the frames' productType, not to any column of the category table.
   */
  public override fun frameCategoriesFlow(type: Int): Flow<List<VideoEditorFrameCategoryData>> =
      __db.observeList(arrayOf("VideoEditorFrameCategory", "VideoEditorFrame"),
          "SELECT * FROM VideoEditorFrameCategory WHERE categoryId IN (SELECT filterCategoryId FROM VideoEditorFrame WHERE productType = ?) ORDER BY id", type) {
        __readFrameCategory(it)
      }

  // --- Counts and flows of the listings ---

  public override suspend fun countFilterCategories(type: Int): Int =
      __db.queryLong("SELECT COUNT(*) FROM VideoEditorFilterCategory WHERE type = ?", type).toInt()

  /**
   * Filters categories by the type column, which holds each category's sortOrder.
   */
  public override fun filterCategories(type: Int): Flow<List<VideoEditorFilterCategoryData>> =
      __db.observeList(arrayOf("VideoEditorFilterCategory"), "SELECT * FROM VideoEditorFilterCategory WHERE type = ? ORDER BY id", type) { __readFilterCategory(it) }

  /**
   * COUNT(*) always returns one row; toInt() keeps the low 32 bits of the Long count, as in the
   * other count methods.
   */
  public override suspend fun countFilters(type: Int, categoryId: Long): Int =
      __db.queryLong("SELECT COUNT(*) FROM VideoEditorFilter WHERE type = ? AND categoryId = ?", type, categoryId).toInt()

  /**
   * Same filter as countFilters, returned as a list flow rather than a number.
   */
  public override fun filters(type: Int, categoryId: Long): Flow<List<VideoEditorFilterData>> =
      __db.observeList(arrayOf("VideoEditorFilter"), "SELECT * FROM VideoEditorFilter WHERE type = ? AND categoryId = ? ORDER BY id", type, categoryId) { __readFilter(it) }

  public override suspend fun countStickerCategories(): Int =
      __db.queryLong("SELECT COUNT(*) FROM VideoEditorStickerCategory").toInt()

  public override fun stickerCategories(): Flow<List<VideoEditorStickerCategoryData>> =
      __db.observeList(arrayOf("VideoEditorStickerCategory"), "SELECT * FROM VideoEditorStickerCategory ORDER BY id") { __readStickerCategory(it) }

  public override suspend fun countStickers(categoryId: Long): Int =
      __db.queryLong("SELECT COUNT(*) FROM VideoEditorSticker WHERE categoryId = ?", categoryId).toInt()

  public override fun stickers(categoryId: Long): Flow<List<VideoEditorStickerData>> =
      __db.observeList(arrayOf("VideoEditorSticker"), "SELECT * FROM VideoEditorSticker WHERE categoryId = ? ORDER BY id", categoryId) { __readSticker(it) }

  public override suspend fun countFrameCategories(): Int =
      __db.queryLong("SELECT COUNT(*) FROM VideoEditorFrameCategory").toInt()

  public override fun frameCategories(): Flow<List<VideoEditorFrameCategoryData>> =
      __db.observeList(arrayOf("VideoEditorFrameCategory"), "SELECT * FROM VideoEditorFrameCategory ORDER BY id") { __readFrameCategory(it) }

  public override suspend fun countFrames(categoryId: Long): Int =
      __db.queryLong("SELECT COUNT(*) FROM VideoEditorFrame WHERE filterCategoryId = ?", categoryId).toInt()

  public override fun frames(categoryId: Long): Flow<List<VideoEditorFrameData>> =
      __db.observeList(arrayOf("VideoEditorFrame"), "SELECT * FROM VideoEditorFrame WHERE filterCategoryId = ? ORDER BY id", categoryId) { __readFrame(it) }

  public override suspend fun countFaceEffectCategories(): Int =
      __db.queryLong("SELECT COUNT(*) FROM VideoEditorFaceEffectCategory").toInt()

  public override fun faceEffectCategories(): Flow<List<VideoEditorFaceEffectCategoryData>> =
      __db.observeList(arrayOf("VideoEditorFaceEffectCategory"), "SELECT * FROM VideoEditorFaceEffectCategory ORDER BY id") { __readFaceEffectCategory(it) }

  public override suspend fun countFaceEffects(categoryId: Long): Int =
      __db.queryLong("SELECT COUNT(*) FROM VideoEditorFaceEffect WHERE categoryId = ?", categoryId).toInt()

  public override fun faceEffects(categoryId: Long): Flow<List<VideoEditorFaceEffectData>> =
      __db.observeList(arrayOf("VideoEditorFaceEffect"), "SELECT * FROM VideoEditorFaceEffect WHERE categoryId = ? ORDER BY id", categoryId) { __readFaceEffect(it) }

  public override suspend fun countRemoteAdjustments(type: Int): Int =
      __db.queryLong("SELECT COUNT(*) FROM VideoEditorRemoteAdjustment WHERE type = ?", type).toInt()

  public override fun remoteAdjustments(type: Int): Flow<List<VideoEditorRemoteAdjustmentData>> =
      __db.observeList(arrayOf("VideoEditorRemoteAdjustment"), "SELECT * FROM VideoEditorRemoteAdjustment WHERE type = ? ORDER BY id", type) { __readRemoteAdjustment(it) }

  /**
   * Broader than updateFilter: deletes every filter with this type and categoryId, whatever its
   * filterId.
   */
  public override suspend fun updateFilters(type: Int, categoryId: Long) =
      __db.write("DELETE FROM VideoEditorFilter WHERE type = ? AND categoryId = ?", type, categoryId)

  /**
   * Deletes every sticker whose categoryId column, that is its downloadId, matches.
   */
  public override suspend fun updateStickers(categoryId: Long) =
      __db.write("DELETE FROM VideoEditorSticker WHERE categoryId = ?", categoryId)

  /**
   * Deletes every frame stored under that filterCategoryId.
   */
  public override suspend fun updateFrames(categoryId: Long) =
      __db.write("DELETE FROM VideoEditorFrame WHERE filterCategoryId = ?", categoryId)

  /**
   * Deletes every face effect stored under that categoryId.
   */
  public override suspend fun updateFaceEffects(categoryId: Long) =
      __db.write("DELETE FROM VideoEditorFaceEffect WHERE categoryId = ?", categoryId)

  /**
   * Returns the first adjustment whose url matches, or null when none does.
   */
  public override suspend fun getRemoteAdjustment(url: String): VideoEditorRemoteAdjustmentData? =
      __db.queryFirst("SELECT * FROM VideoEditorRemoteAdjustment WHERE url = ? LIMIT 1", url) { __readRemoteAdjustment(it) }

  /**
   * The constructor takes the plain columns; sortOrder is set afterwards from the type column it
   * is stored in.
   */
  private fun __readFilterCategory(row: Row): VideoEditorFilterCategoryData {
    val item = VideoEditorFilterCategoryData(row.long("id"), row.long("categoryId"), row.text("categoryName"))
    item.sortOrder = row.int("type")
    return item
  }

  /**
   * Maps every filter column; labelList is decoded with StringListConverter.toList, while
   * labelTitle and labelDesc are read with textOrNull and the other text columns with text.
   */
  private fun __readFilter(row: Row): VideoEditorFilterData {
    val item = VideoEditorFilterData(row.long("id"), row.long("filterId"), row.text("filterName"), row.text("preview"),
        row.text("url"), row.text("repGyo"), row.int("productType"), row.int("isUnlock"), row.textOrNull("labelTitle"),
        StringListConverter.toList(row.text("labelList")), row.textOrNull("labelDesc"))
    item.sortIndex = row.int("type")
    item.categoryId = row.long("categoryId")
    // Runs after categoryId has been set, so localId copies the stored categoryId column; swapping
    // the two lines would copy whatever categoryId held before.
    item.localId = item.categoryId
    // row.fields() is kept on the entity along with the mapped properties, as it is in the other
    // readers that set fields.
    item.fields = row.fields()
    return item
  }

  /**
   * The type column is read back into sortIndex after the constructor runs.
   */
  private fun __readRemoteAdjustment(row: Row): VideoEditorRemoteAdjustmentData {
    val item = VideoEditorRemoteAdjustmentData(row.long("id"), row.long("adjustmentId"), row.text("name"),
        row.text("unselectedIcon"), row.text("selectedIcon"), row.text("url"), row.text("repGyo"), row.int("productType"),
        row.int("isUnlock"))
    item.sortIndex = row.int("type")
    item.fields = row.fields()
    return item
  }

  private fun __readStickerCategory(row: Row) =
      VideoEditorStickerCategoryData(row.long("id"), row.long("categoryId"), row.text("categoryName"))

  /**
   * saveStickers writes downloadId into categoryId and this reads it back, so a stored sticker
   * keeps the same downloadId across a save and a reload.
   */
  private fun __readSticker(row: Row): VideoEditorStickerData {
    val item = VideoEditorStickerData(row.long("id"), row.long("stickerId"), row.text("thumb"), row.text("image"),
        row.text("blendMode"), row.text("repGyo"), row.int("productType"), row.int("isUnlock"))
    item.downloadId = row.long("categoryId")
    item.fields = row.fields()
    return item
  }

  private fun __readFrameCategory(row: Row) =
      VideoEditorFrameCategoryData(row.long("id"), row.long("categoryId"), row.text("categoryName"))

  /**
   * localId is restored from filterCategoryId, the column getFrames and frames match against.
   */
  private fun __readFrame(row: Row): VideoEditorFrameData {
    val item = VideoEditorFrameData(row.long("id"), row.long("templateId"), row.text("preview"), row.text("url"),
        row.text("repGyo"), row.int("productType"), row.int("isUnlock"))
    item.localId = row.long("filterCategoryId")
    item.fields = row.fields()
    return item
  }

  private fun __readFaceEffectCategory(row: Row) =
      VideoEditorFaceEffectCategoryData(row.long("id"), row.long("categoryId"), row.text("categoryName"))

  /**
   * localId is restored from the categoryId column, while faceStickerId stays in the constructor.
   */
  private fun __readFaceEffect(row: Row): VideoEditorFaceEffectData {
    val item = VideoEditorFaceEffectData(row.long("id"), row.long("faceStickerId"), row.text("faceStickerName"),
        row.text("faceStickerColor"), row.text("preview"), row.text("url"), row.text("repGyo"), row.int("productType"),
        row.int("isUnlock"))
    item.localId = row.long("categoryId")
    item.fields = row.fields()
    return item
  }

  /**
   * Returns no converter classes; StringListConverter is called directly in __readFilter rather
   * than registered here.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
