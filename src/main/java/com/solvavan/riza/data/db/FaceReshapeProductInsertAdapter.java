/*
 * Inserts a FaceReshapeProductData entity into FaceReshapeProduct: Room prepares createQuery's SQL
 * and bind fills its five placeholders with id, materialId, materialName, productType and
 * isUnlock, in column order.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.FaceReshapeProductData;

public final class FaceReshapeProductInsertAdapter extends EntityInsertAdapter<FaceReshapeProductData> {
    @Override
    public void bind(SQLiteStatement sQLiteStatement, FaceReshapeProductData faceReshapeProductData) {
        sQLiteStatement.bindLong(1, faceReshapeProductData.getId());
        sQLiteStatement.bindLong(2, faceReshapeProductData.getMaterialId());
        sQLiteStatement.bindText(3, faceReshapeProductData.getMaterialName());
        sQLiteStatement.bindLong(4, faceReshapeProductData.getProductType());
        sQLiteStatement.bindLong(5, faceReshapeProductData.isUnlock());
    }

    /**
     * nullif(?, 0) turns an id of 0 into NULL; any other id, such as 5, is sent unchanged.
     */
    @Override
    public String createQuery() {
        return "INSERT INTO `FaceReshapeProduct` (`id`,`materialId`,`materialName`,`productType`,`isUnlock`) VALUES (nullif(?, 0),?,?,?,?)";
    }
}
