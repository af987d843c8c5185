/*
 * Inserts one face effect row with 21 columns. bind passes the entity to bindEntity, which binds
 * the scalar getters to placeholders 1 through 10 and the eleven ExtraFields values to 11 through
 * 21. These positions match the column list that createQuery returns, one to one. Adding or moving
 * a column means changing both the query and the bind indices together.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.VideoEditorFaceEffectData;

import unnamed.ExtraFields;

public final class VideoEditorFaceEffectInsertAdapter extends EntityInsertAdapter<VideoEditorFaceEffectData> {
    public void bindEntity(final SQLiteStatement _stmt, final VideoEditorFaceEffectData value) {
        _stmt.bindLong(1, value.getId());
        _stmt.bindLong(2, value.getFaceStickerId());
        _stmt.bindText(3, value.getFaceStickerName());
        _stmt.bindText(4, value.getFaceStickerColor());
        _stmt.bindText(5, value.getPreview());
        _stmt.bindText(6, value.getUrl());
        _stmt.bindText(7, value.getRepGyo());
        _stmt.bindLong(8, value.getProductType());
        // isUnlock() is stored as an integer column.
        _stmt.bindLong(9, value.isUnlock());
        // Placeholder 10 maps to the `categoryId` column, so getLocalId() is what lands there.
        _stmt.bindLong(10, value.getLocalId());
        // getFields() must return an object. On null, the first getField0 call throws
        // NullPointerException before the remaining placeholders are bound.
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
    }

    @Override
    public String createQuery() {
        // nullif sends an id of 0 as NULL, so the database assigns the key when `id` is an integer
        // primary key.
        return "INSERT INTO `VideoEditorFaceEffect` (`id`,`faceStickerId`,`faceStickerName`,`faceStickerColor`,`preview`,`url`,`repGyo`,`productType`,`isUnlock`,`categoryId`,`field0`,`field1`,`field2`,`field3`,`field4`,`field5`,`field6`,`field7`,`field8`,`field9`,`fieldA`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(final SQLiteStatement statement, final VideoEditorFaceEffectData entity) {
        bindEntity(statement, entity);
    }
}
