/*
 * Updates a face effect row from an entity. bindEntity binds the same 21 values as the insert, in
 * the same order, for the SET list. It then binds getId() a last time as placeholder 22 for the
 * WHERE clause.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.VideoEditorFaceEffectData;

import unnamed.ExtraFields;

public final class VideoEditorFaceEffectUpdateAdapter extends EntityDeleteOrUpdateAdapter<VideoEditorFaceEffectData> {
    public void bindEntity(final SQLiteStatement _stmt, final VideoEditorFaceEffectData value) {
        _stmt.bindLong(1, value.getId());
        _stmt.bindLong(2, value.getFaceStickerId());
        _stmt.bindText(3, value.getFaceStickerName());
        _stmt.bindText(4, value.getFaceStickerColor());
        _stmt.bindText(5, value.getPreview());
        _stmt.bindText(6, value.getUrl());
        _stmt.bindText(7, value.getRepGyo());
        _stmt.bindLong(8, value.getProductType());
        _stmt.bindLong(9, value.isUnlock());
        // Placeholder 10 sets `categoryId` from getLocalId().
        _stmt.bindLong(10, value.getLocalId());
        // A null getFields() result throws NullPointerException at getField0, leaving the
        // statement partly bound.
        final ExtraFields _tmpSticker = value.getFields();
        _stmt.bindText(11, _tmpSticker.getField0());
        _stmt.bindText(12, _tmpSticker.getField1());
        _stmt.bindText(13, _tmpSticker.getField2());
        _stmt.bindText(14, _tmpSticker.getField3());
        _stmt.bindText(15, _tmpSticker.getField4());
        _stmt.bindText(16, _tmpSticker.getField5());
        _stmt.bindText(17, _tmpSticker.getField6());
        _stmt.bindText(18, _tmpSticker.getField7());
        _stmt.bindText(19, _tmpSticker.getField8());
        _stmt.bindText(20, _tmpSticker.getField9());
        _stmt.bindText(21, _tmpSticker.getFieldA());
        // Placeholder 22 selects the row by the entity's id. Unlike the insert there is no nullif,
        // so an id of 0 only matches a row whose key is 0 and otherwise updates nothing.
        _stmt.bindLong(22, value.getId());
    }

    @Override
    public String createQuery() {
        return "UPDATE `VideoEditorFaceEffect` SET `id` = ?,`faceStickerId` = ?,`faceStickerName` = ?,`faceStickerColor` = ?,`preview` = ?,`url` = ?,`repGyo` = ?,`productType` = ?,`isUnlock` = ?,`categoryId` = ?,`field0` = ?,`field1` = ?,`field2` = ?,`field3` = ?,`field4` = ?,`field5` = ?,`field6` = ?,`field7` = ?,`field8` = ?,`field9` = ?,`fieldA` = ? WHERE `id` = ?";
    }

    @Override
    public void bind(final SQLiteStatement statement, final VideoEditorFaceEffectData entity) {
        bindEntity(statement, entity);
    }
}
