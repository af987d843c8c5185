/*
 * Updates one FaceMakeupCategoryData row in FaceMakeupCategory, matched by id.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.FaceMakeupCategoryData;

public final class FaceDao_Impl$2 extends EntityDeleteOrUpdateAdapter {
    @Override
    public final void bind(SQLiteStatement statement, Object entity) {
        FaceMakeupCategoryData category = (FaceMakeupCategoryData) entity;
        long id = category.id;
        statement.bindLong(1, id);
        statement.bindLong(2, category.categoryId);
        statement.bindText(3, category.categoryName);
        // The same id is bound to slot 1 for SET and to slot 4 for WHERE. For id 5 the statement
        // sets id to 5 where id is 5, so the key is unchanged.
        statement.bindLong(4, id);
    }

    @Override
    public final String createQuery() {
        return "UPDATE `FaceMakeupCategory` SET `id` = ?,`categoryId` = ?,`categoryName` = ? WHERE `id` = ?";
    }
}
