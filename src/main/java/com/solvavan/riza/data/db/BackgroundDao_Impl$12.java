/*
 * Writes TextStyleData objects to the TextStyle table, with bind filling the seven placeholders of
 * createQuery's statement in column order, from id through categoryId.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.TextStyleData;

public final class BackgroundDao_Impl$12 extends EntityInsertAdapter {
    @Override
    public final void bind(SQLiteStatement statement, Object entity) {
        TextStyleData textStyleData = (TextStyleData) entity;
        statement.bindLong(1, textStyleData.id);
        statement.bindLong(2, textStyleData.textStyleId);
        statement.bindText(3, textStyleData.preview);
        statement.bindText(4, textStyleData.url);
        statement.bindLong(5, textStyleData.isUnlock);
        statement.bindLong(6, textStyleData.productType);
        statement.bindLong(7, textStyleData.categoryId);
    }

    @Override
    public final String createQuery() {
        // The first placeholder is wrapped in nullif(?, 0), so an entity whose id is still 0 goes
        // in with a NULL id rather than 0. OR REPLACE makes a clash on an existing key overwrite
        // that row.
        return "INSERT OR REPLACE INTO `TextStyle` (`id`,`textStyleId`,`preview`,`url`,`isUnlock`,`productType`,`categoryId`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
    }
}
