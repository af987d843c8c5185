/*
 * Binds a DeviceMediaVideo to an INSERT and serves as the insert half of the DAO's video upsert. A
 * null size or duration is stored as SQL NULL.
 */
package com.solvavan.riza.data.db

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import unnamed.DeviceMediaMeta
import unnamed.DeviceMediaVideo

/**
 * Insert adapter for [DeviceMediaVideo]
 */
internal class DeviceMediaVideoInsertAdapter : EntityInsertAdapter<DeviceMediaVideo>() {
    protected override fun createQuery(): String =
        "INSERT INTO `DeviceMediaVideo` (`size`,`duration`,`id`,`dateModified`,`length`) VALUES (?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: DeviceMediaVideo) {
        // Nulls need an explicit bindNull because bindText and bindLong take non-null values.
        // getVideos checks isNull on these same two columns when reading.
        val _tmpsize: String? = entity.size
        if (_tmpsize == null) {
            statement.bindNull(1)
        } else {
            statement.bindText(1, _tmpsize)
        }
        val _tmpduration: Long? = entity.duration
        if (_tmpduration == null) {
            statement.bindNull(2)
        } else {
            statement.bindLong(2, _tmpduration)
        }
        // Meta fields take placeholders 3 to 5, after size and duration, matching createQuery's
        // column order.
        val _tmpmeta: DeviceMediaMeta = entity.meta
        statement.bindLong(3, _tmpmeta.id)
        statement.bindLong(4, _tmpmeta.dateModified)
        statement.bindLong(5, _tmpmeta.length)
    }
}
