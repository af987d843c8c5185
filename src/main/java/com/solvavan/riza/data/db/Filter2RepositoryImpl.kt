/*
 * Reads and writes the Filter2 effect tables (filters, categories, kira-kira, glow, background
 * blend and its cache) through the RoomDatabase passed in. Single-row lookups use LIMIT 1 and
 * return null when nothing matches. List reads come back as flows built by observeList from the
 * table name and query. Counts use queryLong, and writes are plain SQL through write or
 * adapter-based upserts and inserts. Each table's rows are turned into data objects by one private
 * reader, so a column change means changing that reader and the matching adapter together.
 */
package com.solvavan.riza.data.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import com.solvavan.riza.data.data.Filter2BackgroundBlendData
import com.solvavan.riza.data.data.Filter2CategoryData
import com.solvavan.riza.data.data.Filter2Data
import com.solvavan.riza.data.data.Filter2GlowData
import com.solvavan.riza.data.data.Filter2KiraKiraData
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import unnamed.Filter2BackgroundBlendCacheData
import unnamed.Filter2Repository

/**
 * The Filter2 tables. Their categoryId column holds Filter2Data.selectionOrder and the kira-kira
 * and glow progress, as the insert adapters write them; removing the stored copy of an item
 * before its list is stored again keeps one row per item.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class Filter2RepositoryImpl(
  private val __db: RoomDatabase,
) : Filter2Repository {
  /**
   * Room's upsert adapter tries the insert adapter first and falls back to the update adapter when
   * the insert hits a unique-key conflict, so an item already stored by key is updated in place.
   * The casts bind both adapters to Filter2Data.
   */
  private val __upsertAdapterOfFilter2Data = EntityUpsertAdapter<Filter2Data>(
      Filter2InsertAdapter() as EntityInsertAdapter<Filter2Data>, Filter2UpdateAdapter() as EntityDeleteOrUpdateAdapter<Filter2Data>)
  /**
   * Same insert-then-update pairing, for kira-kira rows; saveKiraKiraList is its only user.
   */
  private val __upsertAdapterOfFilter2KiraKiraData = EntityUpsertAdapter<Filter2KiraKiraData>(
      Filter2KiraKiraInsertAdapter() as EntityInsertAdapter<Filter2KiraKiraData>, Filter2KiraKiraUpdateAdapter() as EntityDeleteOrUpdateAdapter<Filter2KiraKiraData>)
  /**
   * Same pairing for glow rows, used by saveGlowList.
   */
  private val __upsertAdapterOfFilter2GlowData = EntityUpsertAdapter<Filter2GlowData>(
      Filter2GlowInsertAdapter() as EntityInsertAdapter<Filter2GlowData>, Filter2GlowUpdateAdapter() as EntityDeleteOrUpdateAdapter<Filter2GlowData>)
  /**
   * Same pairing for background blend rows, shared by saveBackgroundBlendList and
   * saveBackgroundBlendItems.
   */
  private val __upsertAdapterOfFilter2BackgroundBlendData = EntityUpsertAdapter<Filter2BackgroundBlendData>(
      Filter2BackgroundBlendInsertAdapter() as EntityInsertAdapter<Filter2BackgroundBlendData>, Filter2BackgroundBlendUpdateAdapter() as EntityDeleteOrUpdateAdapter<Filter2BackgroundBlendData>)
  /**
   * Used only by applyFilterEdit, which writes one cache entry at a time.
   */
  private val __upsertAdapterOfFilter2BackgroundBlendCacheData = EntityUpsertAdapter<Filter2BackgroundBlendCacheData>(
      Filter2BackgroundBlendCacheInsertAdapter() as EntityInsertAdapter<Filter2BackgroundBlendCacheData>, Filter2BackgroundBlendCacheUpdateAdapter() as EntityDeleteOrUpdateAdapter<Filter2BackgroundBlendCacheData>)

  // --- Filter2 and its categories ---

  public override fun observeAllFlow(): Flow<List<Filter2CategoryData>> =
      __db.observeList(arrayOf("Filter2Category"), "SELECT * FROM Filter2Category ORDER BY id") {
        // Category rows are built from id, categoryId, categoryName and effectType; ordering by id
        // keeps the list in a stable order between emissions.
        Filter2CategoryData(it.long("id"), it.long("categoryId"), it.text("categoryName"), it.int("effectType"))
      }

  /**
   * Deletes every Filter2Category row; clearFilter2 runs the same statement.
   */
  public override suspend fun loadFilter2Items() = __db.write("DELETE FROM Filter2Category")

  /**
   * The argument is compared with the url column, and the first matching row or null comes back.
   */
  public override suspend fun loadFilterByName(name: String): Filter2Data? =
      __db.queryFirst("SELECT * FROM Filter2 WHERE url = ? LIMIT 1", name) { __readFilter2Data(it) }

  /**
   * Looks up by adjustmentId, the item key, whereas fetchFilter2FlowItem looks up by row id.
   */
  public override suspend fun fetchFilter2Item(id: Long): Filter2Data? =
      __db.queryFirst("SELECT * FROM Filter2 WHERE adjustmentId = ? LIMIT 1", id) { __readFilter2Data(it) }

  /**
   * The id is compared with categoryId, which the reader loads into selectionOrder, so this lists
   * the items whose selectionOrder equals id; after loadFilter2List every row holds -1 there.
   */
  public override fun observeFilterFlow(id: Long): Flow<List<Filter2Data>> =
      __db.observeList(arrayOf("Filter2"), "SELECT * FROM Filter2 WHERE categoryId = ? ORDER BY id", id) { __readFilter2Data(it) }

  /**
   * Deletes only the row matching both selectionOrder and adjustmentId. For example, (-1, 12)
   * removes the unselected copy of item 12 and leaves a copy stored with another selectionOrder.
   */
  public override suspend fun applyFilter2Item(selectionOrder: Long, adjustmentId: Long) =
      __db.write("DELETE FROM Filter2 WHERE categoryId = ? AND adjustmentId = ?", selectionOrder, adjustmentId)

  /**
   * Items whose key is already stored are updated rather than added a second time.
   */
  public override suspend fun saveFilter2List(list: List<Filter2Data>): Any? = __db.upsertAll(__upsertAdapterOfFilter2Data, list)

  /**
   * Empties Filter2 entirely, unlike loadFilter2List, which keeps the rows.
   */
  public override suspend fun clearFilters() = __db.write("DELETE FROM Filter2")

  public override suspend fun clearFilter2() = __db.write("DELETE FROM Filter2Category")

  // Clearing the selection state sets selectionOrder, progress (the categoryId column) back to -1,
  // their default; the rows stay.
  public override suspend fun loadFilter2List() = __db.write("UPDATE Filter2 SET categoryId = ?", -1L)

  public override suspend fun fetchFilter2FlowItem(id: Long): Filter2Data? =
      __db.queryFirst("SELECT * FROM Filter2 WHERE id = ? LIMIT 1", id) { __readFilter2Data(it) }

  // --- Kira-kira ---

  public override suspend fun fetchKiraKiraItem(id: Long): Filter2KiraKiraData? =
      __db.queryFirst("SELECT * FROM Filter2KiraKira WHERE effectKiraId = ? LIMIT 1", id) { __readFilter2KiraKiraData(it) }

  /**
   * Lists the kira-kira items whose progress, stored in the categoryId column, equals id, in id
   * order.
   */
  public override fun observeKiraKiraFlow(id: Long): Flow<List<Filter2KiraKiraData>> =
      __db.observeList(arrayOf("Filter2KiraKira"), "SELECT * FROM Filter2KiraKira WHERE categoryId = ? ORDER BY id", id) {
        __readFilter2KiraKiraData(it)
      }

  public override suspend fun fetchKiraKiraFlowItem(id: Long): Filter2KiraKiraData? =
      __db.queryFirst("SELECT * FROM Filter2KiraKira WHERE id = ? LIMIT 1", id) { __readFilter2KiraKiraData(it) }

  /**
   * Deletes the kira-kira row matching both progress and effectKiraId, so the next
   * saveKiraKiraList stores that item once.
   */
  public override suspend fun applyKiraKiraItem(progress: Long, effectKiraId: Long) =
      __db.write("DELETE FROM Filter2KiraKira WHERE categoryId = ? AND effectKiraId = ?", progress, effectKiraId)

  public override suspend fun saveKiraKiraList(list: List<Filter2KiraKiraData>): Any? =
      __db.upsertAll(__upsertAdapterOfFilter2KiraKiraData, list)

  /**
   * Removes all kira-kira rows; clearKiraKiraItems instead keeps them and resets progress.
   */
  public override suspend fun clearKiraKira() = __db.write("DELETE FROM Filter2KiraKira")

  /**
   * Deletes every kira-kira row at this progress value, whatever its effectKiraId.
   */
  public override suspend fun removeKiraKiraItem(id: Long) = __db.write("DELETE FROM Filter2KiraKira WHERE categoryId = ?", id)

  /**
   * Resets progress to -1 on every kira-kira row without deleting any.
   */
  public override suspend fun clearKiraKiraItems() = __db.write("UPDATE Filter2KiraKira SET categoryId = ?", -1L)

  // --- Glow ---

  public override suspend fun fetchGlowItem(id: Long): Filter2GlowData? =
      __db.queryFirst("SELECT * FROM Filter2Glow WHERE effectHaloId = ? LIMIT 1", id) { __readFilter2GlowData(it) }

  /**
   * Unlike the other observers, this one returns every glow row with no categoryId filter, typed
   * as Flow<*>.
   */
  public override fun observeGlowFlow(): Flow<*> =
      __db.observeList(arrayOf("Filter2Glow"), "SELECT * FROM Filter2Glow ORDER BY id") { __readFilter2GlowData(it) }

  public override suspend fun fetchGlowFlowItem(id: Long): Filter2GlowData? =
      __db.queryFirst("SELECT * FROM Filter2Glow WHERE id = ? LIMIT 1", id) { __readFilter2GlowData(it) }

  /**
   * Lists the glow rows whose progress, held in the categoryId column, equals id.
   */
  public override fun observeGlowItemFlow(id: Long): Flow<List<Filter2GlowData>> =
      __db.observeList(arrayOf("Filter2Glow"), "SELECT * FROM Filter2Glow WHERE categoryId = ? ORDER BY id", id) {
        __readFilter2GlowData(it)
      }

  /**
   * Deletes the glow row matching both progress and effectHaloId.
   */
  public override suspend fun applyGlowItem(progress: Long, effectHaloId: Long) =
      __db.write("DELETE FROM Filter2Glow WHERE categoryId = ? AND effectHaloId = ?", progress, effectHaloId)

  public override suspend fun saveGlowList(list: List<Filter2GlowData>): Any? = __db.upsertAll(__upsertAdapterOfFilter2GlowData, list)

  /**
   * Same statement as clearGlow: both remove every glow row.
   */
  public override suspend fun loadGlowList() = __db.write("DELETE FROM Filter2Glow")

  public override suspend fun clearGlow() = __db.write("DELETE FROM Filter2Glow")

  /**
   * Removes all glow rows at this progress value.
   */
  public override suspend fun removeGlowItem(id: Long) = __db.write("DELETE FROM Filter2Glow WHERE categoryId = ?", id)

  /**
   * Sets every glow row's progress back to -1 and keeps the rows.
   */
  public override suspend fun clearGlowItems() = __db.write("UPDATE Filter2Glow SET categoryId = ?", -1L)

  // --- Background blend and its cached edits ---

  public override suspend fun fetchBackgroundBlendItem(id: Long): Filter2BackgroundBlendData? =
      __db.queryFirst("SELECT * FROM Filter2BackgroundBlend WHERE bgAdjustColorId = ? LIMIT 1", id) { __readFilter2BackgroundBlendData(it) }

  /**
   * Keyed only by bgAdjustColorId, because background blend rows carry no categoryId-backed field
   * in their reader.
   */
  public override suspend fun applyBackgroundBlendItem(bgAdjustColorId: Long) =
      __db.write("DELETE FROM Filter2BackgroundBlend WHERE bgAdjustColorId = ?", bgAdjustColorId)

  public override suspend fun fetchBackgroundBlendFlowItem(id: Long): Filter2BackgroundBlendData? =
      __db.queryFirst("SELECT * FROM Filter2BackgroundBlend WHERE id = ? LIMIT 1", id) { __readFilter2BackgroundBlendData(it) }

  /**
   * Wraps the single cache entry in a one-element list for the upsert adapter; an entry whose key
   * is already stored is updated.
   */
  public override suspend fun applyFilterEdit(filter: Filter2BackgroundBlendCacheData) =
      __db.upsertAll(__upsertAdapterOfFilter2BackgroundBlendCacheData, listOf(filter))

  /**
   * Empties Filter2BackgroundBlendCache, the table applyFilterEdit writes; loadDefaultFilters runs
   * the same statement.
   */
  public override suspend fun loadBackgroundBlendList() = __db.write("DELETE FROM Filter2BackgroundBlendCache")

  /**
   * Empties Filter2BackgroundBlend itself; its cache table is untouched.
   */
  public override suspend fun clearBackgroundBlend() = __db.write("DELETE FROM Filter2BackgroundBlend")

  /**
   * Same upsert as saveBackgroundBlendItems, with the result returned as Any?.
   */
  public override suspend fun saveBackgroundBlendList(list: List<Filter2BackgroundBlendData>): Any? =
      __db.upsertAll(__upsertAdapterOfFilter2BackgroundBlendData, list)

  /**
   * Deletes one cache entry by id, the same key getBackgroundBlendRecord reads by.
   */
  public override suspend fun removeBackgroundBlendItem(id: Long) = __db.write("DELETE FROM Filter2BackgroundBlendCache WHERE id = ?", id)

  public override suspend fun saveBackgroundBlendItems(list: List<Filter2BackgroundBlendData>) =
      __db.upsertAll(__upsertAdapterOfFilter2BackgroundBlendData, list)

  public override suspend fun loadDefaultFilters() = __db.write("DELETE FROM Filter2BackgroundBlendCache")

  // --- Counts and lookups of the paged lists ---

  public override suspend fun countCategories(): Int = __db.queryLong("SELECT COUNT(*) FROM Filter2Category").toInt()

  /**
   * A plain insert rather than an upsert, and a new Filter2CategoryInsertAdapter is created on
   * each call instead of being held in a field.
   */
  public override suspend fun insertCategories(list: List<Filter2CategoryData>) =
      __db.insertAll(Filter2CategoryInsertAdapter() as EntityInsertAdapter<Filter2CategoryData>, list)

  /**
   * Matches the categoryId column, not the row id.
   */
  public override suspend fun deleteCategory(id: Long) = __db.write("DELETE FROM Filter2Category WHERE categoryId = ?", id)

  /**
   * Counts the Filter2 rows whose selectionOrder column equals categoryId.
   */
  public override suspend fun countFilters(categoryId: Long): Int =
      __db.queryLong("SELECT COUNT(*) FROM Filter2 WHERE categoryId = ?", categoryId).toInt()

  /**
   * Counts the kira-kira rows at this progress value.
   */
  public override suspend fun countKiraKiraFilters(categoryId: Long): Int =
      __db.queryLong("SELECT COUNT(*) FROM Filter2KiraKira WHERE categoryId = ?", categoryId).toInt()

  /**
   * Counts the glow rows at this progress value.
   */
  public override suspend fun countGlowFilters(categoryId: Long): Int =
      __db.queryLong("SELECT COUNT(*) FROM Filter2Glow WHERE categoryId = ?", categoryId).toInt()

  /**
   * Counts all background blend rows, since this table has no category column to filter on.
   */
  public override suspend fun countBackgroundBlends(): Int = __db.queryLong("SELECT COUNT(*) FROM Filter2BackgroundBlend").toInt()

  public override fun observeBackgroundBlends(): Flow<List<Filter2BackgroundBlendData>> =
      __db.observeList(arrayOf("Filter2BackgroundBlend"), "SELECT * FROM Filter2BackgroundBlend ORDER BY id") {
        __readFilter2BackgroundBlendData(it)
      }

  /**
   * Reads one cache entry by id, or null. Its mapping is written inline because no other method
   * here reads Filter2BackgroundBlendCache.
   */
  public override suspend fun getBackgroundBlendRecord(id: Long): Filter2BackgroundBlendCacheData? =
      __db.queryFirst("SELECT * FROM Filter2BackgroundBlendCache WHERE id = ? LIMIT 1", id) {
        // id and color are read as Int and hueSlider as Float, in the cache data class's
        // constructor order.
        Filter2BackgroundBlendCacheData(it.int("id"), it.text("blendMode"), it.int("color"), it.float("hueSlider"))
      }

  /**
   * Builds a Filter2Data from one Filter2 row, taking each constructor argument by column name.
   */
  private fun __readFilter2Data(row: Row): Filter2Data {
    val item = Filter2Data(row.long("id"), row.long("adjustmentId"), row.text("name"), row.text("unselectedIcon"),
        row.text("selectedIcon"), row.text("url"), row.text("repGyo"), row.int("productType"), row.int("isUnlock"))
    // selectionOrder is not a constructor argument and is loaded from the categoryId column, so
    // every query that filters on categoryId filters on it.
    item.selectionOrder = row.long("categoryId")
    // fields is set from row.fields() after construction; each of the four readers in this class
    // ends with this step.
    item.fields = row.fields()
    return item
  }

  /**
   * Kira-kira reader; preview comes before name in this constructor, the reverse of Filter2Data.
   */
  private fun __readFilter2KiraKiraData(row: Row): Filter2KiraKiraData {
    val item = Filter2KiraKiraData(row.long("id"), row.long("effectKiraId"), row.text("preview"), row.text("name"),
        row.text("url"), row.text("repGyo"), row.int("productType"), row.int("isUnlock"))
    // progress comes from categoryId, the column observeKiraKiraFlow, applyKiraKiraItem,
    // removeKiraKiraItem and countKiraKiraFilters filter on.
    item.progress = row.long("categoryId")
    item.fields = row.fields()
    return item
  }

  /**
   * Glow rows have the same layout as kira-kira rows, with effectHaloId as the item key.
   */
  private fun __readFilter2GlowData(row: Row): Filter2GlowData {
    val item = Filter2GlowData(row.long("id"), row.long("effectHaloId"), row.text("preview"), row.text("name"),
        row.text("url"), row.text("repGyo"), row.int("productType"), row.int("isUnlock"))
    item.progress = row.long("categoryId")
    item.fields = row.fields()
    return item
  }

  /**
   * Background blend reader: name precedes preview, and no field is loaded from a categoryId
   * column.
   */
  private fun __readFilter2BackgroundBlendData(row: Row): Filter2BackgroundBlendData {
    val item = Filter2BackgroundBlendData(row.long("id"), row.long("bgAdjustColorId"), row.text("name"), row.text("preview"),
        row.text("url"), row.text("repGyo"), row.int("productType"), row.int("isUnlock"))
    item.fields = row.fields()
    return item
  }

  public companion object {
    /**
     * Returns an empty list, so no type converters are needed for these tables.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
