/*
 * Updates the LivePhoto row whose id equals the entity's id, rewriting the name and the three
 * millisecond columns from the entity's fields.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import unnamed.LivePhotoData;

public final
class LivePhotoDao_Impl$2 extends EntityDeleteOrUpdateAdapter<LivePhotoData> {
    @Override // androidx.room.EntityDeleteOrUpdateAdapter
    public final String createQuery() {
        return "UPDATE `LivePhoto` SET `id` = ?,`name` = ?,`durationInMilli` = ?,`coverAtInMilli` = ?,`createAtInMilli` = ? WHERE `id` = ?";
    }

    @Override // androidx.room.EntityDeleteOrUpdateAdapter
    public final void bind(SQLiteStatement statement, LivePhotoData entity) {
        statement.bindLong(1, entity.id);
        statement.bindText(2, entity.name);
        statement.bindLong(3, entity.durationInMilli);
        statement.bindLong(4, entity.coverAtInMilli);
        statement.bindLong(5, entity.createAtInMilli);
        // The sixth placeholder is the WHERE key. An id that is not in the table matches no row,
        // so the call changes nothing rather than inserting.
        statement.bindLong(6, entity.id);
    }
}
