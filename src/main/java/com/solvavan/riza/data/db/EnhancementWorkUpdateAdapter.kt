/*
 * Builds and binds the UPDATE that EnhancementWorkDaoImpl's upsert falls back to, rewriting all
 * six columns of the row found by id.
 */
package com.solvavan.riza.data.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import unnamed.EnhancementWork

internal class EnhancementWorkUpdateAdapter : EntityDeleteOrUpdateAdapter<EnhancementWork>() {
    override fun bind(statement: SQLiteStatement, entity: EnhancementWork) {
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.enhancementId)
        statement.bindLong(3, entity.createAt)
        statement.bindLong(4, entity.updateAt)
        statement.bindText(5, entity.originalFilename)
        statement.bindText(6, entity.state)
        // Index 7 fills the WHERE clause. Because it reuses entity.id, the SET id = ? writes the
        // same value back and the row keeps its key.
        statement.bindText(7, entity.id)
    }

    override fun createQuery(): String {
        return "UPDATE `EnhancementWork` SET `id` = ?,`enhancementId` = ?,`createAt` = ?,`updateAt` = ?,`originalFilename` = ?,`state` = ? WHERE `id` = ?"
    }
}
