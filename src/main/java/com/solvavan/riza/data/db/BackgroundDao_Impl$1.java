/*
 * Writes BackgroundMagnifierColorData objects to the BackgroundMagnifierColor table. Room takes
 * the SQL from createQuery, then calls bind once per entity to fill its four placeholders, counted
 * from 1, in the same order as the column list.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.BackgroundMagnifierColorData;

public final class BackgroundDao_Impl$1 extends EntityInsertAdapter {
    @Override
    public final void bind(SQLiteStatement statement, Object entity) {
        BackgroundMagnifierColorData backgroundMagnifierColorData = (BackgroundMagnifierColorData) entity;
        statement.bindLong(1, backgroundMagnifierColorData.id);
        statement.bindLong(2, backgroundMagnifierColorData.colorId);
        statement.bindText(3, backgroundMagnifierColorData.color);
        statement.bindLong(4, backgroundMagnifierColorData.isUnlock);
    }

    @Override
    public final String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL. A set id such as 7 is kept as is, and OR
        // REPLACE lets it overwrite a row that conflicts with it.
        return "INSERT OR REPLACE INTO `BackgroundMagnifierColor` (`id`,`colorId`,`color`,`isUnlock`) VALUES (nullif(?, 0),?,?,?)";
    }
}
