/*
 * Inserts a LutDetailConfig into CameraIPaletteDetailConfig, binding the id and then three double
 * values in createQuery's column order.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import unnamed.LutDetailConfig;

public final class CameraIDao_Impl$5 extends EntityInsertAdapter {
    @Override // androidx.room.EntityInsertAdapter
    public final void bind(SQLiteStatement statement, Object obj) {
        LutDetailConfig entity = (LutDetailConfig) obj;
        // The SQL has no nullif here, so an id of 0 is stored as 0 rather than replaced by a
        // generated key.
        statement.bindLong(1, entity.id);
        statement.bindDouble(2, entity.horizontal);
        statement.bindDouble(3, entity.vertical);
        statement.bindDouble(4, entity.lutBlendIntensity);
    }

    @Override // androidx.room.EntityInsertAdapter
    public final String createQuery() {
        return "INSERT INTO `CameraIPaletteDetailConfig` (`id`,`horizontal`,`vertical`,`lutBlendIntensity`) VALUES (?,?,?,?)";
    }
}
