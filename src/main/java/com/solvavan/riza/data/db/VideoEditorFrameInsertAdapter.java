/*
 * Inserts one frame row into 19 columns. bindEntity binds eight scalar values to placeholders 1 to
 * 8 and the eleven ExtraFields strings to 9 to 19. These positions line up one to one with the
 * column list in createQuery, so any column change has to be made in both places.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.VideoEditorFrameData;

import unnamed.ExtraFields;

public final class VideoEditorFrameInsertAdapter extends EntityInsertAdapter<VideoEditorFrameData> {
    public void bindEntity(final SQLiteStatement _stmt, final VideoEditorFrameData value) {
        _stmt.bindLong(1, value.getId());
        _stmt.bindLong(2, value.getTemplateId());
        _stmt.bindText(3, value.getPreview());
        _stmt.bindText(4, value.getUrl());
        _stmt.bindText(5, value.getRepGyo());
        _stmt.bindLong(6, value.getProductType());
        _stmt.bindLong(7, value.isUnlock());
        // Placeholder 8 fills the `filterCategoryId` column from getLocalId().
        _stmt.bindLong(8, value.getLocalId());
        // If getFields() returns null, calling getField0 throws NullPointerException and the
        // remaining placeholders stay unbound.
        final ExtraFields _tmpLocalResource = value.getFields();
        _stmt.bindText(9, _tmpLocalResource.getField0());
        _stmt.bindText(10, _tmpLocalResource.getField1());
        _stmt.bindText(11, _tmpLocalResource.getField2());
        _stmt.bindText(12, _tmpLocalResource.getField3());
        _stmt.bindText(13, _tmpLocalResource.getField4());
        _stmt.bindText(14, _tmpLocalResource.getField5());
        _stmt.bindText(15, _tmpLocalResource.getField6());
        _stmt.bindText(16, _tmpLocalResource.getField7());
        _stmt.bindText(17, _tmpLocalResource.getField8());
        _stmt.bindText(18, _tmpLocalResource.getField9());
        _stmt.bindText(19, _tmpLocalResource.getFieldA());
    }

    @Override
    public String createQuery() {
        // nullif sends id 0 as NULL, so a new frame gets a database-chosen key when `id` is an
        // integer primary key.
        return "INSERT INTO `VideoEditorFrame` (`id`,`templateId`,`preview`,`url`,`repGyo`,`productType`,`isUnlock`,`filterCategoryId`,`field0`,`field1`,`field2`,`field3`,`field4`,`field5`,`field6`,`field7`,`field8`,`field9`,`fieldA`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(final SQLiteStatement statement, final VideoEditorFrameData entity) {
        bindEntity(statement, entity);
    }
}
