/*
 * Writes TextStyleCategoryData objects to TextStyleCategory, binding id, categoryId and
 * categoryName to placeholders 1 to 3 of the statement from createQuery.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.TextStyleCategoryData;

public final class BackgroundDao_Impl$11 extends EntityInsertAdapter {
    @Override
    public final void bind(SQLiteStatement statement, Object entity) {
        TextStyleCategoryData textStyleCategoryData = (TextStyleCategoryData) entity;
        statement.bindLong(1, textStyleCategoryData.id);
        statement.bindLong(2, textStyleCategoryData.categoryId);
        statement.bindText(3, textStyleCategoryData.categoryName);
    }

    @Override
    public final String createQuery() {
        // With OR REPLACE, inserting a category whose nonzero id already exists replaces that row,
        // while an id of 0 is inserted as NULL.
        return "INSERT OR REPLACE INTO `TextStyleCategory` (`id`,`categoryId`,`categoryName`) VALUES (nullif(?, 0),?,?)";
    }
}
