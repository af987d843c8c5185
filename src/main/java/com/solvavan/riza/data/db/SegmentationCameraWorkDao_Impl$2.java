/*
 * Updates a SegmentationCameraWork row: bind fills the SET values and the WHERE key of the UPDATE
 * statement that createQuery returns.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import unnamed.SegmentationCameraWork;

public final class SegmentationCameraWorkDao_Impl$2 extends EntityDeleteOrUpdateAdapter<SegmentationCameraWork> {
    @Override // androidx.room.EntityDeleteOrUpdateAdapter
    public final void bind(SQLiteStatement statement, SegmentationCameraWork entity) {
        // Indexes 1 to 4 fill the SET list in the same order as the column names in the query.
        statement.bindLong(1, entity.id);
        statement.bindText(2, entity.filename);
        statement.bindText(3, entity.shadowedFilename);
        statement.bindLong(4, entity.createAt);
        // id is bound a second time for the WHERE clause. For an entity with id 5, the statement
        // rewrites row 5 and keeps its key as 5. If no row has that id, nothing changes.
        statement.bindLong(5, entity.id);
    }

    @Override // androidx.room.EntityDeleteOrUpdateAdapter
    public final String createQuery() {
        return "UPDATE `SegmentationCameraWork` SET `id` = ?,`filename` = ?,`shadowedFilename` = ?,`createAt` = ? WHERE `id` = ?";
    }
}
