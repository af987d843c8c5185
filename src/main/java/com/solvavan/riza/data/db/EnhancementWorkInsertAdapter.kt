/*
 * Builds and binds the INSERT that EnhancementWorkDaoImpl's upsert tries first, writing all six
 * columns of an EnhancementWork by position.
 */
package com.solvavan.riza.data.db

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import unnamed.EnhancementWork

internal class EnhancementWorkInsertAdapter : EntityInsertAdapter<EnhancementWork>() {
    override fun bind(statement: SQLiteStatement, entity: EnhancementWork) {
        // Indexes 1 to 6 follow the column list in createQuery, so keep the two in step when
        // adding or reordering columns.
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.enhancementId)
        statement.bindLong(3, entity.createAt)
        statement.bindLong(4, entity.updateAt)
        statement.bindText(5, entity.originalFilename)
        statement.bindText(6, entity.state)
    }

    override fun createQuery(): String {
        return "INSERT INTO `EnhancementWork` (`id`,`enhancementId`,`createAt`,`updateAt`,`originalFilename`,`state`) VALUES (?,?,?,?,?,?)"
    }
}
