/*
 * Reads and writes the LivePhoto table, keyed by a Long id, through the given RoomDatabase.
 * observeAll and observeById return Flows from createFlow over LivePhoto, so they query again and
 * emit whenever that table changes. Each run prepares a statement, maps the five columns of each
 * row into a LivePhoto by name, and closes the statement. deleteAll, updateCover, deleteById and
 * upsert each run one operation in a writable transaction through performSuspending. upsert uses a
 * shared EntityUpsertAdapter built from LivePhotoInsertAdapter and LivePhotoUpdateAdapter and
 * returns the Long that adapter produces.
 */
package com.solvavan.riza.data.db

import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import unnamed.LivePhoto
import unnamed.LivePhotoDao

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class LivePhotoDaoImpl(
  private val __db: RoomDatabase,
) : LivePhotoDao {
  /**
   * Tries the insert first and falls back to the update when the id already exists.
   */
  private val __upsertAdapterOfLivePhoto: EntityUpsertAdapter<LivePhoto>
  init {
    this.__upsertAdapterOfLivePhoto = EntityUpsertAdapter<LivePhoto>(
        LivePhotoInsertAdapter(), LivePhotoUpdateAdapter())
  }

  /**
   * Emits all rows with the largest createAtInMilli first, and an empty list for an empty table.
   */
  public override fun observeAll(): Flow<List<LivePhoto>> {
    val _sql: String = "SELECT * FROM LivePhoto ORDER BY createAtInMilli DESC"
    return createFlow(__db, false, arrayOf("LivePhoto")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column positions come from names in the SELECT * result, so the order in which the table
        // declares its columns does not matter.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfDurationInMilli: Int = getColumnIndexOrThrow(_stmt, "durationInMilli")
        val _columnIndexOfCoverAtInMilli: Int = getColumnIndexOrThrow(_stmt, "coverAtInMilli")
        val _columnIndexOfCreateAtInMilli: Int = getColumnIndexOrThrow(_stmt, "createAtInMilli")
        val _result: MutableList<LivePhoto> = mutableListOf()
        while (_stmt.step()) {
          val _item: LivePhoto
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpDurationInMilli: Long
          _tmpDurationInMilli = _stmt.getLong(_columnIndexOfDurationInMilli)
          val _tmpCoverAtInMilli: Long
          _tmpCoverAtInMilli = _stmt.getLong(_columnIndexOfCoverAtInMilli)
          val _tmpCreateAtInMilli: Long
          _tmpCreateAtInMilli = _stmt.getLong(_columnIndexOfCreateAtInMilli)
          _item =
              LivePhoto(_tmpId,_tmpName,_tmpDurationInMilli,_tmpCoverAtInMilli,_tmpCreateAtInMilli)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally frees the statement even if mapping a row throws.
        _stmt.close()
      }
    }
  }

  /**
   * Removes every row in a writable transaction. Running it on an empty table changes nothing.
   */
  public override suspend fun deleteAll() {
    val _sql: String = "DELETE FROM LivePhoto"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Sets only coverAtInMilli on the row with this id. An unknown id changes nothing and raises no
   * error.
   */
  public override suspend fun updateCover(id: Long, coverAtInMilli: Long) {
    val _sql: String = "UPDATE LivePhoto SET coverAtInMilli = ? WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Parameter 1 is the SET value and parameter 2 is the WHERE id, matching the order of the
        // ? marks in the SQL.
        _stmt.bindLong(_argIndex, coverAtInMilli)
        _argIndex = 2
        _stmt.bindLong(_argIndex, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes by numeric id. When nothing matches, nothing changes.
   */
  public override suspend fun deleteById(id: Long) {
    val _sql: String = "DELETE FROM LivePhoto WHERE id = ?"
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
   * Emits the row with this id, or null when none exists, and emits again on any change to
   * LivePhoto.
   */
  public override fun observeById(id: Long): Flow<LivePhoto?> {
    val _sql: String = "SELECT * FROM LivePhoto WHERE id = ? LIMIT 1"
    return createFlow(__db, false, arrayOf("LivePhoto")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfDurationInMilli: Int = getColumnIndexOrThrow(_stmt, "durationInMilli")
        val _columnIndexOfCoverAtInMilli: Int = getColumnIndexOrThrow(_stmt, "coverAtInMilli")
        val _columnIndexOfCreateAtInMilli: Int = getColumnIndexOrThrow(_stmt, "createAtInMilli")
        val _result: LivePhoto?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpDurationInMilli: Long
          _tmpDurationInMilli = _stmt.getLong(_columnIndexOfDurationInMilli)
          val _tmpCoverAtInMilli: Long
          _tmpCoverAtInMilli = _stmt.getLong(_columnIndexOfCoverAtInMilli)
          val _tmpCreateAtInMilli: Long
          _tmpCreateAtInMilli = _stmt.getLong(_columnIndexOfCreateAtInMilli)
          _result =
              LivePhoto(_tmpId,_tmpName,_tmpDurationInMilli,_tmpCoverAtInMilli,_tmpCreateAtInMilli)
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
   * A LivePhoto with id 0 lets the insert adapter's nullif(?, 0) leave the key to SQLite. The Long
   * returned is whatever upsertAndReturnId gives back for that insert or update.
   */
  public override suspend fun upsert(livePhoto: LivePhoto): Long = performSuspending(__db, false,
      true) { _connection ->
    __upsertAdapterOfLivePhoto.upsertAndReturnId(_connection, livePhoto)
  }

  public companion object {
    /**
     * Empty because no column here needs a type converter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
