/*
 * Stores a face-effect category entity as a new VideoEditorFaceEffectCategory row. bind supplies
 * id, categoryId and categoryName for the three placeholders of the query from createQuery.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.VideoEditorFaceEffectCategoryData;

public final class VideoEditorDao_Impl$15 extends EntityInsertAdapter {
    @Override
    public final void bind(SQLiteStatement statement, Object entity) {
        VideoEditorFaceEffectCategoryData videoEditorFaceEffectCategoryData = (VideoEditorFaceEffectCategoryData) entity;
        statement.bindLong(1, videoEditorFaceEffectCategoryData.id);
        statement.bindLong(2, videoEditorFaceEffectCategoryData.categoryId);
        statement.bindText(3, videoEditorFaceEffectCategoryData.categoryName);
    }

    @Override
    public final String createQuery() {
        // An id of 0 is turned into NULL, so the database assigns the id.
        return "INSERT INTO `VideoEditorFaceEffectCategory` (`id`,`categoryId`,`categoryName`) VALUES (nullif(?, 0),?,?)";
    }
}
