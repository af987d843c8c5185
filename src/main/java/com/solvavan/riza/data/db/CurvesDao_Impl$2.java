/*
 * Inserts a CurvesData row whose four channel curves are stored as text. Each point collection is
 * turned into a string by CurvePointsConverter.pointsToString before binding.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import unnamed.CurvePointsConverter;
import unnamed.CurvesData;

public final class CurvesDao_Impl$2 extends EntityInsertAdapter {
    @Override // androidx.room.EntityInsertAdapter
    public final void bind(SQLiteStatement statement, Object obj) {
        CurvesData entity = (CurvesData) obj;
        statement.bindLong(1, entity.id);
        // Columns 2 to 5 take rgb, red, green and blue in that order, matching the SQL's column
        // list.
        statement.bindText(2, CurvePointsConverter.pointsToString(entity.rgb));
        statement.bindText(3, CurvePointsConverter.pointsToString(entity.red));
        statement.bindText(4, CurvePointsConverter.pointsToString(entity.green));
        statement.bindText(5, CurvePointsConverter.pointsToString(entity.blue));
    }

    @Override // androidx.room.EntityInsertAdapter
    public final String createQuery() {
        // nullif sends an id of 0 as NULL, so SQLite assigns the key when id is an integer primary
        // key.
        return "INSERT INTO `Curves` (`id`,`rgb`,`red`,`green`,`blue`) VALUES (nullif(?, 0),?,?,?,?)";
    }
}
