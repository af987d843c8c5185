/*
 * Writes BackgroundFrameCategoryData objects to BackgroundFrameCategory, binding six values in the
 * order of createQuery's column list. type is read through getType(), while the other five are
 * plain fields.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.BackgroundFrameCategoryData;

public final class BackgroundDao_Impl$5 extends EntityInsertAdapter {
    @Override
    public final void bind(SQLiteStatement statement, Object entity) {
        BackgroundFrameCategoryData backgroundFrameCategoryData = (BackgroundFrameCategoryData) entity;
        statement.bindLong(1, backgroundFrameCategoryData.id);
        statement.bindLong(2, backgroundFrameCategoryData.categoryId);
        statement.bindText(3, backgroundFrameCategoryData.categoryName);
        statement.bindLong(4, backgroundFrameCategoryData.tpType);
        statement.bindLong(5, backgroundFrameCategoryData.isUnlock);
        statement.bindLong(6, backgroundFrameCategoryData.getType());
    }

    @Override
    public final String createQuery() {
        // An id of 0 is inserted as NULL through nullif, and a nonzero id with OR REPLACE
        // overwrites the matching existing row.
        return "INSERT OR REPLACE INTO `BackgroundFrameCategory` (`id`,`categoryId`,`categoryName`,`tpType`,`isUnlock`,`type`) VALUES (nullif(?, 0),?,?,?,?,?)";
    }
}
