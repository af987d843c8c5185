/*
 * Serves the face editing tables through the shared statement helpers on one RoomDatabase: make-up
 * and its categories, skin colours, plump, bundles and reshape products. Most tables repeat one
 * pattern: a count to decide whether to fill the table, an observe flow and a one-shot fetch
 * ordered by id, a lookup by url, a delete of one item by its product id, an upsert of the list,
 * and full clears. Unlock state is the isUnlock column of each table. It is set to 1 by product
 * id, or reset to 0 for rows whose productType is 2. Rows are rebuilt by private readers that also
 * copy the spare columns into fields.
 */
package com.solvavan.riza.data.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import com.solvavan.riza.data.data.FaceBundleData
import com.solvavan.riza.data.data.FaceColorData
import com.solvavan.riza.data.data.FaceMakeupCategoryData
import com.solvavan.riza.data.data.FaceMakeupData
import com.solvavan.riza.data.data.FacePlumpData
import com.solvavan.riza.data.data.FaceReshapeProductData
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import unnamed.FaceDataSource

/**
 * The face tables. FaceMakeup's categoryId column holds sortIndex, as FaceMakeupInsertAdapter
 * writes it; removing the stored copy of an item before its list is stored again keeps one row per
 * item.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class FaceDataSourceImpl(
  private val __db: RoomDatabase,
) : FaceDataSource {
  /**
   * Each upsert adapter inserts a row and, on a unique-key conflict, updates it instead, so
   * storing a list twice rewrites existing rows rather than failing.
   */
  private val __upsertAdapterOfFaceMakeupCategoryData = EntityUpsertAdapter<FaceMakeupCategoryData>(
      FaceMakeupCategoryInsertAdapter(), FaceMakeupCategoryUpdateAdapter())
  private val __upsertAdapterOfFaceMakeupData = EntityUpsertAdapter<FaceMakeupData>(
      FaceMakeupInsertAdapter(), FaceMakeupUpdateAdapter())
  private val __upsertAdapterOfFaceColorData = EntityUpsertAdapter<FaceColorData>(
      FaceColorInsertAdapter(), FaceColorUpdateAdapter())
  private val __upsertAdapterOfFacePlumpData = EntityUpsertAdapter<FacePlumpData>(
      FacePlumpInsertAdapter(), FacePlumpUpdateAdapter())
  private val __upsertAdapterOfFaceBundleData = EntityUpsertAdapter<FaceBundleData>(
      FaceBundleInsertAdapter(), FaceBundleUpdateAdapter())
  private val __upsertAdapterOfFaceReshapeProductData = EntityUpsertAdapter<FaceReshapeProductData>(
      FaceReshapeProductInsertAdapter(), FaceReshapeProductUpdateAdapter())

  // --- Make-up and its categories ---

  public override fun observeMakeups(): Flow<List<FaceMakeupData>> =
      __db.observeList(arrayOf("FaceMakeup"), "SELECT * FROM FaceMakeup ORDER BY id") { __readFaceMakeupData(it) }

  /**
   * categoryId binds as parameter 1. Any FaceMakeup write, even one to rows with another value,
   * re-runs the query and emits the whole list again.
   */
  public override fun observeMakeups(categoryId: Long): Flow<List<FaceMakeupData>> =
      __db.observeList(arrayOf("FaceMakeup"), "SELECT * FROM FaceMakeup WHERE categoryId = ? ORDER BY id", categoryId) { __readFaceMakeupData(it) }

  /**
   * A value with no rows gives 0, since COUNT(*) always returns one row.
   */
  public override suspend fun countMakeups(categoryId: Long): Int =
      __db.queryLong("SELECT COUNT(*) FROM FaceMakeup WHERE categoryId = ?", categoryId).toInt()

  /**
   * Matches on url and returns the first row read, or null when the url is not stored.
   */
  public override suspend fun findMakeupByKey(url: String): FaceMakeupData? =
      __db.queryFirst("SELECT * FROM FaceMakeup WHERE url = ? LIMIT 1", url) { __readFaceMakeupData(it) }

  public override suspend fun countCategories(): Int = __db.queryLong("SELECT COUNT(*) FROM FaceMakeupCategory").toInt()

  /**
   * A one-shot read of every make-up row, unlike observeMakeups, which keeps emitting.
   */
  public override suspend fun fetchMakeups(): List<FaceMakeupData> =
      __db.queryList("SELECT * FROM FaceMakeup ORDER BY id") { __readFaceMakeupData(it) }

  public override suspend fun fetchMakeupCategories(): List<FaceMakeupCategoryData> =
      __db.queryList("SELECT * FROM FaceMakeupCategory ORDER BY id") { __readFaceMakeupCategoryData(it) }

  /**
   * The SELECT returns only categoryName, so the reader lambda must ask for no other column or it
   * throws.
   */
  public override suspend fun fetchCategoryNames(): List<String> =
      __db.queryList("SELECT categoryName FROM FaceMakeupCategory ORDER BY id") { it.text("categoryName") }

  /**
   * Deletes the category rows whose categoryId matches, the step that precedes saveAllCategories
   * for that item.
   */
  public override suspend fun saveCategory(beautyMakeupCategoryId: Long) =
      __db.write("DELETE FROM FaceMakeupCategory WHERE categoryId = ?", beautyMakeupCategoryId)

  /**
   * Upserts the whole list in one transaction; an empty list writes nothing.
   */
  public override suspend fun saveAllCategories(list: List<FaceMakeupCategoryData>) =
      __db.upsertAll(__upsertAdapterOfFaceMakeupCategoryData, list)

  public override suspend fun clearCategories() = __db.write("DELETE FROM FaceMakeupCategory")

  public override fun observeCategories(): Flow<List<FaceMakeupCategoryData>> =
      __db.observeList(arrayOf("FaceMakeupCategory"), "SELECT * FROM FaceMakeupCategory ORDER BY id") { __readFaceMakeupCategoryData(it) }

  /**
   * Delegates to fetchMakeupCategories, so both return the same id-ordered list.
   */
  public override suspend fun fetchCategories(): List<FaceMakeupCategoryData> = fetchMakeupCategories()

  /**
   * Deletes by beautyMakeupId only within one categoryId value, so the same make-up stored under
   * another value is kept.
   */
  public override suspend fun saveMakeup(id: Long, beautyMakeupCategoryId: Long) =
      __db.write("DELETE FROM FaceMakeup WHERE beautyMakeupId = ? AND categoryId = ?", id, beautyMakeupCategoryId)

  /**
   * Unlike the url lookups, this throws IllegalStateException when no row has the id, so callers
   * must pass an id that is stored.
   */
  public override suspend fun loadMakeup(id: Long): FaceMakeupData =
      __db.queryFirst("SELECT * FROM FaceMakeup WHERE id = ? LIMIT 1", id) { __readFaceMakeupData(it) }
          ?: error("The query result was empty, but expected a single row to return a NON-NULL object of type FaceMakeupData.")

  public override suspend fun saveAllMakeups(list: List<FaceMakeupData>) = __db.upsertAll(__upsertAdapterOfFaceMakeupData, list)

  public override suspend fun clearMakeups() = __db.write("DELETE FROM FaceMakeup")

  public override suspend fun deleteMakeup(id: Long) = __db.write("DELETE FROM FaceMakeup WHERE id = ?", id)

  /**
   * The bound keyword is wrapped in % on both sides, so it matches anywhere in the name, ASCII
   * letters matching without regard to case. A % or _ inside the keyword also acts as a wildcard,
   * and an empty keyword matches every non-null name.
   */
  public override suspend fun searchMakeups(keyword: String): List<FaceMakeupData> =
      __db.queryList("SELECT * FROM FaceMakeup WHERE name LIKE '%' || ? || '%' ORDER BY id", keyword) { __readFaceMakeupData(it) }

  // --- Skin colours ---

  public override fun observeColors(): Flow<List<FaceColorData>> =
      __db.observeList(arrayOf("FaceColor"), "SELECT * FROM FaceColor ORDER BY id") { __readFaceColorData(it) }

  public override suspend fun countColors(): Int = __db.queryLong("SELECT COUNT(*) FROM FaceColor").toInt()

  public override suspend fun findColorByKey(url: String): FaceColorData? =
      __db.queryFirst("SELECT * FROM FaceColor WHERE url = ? LIMIT 1", url) { __readFaceColorData(it) }

  public override suspend fun fetchColors(): List<FaceColorData> =
      __db.queryList("SELECT * FROM FaceColor ORDER BY id") { __readFaceColorData(it) }

  /**
   * Returns names only, in id order. The lambda reads the single name column the SELECT yields.
   */
  public override suspend fun fetchColorList(): List<String> =
      __db.queryList("SELECT name FROM FaceColor ORDER BY id") { it.text("name") }

  /**
   * Deletes by skinColorId, the key restoreById also uses, not by the row id that deleteColor
   * takes.
   */
  public override suspend fun saveColor(id: Long) = __db.write("DELETE FROM FaceColor WHERE skinColorId = ?", id)

  /**
   * Throws rather than returning null when no row has this id.
   */
  public override suspend fun loadColor(id: Long): FaceColorData =
      __db.queryFirst("SELECT * FROM FaceColor WHERE id = ? LIMIT 1", id) { __readFaceColorData(it) }
          ?: error("The query result was empty, but expected a single row to return a NON-NULL object of type FaceColorData.")

  public override suspend fun saveAllColors(list: List<FaceColorData>) = __db.upsertAll(__upsertAdapterOfFaceColorData, list)

  public override suspend fun clearColors() = __db.write("DELETE FROM FaceColor")

  public override suspend fun deleteColor(id: Long) = __db.write("DELETE FROM FaceColor WHERE id = ?", id)

  // --- Plump ---

  public override fun observePlumps(): Flow<List<FacePlumpData>> =
      __db.observeList(arrayOf("FacePlump"), "SELECT * FROM FacePlump ORDER BY id") { __readFacePlumpData(it) }

  public override suspend fun countPlumps(): Int = __db.queryLong("SELECT COUNT(*) FROM FacePlump").toInt()

  public override suspend fun findPlumpByKey(url: String): FacePlumpData? =
      __db.queryFirst("SELECT * FROM FacePlump WHERE url = ? LIMIT 1", url) { __readFacePlumpData(it) }

  public override suspend fun fetchPlumps(): List<FacePlumpData> =
      __db.queryList("SELECT * FROM FacePlump ORDER BY id") { __readFacePlumpData(it) }

  public override suspend fun fetchPlumpNames(): List<String> =
      __db.queryList("SELECT name FROM FacePlump ORDER BY id") { it.text("name") }

  /**
   * Deletes by facialPlumpId, while deletePlump deletes by row id.
   */
  public override suspend fun savePlump(facialPlumpId: Long) = __db.write("DELETE FROM FacePlump WHERE facialPlumpId = ?", facialPlumpId)

  public override suspend fun saveAllPlumps(list: List<FacePlumpData>) = __db.upsertAll(__upsertAdapterOfFacePlumpData, list)

  public override suspend fun clearPlumps() = __db.write("DELETE FROM FacePlump")

  public override suspend fun deletePlump(id: Long) = __db.write("DELETE FROM FacePlump WHERE id = ?", id)

  public override suspend fun searchPlumps(keyword: String): List<FacePlumpData> =
      __db.queryList("SELECT * FROM FacePlump WHERE name LIKE '%' || ? || '%' ORDER BY id", keyword) { __readFacePlumpData(it) }

  /**
   * observeFirst emits null whenever no row matches. filterNotNull drops those nulls, so the flow
   * stays silent until the plump is stored and emits nothing further after the plump is deleted.
   */
  public override fun observePlump(facialPlumpId: Long): Flow<FacePlumpData> =
      __db.observeFirst(arrayOf("FacePlump"), "SELECT * FROM FacePlump WHERE facialPlumpId = ? LIMIT 1", facialPlumpId) {
        __readFacePlumpData(it)
      }.filterNotNull()

  // --- Bundles ---

  public override fun observeBundles(): Flow<List<FaceBundleData>> =
      __db.observeList(arrayOf("FaceBundle"), "SELECT * FROM FaceBundle ORDER BY id") { __readFaceBundleData(it) }

  public override suspend fun countBundles(): Int = __db.queryLong("SELECT COUNT(*) FROM FaceBundle").toInt()

  /** The same key as updateBundleUnlock: the bundle's autoBeautyId, the id its list item carries. */
  public override suspend fun getBundleById(id: Long): FaceBundleData? =
      __db.queryFirst("SELECT * FROM FaceBundle WHERE autoBeautyId = ? LIMIT 1", id) { __readFaceBundleData(it) }

  public override suspend fun fetchBundles(): List<FaceBundleData> =
      __db.queryList("SELECT * FROM FaceBundle ORDER BY id") { __readFaceBundleData(it) }

  /**
   * Unlocks every row with this autoBeautyId. An id that is not stored changes nothing and raises
   * no error.
   */
  public override suspend fun updateBundleUnlock(id: Long) = __db.write("UPDATE FaceBundle SET isUnlock = 1 WHERE autoBeautyId = ?", id)

  /**
   * Deletes by autoBeautyId, while deleteBundle deletes by row id.
   */
  public override suspend fun saveBundle(autoBeautyId: Long) = __db.write("DELETE FROM FaceBundle WHERE autoBeautyId = ?", autoBeautyId)

  public override suspend fun saveAllBundles(list: List<FaceBundleData>) = __db.upsertAll(__upsertAdapterOfFaceBundleData, list)

  public override suspend fun clearBundles() = __db.write("DELETE FROM FaceBundle")

  public override suspend fun deleteBundle(id: Long) = __db.write("DELETE FROM FaceBundle WHERE id = ?", id)

  /**
   * Uses the same substring match as searchMakeups, on bundle names.
   */
  public override suspend fun searchBundles(keyword: String): List<FaceBundleData> =
      __db.queryList("SELECT * FROM FaceBundle WHERE name LIKE '%' || ? || '%' ORDER BY id", keyword) { __readFaceBundleData(it) }

  // --- Reshape products, replaced as a whole ---

  public override fun observeReshapes(): Flow<List<FaceReshapeProductData>> =
      __db.observeList(arrayOf("FaceReshapeProduct"), "SELECT * FROM FaceReshapeProduct ORDER BY id") {
        // Built inline from five columns. No spare fields are read for reshape products.
        FaceReshapeProductData(it.long("id"), it.long("materialId"), it.text("materialName"), it.int("productType"), it.int("isUnlock"))
      }

  /**
   * Clears every reshape row, so a following saveAll leaves its list as the whole table content.
   */
  public override suspend fun prepare() = __db.write("DELETE FROM FaceReshapeProduct")

  /**
   * Items that are not FaceReshapeProductData, nulls included, are dropped before the upsert. A
   * list with none of them writes nothing.
   */
  public override suspend fun saveAll(list: List<Any?>) =
      __db.upsertAll(__upsertAdapterOfFaceReshapeProductData, list.filterIsInstance<FaceReshapeProductData>())

  // --- Unlocks by product id, and the launch stage's unlock states ---

  public override suspend fun removeById(id: Long) = __db.write("UPDATE FaceMakeup SET isUnlock = 1 WHERE beautyMakeupId = ?", id)

  /**
   * Unlocks every FaceColor row with this skinColorId. The write makes observeColors emit again.
   */
  public override suspend fun restoreById(id: Long) = __db.write("UPDATE FaceColor SET isUnlock = 1 WHERE skinColorId = ?", id)

  public override suspend fun resetById(id: Long) = __db.write("UPDATE FacePlump SET isUnlock = 1 WHERE facialPlumpId = ?", id)

  public override suspend fun deleteById(id: Long) = __db.write("UPDATE FaceReshapeProduct SET isUnlock = 1 WHERE materialId = ?", id)

  /**
   * No WHERE clause, so every reshape product is unlocked at once.
   */
  public override suspend fun prepareData() = __db.write("UPDATE FaceReshapeProduct SET isUnlock = 1")

  /**
   * Locks again every make-up whose productType equals the bound 2. Rows of other types keep their
   * flag.
   */
  public override suspend fun refreshAll() = __db.write("UPDATE FaceMakeup SET isUnlock = 0 WHERE productType = ?", 2)

  /**
   * Applies the same productType 2 reset as refreshAll, to FaceColor.
   */
  public override suspend fun flush() = __db.write("UPDATE FaceColor SET isUnlock = 0 WHERE productType = ?", 2)

  public override suspend fun sync() = __db.write("UPDATE FacePlump SET isUnlock = 0 WHERE productType = ?", 2)

  /**
   * The same reset again for bundles. Each of these four resets commits on its own.
   */
  public override suspend fun commit() = __db.write("UPDATE FaceBundle SET isUnlock = 0 WHERE productType = ?", 2)

  private fun __readFaceMakeupCategoryData(row: Row) =
      FaceMakeupCategoryData(row.long("id"), row.long("categoryId"), row.text("categoryName"))

  private fun __readFaceMakeupData(row: Row): FaceMakeupData {
    val item = FaceMakeupData(row.long("id"), row.long("beautyMakeupId"), row.text("name"), row.text("preview"),
        row.text("url"), row.text("repGyo"), row.int("productType"), row.int("isUnlock"))
    // sortIndex is not a constructor argument, so it is assigned afterwards from the categoryId
    // column.
    item.sortIndex = row.long("categoryId")
    item.fields = row.fields()
    return item
  }

  private fun __readFaceColorData(row: Row): FaceColorData {
    // Arguments are positional, in the same order as the make-up reader. Every column is found by
    // name, so a missing column throws.
    val item = FaceColorData(row.long("id"), row.long("skinColorId"), row.text("name"), row.text("preview"),
        row.text("url"), row.text("repGyo"), row.int("productType"), row.int("isUnlock"))
    item.fields = row.fields()
    return item
  }

  private fun __readFacePlumpData(row: Row): FacePlumpData {
    val item = FacePlumpData(row.long("id"), row.long("facialPlumpId"), row.text("name"), row.text("preview"),
        row.text("url"), row.text("repGyo"), row.int("productType"), row.int("isUnlock"))
    item.fields = row.fields()
    return item
  }

  private fun __readFaceBundleData(row: Row): FaceBundleData {
    val item = FaceBundleData(row.long("id"), row.long("autoBeautyId"), row.text("name"), row.text("preview"),
        row.text("url"), row.text("repGyo"), row.int("productType"), row.int("isUnlock"))
    item.fields = row.fields()
    return item
  }

  public companion object {
    /**
     * Empty, since every column read in this class is a plain long, int or text.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
