/*
 * Counts and inserts TextWatermark rows by running statements on the connection that Room's
 * performSuspending lends for the length of each block, using the database handed to the
 * TextWatermarkDao superclass.
 */
package com.solvavan.riza.data.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.solvavan.riza.data.data.TextWatermarkData
import kotlin.reflect.KClass
import unnamed.TextWatermarkDao

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class TextWatermarkDaoImpl(
  __db: RoomDatabase,
) : TextWatermarkDao(__db) {
  private val __insertAdapterOfTextWatermarkData: EntityInsertAdapter<TextWatermarkData>
  init {
    this.__insertAdapterOfTextWatermarkData = TextWatermarkInsertAdapter()
  }

  public override suspend fun countWatermarks(): Long {
    val _sql: String = "SELECT COUNT(*) FROM TextWatermark"
    // The flags ask for a read-only connection without a transaction; COUNT(*) yields one row, so
    // the 0L branch only covers a statement that steps no row.
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Long
        if (_stmt.step()) {
          _result = _stmt.getLong(0)
        } else {
          _result = 0L
        }
        _result
      } finally {
        // Closed in finally so the prepared statement is released even when step or getLong
        // throws.
        _stmt.close()
      }
    }
  }

  /**
   * Runs on a writable connection inside a transaction, so if one insert throws, the rows inserted
   * earlier in the same call roll back with it; an empty list inserts nothing.
   */
  public override suspend fun insertWatermarks(watermarks: List<TextWatermarkData>): Unit =
      performSuspending(db, false, true) { _connection ->
    __insertAdapterOfTextWatermarkData.insert(_connection, watermarks)
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
