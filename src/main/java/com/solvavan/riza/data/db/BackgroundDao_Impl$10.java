/*
 * Writes TextColorData objects to the TextColor table. createQuery supplies the INSERT OR REPLACE
 * statement and bind fills its six placeholders, so each bind index has to stay in step with the
 * column list.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.TextColorData;

public final class BackgroundDao_Impl$10 extends EntityInsertAdapter {
    @Override
    public final void bind(SQLiteStatement statement, Object entity) {
        TextColorData textColorData = (TextColorData) entity;
        statement.bindLong(1, textColorData.id);
        statement.bindLong(2, textColorData.colorId);
        statement.bindText(3, textColorData.color);
        statement.bindLong(4, textColorData.productType);
        statement.bindLong(5, textColorData.isUnlock);
        // type is read through getType() rather than a field and fills the sixth column, after
        // isUnlock.
        statement.bindLong(6, textColorData.getType());
    }

    @Override
    public final String createQuery() {
        // An id of 0 is stored as NULL through nullif, and a nonzero id is written as given.
        return "INSERT OR REPLACE INTO `TextColor` (`id`,`colorId`,`color`,`productType`,`isUnlock`,`type`) VALUES (nullif(?, 0),?,?,?,?,?)";
    }
}
