/*
 * Updates a FaceReshapeProduct row: bind fills the five SET placeholders in column order, then
 * repeats the id at position 6 for the WHERE clause.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.FaceReshapeProductData;

public final class FaceReshapeProductUpdateAdapter extends EntityDeleteOrUpdateAdapter<FaceReshapeProductData> {
    @Override
    public void bind(SQLiteStatement sQLiteStatement, FaceReshapeProductData faceReshapeProductData) {
        sQLiteStatement.bindLong(1, faceReshapeProductData.getId());
        sQLiteStatement.bindLong(2, faceReshapeProductData.getMaterialId());
        sQLiteStatement.bindText(3, faceReshapeProductData.getMaterialName());
        sQLiteStatement.bindLong(4, faceReshapeProductData.getProductType());
        sQLiteStatement.bindLong(5, faceReshapeProductData.isUnlock());
        // Because SET id and WHERE id get the same value, the row keeps its key; e.g. id 5
        // rewrites only row 5, and an id with no row changes nothing.
        sQLiteStatement.bindLong(6, faceReshapeProductData.getId());
    }

    @Override
    public String createQuery() {
        return "UPDATE `FaceReshapeProduct` SET `id` = ?,`materialId` = ?,`materialName` = ?,`productType` = ?,`isUnlock` = ? WHERE `id` = ?";
    }
}
