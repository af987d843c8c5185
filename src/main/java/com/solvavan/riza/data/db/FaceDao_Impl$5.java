/*
 * Inserts one FaceReshapeProductData into FaceReshapeProduct, binding its five fields in column
 * order.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.FaceReshapeProductData;

public final class FaceDao_Impl$5 extends EntityInsertAdapter {
    @Override
    public final void bind(SQLiteStatement statement, Object entity) {
        FaceReshapeProductData product = (FaceReshapeProductData) entity;
        // nullif(?, 0) in the query maps an id of 0 to NULL, so 0 is never written as the id.
        statement.bindLong(1, product.id);
        statement.bindLong(2, product.materialId);
        statement.bindText(3, product.materialName);
        statement.bindLong(4, product.productType);
        statement.bindLong(5, product.isUnlock);
    }

    @Override
    public final String createQuery() {
        return "INSERT INTO `FaceReshapeProduct` (`id`,`materialId`,`materialName`,`productType`,`isUnlock`) VALUES (nullif(?, 0),?,?,?,?)";
    }
}
