/*
 * Inserts one FaceMakeupCategoryData into FaceMakeupCategory, binding id, categoryId and
 * categoryName in column order.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.FaceMakeupCategoryData;

public final class FaceDao_Impl$1 extends EntityInsertAdapter {
    @Override
    public final void bind(SQLiteStatement statement, Object entity) {
        FaceMakeupCategoryData category = (FaceMakeupCategoryData) entity;
        // nullif(?, 0) in the query turns an id of 0 into NULL, so an entity whose id is 0 is not
        // stored under 0.
        statement.bindLong(1, category.id);
        statement.bindLong(2, category.categoryId);
        statement.bindText(3, category.categoryName);
    }

    @Override
    public final String createQuery() {
        return "INSERT INTO `FaceMakeupCategory` (`id`,`categoryId`,`categoryName`) VALUES (nullif(?, 0),?,?)";
    }
}
