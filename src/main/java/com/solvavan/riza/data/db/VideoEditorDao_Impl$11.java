/*
 * Inserts a frame-category entity as a VideoEditorFrameCategory row, binding id, categoryId and
 * categoryName to the three placeholders of the INSERT that createQuery returns.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.VideoEditorFrameCategoryData;

public final class VideoEditorDao_Impl$11 extends EntityInsertAdapter {
    @Override
    public final void bind(SQLiteStatement statement, Object entity) {
        VideoEditorFrameCategoryData videoEditorFrameCategoryData = (VideoEditorFrameCategoryData) entity;
        statement.bindLong(1, videoEditorFrameCategoryData.id);
        statement.bindLong(2, videoEditorFrameCategoryData.categoryId);
        statement.bindText(3, videoEditorFrameCategoryData.categoryName);
    }

    @Override
    public final String createQuery() {
        // An id of 0 becomes NULL through nullif, which leaves the database to assign a new id.
        return "INSERT INTO `VideoEditorFrameCategory` (`id`,`categoryId`,`categoryName`) VALUES (nullif(?, 0),?,?)";
    }
}
