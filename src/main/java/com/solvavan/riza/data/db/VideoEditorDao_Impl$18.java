/*
 * Rewrites an existing VideoEditorFaceEffect row from a face-effect entity. The UPDATE that
 * createQuery returns has twenty-one SET placeholders and one WHERE placeholder. bind fills
 * positions 1 to 10 from the entity's own fields, 11 to 21 from its extra object, and 22 from its
 * id.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.VideoEditorFaceEffectData;

import unnamed.FilterExtra;

public final class VideoEditorDao_Impl$18 extends EntityDeleteOrUpdateAdapter {
    @Override
    public final void bind(SQLiteStatement statement, Object entity) {
        VideoEditorFaceEffectData videoEditorFaceEffectData = (VideoEditorFaceEffectData) entity;
        // The id is bound first and last. Position 1 sets the id column to the value it already
        // matches, and position 22 picks the row in the WHERE, so an entity whose id is in no row
        // leaves the table as it was.
        long id = videoEditorFaceEffectData.id;
        statement.bindLong(1, id);
        statement.bindLong(2, videoEditorFaceEffectData.faceStickerId);
        statement.bindText(3, videoEditorFaceEffectData.faceStickerName);
        statement.bindText(4, videoEditorFaceEffectData.faceStickerColor);
        statement.bindText(5, videoEditorFaceEffectData.preview);
        statement.bindText(6, videoEditorFaceEffectData.url);
        statement.bindText(7, videoEditorFaceEffectData.repGyo);
        statement.bindLong(8, videoEditorFaceEffectData.productType);
        statement.bindLong(9, videoEditorFaceEffectData.isUnlock);
        statement.bindLong(10, videoEditorFaceEffectData.categoryId);
        // These eleven text values follow the column order field0 to fieldA in the query.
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
        statement.bindLong(22, id);
    }

    @Override
    public final String createQuery() {
        return "UPDATE `VideoEditorFaceEffect` SET `id` = ?,`faceStickerId` = ?,`faceStickerName` = ?,`faceStickerColor` = ?,`preview` = ?,`url` = ?,`repGyo` = ?,`productType` = ?,`isUnlock` = ?,`categoryId` = ?,`field0` = ?,`field1` = ?,`field2` = ?,`field3` = ?,`field4` = ?,`field5` = ?,`field6` = ?,`field7` = ?,`field8` = ?,`field9` = ?,`fieldA` = ? WHERE `id` = ?";
    }
}
