/*
 * Reads and writes rows of the EnhancementWork table through the RoomDatabase passed in. The
 * observe methods return Flows built with createFlow over that table. Each Flow runs its SELECT
 * again and emits a new result whenever EnhancementWork changes. Each run prepares a statement,
 * reads every column of each row by name into an EnhancementWork, and closes the statement. The
 * suspending writers each run one statement through performSuspending in a writable transaction.
 * upsert goes through a shared EntityUpsertAdapter that pairs EnhancementWorkInsertAdapter with
 * EnhancementWorkUpdateAdapter, and the class holds no other state.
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
import unnamed.EnhancementWork
import unnamed.EnhancementWorkDao

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class EnhancementWorkDaoImpl(
  private val __db: RoomDatabase,
) : EnhancementWorkDao {
  /**
   * Combines the insert and update adapters: upsert tries the INSERT first and falls back to the
   * UPDATE when the row's key already exists, so one call covers both new and existing ids.
   */
  private val __upsertAdapterOfEnhancementWork: EntityUpsertAdapter<EnhancementWork>
  init {
    this.__upsertAdapterOfEnhancementWork = EntityUpsertAdapter<EnhancementWork>(
        EnhancementWorkInsertAdapter(), EnhancementWorkUpdateAdapter())
  }

  /**
   * Emits every row with the largest createAt first, and rows with equal createAt come back in no
   * set order. An empty table emits an empty list, not null.
   */
  public override fun observeAll(): Flow<List<EnhancementWork>> {
    val _sql: String = "SELECT * FROM EnhancementWork ORDER BY createAt DESC"
    // The table list tells Room which table's changes make this flow query again. The false means
    // the read is not wrapped in a transaction.
    return createFlow(__db, false, arrayOf("EnhancementWork")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Columns are looked up by name once per run, before stepping. A column missing from the
        // result throws here rather than reading the wrong position.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfEnhancementId: Int = getColumnIndexOrThrow(_stmt, "enhancementId")
        val _columnIndexOfCreateAt: Int = getColumnIndexOrThrow(_stmt, "createAt")
        val _columnIndexOfUpdateAt: Int = getColumnIndexOrThrow(_stmt, "updateAt")
        val _columnIndexOfOriginalFilename: Int = getColumnIndexOrThrow(_stmt, "originalFilename")
        val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
        val _result: MutableList<EnhancementWork> = mutableListOf()
        // Each step() moves to the next row and returns false after the last one, which ends the
        // loop.
        while (_stmt.step()) {
          val _item: EnhancementWork
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpEnhancementId: Long
          _tmpEnhancementId = _stmt.getLong(_columnIndexOfEnhancementId)
          val _tmpCreateAt: Long
          _tmpCreateAt = _stmt.getLong(_columnIndexOfCreateAt)
          val _tmpUpdateAt: Long
          _tmpUpdateAt = _stmt.getLong(_columnIndexOfUpdateAt)
          val _tmpOriginalFilename: String
          _tmpOriginalFilename = _stmt.getText(_columnIndexOfOriginalFilename)
          val _tmpState: String
          _tmpState = _stmt.getText(_columnIndexOfState)
          // Arguments are passed by position, so reordering them would silently swap values of the
          // same type, such as createAt and updateAt.
          _item = EnhancementWork(_tmpId,_tmpEnhancementId,_tmpCreateAt,_tmpUpdateAt,_tmpOriginalFilename,_tmpState)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally releases the prepared statement even when reading a column throws.
        _stmt.close()
      }
    }
  }

  /**
   * Removes every row in one statement. On an empty table it changes nothing and raises no error.
   */
  public override suspend fun deleteAll() {
    val _sql: String = "DELETE FROM EnhancementWork"
    // The false marks the call as not read-only and the true runs it in a transaction, so
    // observers of EnhancementWork see the change once it commits.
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
   * Deletes the row whose text id equals id. An id with no match changes nothing and raises no
   * error.
   */
  public override suspend fun deleteById(id: String) {
    val _sql: String = "DELETE FROM EnhancementWork WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // SQLite parameters are numbered from 1, so the single ? takes index 1.
        _stmt.bindText(_argIndex, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits the matching row, or null while none exists. It emits again whenever EnhancementWork
   * changes, even when this particular row did not.
   */
  public override fun observeById(id: String): Flow<EnhancementWork?> {
    // LIMIT 1 stops after the first match, so the single step() below decides between a row and
    // null.
    val _sql: String = "SELECT * FROM EnhancementWork WHERE id = ? LIMIT 1"
    return createFlow(__db, false, arrayOf("EnhancementWork")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfEnhancementId: Int = getColumnIndexOrThrow(_stmt, "enhancementId")
        val _columnIndexOfCreateAt: Int = getColumnIndexOrThrow(_stmt, "createAt")
        val _columnIndexOfUpdateAt: Int = getColumnIndexOrThrow(_stmt, "updateAt")
        val _columnIndexOfOriginalFilename: Int = getColumnIndexOrThrow(_stmt, "originalFilename")
        val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
        val _result: EnhancementWork?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpEnhancementId: Long
          _tmpEnhancementId = _stmt.getLong(_columnIndexOfEnhancementId)
          val _tmpCreateAt: Long
          _tmpCreateAt = _stmt.getLong(_columnIndexOfCreateAt)
          val _tmpUpdateAt: Long
          _tmpUpdateAt = _stmt.getLong(_columnIndexOfUpdateAt)
          val _tmpOriginalFilename: String
          _tmpOriginalFilename = _stmt.getText(_columnIndexOfOriginalFilename)
          val _tmpState: String
          _tmpState = _stmt.getText(_columnIndexOfState)
          _result = EnhancementWork(_tmpId,_tmpEnhancementId,_tmpCreateAt,_tmpUpdateAt,_tmpOriginalFilename,_tmpState)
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
   * Emits the rows whose state starts with statePrefix, with the largest createAt first.
   */
  public override fun observeByKey(statePrefix: String): Flow<List<EnhancementWork>> {
    // The ? || '%' appends a wildcard to the bound text, so prefix "DONE" matches both "DONE" and
    // "DONE_1". Any % or _ inside statePrefix also acts as a wildcard, and SQLite's LIKE ignores
    // ASCII case by default. An empty prefix matches every row.
    val _sql: String = "SELECT * FROM EnhancementWork WHERE state LIKE ? || '%' ORDER BY createAt DESC"
    return createFlow(__db, false, arrayOf("EnhancementWork")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, statePrefix)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfEnhancementId: Int = getColumnIndexOrThrow(_stmt, "enhancementId")
        val _columnIndexOfCreateAt: Int = getColumnIndexOrThrow(_stmt, "createAt")
        val _columnIndexOfUpdateAt: Int = getColumnIndexOrThrow(_stmt, "updateAt")
        val _columnIndexOfOriginalFilename: Int = getColumnIndexOrThrow(_stmt, "originalFilename")
        val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
        val _result: MutableList<EnhancementWork> = mutableListOf()
        while (_stmt.step()) {
          val _item: EnhancementWork
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpEnhancementId: Long
          _tmpEnhancementId = _stmt.getLong(_columnIndexOfEnhancementId)
          val _tmpCreateAt: Long
          _tmpCreateAt = _stmt.getLong(_columnIndexOfCreateAt)
          val _tmpUpdateAt: Long
          _tmpUpdateAt = _stmt.getLong(_columnIndexOfUpdateAt)
          val _tmpOriginalFilename: String
          _tmpOriginalFilename = _stmt.getText(_columnIndexOfOriginalFilename)
          val _tmpState: String
          _tmpState = _stmt.getText(_columnIndexOfState)
          _item = EnhancementWork(_tmpId,_tmpEnhancementId,_tmpCreateAt,_tmpUpdateAt,_tmpOriginalFilename,_tmpState)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Changes only state and updateAt on the row with this id and leaves the other columns alone. An
   * unknown id updates no row and throws nothing.
   */
  public override suspend fun saveRecord(
    id: String,
    state: String,
    updateAt: Long,
  ) {
    val _sql: String = "UPDATE EnhancementWork SET state = ?, updateAt = ? WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Binding order follows the order of the ? marks in the SQL: state at 1, updateAt at 2, id
        // at 3. Swapping them would write the id into state.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, state)
        _argIndex = 2
        _stmt.bindLong(_argIndex, updateAt)
        _argIndex = 3
        _stmt.bindText(_argIndex, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs the insert-or-update inside a writable transaction. When the id already exists, every
   * column is overwritten from record, unlike saveRecord, which changes only two.
   */
  public override suspend fun upsert(record: EnhancementWork): Unit = performSuspending(__db,
      false, true) { _connection ->
    __upsertAdapterOfEnhancementWork.upsert(_connection, record)
  }

  public companion object {
    /**
     * Returns an empty list because every column maps to a plain String or Long with no type
     * converter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
