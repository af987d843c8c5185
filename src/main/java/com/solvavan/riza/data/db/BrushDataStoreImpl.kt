/*
 * Keeps brushes in the Brush table, grouped by the category column that holds each brush's state.
 * Counting, observing and single reads filter on that column, and the paired deletes narrow it
 * further by brushId. Every read maps rows through __readBrushData, so the columns the insert
 * adapter writes come back into the same entity properties.
 */
package com.solvavan.riza.data.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import com.solvavan.riza.data.data.BrushData
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import unnamed.BrushDataStore

/**
 * The Brush table; its category column holds each brush's state, as BrushInsertAdapter writes it.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class BrushDataStoreImpl(
  private val __db: RoomDatabase,
) : BrushDataStore {
  private val __insertAdapterOfBrushData: EntityInsertAdapter<BrushData> = BrushInsertAdapter()

  /**
   * Returns the number of brushes whose category equals id, rather than a brush.
   */
  public override suspend fun getItem(id: Long): Int =
      __db.queryLong("SELECT COUNT(*) FROM Brush WHERE category = ?", id).toInt()

  public override fun observeItem(id: Int): Flow<List<BrushData>> =
      __db.observeList(arrayOf("Brush"), "SELECT * FROM Brush WHERE category = ? ORDER BY id", id) { __readBrushData(it) }

  /**
   * Only reads: it returns the first brush with this state and brushId, and nothing in the table
   * changes.
   */
  public override suspend fun updateItem(value: Int, id: Long): BrushData? =
      __db.queryFirst("SELECT * FROM Brush WHERE category = ? AND brushId = ? LIMIT 1", value, id) { __readBrushData(it) }

  /** Removes the stored copy of a brush before the list is stored again. */
  public override suspend fun saveItem(value: Int, id: Long) =
      __db.write("DELETE FROM Brush WHERE category = ? AND brushId = ?", value, id)

  /**
   * Removes every brush whose category equals id, which means all brushes in that one state.
   */
  public override suspend fun removeById(id: Int) = __db.write("DELETE FROM Brush WHERE category = ?", id)

  public override suspend fun clear() = __db.write("DELETE FROM Brush")

  /**
   * Unlocks the brush under every state at once, because brushId alone selects the rows.
   */
  public override suspend fun markUsed(brushId: Long) = __db.write("UPDATE Brush SET isUnlock = 1 WHERE brushId = ?", brushId)

  /**
   * Inserts the list through BrushInsertAdapter, so its category and field columns are filled the
   * way __readBrushData expects them.
   */
  public override suspend fun saveAll(items: List<BrushData>) = __db.insertAll(__insertAdapterOfBrushData, items)

  /** field0 to fieldA fill auxText1 to auxText11, as BrushInsertAdapter writes them. */
  private fun __readBrushData(row: Row): BrushData {
    val item = BrushData(row.long("id"), row.long("brushId"), row.int("brushType"), row.text("preview"),
        row.text("url"), row.text("repGyo"), row.int("isUnlock"), row.int("isVideoAd"))
    item.state = row.int("category")
    // The eleven field texts are taken by index 0 to 10, so the list must hold at least eleven
    // entries.
    val f = row.fieldTexts()
    item.auxText1 = f[0]; item.auxText2 = f[1]; item.auxText3 = f[2]; item.auxText4 = f[3]
    item.auxText5 = f[4]; item.auxText6 = f[5]; item.auxText7 = f[6]; item.auxText8 = f[7]
    item.auxText9 = f[8]; item.auxText10 = f[9]; item.auxText11 = f[10]
    return item
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
