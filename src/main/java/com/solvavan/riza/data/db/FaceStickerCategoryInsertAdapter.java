/*
 * Inserts a FaceStickerCategoryData entity into FaceStickerCategory: Room prepares createQuery's
 * SQL and bind fills its five placeholders with id, categoryId, name, productType and isUnlock, in
 * column order.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.FaceStickerCategoryData;

public final class FaceStickerCategoryInsertAdapter extends EntityInsertAdapter<FaceStickerCategoryData> {
    @Override
    public void bind(SQLiteStatement sQLiteStatement, FaceStickerCategoryData faceStickerCategoryData) {
        sQLiteStatement.bindLong(1, faceStickerCategoryData.getId());
        sQLiteStatement.bindLong(2, faceStickerCategoryData.getCategoryId());
        sQLiteStatement.bindText(3, faceStickerCategoryData.getName());
        sQLiteStatement.bindLong(4, faceStickerCategoryData.getProductType());
        sQLiteStatement.bindLong(5, faceStickerCategoryData.isUnlock());
    }

    /**
     * nullif(?, 0) turns an id of 0 into NULL; any other id, such as 8, is sent unchanged.
     */
    @Override
    public String createQuery() {
        return "INSERT INTO `FaceStickerCategory` (`id`,`categoryId`,`name`,`productType`,`isUnlock`) VALUES (nullif(?, 0),?,?,?,?)";
    }
}
