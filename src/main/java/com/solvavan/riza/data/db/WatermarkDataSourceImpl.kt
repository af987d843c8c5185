/*
 * Data access for the TextWatermark table. Each suspend method borrows a connection through
 * performSuspending, prepares one SQL statement, binds its arguments and steps it. It closes the
 * statement in a finally block, so no statement outlives its call. Writes go through the insert
 * adapter built at construction. Reads turn rows into TextWatermarkData with
 * __readTextWatermarkData, and watermarksFlow reruns its query whenever Room reports a change to
 * TextWatermark.
 */
package com.solvavan.riza.data.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.solvavan.riza.data.data.TextWatermarkData
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import unnamed.WatermarkDataSource

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class WatermarkDataSourceImpl(
  private val __db: RoomDatabase,
) : WatermarkDataSource {
  private val __insertAdapterOfTextWatermarkData: EntityInsertAdapter<TextWatermarkData>
  init {
    // Created once and reused by every insertAll call; how it writes each row and treats a
    // clashing key is decided in TextWatermarkInsertAdapter.
    this.__insertAdapterOfTextWatermarkData = TextWatermarkInsertAdapter()
  }

  /**
   * Clears every row; the false, true flags ask performSuspending for a writable connection inside
   * a transaction.
   */
  public override suspend fun deleteAll() {
    val _sql: String = "DELETE FROM TextWatermark"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun count(): Int {
    val _sql: String = "SELECT COUNT(*) FROM TextWatermark"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        // COUNT(*) yields one row even on an empty table, so step is true and the value read is 0
        // there; the else branch covers a statement that yields no row at all.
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
   * The whole list is written in one transaction, so an exception partway through rolls back the
   * rows already written in that call; an empty list writes nothing.
   */
  public override suspend fun insertAll(watermarks: List<TextWatermarkData>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfTextWatermarkData.insert(_connection, watermarks)
  }

  public override fun watermarksFlow(): Flow<List<TextWatermarkData>> {
    val _sql: String = "SELECT * FROM TextWatermark ORDER BY id"
    // Room watches the listed table name: any write to TextWatermark, including those made by this
    // class, makes the flow run the query again and emit a fresh list ordered by id.
    return createFlow(__db, false, arrayOf("TextWatermark")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<TextWatermarkData> = mutableListOf()
        // An empty table yields an empty list, not null.
        while (_stmt.step()) {
          _result.add(__readTextWatermarkData(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getWatermark(url: String): TextWatermarkData? {
    // LIMIT 1 stops at the first row with that url, so when several rows share it only one comes
    // back; no match gives null.
    val _sql: String = "SELECT * FROM TextWatermark WHERE url = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, url)
        val _result: TextWatermarkData?
        if (_stmt.step()) {
          _result = __readTextWatermarkData(_stmt)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * An id with no row deletes nothing and raises no error.
   */
  public override suspend fun deleteWatermark(id: Long) {
    val _sql: String = "DELETE FROM TextWatermark WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * One TextWatermark row; field0 to fieldA fill extraText1 to extraText11, as
   * TextWatermarkInsertAdapter writes them.
   */
  private fun __readTextWatermarkData(_stmt: SQLiteStatement): TextWatermarkData {
    // Columns are looked up by name, so their order in the table does not matter, but a missing
    // column makes getColumnIndexOrThrow throw.
    val _item = TextWatermarkData(_stmt.getLong(getColumnIndexOrThrow(_stmt, "id")),
        _stmt.getLong(getColumnIndexOrThrow(_stmt, "watermarkId")),
        _stmt.getText(getColumnIndexOrThrow(_stmt, "preview")),
        _stmt.getText(getColumnIndexOrThrow(_stmt, "url")),
        _stmt.getLong(getColumnIndexOrThrow(_stmt, "isUnlock")).toInt(),
        _stmt.getLong(getColumnIndexOrThrow(_stmt, "isVideoAd")).toInt(),
        _stmt.getText(getColumnIndexOrThrow(_stmt, "repGyo")))
    _item.extraText1 = _stmt.getText(getColumnIndexOrThrow(_stmt, "field0"))
    _item.extraText2 = _stmt.getText(getColumnIndexOrThrow(_stmt, "field1"))
    _item.extraText3 = _stmt.getText(getColumnIndexOrThrow(_stmt, "field2"))
    _item.extraText4 = _stmt.getText(getColumnIndexOrThrow(_stmt, "field3"))
    _item.extraText5 = _stmt.getText(getColumnIndexOrThrow(_stmt, "field4"))
    _item.extraText6 = _stmt.getText(getColumnIndexOrThrow(_stmt, "field5"))
    _item.extraText7 = _stmt.getText(getColumnIndexOrThrow(_stmt, "field6"))
    _item.extraText8 = _stmt.getText(getColumnIndexOrThrow(_stmt, "field7"))
    _item.extraText9 = _stmt.getText(getColumnIndexOrThrow(_stmt, "field8"))
    _item.extraText10 = _stmt.getText(getColumnIndexOrThrow(_stmt, "field9"))
    _item.extraText11 = _stmt.getText(getColumnIndexOrThrow(_stmt, "fieldA"))
    return _item
  }

  public companion object {
    /**
     * Empty because each column read here is a plain long or text.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
