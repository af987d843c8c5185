/*
 * Reads and writes the DeviceMediaImage and DeviceMediaVideo tables through a Room database,
 * implementing DeviceMediaSource. Writes go through upsert adapters, each pairing an insert
 * adapter with an update adapter. Deletes and full-table reads prepare SQL directly on the
 * connection that performSuspending hands in. Every statement is closed in a finally block, so it
 * is released even if binding or stepping throws. Reads rebuild the shared DeviceMediaMeta (id,
 * dateModified, length) for each row before wrapping it in the image or video model.
 */
package com.solvavan.riza.data.db

import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import unnamed.DeviceMediaImage
import unnamed.DeviceMediaMeta
import unnamed.DeviceMediaSource
import unnamed.DeviceMediaVideo

class DeviceMediaDao(
    private val db: RoomDatabase,
) : DeviceMediaSource {
    /**
     * Room's EntityUpsertAdapter tries the insert first and runs the update only when the insert
     * fails on a unique-constraint conflict.
     */
    private val imageUpsertAdapter: EntityUpsertAdapter<DeviceMediaImage> =
        EntityUpsertAdapter(DeviceMediaImageInsertAdapter(), DeviceMediaImageUpdateAdapter())

    private val videoUpsertAdapter: EntityUpsertAdapter<DeviceMediaVideo> =
        EntityUpsertAdapter(DeviceMediaVideoInsertAdapter(), DeviceMediaVideoUpdateAdapter())

    /**
     * performSuspending(db, false, true) marks the call as a write (not read-only) and runs it in
     * a transaction, so the insert-then-update attempt is atomic.
     */
    override suspend fun upsertVideo(mediaVideo: DeviceMediaVideo): Unit =
        performSuspending(db, false, true) { connection ->
            videoUpsertAdapter.upsert(connection, mediaVideo)
        }

    override suspend fun upsertImage(mediaImage: DeviceMediaImage): Unit =
        performSuspending(db, false, true) { connection ->
            imageUpsertAdapter.upsert(connection, mediaImage)
        }

    /**
     * Binds id to the single placeholder at index 1, since SQLite parameters are 1-based. An id
     * with no matching row deletes nothing and raises no error.
     */
    override suspend fun deleteImage(id: Long): Unit {
        val sql = "DELETE FROM DeviceMediaImage WHERE id = ?"
        return performSuspending(db, false, true) { connection ->
            val statement: SQLiteStatement = connection.prepare(sql)
            try {
                statement.bindLong(1, id)
                statement.step()
            } finally {
                statement.close()
            }
        }
    }

    override suspend fun getVideos(): List<DeviceMediaVideo> {
        val sql = "SELECT * FROM DeviceMediaVideo"
        // Opened read-only and outside a transaction because the query only reads.
        return performSuspending(db, true, false) { connection ->
            val statement: SQLiteStatement = connection.prepare(sql)
            try {
                // Indexes are resolved by column name once before stepping, so the column order of
                // SELECT * does not matter; a missing column throws instead of returning bad data.
                val sizeIndex = getColumnIndexOrThrow(statement, "size")
                val durationIndex = getColumnIndexOrThrow(statement, "duration")
                val idIndex = getColumnIndexOrThrow(statement, "id")
                val dateModifiedIndex = getColumnIndexOrThrow(statement, "dateModified")
                val lengthIndex = getColumnIndexOrThrow(statement, "length")
                val result: MutableList<DeviceMediaVideo> = ArrayList()
                while (statement.step()) {
                    // size and duration are nullable columns, so isNull is checked before reading
                    // them. id, dateModified and length are read without that check.
                    val size: String? = if (statement.isNull(sizeIndex)) null else statement.getText(sizeIndex)
                    val duration: Long? = if (statement.isNull(durationIndex)) null else statement.getLong(durationIndex)
                    val id = statement.getLong(idIndex)
                    val dateModified = statement.getLong(dateModifiedIndex)
                    val length = statement.getLong(lengthIndex)
                    val meta = DeviceMediaMeta(id, dateModified, length)
                    result.add(DeviceMediaVideo(meta, size, duration))
                }
                // An empty table yields an empty list, not null.
                result
            } finally {
                statement.close()
            }
        }
    }

    override suspend fun deleteVideo(id: Long): Unit {
        val sql = "DELETE FROM DeviceMediaVideo WHERE id = ?"
        return performSuspending(db, false, true) { connection ->
            val statement: SQLiteStatement = connection.prepare(sql)
            try {
                statement.bindLong(1, id)
                statement.step()
            } finally {
                statement.close()
            }
        }
    }

    override suspend fun getImages(): List<DeviceMediaImage> {
        val sql = "SELECT * FROM DeviceMediaImage"
        return performSuspending(db, true, false) { connection ->
            val statement: SQLiteStatement = connection.prepare(sql)
            try {
                val isLivePhotoIndex = getColumnIndexOrThrow(statement, "isLivePhoto")
                val idIndex = getColumnIndexOrThrow(statement, "id")
                val dateModifiedIndex = getColumnIndexOrThrow(statement, "dateModified")
                val lengthIndex = getColumnIndexOrThrow(statement, "length")
                val result: MutableList<DeviceMediaImage> = ArrayList()
                while (statement.step()) {
                    // isLivePhoto is stored as an integer, and any non-zero value reads as true,
                    // matching the 1 or 0 the adapters write.
                    val isLivePhoto = statement.getLong(isLivePhotoIndex).toInt() != 0
                    val id = statement.getLong(idIndex)
                    val dateModified = statement.getLong(dateModifiedIndex)
                    val length = statement.getLong(lengthIndex)
                    val meta = DeviceMediaMeta(id, dateModified, length)
                    result.add(DeviceMediaImage(meta, isLivePhoto))
                }
                result
            } finally {
                statement.close()
            }
        }
    }

    companion object {
        /**
         * Returns an empty list because every column maps directly to a Long, a String or a
         * Boolean stored as an integer, so no type converters are needed.
         */
        fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
