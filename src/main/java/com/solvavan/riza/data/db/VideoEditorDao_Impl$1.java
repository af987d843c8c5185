/*
 * Writes one filter-category entity as a new VideoEditorFilterCategory row. createQuery supplies
 * the INSERT text with four placeholders, and bind fills them in the same order from the entity's
 * id, categoryId, categoryName and type.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.VideoEditorFilterCategoryData;

public final class VideoEditorDao_Impl$1 extends EntityInsertAdapter {
    @Override
    public final void bind(SQLiteStatement statement, Object entity) {
        VideoEditorFilterCategoryData videoEditorFilterCategoryData = (VideoEditorFilterCategoryData) entity;
        statement.bindLong(1, videoEditorFilterCategoryData.id);
        statement.bindLong(2, videoEditorFilterCategoryData.categoryId);
        statement.bindText(3, videoEditorFilterCategoryData.categoryName);
        statement.bindLong(4, videoEditorFilterCategoryData.getType());
    }

    @Override
    public final String createQuery() {
        // nullif turns an id of 0 into NULL, so the database assigns the id itself.
        return "INSERT INTO `VideoEditorFilterCategory` (`id`,`categoryId`,`categoryName`,`type`) VALUES (nullif(?, 0),?,?,?)";
    }
}
