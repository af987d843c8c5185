/*
 * Rewrites the `CollageFilterCategory` row that has the entity's id, setting its category id and
 * name. If no row has that id, nothing changes.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.CollageFilterCategoryData;

public final class CollageFilterCategoryUpdateAdapter extends EntityDeleteOrUpdateAdapter<CollageFilterCategoryData> {
    @Override // androidx.room.EntityDeleteOrUpdateAdapter
    public String createQuery() {
        return "UPDATE `CollageFilterCategory` SET `id` = ?,`categoryId` = ?,`categoryName` = ? WHERE `id` = ?";
    }

    @Override // androidx.room.EntityDeleteOrUpdateAdapter
    public void bind(SQLiteStatement statement, CollageFilterCategoryData entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getCategoryId());
        statement.bindText(3, entity.getCategoryName());
        // The last placeholder is the WHERE key. It repeats the id bound first, so the row keeps
        // the same id after the update.
        statement.bindLong(4, entity.getId());
    }
}
