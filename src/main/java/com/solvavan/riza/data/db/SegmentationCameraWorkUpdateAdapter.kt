/*
 * Supplies the UPDATE that the upsert adapter falls back to when the insert conflicts; it rewrites
 * every column of the row whose id matches the entity.
 */
package com.solvavan.riza.data.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import unnamed.SegmentEntity

internal class SegmentationCameraWorkUpdateAdapter() : EntityDeleteOrUpdateAdapter<SegmentEntity>() {
    protected override fun createQuery(): String = "UPDATE `SegmentationCameraWork` SET `id` = ?,`filename` = ?,`shadowedFilename` = ?,`createAt` = ? WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: SegmentEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.filename)
        statement.bindText(3, entity.shadowedFilename)
        statement.bindLong(4, entity.createAt)
        // The fifth placeholder is the WHERE id; because it equals the id bound in SET, the key
        // never changes.
        statement.bindLong(5, entity.id)
    }
}
