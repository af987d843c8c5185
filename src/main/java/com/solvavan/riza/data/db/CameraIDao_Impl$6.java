/*
 * Rewrites a CameraIPaletteDetailConfig row from a LutDetailConfig: bind sets the id and the three
 * doubles, then binds the id again for the WHERE clause.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import unnamed.LutDetailConfig;

public final class CameraIDao_Impl$6 extends EntityDeleteOrUpdateAdapter {
    @Override // androidx.room.EntityDeleteOrUpdateAdapter
    public final void bind(SQLiteStatement statement, Object obj) {
        LutDetailConfig entity = (LutDetailConfig) obj;
        long id = entity.id;
        statement.bindLong(1, id);
        statement.bindDouble(2, entity.horizontal);
        statement.bindDouble(3, entity.vertical);
        statement.bindDouble(4, entity.lutBlendIntensity);
        // Placeholder 5 matches the row by the same id bound to placeholder 1. If no row has that
        // id, the UPDATE changes nothing.
        statement.bindLong(5, id);
    }

    @Override // androidx.room.EntityDeleteOrUpdateAdapter
    public final String createQuery() {
        return "UPDATE `CameraIPaletteDetailConfig` SET `id` = ?,`horizontal` = ?,`vertical` = ?,`lutBlendIntensity` = ? WHERE `id` = ?";
    }
}
