/*
 * Updates a FaceStickerCategory row: bind fills the five SET placeholders in column order, then
 * repeats the id at position 6 for the WHERE clause.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.FaceStickerCategoryData;

public final class FaceStickerCategoryUpdateAdapter extends EntityDeleteOrUpdateAdapter<FaceStickerCategoryData> {
    @Override
    public void bind(SQLiteStatement sQLiteStatement, FaceStickerCategoryData faceStickerCategoryData) {
        sQLiteStatement.bindLong(1, faceStickerCategoryData.getId());
        sQLiteStatement.bindLong(2, faceStickerCategoryData.getCategoryId());
        sQLiteStatement.bindText(3, faceStickerCategoryData.getName());
        sQLiteStatement.bindLong(4, faceStickerCategoryData.getProductType());
        sQLiteStatement.bindLong(5, faceStickerCategoryData.isUnlock());
        // Because SET id and WHERE id get the same value, the row keeps its key; e.g. id 8
        // rewrites only row 8, and an id with no row changes nothing.
        sQLiteStatement.bindLong(6, faceStickerCategoryData.getId());
    }

    @Override
    public String createQuery() {
        return "UPDATE `FaceStickerCategory` SET `id` = ?,`categoryId` = ?,`name` = ?,`productType` = ?,`isUnlock` = ? WHERE `id` = ?";
    }
}
