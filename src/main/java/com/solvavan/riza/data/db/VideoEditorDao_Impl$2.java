/*
 * Updates a VideoEditorFilterCategory row by id, writing the entity's id, categoryId, categoryName
 * and type into the four SET placeholders of the query from createQuery.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.VideoEditorFilterCategoryData;

public final class VideoEditorDao_Impl$2 extends EntityDeleteOrUpdateAdapter {
    @Override
    public final void bind(SQLiteStatement statement, Object entity) {
        VideoEditorFilterCategoryData videoEditorFilterCategoryData = (VideoEditorFilterCategoryData) entity;
        // The id fills both position 1 and position 5, so the matched row keeps its id. If no row
        // matches, nothing changes.
        long id = videoEditorFilterCategoryData.id;
        statement.bindLong(1, id);
        statement.bindLong(2, videoEditorFilterCategoryData.categoryId);
        statement.bindText(3, videoEditorFilterCategoryData.categoryName);
        statement.bindLong(4, videoEditorFilterCategoryData.getType());
        statement.bindLong(5, id);
    }

    @Override
    public final String createQuery() {
        return "UPDATE `VideoEditorFilterCategory` SET `id` = ?,`categoryId` = ?,`categoryName` = ?,`type` = ? WHERE `id` = ?";
    }
}
