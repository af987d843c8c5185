/*
 * Writes one CurvesPresetData into `CurvesPreset`, binding id, curve color id, name, content,
 * product type and unlock flag to six placeholders in order. INSERT OR REPLACE means a row
 * clashing on a unique key is deleted and replaced by this one.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.CurvesPresetData;

public final class CurvesPresetInsertAdapter extends EntityInsertAdapter<CurvesPresetData> {
    @Override // androidx.room.EntityInsertAdapter
    public String createQuery() {
        // nullif(?, 0) makes an id of 0 arrive as NULL, so SQLite picks a fresh key. A nonzero id
        // matching an existing row replaces that row.
        return "INSERT OR REPLACE INTO `CurvesPreset` (`id`,`curveColorId`,`name`,`content`,`productType`,`isUnlock`) VALUES (nullif(?, 0),?,?,?,?,?)";
    }

    @Override // androidx.room.EntityInsertAdapter
    public void bind(SQLiteStatement statement, CurvesPresetData entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getCurveColorId());
        statement.bindText(3, entity.getName());
        statement.bindText(4, entity.getContent());
        statement.bindLong(5, entity.getProductType());
        // isUnlock() is bound with bindLong, so it yields an integral value that is stored as an
        // integer column.
        statement.bindLong(6, entity.isUnlock());
    }
}
