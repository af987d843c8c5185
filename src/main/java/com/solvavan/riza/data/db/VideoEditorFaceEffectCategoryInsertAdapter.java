/*
 * Writes one face effect category row into SQLite. createQuery supplies the INSERT text, and bind
 * hands the entity to bindEntity, which fills the three placeholders in column order.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.VideoEditorFaceEffectCategoryData;

public final class VideoEditorFaceEffectCategoryInsertAdapter extends EntityInsertAdapter<VideoEditorFaceEffectCategoryData> {
    public void bindEntity(final SQLiteStatement _stmt,
            final VideoEditorFaceEffectCategoryData value) {
        _stmt.bindLong(1, value.getId());
        _stmt.bindLong(2, value.getCategoryId());
        _stmt.bindText(3, value.getCategoryName());
    }

    @Override
    public String createQuery() {
        // nullif turns an id of 0 into NULL, so when `id` is an integer primary key the database
        // assigns the key for a new row. Any other id is stored as given.
        return "INSERT INTO `VideoEditorFaceEffectCategory` (`id`,`categoryId`,`categoryName`) VALUES (nullif(?, 0),?,?)";
    }

    @Override
    public void bind(final SQLiteStatement statement,
            final VideoEditorFaceEffectCategoryData entity) {
        bindEntity(statement, entity);
    }
}
