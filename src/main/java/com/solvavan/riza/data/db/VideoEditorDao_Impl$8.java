/*
 * Updates the VideoEditorStickerCategory row that has the entity's id, replacing its id,
 * categoryId and categoryName.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.VideoEditorStickerCategoryData;

public final class VideoEditorDao_Impl$8 extends EntityDeleteOrUpdateAdapter {
    @Override
    public final void bind(SQLiteStatement statement, Object entity) {
        VideoEditorStickerCategoryData videoEditorStickerCategoryData = (VideoEditorStickerCategoryData) entity;
        // The id goes to position 1 for the SET and to position 4 for the WHERE. The matched row
        // therefore keeps its id, and an id found in no row leaves the table unchanged.
        long id = videoEditorStickerCategoryData.id;
        statement.bindLong(1, id);
        statement.bindLong(2, videoEditorStickerCategoryData.categoryId);
        statement.bindText(3, videoEditorStickerCategoryData.categoryName);
        statement.bindLong(4, id);
    }

    @Override
    public final String createQuery() {
        return "UPDATE `VideoEditorStickerCategory` SET `id` = ?,`categoryId` = ?,`categoryName` = ? WHERE `id` = ?";
    }
}
