/*
 * Inserts a CurvesPresetData row, binding six columns in the order createQuery lists them.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.CurvesPresetData;

public final class CurvesDao_Impl$1 extends EntityInsertAdapter {
    @Override // androidx.room.EntityInsertAdapter
    public final void bind(SQLiteStatement statement, Object obj) {
        CurvesPresetData entity = (CurvesPresetData) obj;
        statement.bindLong(1, entity.id);
        statement.bindLong(2, entity.curveColorId);
        statement.bindText(3, entity.name);
        statement.bindText(4, entity.content);
        statement.bindLong(5, entity.productType);
        statement.bindLong(6, entity.isUnlock);
    }

    @Override // androidx.room.EntityInsertAdapter
    public final String createQuery() {
        // nullif turns an id of 0 into NULL, so a key can be generated. OR REPLACE means a clash
        // on the key or on a unique column removes the old row and inserts this one, instead of
        // failing.
        return "INSERT OR REPLACE INTO `CurvesPreset` (`id`,`curveColorId`,`name`,`content`,`productType`,`isUnlock`) VALUES (nullif(?, 0),?,?,?,?,?)";
    }
}
