/*
 * Updates one FaceReshapeProductData row in FaceReshapeProduct, matched by id. Room prepares
 * createQuery's SQL and calls bind per entity.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.FaceReshapeProductData;

public final class FaceDao_Impl$6 extends EntityDeleteOrUpdateAdapter {
    @Override
    public final void bind(SQLiteStatement statement, Object entity) {
        FaceReshapeProductData product = (FaceReshapeProductData) entity;
        long id = product.id;
        statement.bindLong(1, id);
        statement.bindLong(2, product.materialId);
        statement.bindText(3, product.materialName);
        statement.bindLong(4, product.productType);
        statement.bindLong(5, product.isUnlock);
        // Slot 6 is the WHERE id, a repeat of slot 1. Only rows whose id equals this entity's id
        // are updated, and the id itself stays the same.
        statement.bindLong(6, id);
    }

    @Override
    public final String createQuery() {
        return "UPDATE `FaceReshapeProduct` SET `id` = ?,`materialId` = ?,`materialName` = ?,`productType` = ?,`isUnlock` = ? WHERE `id` = ?";
    }
}
