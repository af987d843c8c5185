/*
 * Keeps the camera-I palette tables in the given RoomDatabase: palettes, palette categories and
 * per-palette detail configs. Lists and single configs are stored through upsert adapters. Reads
 * come back as one-row lookups or as flows in id order, and the remaining methods are single SQL
 * deletes or counts. Palette rows go through one reader, while category and config rows are built
 * inline where they are read.
 */
package com.solvavan.riza.data.db

import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import com.solvavan.riza.data.data.CameraIPaletteCategoryData
import com.solvavan.riza.data.data.CameraIPaletteData
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import unnamed.PaletteConfig
import unnamed.PaletteStore

/**
 * The camera-I palettes (CameraIPalette, its categoryId column holding sortIndex), their
 * categories and the per-palette detail settings (CameraIPaletteDetailConfig).
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class PaletteStoreImpl(
  private val __db: RoomDatabase,
) : PaletteStore {
  /**
   * Inserts first and updates on a key conflict, as Room's upsert adapter does; insertPaletteBatch
   * uses it.
   */
  private val __upsertAdapterOfCameraIPaletteData = EntityUpsertAdapter<CameraIPaletteData>(
      CameraIPaletteInsertAdapter(), CameraIPaletteUpdateAdapter())
  /**
   * Same pairing for category rows, used by insertPalettes.
   */
  private val __upsertAdapterOfCameraIPaletteCategoryData = EntityUpsertAdapter<CameraIPaletteCategoryData>(
      CameraIPaletteCategoryInsertAdapter(), CameraIPaletteCategoryUpdateAdapter())
  /**
   * Used by insertPaletteEntity, one PaletteConfig at a time.
   */
  private val __upsertAdapterOfPaletteConfig = EntityUpsertAdapter<PaletteConfig>(
      CameraIPaletteDetailConfigInsertAdapter(), CameraIPaletteDetailConfigUpdateAdapter())

  /**
   * Wraps the config in a one-element list; a config whose key is already stored is updated.
   */
  public override suspend fun insertPaletteEntity(config: PaletteConfig): Any? =
      __db.upsertAll(__upsertAdapterOfPaletteConfig, listOf(config))

  /**
   * Deletes the detail config with this id; loadAllPalettes and clearCategories empty that whole
   * table.
   */
  public override suspend fun loadPalette(recordId: Long): Any? =
      __db.write("DELETE FROM CameraIPaletteDetailConfig WHERE id = ?", recordId)

  /**
   * Deletes by row id, whereas recordPaletteUse deletes by filterId.
   */
  public override suspend fun deletePalette(recordId: Long): Any =
      __db.write("DELETE FROM CameraIPalette WHERE id = ?", recordId)

  /**
   * The key is compared with the url column; the result is the first match or null.
   */
  public override suspend fun loadPaletteByKey(key: String): CameraIPaletteData? =
      __db.queryFirst("SELECT * FROM CameraIPalette WHERE url = ? LIMIT 1", key) { __readCameraIPaletteData(it) }

  /**
   * recordId is matched against categoryId, which the reader loads into sortIndex.
   */
  public override fun observePalette(recordId: Long): Flow<List<CameraIPaletteData>> =
      __db.observeList(arrayOf("CameraIPalette"), "SELECT * FROM CameraIPalette WHERE categoryId = ? ORDER BY id", recordId) {
        __readCameraIPaletteData(it)
      }

  /**
   * Same statement as clearCategories: both empty CameraIPaletteDetailConfig.
   */
  public override suspend fun loadAllPalettes(): Any? = __db.write("DELETE FROM CameraIPaletteDetailConfig")

  /** Removes the stored copy of a palette before the list is stored again. */
  public override suspend fun recordPaletteUse(recordId: Long): Any =
      __db.write("DELETE FROM CameraIPalette WHERE filterId = ?", recordId)

  public override suspend fun insertPaletteBatch(palettes: List<CameraIPaletteData>): Any =
      __db.upsertAll(__upsertAdapterOfCameraIPaletteData, palettes)

  /**
   * Empties CameraIPalette; categories and detail configs stay.
   */
  public override suspend fun clearPalettes(): Any = __db.write("DELETE FROM CameraIPalette")

  /**
   * This overload counts category rows, while the one taking categoryId counts palettes.
   */
  public override suspend fun countPalettes(): Int = __db.queryLong("SELECT COUNT(*) FROM CameraIPaletteCategory").toInt()

  /**
   * Counts the palettes whose sortIndex column equals categoryId.
   */
  public override suspend fun countPalettes(categoryId: Long): Int =
      __db.queryLong("SELECT COUNT(*) FROM CameraIPalette WHERE categoryId = ?", categoryId).toInt()

  /**
   * Upserts category rows, which observeCategories and the no-argument countPalettes read.
   */
  public override suspend fun insertPalettes(palettes: List<CameraIPaletteCategoryData>): Any =
      __db.upsertAll(__upsertAdapterOfCameraIPaletteCategoryData, palettes)

  /** Removes the stored copy of a category before the list is stored again. */
  public override suspend fun loadCategory(recordId: Long): Any? =
      __db.write("DELETE FROM CameraIPaletteCategory WHERE categoryId = ?", recordId)

  /**
   * Reads one detail config by id, or null when there is none, building it inline from id and
   * three float columns.
   */
  public override suspend fun deleteCategory(recordId: Long): PaletteConfig? =
      __db.queryFirst("SELECT * FROM CameraIPaletteDetailConfig WHERE id = ? LIMIT 1", recordId) {
        PaletteConfig(it.long("id"), it.float("horizontal"), it.float("vertical"), it.float("lutBlendIntensity"))
      }

  public override fun observeCategories(): Flow<List<CameraIPaletteCategoryData>> =
      __db.observeList(arrayOf("CameraIPaletteCategory"), "SELECT * FROM CameraIPaletteCategory ORDER BY id") {
        CameraIPaletteCategoryData(it.long("id"), it.long("categoryId"), it.text("categoryName"))
      }

  /**
   * Empties CameraIPaletteCategory; no palettes are removed with it.
   */
  public override suspend fun loadAllCategories(): Any = __db.write("DELETE FROM CameraIPaletteCategory")

  public override suspend fun clearCategories(): Any = __db.write("DELETE FROM CameraIPaletteDetailConfig")

  /**
   * Palette reader; filterId is the item key that recordPaletteUse deletes by.
   */
  private fun __readCameraIPaletteData(row: Row): CameraIPaletteData {
    val item = CameraIPaletteData(row.long("id"), row.long("filterId"), row.text("filterName"), row.text("preview"),
        row.text("url"), row.text("repGyo"), row.int("productType"), row.int("isUnlock"))
    item.sortIndex = row.long("categoryId")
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
