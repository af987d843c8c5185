/*
 * Writes BackgroundFilterCategoryData objects to BackgroundFilterCategory. bind copies id,
 * categoryId and categoryName into the three placeholders, which createQuery lists in the same
 * order.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.BackgroundFilterCategoryData;

public final class BackgroundDao_Impl$2 extends EntityInsertAdapter {
    @Override
    public final void bind(SQLiteStatement statement, Object entity) {
        BackgroundFilterCategoryData backgroundFilterCategoryData = (BackgroundFilterCategoryData) entity;
        statement.bindLong(1, backgroundFilterCategoryData.id);
        statement.bindLong(2, backgroundFilterCategoryData.categoryId);
        statement.bindText(3, backgroundFilterCategoryData.categoryName);
    }

    @Override
    public final String createQuery() {
        // nullif(?, 0) stores id 0 as NULL, and OR REPLACE overwrites any existing row that
        // conflicts with the new one.
        return "INSERT OR REPLACE INTO `BackgroundFilterCategory` (`id`,`categoryId`,`categoryName`) VALUES (nullif(?, 0),?,?)";
    }
}
