/*
 * Rewrites a Curves row from a CurvesData. bind sets the id, then the four curves converted to
 * text by CurvePointsConverter.pointsToString, then the id again as the WHERE key.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import unnamed.CurvePointsConverter;
import unnamed.CurvesData;

public final class CurvesDao_Impl$3 extends EntityDeleteOrUpdateAdapter {
    @Override // androidx.room.EntityDeleteOrUpdateAdapter
    public final void bind(SQLiteStatement statement, Object obj) {
        CurvesData entity = (CurvesData) obj;
        long id = entity.id;
        statement.bindLong(1, id);
        // The conversion happens on every update, so all four curve columns are rewritten even if
        // only one curve changed.
        statement.bindText(2, CurvePointsConverter.pointsToString(entity.rgb));
        statement.bindText(3, CurvePointsConverter.pointsToString(entity.red));
        statement.bindText(4, CurvePointsConverter.pointsToString(entity.green));
        statement.bindText(5, CurvePointsConverter.pointsToString(entity.blue));
        // Placeholder 6 matches the row by the same id bound to placeholder 1. An id with no row
        // leaves the table unchanged.
        statement.bindLong(6, id);
    }

    @Override // androidx.room.EntityDeleteOrUpdateAdapter
    public final String createQuery() {
        return "UPDATE `Curves` SET `id` = ?,`rgb` = ?,`red` = ?,`green` = ?,`blue` = ? WHERE `id` = ?";
    }
}
