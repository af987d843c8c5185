/*
 * Inserts one frame category row by binding id, category id and name to the three placeholders of
 * createQuery, in column order.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.VideoEditorFrameCategoryData;

public final class VideoEditorFrameCategoryInsertAdapter extends EntityInsertAdapter<VideoEditorFrameCategoryData> {
    public void bindEntity(final SQLiteStatement _stmt,
            final VideoEditorFrameCategoryData value) {
        _stmt.bindLong(1, value.getId());
        _stmt.bindLong(2, value.getCategoryId());
        _stmt.bindText(3, value.getCategoryName());
    }

    @Override
    public String createQuery() {
        // Because of nullif, an id of 0 is sent as NULL and the key is left to the database.
        // Nonzero ids are kept.
        return "INSERT INTO `VideoEditorFrameCategory` (`id`,`categoryId`,`categoryName`) VALUES (nullif(?, 0),?,?)";
    }

    @Override
    public void bind(final SQLiteStatement statement, final VideoEditorFrameCategoryData entity) {
        bindEntity(statement, entity);
    }
}
