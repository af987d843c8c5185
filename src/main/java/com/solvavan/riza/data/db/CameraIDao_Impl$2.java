/*
 * Writes an edited CameraIPaletteCategoryData back to its row: bind fills the UPDATE from
 * createQuery, using the entity's id both as a column value and as the row to match.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.CameraIPaletteCategoryData;

public final class CameraIDao_Impl$2 extends EntityDeleteOrUpdateAdapter {
    @Override // androidx.room.EntityDeleteOrUpdateAdapter
    public final void bind(SQLiteStatement statement, Object obj) {
        CameraIPaletteCategoryData entity = (CameraIPaletteCategoryData) obj;
        long id = entity.id;
        statement.bindLong(1, id);
        statement.bindLong(2, entity.categoryId);
        statement.bindText(3, entity.categoryName);
        // Placeholder 4 is the WHERE id and reuses the same id, so the row is found by its current
        // key and rewritten in place.
        statement.bindLong(4, id);
    }

    @Override // androidx.room.EntityDeleteOrUpdateAdapter
    public final String createQuery() {
        return "UPDATE `CameraIPaletteCategory` SET `id` = ?,`categoryId` = ?,`categoryName` = ? WHERE `id` = ?";
    }
}
