/*
 * Overwrites the horizontal, vertical and LUT blend values of the `CameraIPaletteDetailConfig` row
 * whose id matches the given PaletteConfig. When no row has that id, nothing is written.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import unnamed.PaletteConfig;

public final class CameraIPaletteDetailConfigUpdateAdapter extends EntityDeleteOrUpdateAdapter<PaletteConfig> {
    @Override // androidx.room.EntityDeleteOrUpdateAdapter
    public String createQuery() {
        return "UPDATE `CameraIPaletteDetailConfig` SET `id` = ?,`horizontal` = ?,`vertical` = ?,`lutBlendIntensity` = ? WHERE `id` = ?";
    }

    @Override // androidx.room.EntityDeleteOrUpdateAdapter
    public void bind(SQLiteStatement statement, PaletteConfig entity) {
        statement.bindLong(1, entity.getId());
        statement.bindDouble(2, entity.getHorizontal());
        statement.bindDouble(3, entity.getVertical());
        statement.bindDouble(4, entity.getLutBlendIntensity());
        // The fifth placeholder feeds the WHERE clause. It gets the same id as the first, so the
        // matched row keeps its key.
        statement.bindLong(5, entity.getId());
    }
}
