/*
 * Supplies the INSERT statement for SegmentationCameraWork and binds a SegmentEntity's four fields
 * to its placeholders; the upsert adapter tries this first.
 */
package com.solvavan.riza.data.db

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import unnamed.SegmentEntity

internal class SegmentationCameraWorkInsertAdapter() : EntityInsertAdapter<SegmentEntity>() {
    protected override fun createQuery(): String = "INSERT INTO `SegmentationCameraWork` (`id`,`filename`,`shadowedFilename`,`createAt`) VALUES (?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: SegmentEntity) {
        // Bind indices start at 1 and follow the column order of the INSERT query.
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.filename)
        statement.bindText(3, entity.shadowedFilename)
        statement.bindLong(4, entity.createAt)
    }
}
