/*
 * Inserts a LivePhotoData as one LivePhoto row, binding its id, name and three millisecond values
 * in column order.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import unnamed.LivePhotoData;

public final
class LivePhotoDao_Impl$1 extends EntityInsertAdapter<LivePhotoData> {
    @Override // androidx.room.EntityInsertAdapter
    public final String createQuery() {
        // With id 0, nullif yields NULL and the AUTOINCREMENT key picks a new id. A nonzero id
        // already in use aborts with a constraint error.
        return "INSERT INTO `LivePhoto` (`id`,`name`,`durationInMilli`,`coverAtInMilli`,`createAtInMilli`) VALUES (nullif(?, 0),?,?,?,?)";
    }

    @Override // androidx.room.EntityInsertAdapter
    public final void bind(SQLiteStatement statement, LivePhotoData entity) {
        statement.bindLong(1, entity.id);
        statement.bindText(2, entity.name);
        statement.bindLong(3, entity.durationInMilli);
        statement.bindLong(4, entity.coverAtInMilli);
        statement.bindLong(5, entity.createAtInMilli);
    }
}
