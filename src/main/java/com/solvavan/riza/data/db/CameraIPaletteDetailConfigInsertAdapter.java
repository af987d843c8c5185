/*
 * Inserts a PaletteConfig into `CameraIPaletteDetailConfig`, storing its id and three
 * floating-point values (horizontal, vertical, LUT blend intensity) through four positional
 * placeholders bound in column order.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import unnamed.PaletteConfig;

public final class CameraIPaletteDetailConfigInsertAdapter extends EntityInsertAdapter<PaletteConfig> {
    @Override // androidx.room.EntityInsertAdapter
    public String createQuery() {
        // Here id has no nullif, so an id of 0 is stored as a literal 0. If id is unique,
        // inserting a duplicate makes this plain INSERT fail.
        return "INSERT INTO `CameraIPaletteDetailConfig` (`id`,`horizontal`,`vertical`,`lutBlendIntensity`) VALUES (?,?,?,?)";
    }

    @Override // androidx.room.EntityInsertAdapter
    public void bind(SQLiteStatement statement, PaletteConfig entity) {
        statement.bindLong(1, entity.getId());
        statement.bindDouble(2, entity.getHorizontal());
        statement.bindDouble(3, entity.getVertical());
        statement.bindDouble(4, entity.getLutBlendIntensity());
    }
}
