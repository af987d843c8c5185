/*
 * Inserts a sticker entity into the VideoEditorSticker table. createQuery returns an INSERT naming
 * twenty columns, and bind fills the twenty placeholders in the same order: nine of the sticker's
 * own values, from id to categoryId, then the eleven text values of its extra object. Changing the
 * column list requires the same change to the bind positions.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.VideoEditorStickerData;

import unnamed.FilterExtra;

public final class VideoEditorDao_Impl$9 extends EntityInsertAdapter {
    @Override
    public final void bind(SQLiteStatement statement, Object entity) {
        VideoEditorStickerData videoEditorStickerData = (VideoEditorStickerData) entity;
        statement.bindLong(1, videoEditorStickerData.id);
        statement.bindLong(2, videoEditorStickerData.stickerId);
        statement.bindText(3, videoEditorStickerData.thumb);
        statement.bindText(4, videoEditorStickerData.image);
        statement.bindText(5, videoEditorStickerData.blendMode);
        statement.bindText(6, videoEditorStickerData.repGyo);
        statement.bindLong(7, videoEditorStickerData.productType);
        statement.bindLong(8, videoEditorStickerData.isUnlock);
        statement.bindLong(9, videoEditorStickerData.categoryId);
        // field0 through fieldA of the extra object go to positions 10 through 20.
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
    }

    @Override
    public final String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so the database chooses the id. A nonzero id
        // such as 9 is inserted with that id.
        return "INSERT INTO `VideoEditorSticker` (`id`,`stickerId`,`thumb`,`image`,`blendMode`,`repGyo`,`productType`,`isUnlock`,`categoryId`,`field0`,`field1`,`field2`,`field3`,`field4`,`field5`,`field6`,`field7`,`field8`,`field9`,`fieldA`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
