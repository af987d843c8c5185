/*
 * Rewrites an existing VideoEditorSticker row from a sticker entity. createQuery gives an UPDATE
 * with twenty SET placeholders plus one in the WHERE clause. bind fills all twenty-one in order:
 * first the sticker's own columns, then the eleven text values held in its extra object.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.VideoEditorStickerData;

import unnamed.FilterExtra;

public final class VideoEditorDao_Impl$10 extends EntityDeleteOrUpdateAdapter {
    @Override
    public final void bind(SQLiteStatement statement, Object entity) {
        VideoEditorStickerData videoEditorStickerData = (VideoEditorStickerData) entity;
        // The id is read once and used twice, at position 1 for the SET and at position 21 for the
        // WHERE, so the matched row keeps the same id. If no row has that id, nothing is changed.
        long id = videoEditorStickerData.id;
        statement.bindLong(1, id);
        statement.bindLong(2, videoEditorStickerData.stickerId);
        statement.bindText(3, videoEditorStickerData.thumb);
        statement.bindText(4, videoEditorStickerData.image);
        statement.bindText(5, videoEditorStickerData.blendMode);
        statement.bindText(6, videoEditorStickerData.repGyo);
        statement.bindLong(7, videoEditorStickerData.productType);
        statement.bindLong(8, videoEditorStickerData.isUnlock);
        statement.bindLong(9, videoEditorStickerData.categoryId);
        // Positions 10 to 20 take the extra object's fields in the order field0 through fieldA,
        // which matches the column order in the query.
        FilterExtra filterExtra = videoEditorStickerData.extra;
        statement.bindText(10, filterExtra.field0);
        statement.bindText(11, filterExtra.field1);
        statement.bindText(12, filterExtra.field2);
        statement.bindText(13, filterExtra.field3);
        statement.bindText(14, filterExtra.field4);
        statement.bindText(15, (String) filterExtra.field5);
        statement.bindText(16, (String) filterExtra.field6);
        statement.bindText(17, (String) filterExtra.field7);
        statement.bindText(18, (String) filterExtra.field8);
        statement.bindText(19, (String) filterExtra.field9);
        statement.bindText(20, (String) filterExtra.fieldA);
        statement.bindLong(21, id);
    }

    @Override
    public final String createQuery() {
        return "UPDATE `VideoEditorSticker` SET `id` = ?,`stickerId` = ?,`thumb` = ?,`image` = ?,`blendMode` = ?,`repGyo` = ?,`productType` = ?,`isUnlock` = ?,`categoryId` = ?,`field0` = ?,`field1` = ?,`field2` = ?,`field3` = ?,`field4` = ?,`field5` = ?,`field6` = ?,`field7` = ?,`field8` = ?,`field9` = ?,`fieldA` = ? WHERE `id` = ?";
    }
}
