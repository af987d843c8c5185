/*
 * Builds and binds the UPDATE that LivePhotoDaoImpl's upsert uses when the insert meets an
 * existing id, overwriting all five columns.
 */
package com.solvavan.riza.data.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import unnamed.LivePhoto

internal class LivePhotoUpdateAdapter : EntityDeleteOrUpdateAdapter<LivePhoto>() {
    override fun bind(statement: SQLiteStatement, entity: LivePhoto) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.name)
        statement.bindLong(3, entity.durationInMilli)
        statement.bindLong(4, entity.coverAtInMilli)
        statement.bindLong(5, entity.createAtInMilli)
        // Parameter 6 fills WHERE id = ?. Both id slots take entity.id, so the row is found and
        // keeps the same key.
        statement.bindLong(6, entity.id)
    }

    override fun createQuery(): String {
        return "UPDATE `LivePhoto` SET `id` = ?,`name` = ?,`durationInMilli` = ?,`coverAtInMilli` = ?,`createAtInMilli` = ? WHERE `id` = ?"
    }
}
