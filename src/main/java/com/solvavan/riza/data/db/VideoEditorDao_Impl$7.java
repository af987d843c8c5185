/*
 * Writes a sticker-category entity as a new VideoEditorStickerCategory row, binding id, categoryId
 * and categoryName to the INSERT's three placeholders in column order.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.VideoEditorStickerCategoryData;

public final class VideoEditorDao_Impl$7 extends EntityInsertAdapter {
    @Override
    public final void bind(SQLiteStatement statement, Object entity) {
        VideoEditorStickerCategoryData videoEditorStickerCategoryData = (VideoEditorStickerCategoryData) entity;
        statement.bindLong(1, videoEditorStickerCategoryData.id);
        statement.bindLong(2, videoEditorStickerCategoryData.categoryId);
        statement.bindText(3, videoEditorStickerCategoryData.categoryName);
    }

    @Override
    public final String createQuery() {
        // An id of 0 becomes NULL via nullif, so the database assigns the id.
        return "INSERT INTO `VideoEditorStickerCategory` (`id`,`categoryId`,`categoryName`) VALUES (nullif(?, 0),?,?)";
    }
}
