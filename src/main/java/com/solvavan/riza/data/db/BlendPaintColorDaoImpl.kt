/*
 * Reads and writes the BlendPaintColor table. Rows are picked by their paint column when counted
 * or observed, and by colorPenId when removed or unlocked. New rows are inserted in bulk through
 * BlendPaintColorInsertAdapter.
 */
package com.solvavan.riza.data.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import com.solvavan.riza.data.data.BlendPaintColorData
import kotlinx.coroutines.flow.Flow
import unnamed.BlendPaintColorDao

public class BlendPaintColorDaoImpl(
  private val __db: RoomDatabase,
) : BlendPaintColorDao {
  private val __insertAdapterOfBlendPaintColorData: EntityInsertAdapter<BlendPaintColorData> = BlendPaintColorInsertAdapter()

  /**
   * clear and deleteAll run the same statement, and each empties the whole table whatever the
   * paint.
   */
  public override suspend fun clear() = __db.write("DELETE FROM BlendPaintColor")

  public override suspend fun deleteById(id: Long) = __db.write("DELETE FROM BlendPaintColor WHERE colorPenId = ?", id)

  public override suspend fun deleteAll() = __db.write("DELETE FROM BlendPaintColor")

  public override suspend fun count(paint: Int): Int =
      __db.queryLong("SELECT COUNT(*) FROM BlendPaintColor WHERE paint = ?", paint).toInt()

  public override suspend fun insertAll(list: List<BlendPaintColorData>) =
      __db.insertAll(__insertAdapterOfBlendPaintColorData, list)

  public override fun observeColors(paint: Int): Flow<List<BlendPaintColorData>> =
      __db.observeList(arrayOf("BlendPaintColor"), "SELECT * FROM BlendPaintColor WHERE paint = ? ORDER BY id", paint) {
        // The row's paint column becomes the entity's state, and blendMode is the only column read
        // as nullable.
        BlendPaintColorData(it.long("id"), it.long("colorPenId"), it.text("color"), it.float("transparency"),
            it.textOrNull("blendMode"), it.text("preview"), it.int("productType"), it.int("isUnlock")).apply { state = it.int("paint") }
      }

  /**
   * Sets isUnlock to 1 on every row with this colorPenId, whichever paint that row belongs to.
   */
  public override suspend fun unlock(id: Long) = __db.write("UPDATE BlendPaintColor SET isUnlock = 1 WHERE colorPenId = ?", id)
}
