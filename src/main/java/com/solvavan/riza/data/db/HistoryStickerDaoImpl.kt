/*
 * Reads stickers from BackgroundSticker and the history of used stickers from
 * BackgroundHistorySticker, running prepared SQLite statements through Room's performSuspending.
 * Lookups run read-only outside a transaction and step at most one row. fetchAll steps until the
 * rows run out, and insertAll runs the insert adapter inside a write transaction. Every statement
 * is closed in a finally block. The two delete methods use the shared write helper and clear the
 * sticker and sticker category tables, not the history.
 */
package com.solvavan.riza.data.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.solvavan.riza.data.data.BackgroundHistorySticker
import com.solvavan.riza.data.data.BackgroundStickerData
import kotlin.reflect.KClass
import unnamed.HistoryStickerDao

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class HistoryStickerDaoImpl(
  private val __db: RoomDatabase,
) : HistoryStickerDao {
  /**
   * Assigned in init rather than at its declaration; insertAll is its only user.
   */
  private val __insertAdapterOfBackgroundHistorySticker: EntityInsertAdapter<BackgroundHistorySticker>
  init {
    this.__insertAdapterOfBackgroundHistorySticker = BackgroundHistoryStickerInsertAdapter()
  }

  /**
   * Returns the first BackgroundSticker whose image equals the argument, or null when the first
   * step finds no row.
   */
  public override suspend fun findStickerData(image: String): BackgroundStickerData? {
    val _sql: String = "SELECT * FROM BackgroundSticker WHERE image = ? LIMIT 1"
    // The flags true and false request a read-only connection with no transaction.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // SQLite binding indices start at 1.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, image)
        val _result: BackgroundStickerData?
        if (_stmt.step()) {
          // search fills extraOne and categoryId sortOrder, as BackgroundStickerInsertAdapter
          // writes them; field0 to fieldA fill extraTwo to extraTwelve.
          _result = BackgroundStickerData(_stmt.getLong(getColumnIndexOrThrow(_stmt, "id")),
              _stmt.getLong(getColumnIndexOrThrow(_stmt, "stickerId")),
              _stmt.getText(getColumnIndexOrThrow(_stmt, "thumb")),
              _stmt.getText(getColumnIndexOrThrow(_stmt, "image")),
              _stmt.getText(getColumnIndexOrThrow(_stmt, "blendMode")),
              _stmt.getText(getColumnIndexOrThrow(_stmt, "repGyo")),
              _stmt.getLong(getColumnIndexOrThrow(_stmt, "isUnlock")).toInt())
          // search is the only column here checked for NULL before reading; a NULL leaves extraOne
          // null.
          val _columnIndexOfSearch: Int = getColumnIndexOrThrow(_stmt, "search")
          _result.extraOne = if (_stmt.isNull(_columnIndexOfSearch)) null else _stmt.getText(_columnIndexOfSearch)
          _result.sortOrder = _stmt.getLong(getColumnIndexOrThrow(_stmt, "categoryId"))
          // getColumnIndexOrThrow throws when a column is absent, so every column from field0 to
          // fieldA must exist in BackgroundSticker for this read to succeed.
          _result.extraTwo = _stmt.getText(getColumnIndexOrThrow(_stmt, "field0"))
          _result.extraThree = _stmt.getText(getColumnIndexOrThrow(_stmt, "field1"))
          _result.extraFour = _stmt.getText(getColumnIndexOrThrow(_stmt, "field2"))
          _result.extraFive = _stmt.getText(getColumnIndexOrThrow(_stmt, "field3"))
          _result.extraSix = _stmt.getText(getColumnIndexOrThrow(_stmt, "field4"))
          _result.extraSeven = _stmt.getText(getColumnIndexOrThrow(_stmt, "field5"))
          _result.extraEight = _stmt.getText(getColumnIndexOrThrow(_stmt, "field6"))
          _result.extraNine = _stmt.getText(getColumnIndexOrThrow(_stmt, "field7"))
          _result.extraTen = _stmt.getText(getColumnIndexOrThrow(_stmt, "field8"))
          _result.extraEleven = _stmt.getText(getColumnIndexOrThrow(_stmt, "field9"))
          _result.extraTwelve = _stmt.getText(getColumnIndexOrThrow(_stmt, "fieldA"))
        } else {
          _result = null
        }
        // The if/else value becomes the lambda's result and is returned after the finally block
        // closes the statement.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same single-row pattern as findStickerData, run against the history table, with the row built
   * by the shared reader.
   */
  public override suspend fun findHistorySticker(image: String): BackgroundHistorySticker? {
    val _sql: String = "SELECT * FROM BackgroundHistorySticker WHERE image = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, image)
        val _result: BackgroundHistorySticker?
        if (_stmt.step()) {
          _result = __readBackgroundHistorySticker(_stmt)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun fetchAll(): List<BackgroundHistorySticker> {
    // The sticker used last comes first.
    val _sql: String = "SELECT * FROM BackgroundHistorySticker ORDER BY id DESC"
    // Read-only and outside a transaction, like the single-row lookups.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // An empty table gives an empty list, never null.
        val _result: MutableList<BackgroundHistorySticker> = mutableListOf()
        // step returns false after the last row, which ends the loop.
        while (_stmt.step()) {
          _result.add(__readBackgroundHistorySticker(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The flags false and true request a writable connection inside a transaction, so the whole list
   * is written together, and an exception on any row rolls back the rows already inserted in that
   * call.
   */
  public override suspend fun insertAll(stickers: List<BackgroundHistorySticker>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfBackgroundHistorySticker.insert(_connection, stickers)
  }

  /**
   * Clears BackgroundSticker, the table findStickerData reads; the history rows stay.
   */
  public override suspend fun deleteStickers() = __db.write("DELETE FROM BackgroundSticker")

  /**
   * Clears BackgroundStickerCategory; neither stickers nor history rows are touched.
   */
  public override suspend fun deleteStickerCategories() = __db.write("DELETE FROM BackgroundStickerCategory")

  /**
   * One BackgroundHistorySticker row; field0 to fieldA fill extraTwo to extraTwelve, as
   * BackgroundHistoryStickerInsertAdapter writes them.
   */
  private fun __readBackgroundHistorySticker(_stmt: SQLiteStatement): BackgroundHistorySticker {
    // The constructor takes only id, thumb, image and blendMode, so repGyo and the extra text
    // fields are set afterwards.
    val _item = BackgroundHistorySticker(_stmt.getLong(getColumnIndexOrThrow(_stmt, "id")),
        _stmt.getText(getColumnIndexOrThrow(_stmt, "thumb")),
        _stmt.getText(getColumnIndexOrThrow(_stmt, "image")),
        _stmt.getText(getColumnIndexOrThrow(_stmt, "blendMode")))
    _item.repGyo = _stmt.getText(getColumnIndexOrThrow(_stmt, "repGyo"))
    _item.extraTwo = _stmt.getText(getColumnIndexOrThrow(_stmt, "field0"))
    _item.extraThree = _stmt.getText(getColumnIndexOrThrow(_stmt, "field1"))
    _item.extraFour = _stmt.getText(getColumnIndexOrThrow(_stmt, "field2"))
    _item.extraFive = _stmt.getText(getColumnIndexOrThrow(_stmt, "field3"))
    _item.extraSix = _stmt.getText(getColumnIndexOrThrow(_stmt, "field4"))
    _item.extraSeven = _stmt.getText(getColumnIndexOrThrow(_stmt, "field5"))
    _item.extraEight = _stmt.getText(getColumnIndexOrThrow(_stmt, "field6"))
    _item.extraNine = _stmt.getText(getColumnIndexOrThrow(_stmt, "field7"))
    _item.extraTen = _stmt.getText(getColumnIndexOrThrow(_stmt, "field8"))
    _item.extraEleven = _stmt.getText(getColumnIndexOrThrow(_stmt, "field9"))
    _item.extraTwelve = _stmt.getText(getColumnIndexOrThrow(_stmt, "fieldA"))
    return _item
  }

  public companion object {
    /**
     * Returns an empty list: no type converters are needed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
