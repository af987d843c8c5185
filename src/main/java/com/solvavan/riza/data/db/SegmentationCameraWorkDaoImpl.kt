/*
 * Implements SegmentDao over the SegmentationCameraWork table of a Room database. Writes run
 * through performSuspending on a writable connection inside a transaction. Reads are Flows from
 * createFlow, which run the query again whenever the SegmentationCameraWork table changes. Upserts
 * go to an EntityUpsertAdapter built from the insert and update adapters in this package. Both
 * read methods map columns to SegmentEntity the same way, with the newest createAt first.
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
import unnamed.SegmentDao
import unnamed.SegmentEntity

public class SegmentationCameraWorkDaoImpl(
    __db: RoomDatabase,
) : SegmentDao {
    private val __db: RoomDatabase

    /**
     * Tries the INSERT first; if the primary key conflicts, it runs the UPDATE for the same entity
     * instead.
     */
    private val __upsertAdapterOfSegmentEntity: EntityUpsertAdapter<SegmentEntity>

    init {
        this.__db = __db
        this.__upsertAdapterOfSegmentEntity = EntityUpsertAdapter<SegmentEntity>(SegmentationCameraWorkInsertAdapter(), SegmentationCameraWorkUpdateAdapter())
    }

    /**
     * For example, if a row with id 5 already exists, upserting an entity with id 5 overwrites
     * that row's filename, shadowedFilename and createAt.
     */
    public override suspend fun upsert(segment: SegmentEntity): Unit = performSuspending(__db, false, true) { _connection ->
        __upsertAdapterOfSegmentEntity.upsert(_connection, segment)
    }

    public override fun observeAll(): Flow<List<SegmentEntity>> {
        // Rows with the same createAt have no defined order relative to each other.
        val _sql: String = "SELECT * FROM SegmentationCameraWork ORDER BY createAt DESC"
        // The table name array is what triggers a new query and emission after any write to this
        // table; an empty table emits an empty list.
        return createFlow(__db, false, arrayOf("SegmentationCameraWork")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Columns are looked up by name, so renaming a column in the schema makes this
                // throw instead of reading the wrong field.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfFilename: Int = getColumnIndexOrThrow(_stmt, "filename")
                val _columnIndexOfShadowedFilename: Int = getColumnIndexOrThrow(_stmt, "shadowedFilename")
                val _columnIndexOfCreateAt: Int = getColumnIndexOrThrow(_stmt, "createAt")
                val _result: MutableList<SegmentEntity> = mutableListOf<SegmentEntity>()
                while (_stmt.step()) {
                    val _item: SegmentEntity
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpFilename: String
                    _tmpFilename = _stmt.getText(_columnIndexOfFilename)
                    val _tmpShadowedFilename: String
                    _tmpShadowedFilename = _stmt.getText(_columnIndexOfShadowedFilename)
                    val _tmpCreateAt: Long
                    _tmpCreateAt = _stmt.getLong(_columnIndexOfCreateAt)
                    _item = SegmentEntity(_tmpId,_tmpFilename,_tmpShadowedFilename,_tmpCreateAt)
                    _result.add(_item)
                }
                _result
            } finally {
                // Closing in finally releases the statement even when mapping a row throws.
                _stmt.close()
            }
        }
    }

    /**
     * Removes every row; observers of both Flows then get an empty list and null.
     */
    public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection ->
        val _sql: String = "DELETE FROM SegmentationCameraWork"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }

    public override suspend fun deleteById(id: Long): Unit = performSuspending(__db, false, true) { _connection ->
        val _sql: String = "DELETE FROM SegmentationCameraWork WHERE id = ?"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            // If no row has this id, the delete changes nothing and throws nothing.
            _stmt.bindLong(_argIndex, id)
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }

    public override fun observeLatest(): Flow<SegmentEntity?> {
        // LIMIT 1 together with the descending order returns only the row with the largest
        // createAt.
        val _sql: String = "SELECT * FROM SegmentationCameraWork ORDER BY createAt DESC LIMIT 1"
        return createFlow(__db, false, arrayOf("SegmentationCameraWork")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfFilename: Int = getColumnIndexOrThrow(_stmt, "filename")
                val _columnIndexOfShadowedFilename: Int = getColumnIndexOrThrow(_stmt, "shadowedFilename")
                val _columnIndexOfCreateAt: Int = getColumnIndexOrThrow(_stmt, "createAt")
                val _result: SegmentEntity?
                if (_stmt.step()) {
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpFilename: String
                    _tmpFilename = _stmt.getText(_columnIndexOfFilename)
                    val _tmpShadowedFilename: String
                    _tmpShadowedFilename = _stmt.getText(_columnIndexOfShadowedFilename)
                    val _tmpCreateAt: Long
                    _tmpCreateAt = _stmt.getLong(_columnIndexOfCreateAt)
                    _result = SegmentEntity(_tmpId,_tmpFilename,_tmpShadowedFilename,_tmpCreateAt)
                } else {
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public companion object {
        /**
         * Empty because every column maps directly to Long or String.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
