/*
 * Inserts one filter category row. bind forwards to bindEntity, which fills the id, category id,
 * name and `type` placeholders in the order createQuery lists them.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.VideoEditorFilterCategoryData;

public final class VideoEditorFilterCategoryInsertAdapter extends EntityInsertAdapter<VideoEditorFilterCategoryData> {
    public void bindEntity(final SQLiteStatement _stmt,
            final VideoEditorFilterCategoryData value) {
        _stmt.bindLong(1, value.getId());
        _stmt.bindLong(2, value.getCategoryId());
        _stmt.bindText(3, value.getCategoryName());
        // The fourth column in the query is `type`, so getSortOrder() is stored there.
        _stmt.bindLong(4, value.getSortOrder());
    }

    @Override
    public String createQuery() {
        // nullif maps id 0 to NULL so the database can choose the key for a new row.
        return "INSERT INTO `VideoEditorFilterCategory` (`id`,`categoryId`,`categoryName`,`type`) VALUES (nullif(?, 0),?,?,?)";
    }

    @Override
    public void bind(final SQLiteStatement statement, final VideoEditorFilterCategoryData entity) {
        bindEntity(statement, entity);
    }
}
