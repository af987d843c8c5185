/*
 * Updates the VideoEditorFrameCategory row whose id matches the entity, overwriting its id,
 * categoryId and categoryName with the entity's values.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.VideoEditorFrameCategoryData;

public final class VideoEditorDao_Impl$12 extends EntityDeleteOrUpdateAdapter {
    @Override
    public final void bind(SQLiteStatement statement, Object entity) {
        VideoEditorFrameCategoryData videoEditorFrameCategoryData = (VideoEditorFrameCategoryData) entity;
        // The id is bound at both position 1 and position 4, so the SET keeps the id unchanged
        // while the WHERE selects the row. An id with no matching row updates nothing.
        long id = videoEditorFrameCategoryData.id;
        statement.bindLong(1, id);
        statement.bindLong(2, videoEditorFrameCategoryData.categoryId);
        statement.bindText(3, videoEditorFrameCategoryData.categoryName);
        statement.bindLong(4, id);
    }

    @Override
    public final String createQuery() {
        return "UPDATE `VideoEditorFrameCategory` SET `id` = ?,`categoryId` = ?,`categoryName` = ? WHERE `id` = ?";
    }
}
