/*
 * Binds a DeviceMediaImage to an UPDATE that rewrites every column of the row matching the
 * entity's own id, dateModified and length. It serves as the update half of the DAO's image
 * upsert.
 */
package com.solvavan.riza.data.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import unnamed.DeviceMediaImage
import unnamed.DeviceMediaMeta

/**
 * Update adapter for [DeviceMediaImage]
 */
internal class DeviceMediaImageUpdateAdapter : EntityDeleteOrUpdateAdapter<DeviceMediaImage>() {
    protected override fun createQuery(): String =
        "UPDATE `DeviceMediaImage` SET `isLivePhoto` = ?,`id` = ?,`dateModified` = ?,`length` = ? WHERE `id` = ? AND `dateModified` = ? AND `length` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: DeviceMediaImage) {
        statement.bindLong(1, if (entity.isLivePhoto) 1L else 0L)
        val _tmpmeta: DeviceMediaMeta = entity.meta
        statement.bindLong(2, _tmpmeta.id)
        statement.bindLong(3, _tmpmeta.dateModified)
        statement.bindLong(4, _tmpmeta.length)
        // Placeholders 5 to 7 fill the WHERE clause with the same meta values as 2 to 4, so a row
        // must match on all three fields. For example, a stored row with the same id but a
        // different length is not matched and stays unchanged.
        val _tmpmeta_1: DeviceMediaMeta = entity.meta
        statement.bindLong(5, _tmpmeta_1.id)
        statement.bindLong(6, _tmpmeta_1.dateModified)
        statement.bindLong(7, _tmpmeta_1.length)
    }
}
