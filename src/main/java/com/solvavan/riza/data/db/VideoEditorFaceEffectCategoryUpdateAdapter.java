/*
 * Rewrites an existing face effect category row from an entity. bindEntity fills the three SET
 * placeholders and then binds the id again for the WHERE clause, so the statement needs four
 * values in that order.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.VideoEditorFaceEffectCategoryData;

public final class VideoEditorFaceEffectCategoryUpdateAdapter extends EntityDeleteOrUpdateAdapter<VideoEditorFaceEffectCategoryData> {
    public void bindEntity(final SQLiteStatement _stmt,
            final VideoEditorFaceEffectCategoryData value) {
        _stmt.bindLong(1, value.getId());
        _stmt.bindLong(2, value.getCategoryId());
        _stmt.bindText(3, value.getCategoryName());
        // The fourth placeholder picks the row. The first placeholder also gets getId(), so the
        // key is rewritten to its own value, and an entity whose id matches no row changes
        // nothing.
        _stmt.bindLong(4, value.getId());
    }

    @Override
    public String createQuery() {
        return "UPDATE `VideoEditorFaceEffectCategory` SET `id` = ?,`categoryId` = ?,`categoryName` = ? WHERE `id` = ?";
    }

    @Override
    public void bind(final SQLiteStatement statement,
            final VideoEditorFaceEffectCategoryData entity) {
        bindEntity(statement, entity);
    }
}
