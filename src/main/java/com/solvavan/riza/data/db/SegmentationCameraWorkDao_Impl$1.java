/*
 * Inserts a SegmentationCameraWork row: createQuery gives the SQL with four placeholders, and bind
 * fills them from the entity.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import unnamed.SegmentationCameraWork;

public final class SegmentationCameraWorkDao_Impl$1 extends EntityInsertAdapter<SegmentationCameraWork> {
    @Override // androidx.room.EntityInsertAdapter
    public final void bind(SQLiteStatement statement, SegmentationCameraWork entity) {
        // Placeholder indexes start at 1 and follow the column order in createQuery, so the two
        // lists must change together.
        statement.bindLong(1, entity.id);
        statement.bindText(2, entity.filename);
        statement.bindText(3, entity.shadowedFilename);
        statement.bindLong(4, entity.createAt);
    }

    @Override // androidx.room.EntityInsertAdapter
    public final String createQuery() {
        // A plain INSERT, so a row with a duplicate id makes the insert fail on its constraint
        // rather than replacing the existing row.
        return "INSERT INTO `SegmentationCameraWork` (`id`,`filename`,`shadowedFilename`,`createAt`) VALUES (?,?,?,?)";
    }
}
