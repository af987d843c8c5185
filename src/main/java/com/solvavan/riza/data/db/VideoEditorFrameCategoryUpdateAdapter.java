/*
 * Updates a frame category row. bindEntity sets the three columns and then binds the id a second
 * time so the WHERE clause finds the row to change.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.VideoEditorFrameCategoryData;

public final class VideoEditorFrameCategoryUpdateAdapter extends EntityDeleteOrUpdateAdapter<VideoEditorFrameCategoryData> {
    public void bindEntity(final SQLiteStatement _stmt,
            final VideoEditorFrameCategoryData value) {
        _stmt.bindLong(1, value.getId());
        _stmt.bindLong(2, value.getCategoryId());
        _stmt.bindText(3, value.getCategoryName());
        // Placeholder 4 must match the key of an existing row. The `id` in SET receives the same
        // value, so the key stays unchanged.
        _stmt.bindLong(4, value.getId());
    }

    @Override
    public String createQuery() {
        return "UPDATE `VideoEditorFrameCategory` SET `id` = ?,`categoryId` = ?,`categoryName` = ? WHERE `id` = ?";
    }

    @Override
    public void bind(final SQLiteStatement statement, final VideoEditorFrameCategoryData entity) {
        bindEntity(statement, entity);
    }
}
