/*
 * Binds a DeviceMediaVideo to an UPDATE that overwrites size, duration and the meta columns of the
 * row whose id, dateModified and length equal the entity's own. It serves as the update half of
 * the DAO's video upsert.
 */
package com.solvavan.riza.data.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import unnamed.DeviceMediaMeta
import unnamed.DeviceMediaVideo

/**
 * Update adapter for [DeviceMediaVideo]
 */
internal class DeviceMediaVideoUpdateAdapter : EntityDeleteOrUpdateAdapter<DeviceMediaVideo>() {
    protected override fun createQuery(): String =
        "UPDATE `DeviceMediaVideo` SET `size` = ?,`duration` = ?,`id` = ?,`dateModified` = ?,`length` = ? WHERE `id` = ? AND `dateModified` = ? AND `length` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: DeviceMediaVideo) {
        // A null size or duration writes SQL NULL, which clears any value the matched row held
        // before.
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
        val _tmpmeta: DeviceMediaMeta = entity.meta
        statement.bindLong(3, _tmpmeta.id)
        statement.bindLong(4, _tmpmeta.dateModified)
        statement.bindLong(5, _tmpmeta.length)
        // The WHERE placeholders 6 to 8 reuse the same meta values as 3 to 5, so the SET for id,
        // dateModified and length rewrites them unchanged. Only size and duration can actually
        // differ after the update.
        val _tmpmeta_1: DeviceMediaMeta = entity.meta
        statement.bindLong(6, _tmpmeta_1.id)
        statement.bindLong(7, _tmpmeta_1.dateModified)
        statement.bindLong(8, _tmpmeta_1.length)
    }
}
