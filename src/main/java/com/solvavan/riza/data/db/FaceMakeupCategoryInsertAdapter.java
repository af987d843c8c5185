/*
 * Inserts a FaceMakeupCategoryData entity into FaceMakeupCategory: Room prepares createQuery's SQL
 * and bind fills its three placeholders with id, categoryId and categoryName in that order.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.FaceMakeupCategoryData;

public final class FaceMakeupCategoryInsertAdapter extends EntityInsertAdapter<FaceMakeupCategoryData> {
    @Override
    public void bind(SQLiteStatement sQLiteStatement, FaceMakeupCategoryData faceMakeupCategoryData) {
        sQLiteStatement.bindLong(1, faceMakeupCategoryData.getId());
        sQLiteStatement.bindLong(2, faceMakeupCategoryData.getCategoryId());
        sQLiteStatement.bindText(3, faceMakeupCategoryData.getCategoryName());
    }

    /**
     * nullif(?, 0) sends NULL instead of an id of 0; any non-zero id goes through unchanged.
     */
    @Override
    public String createQuery() {
        return "INSERT INTO `FaceMakeupCategory` (`id`,`categoryId`,`categoryName`) VALUES (nullif(?, 0),?,?)";
    }
}
