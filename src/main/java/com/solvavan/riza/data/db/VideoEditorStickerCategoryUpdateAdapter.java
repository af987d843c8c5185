/*
 * Updates a sticker category row. It binds the three SET values and then the id once more as
 * placeholder 4 for the WHERE clause.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.VideoEditorStickerCategoryData;

public final class VideoEditorStickerCategoryUpdateAdapter extends EntityDeleteOrUpdateAdapter<VideoEditorStickerCategoryData> {
    public void bindEntity(final SQLiteStatement _stmt,
            final VideoEditorStickerCategoryData value) {
        _stmt.bindLong(1, value.getId());
        _stmt.bindLong(2, value.getCategoryId());
        _stmt.bindText(3, value.getCategoryName());
        // Both the SET `id` and the WHERE match use getId(), so the key is unchanged and only the
        // matching row is touched.
        _stmt.bindLong(4, value.getId());
    }

    @Override
    public String createQuery() {
        return "UPDATE `VideoEditorStickerCategory` SET `id` = ?,`categoryId` = ?,`categoryName` = ? WHERE `id` = ?";
    }

    @Override
    public void bind(final SQLiteStatement statement,
            final VideoEditorStickerCategoryData entity) {
        bindEntity(statement, entity);
    }
}
