/*
 * Builds and binds the INSERT that LivePhotoDaoImpl's upsert tries first, writing the five
 * LivePhoto columns in the order of its column list.
 */
package com.solvavan.riza.data.db

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import unnamed.LivePhoto

internal class LivePhotoInsertAdapter : EntityInsertAdapter<LivePhoto>() {
    override fun bind(statement: SQLiteStatement, entity: LivePhoto) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.name)
        statement.bindLong(3, entity.durationInMilli)
        statement.bindLong(4, entity.coverAtInMilli)
        statement.bindLong(5, entity.createAtInMilli)
    }

    override fun createQuery(): String {
        // nullif(?, 0) turns a bound id of 0 into NULL, so SQLite picks the key when id is an
        // INTEGER PRIMARY KEY. For example, id 0 gets the next rowid, while id 7 is stored as 7.
        return "INSERT INTO `LivePhoto` (`id`,`name`,`durationInMilli`,`coverAtInMilli`,`createAtInMilli`) VALUES (nullif(?, 0),?,?,?,?)"
    }
}
