/*
 * Updates a VideoEditorFaceEffectCategory row by id, replacing its id, categoryId and categoryName
 * with the entity's values.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.VideoEditorFaceEffectCategoryData;

public final class VideoEditorDao_Impl$16 extends EntityDeleteOrUpdateAdapter {
    @Override
    public final void bind(SQLiteStatement statement, Object entity) {
        VideoEditorFaceEffectCategoryData videoEditorFaceEffectCategoryData = (VideoEditorFaceEffectCategoryData) entity;
        // The id is used for both the SET at position 1 and the WHERE at position 4, so the
        // selected row keeps its id. If no row carries that id, no row is updated.
        long id = videoEditorFaceEffectCategoryData.id;
        statement.bindLong(1, id);
        statement.bindLong(2, videoEditorFaceEffectCategoryData.categoryId);
        statement.bindText(3, videoEditorFaceEffectCategoryData.categoryName);
        statement.bindLong(4, id);
    }

    @Override
    public final String createQuery() {
        return "UPDATE `VideoEditorFaceEffectCategory` SET `id` = ?,`categoryId` = ?,`categoryName` = ? WHERE `id` = ?";
    }
}
