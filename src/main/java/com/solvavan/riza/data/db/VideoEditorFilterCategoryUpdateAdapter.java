/*
 * Rewrites a filter category row. It binds four SET values, then the entity id again as the fifth
 * placeholder for the WHERE match.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.VideoEditorFilterCategoryData;

public final class VideoEditorFilterCategoryUpdateAdapter extends EntityDeleteOrUpdateAdapter<VideoEditorFilterCategoryData> {
    public void bindEntity(final SQLiteStatement _stmt,
            final VideoEditorFilterCategoryData value) {
        _stmt.bindLong(1, value.getId());
        _stmt.bindLong(2, value.getCategoryId());
        _stmt.bindText(3, value.getCategoryName());
        // getSortOrder() is written to the `type` column.
        _stmt.bindLong(4, value.getSortOrder());
        // Matching on getId() means only the row whose key equals the entity's id is changed. If
        // none matches, the update touches no row.
        _stmt.bindLong(5, value.getId());
    }

    @Override
    public String createQuery() {
        return "UPDATE `VideoEditorFilterCategory` SET `id` = ?,`categoryId` = ?,`categoryName` = ?,`type` = ? WHERE `id` = ?";
    }

    @Override
    public void bind(final SQLiteStatement statement, final VideoEditorFilterCategoryData entity) {
        bindEntity(statement, entity);
    }
}
