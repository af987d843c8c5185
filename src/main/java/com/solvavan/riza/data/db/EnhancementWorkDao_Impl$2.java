/*
 * Updates one EnhancementWork row matched by its text id. Room prepares createQuery's SQL and
 * calls bind once per entity.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import unnamed.EnhancementWork;

public final class EnhancementWorkDao_Impl$2 extends EntityDeleteOrUpdateAdapter {
    @Override
    public final void bind(SQLiteStatement statement, Object entity) {
        EnhancementWork work = (EnhancementWork) entity;
        String id = work.id;
        statement.bindText(1, id);
        statement.bindLong(2, work.enhancementId);
        statement.bindLong(3, work.createAt);
        statement.bindLong(4, work.updateAt);
        statement.bindText(5, work.originalFilename);
        statement.bindText(6, work.state);
        // The id goes in twice: slot 1 sets the column and slot 7 selects the row. Because both
        // hold the same value, this update never changes a stored id.
        statement.bindText(7, id);
    }

    @Override
    public final String createQuery() {
        return "UPDATE `EnhancementWork` SET `id` = ?,`enhancementId` = ?,`createAt` = ?,`updateAt` = ?,`originalFilename` = ?,`state` = ? WHERE `id` = ?";
    }
}
