/*
 * Writes a changed FaceStickerCategoryData back over its existing row. bind fills the five SET
 * values, then binds the id again for the WHERE clause.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.FaceStickerCategoryData;

public final
class FaceStickerDao_Impl$2 extends EntityDeleteOrUpdateAdapter<FaceStickerCategoryData> {
    @Override // androidx.room.EntityDeleteOrUpdateAdapter
    public final String createQuery() {
        return "UPDATE `FaceStickerCategory` SET `id` = ?,`categoryId` = ?,`name` = ?,`productType` = ?,`isUnlock` = ? WHERE `id` = ?";
    }

    @Override // androidx.room.EntityDeleteOrUpdateAdapter
    public final void bind(SQLiteStatement statement, FaceStickerCategoryData entity) {
        statement.bindLong(1, entity.id);
        statement.bindLong(2, entity.categoryId);
        statement.bindText(3, entity.name);
        statement.bindLong(4, entity.productType);
        statement.bindLong(5, entity.isUnlock);
        // The sixth placeholder is the WHERE key. It equals the id written in SET, so the row
        // keeps its key, and an id with no matching row updates nothing.
        statement.bindLong(6, entity.id);
    }
}
