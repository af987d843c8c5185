/*
 * Stores hair colour rows in the HairColor table through the given RoomDatabase. It offers a flow
 * of all colours in id order, a lookup by url, a row count, deletes and a plain list insert.
 * applyColor runs its delete and a changes() check on one connection inside a write transaction,
 * so the count it reads belongs to that delete. Rows become HairColorData through one reader that
 * also copies eleven extra text columns.
 */
package com.solvavan.riza.data.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import com.solvavan.riza.data.data.HairColorData
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import unnamed.HairColorProcessor

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class HairColorProcessorImpl(
  private val __db: RoomDatabase,
) : HairColorProcessor {
  /**
   * saveAll stores rows only through this insert adapter and does no lookup first; applyColor is
   * the step that removes an old copy.
   */
  private val __insertAdapterOfHairColorData: EntityInsertAdapter<HairColorData> = HairColorInsertAdapter() as EntityInsertAdapter<HairColorData>

  public override fun observeColors(): Flow<List<HairColorData>> =
      __db.observeList(arrayOf("HairColor"), "SELECT * FROM HairColor ORDER BY id") { __readHairColorData(it) }

  /**
   * Deletes all HairColor rows; loadAll runs the same statement.
   */
  public override suspend fun refresh() = __db.write("DELETE FROM HairColor")

  /**
   * Returns the number of HairColor rows and changes nothing.
   */
  public override suspend fun clear(): Int = __db.queryLong("SELECT COUNT(*) FROM HairColor").toInt()

  /**
   * Deletes the row with this row id and returns no data.
   */
  public override suspend fun getColorById(id: Long) = __db.write("DELETE FROM HairColor WHERE id = ?", id)

  /**
   * Compares the query with the url column for an exact match (no LIKE) and returns the first
   * match or null.
   */
  public override suspend fun searchByName(query: String): HairColorData? =
      __db.queryFirst("SELECT * FROM HairColor WHERE url = ? LIMIT 1", query) { __readHairColorData(it) }

  /**
   * Removes the stored row of this colour before the list is stored again; true when there was one.
   */
  public override suspend fun applyColor(colorId: Long): Boolean = performSuspending(__db, false, true) { _connection ->
    val _stmt = _connection.prepare("DELETE FROM HairColor WHERE hairdyeId = ?")
    // The finally block closes the statement even when binding or stepping throws.
    try {
      _stmt.bindLong(1, colorId)
      // A single step runs the DELETE; its boolean result is not used.
      _stmt.step()
    } finally {
      _stmt.close()
    }
    // SQLite's changes() gives the number of rows changed by the latest statement on this
    // connection, which is the DELETE above, since both run in the same transaction.
    val _changes = _connection.prepare("SELECT changes()")
    try {
      // This expression is the block's result. For example, two rows with hairdyeId 7 give
      // changes() = 2 and true; no match gives 0 and false.
      _changes.step() && _changes.getLong(0) > 0
    } finally {
      _changes.close()
    }
  }

  public override suspend fun saveAll(colors: List<HairColorData>) = __db.insertAll(__insertAdapterOfHairColorData, colors)

  public override suspend fun loadAll() = __db.write("DELETE FROM HairColor")

  /** field0 to fieldA fill extraText1 to extraText11, as HairColorInsertAdapter writes them. */
  private fun __readHairColorData(row: Row): HairColorData {
    val item = HairColorData(row.long("id"), row.long("hairdyeId"), row.text("name"), row.text("preview"),
        row.text("url"), row.text("repGyo"), row.int("productType"), row.int("isUnlock"))
    // fieldTexts is indexed from 0 to 10, so it must hold at least eleven entries or the reads
    // below throw.
    val f = row.fieldTexts()
    item.extraText1 = f[0]; item.extraText2 = f[1]; item.extraText3 = f[2]; item.extraText4 = f[3]
    item.extraText5 = f[4]; item.extraText6 = f[5]; item.extraText7 = f[6]; item.extraText8 = f[7]
    item.extraText9 = f[8]; item.extraText10 = f[9]; item.extraText11 = f[10]
    return item
  }

  public companion object {
    /**
     * Returns an empty list: no type converters are needed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
