/*
 * Inserts one sticker category row. bind delegates to bindEntity, which binds id, category id and
 * name to placeholders 1 to 3 as listed in createQuery.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.VideoEditorStickerCategoryData;

public final class VideoEditorStickerCategoryInsertAdapter extends EntityInsertAdapter<VideoEditorStickerCategoryData> {
    public void bindEntity(final SQLiteStatement _stmt,
            final VideoEditorStickerCategoryData value) {
        _stmt.bindLong(1, value.getId());
        _stmt.bindLong(2, value.getCategoryId());
        _stmt.bindText(3, value.getCategoryName());
    }

    @Override
    public String createQuery() {
        // nullif turns an id of 0 into NULL so the database can supply the key. Other ids are
        // inserted as given.
        return "INSERT INTO `VideoEditorStickerCategory` (`id`,`categoryId`,`categoryName`) VALUES (nullif(?, 0),?,?)";
    }

    @Override
    public void bind(final SQLiteStatement statement,
            final VideoEditorStickerCategoryData entity) {
        bindEntity(statement, entity);
    }
}
