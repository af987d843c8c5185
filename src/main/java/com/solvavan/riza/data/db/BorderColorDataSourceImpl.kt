/*
 * Stores the background border colours in the BackgroundBorderColor table and serves them to
 * paging. The delete, the count and the bulk insert each go through Room's performSuspending,
 * which hands them a connection to prepare their statement on. getSource builds a paging factory
 * over the same table, ordered by id.
 */
package com.solvavan.riza.data.db

import androidx.paging.DataSource
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.solvavan.riza.data.data.BackgroundBorderColorData
import kotlin.reflect.KClass
import unnamed.BorderColorDataSource

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class BorderColorDataSourceImpl(
  private val __db: RoomDatabase,
) : BorderColorDataSource {
  private val __insertAdapterOfBackgroundBorderColorData: EntityInsertAdapter<BackgroundBorderColorData>
  init {
    this.__insertAdapterOfBackgroundBorderColorData = BackgroundBorderColorInsertAdapter()
  }

  public override suspend fun deleteAll() {
    val _sql: String = "DELETE FROM BackgroundBorderColor"
    // Runs as a write inside a transaction. The finally block closes the statement even when step
    // throws.
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getCount(): Int {
    val _sql: String = "SELECT COUNT(*) FROM BackgroundBorderColor"
    // Runs as a read-only call without a transaction.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        // COUNT(*) yields one row, so the zero branch is taken only if step returns no row.
        if (_stmt.step()) {
          _result = _stmt.getLong(0).toInt()
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The whole list is inserted inside one transaction, so a failure part-way rolls back every row
   * of it.
   */
  public override suspend fun insertAll(colors: List<BackgroundBorderColorData>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfBackgroundBorderColorData.insert(_connection, colors)
  }

  /**
   * Each page maps id, colorId, color and isUnlock back into BackgroundBorderColorData, in id
   * order.
   */
  public override fun getSource(): DataSource.Factory<Int, BackgroundBorderColorData> =
      __db.pagedList(arrayOf("BackgroundBorderColor"), "SELECT * FROM BackgroundBorderColor ORDER BY id") {
        BackgroundBorderColorData(it.long("id"), it.long("colorId"), it.text("color"), it.int("isUnlock"))
      }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
