/*
 * Inserts a face-effect entity into the VideoEditorFaceEffect table. createQuery supplies an
 * INSERT naming twenty-one columns, and bind fills the twenty-one placeholders in the same order:
 * first the entity's ten own values, from id to categoryId, then the eleven text values of its
 * extra object. Adding or moving a column means changing the column list and the bind positions
 * together.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.VideoEditorFaceEffectData;

import unnamed.FilterExtra;

public final class VideoEditorDao_Impl$17 extends EntityInsertAdapter {
    @Override
    public final void bind(SQLiteStatement statement, Object entity) {
        VideoEditorFaceEffectData videoEditorFaceEffectData = (VideoEditorFaceEffectData) entity;
        statement.bindLong(1, videoEditorFaceEffectData.id);
        statement.bindLong(2, videoEditorFaceEffectData.faceStickerId);
        statement.bindText(3, videoEditorFaceEffectData.faceStickerName);
        statement.bindText(4, videoEditorFaceEffectData.faceStickerColor);
        statement.bindText(5, videoEditorFaceEffectData.preview);
        statement.bindText(6, videoEditorFaceEffectData.url);
        statement.bindText(7, videoEditorFaceEffectData.repGyo);
        statement.bindLong(8, videoEditorFaceEffectData.productType);
        statement.bindLong(9, videoEditorFaceEffectData.isUnlock);
        statement.bindLong(10, videoEditorFaceEffectData.categoryId);
        // The extra object's field0 through fieldA land at positions 11 through 21.
        FilterExtra filterExtra = videoEditorFaceEffectData.extra;
        statement.bindText(11, filterExtra.field0);
        statement.bindText(12, filterExtra.field1);
        statement.bindText(13, filterExtra.field2);
        statement.bindText(14, filterExtra.field3);
        statement.bindText(15, filterExtra.field4);
        statement.bindText(16, (String) filterExtra.field5);
        statement.bindText(17, (String) filterExtra.field6);
        statement.bindText(18, (String) filterExtra.field7);
        statement.bindText(19, (String) filterExtra.field8);
        statement.bindText(20, (String) filterExtra.field9);
        statement.bindText(21, (String) filterExtra.fieldA);
    }

    @Override
    public final String createQuery() {
        // With nullif(?, 0), an id of 0 is stored as NULL and the database assigns the id. A
        // nonzero id such as 5 is inserted as given.
        return "INSERT INTO `VideoEditorFaceEffect` (`id`,`faceStickerId`,`faceStickerName`,`faceStickerColor`,`preview`,`url`,`repGyo`,`productType`,`isUnlock`,`categoryId`,`field0`,`field1`,`field2`,`field3`,`field4`,`field5`,`field6`,`field7`,`field8`,`field9`,`fieldA`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
