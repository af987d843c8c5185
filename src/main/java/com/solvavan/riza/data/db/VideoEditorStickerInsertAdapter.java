/*
 * Inserts one sticker row into 20 columns. bindEntity binds nine scalar getters to placeholders 1
 * to 9 and the eleven ExtraFields strings to 10 to 20. These match createQuery's column list
 * position by position, so adding a column means editing both the list and the indices.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.VideoEditorStickerData;

import unnamed.ExtraFields;

public final class VideoEditorStickerInsertAdapter extends EntityInsertAdapter<VideoEditorStickerData> {
    public void bindEntity(final SQLiteStatement _stmt, final VideoEditorStickerData value) {
        _stmt.bindLong(1, value.getId());
        _stmt.bindLong(2, value.getStickerId());
        _stmt.bindText(3, value.getThumb());
        _stmt.bindText(4, value.getImage());
        _stmt.bindText(5, value.getBlendMode());
        _stmt.bindText(6, value.getRepGyo());
        _stmt.bindLong(7, value.getProductType());
        // isUnlock() is bound as an integer.
        _stmt.bindLong(8, value.isUnlock());
        // Placeholder 9 is the `categoryId` column, so getDownloadId() is stored there.
        _stmt.bindLong(9, value.getDownloadId());
        // getFields() must be non-null, or getField0 throws NullPointerException before the extra
        // columns are bound.
        final ExtraFields _tmpStickerExtra = value.getFields();
        _stmt.bindText(10, _tmpStickerExtra.getField0());
        _stmt.bindText(11, _tmpStickerExtra.getField1());
        _stmt.bindText(12, _tmpStickerExtra.getField2());
        _stmt.bindText(13, _tmpStickerExtra.getField3());
        _stmt.bindText(14, _tmpStickerExtra.getField4());
        _stmt.bindText(15, _tmpStickerExtra.getField5());
        _stmt.bindText(16, _tmpStickerExtra.getField6());
        _stmt.bindText(17, _tmpStickerExtra.getField7());
        _stmt.bindText(18, _tmpStickerExtra.getField8());
        _stmt.bindText(19, _tmpStickerExtra.getField9());
        _stmt.bindText(20, _tmpStickerExtra.getFieldA());
    }

    @Override
    public String createQuery() {
        // nullif sends id 0 as NULL, leaving the choice of key to the database for new stickers.
        return "INSERT INTO `VideoEditorSticker` (`id`,`stickerId`,`thumb`,`image`,`blendMode`,`repGyo`,`productType`,`isUnlock`,`categoryId`,`field0`,`field1`,`field2`,`field3`,`field4`,`field5`,`field6`,`field7`,`field8`,`field9`,`fieldA`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(final SQLiteStatement statement, final VideoEditorStickerData entity) {
        bindEntity(statement, entity);
    }
}
