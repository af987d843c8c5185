/*
 * Binds a DeviceMediaImage to a plain INSERT and serves as the insert half of the DAO's image
 * upsert.
 */
package com.solvavan.riza.data.db

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import unnamed.DeviceMediaImage
import unnamed.DeviceMediaMeta

/**
 * Insert adapter for [DeviceMediaImage]
 */
internal class DeviceMediaImageInsertAdapter : EntityInsertAdapter<DeviceMediaImage>() {
    protected override fun createQuery(): String =
        "INSERT INTO `DeviceMediaImage` (`isLivePhoto`,`id`,`dateModified`,`length`) VALUES (?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: DeviceMediaImage) {
        // The Boolean is stored as 1 or 0. Placeholder order must follow createQuery's column
        // list, with meta flattened into id, dateModified and length.
        statement.bindLong(1, if (entity.isLivePhoto) 1L else 0L)
        val _tmpmeta: DeviceMediaMeta = entity.meta
        statement.bindLong(2, _tmpmeta.id)
        statement.bindLong(3, _tmpmeta.dateModified)
        statement.bindLong(4, _tmpmeta.length)
    }
}
