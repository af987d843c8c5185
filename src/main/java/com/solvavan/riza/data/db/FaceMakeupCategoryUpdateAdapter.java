/*
 * Updates a FaceMakeupCategory row from its entity: bind fills the three SET values in column
 * order and then repeats the id for the WHERE clause, so the row is found and kept under its own
 * id.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.FaceMakeupCategoryData;

public final class FaceMakeupCategoryUpdateAdapter extends EntityDeleteOrUpdateAdapter<FaceMakeupCategoryData> {
    @Override
    public void bind(SQLiteStatement sQLiteStatement, FaceMakeupCategoryData faceMakeupCategoryData) {
        sQLiteStatement.bindLong(1, faceMakeupCategoryData.getId());
        sQLiteStatement.bindLong(2, faceMakeupCategoryData.getCategoryId());
        sQLiteStatement.bindText(3, faceMakeupCategoryData.getCategoryName());
        // Position 4 is the WHERE id; e.g. id 3 touches only row 3.
        sQLiteStatement.bindLong(4, faceMakeupCategoryData.getId());
    }

    @Override
    public String createQuery() {
        return "UPDATE `FaceMakeupCategory` SET `id` = ?,`categoryId` = ?,`categoryName` = ? WHERE `id` = ?";
    }
}
