/*
 * Keeps two tables for tone curves. CurvesPreset holds preset rows with unlock flags that callers
 * count, insert and observe. Curves holds single curve sets that are upserted and read back by id.
 * Curve points sit in text columns rgb, red, green and blue, and are parsed back through
 * CurvePointsConverter on read.
 */
package com.solvavan.riza.data.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import com.solvavan.riza.data.data.CurvesPresetData
import kotlinx.coroutines.flow.Flow
import unnamed.CurvePointsConverter
import unnamed.CurvesData
import unnamed.CurvesPresetDao

@Suppress(names = ["UNCHECKED_CAST"])
public class CurvesPresetDaoImpl(
  private val __db: RoomDatabase,
) : CurvesPresetDao {
  private val __insertAdapterOfCurvesPresetData: EntityInsertAdapter<CurvesPresetData> = CurvesPresetInsertAdapter()
  /**
   * The upsert tries the insert adapter first and falls back to the update adapter on a unique-key
   * conflict, so insertPreset rewrites a stored curve set that has the same key.
   */
  private val __upsertAdapterOfCurvesData: EntityUpsertAdapter<CurvesData> = EntityUpsertAdapter(
      `CurvesDao_Impl$2`() as EntityInsertAdapter<CurvesData>, `CurvesDao_Impl$3`() as EntityDeleteOrUpdateAdapter<CurvesData>)

  public override suspend fun clearHasMore() = __db.write("DELETE FROM CurvesPreset")

  public override suspend fun deletePresets() = __db.write("DELETE FROM Curves")

  public override suspend fun deleteById(id: Long) = __db.write("DELETE FROM Curves WHERE id = ?", id)

  public override suspend fun deleteAll() = __db.write("DELETE FROM CurvesPreset")

  public override suspend fun insertPreset(curves: CurvesData) = __db.upsertAll(__upsertAdapterOfCurvesData, listOf(curves))

  public override suspend fun getPresetCount(): Int = __db.queryLong("SELECT COUNT(*) FROM CurvesPreset").toInt()

  public override suspend fun insertPresets(list: List<CurvesPresetData>) =
      __db.insertAll(__insertAdapterOfCurvesPresetData, list)

  public override fun observePresets(): Flow<List<CurvesPresetData>> =
      __db.observeList(arrayOf("CurvesPreset"), "SELECT * FROM CurvesPreset ORDER BY id") {
        CurvesPresetData(it.long("id"), it.long("curveColorId"), it.text("name"), it.text("content"), it.int("productType"), it.int("isUnlock"))
      }

  /**
   * The query has no LIMIT, so every matching row is read and queryFirst keeps the first; no row
   * gives null.
   */
  public override suspend fun getPresetById(id: Long): CurvesData? =
      __db.queryFirst("SELECT * FROM Curves WHERE id = ?", id) {
        CurvesData(it.long("id"), CurvePointsConverter.stringToPoints(it.text("rgb")), CurvePointsConverter.stringToPoints(it.text("red")),
            CurvePointsConverter.stringToPoints(it.text("green")), CurvePointsConverter.stringToPoints(it.text("blue")))
      }

  /**
   * Matches on curveColorId rather than the row id. Because it writes CurvesPreset, it re-triggers
   * the observePresets flow.
   */
  public override suspend fun unlock(id: Long) = __db.write("UPDATE CurvesPreset SET isUnlock = 1 WHERE curveColorId = ?", id)
}
