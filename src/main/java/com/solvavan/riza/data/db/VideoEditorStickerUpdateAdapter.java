/*
 * Updates one sticker row. Placeholders 1 to 20 repeat the insert bindings for the SET list, and
 * placeholder 21 binds getId() again to choose the row. Query text and bind indices must change
 * together.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.VideoEditorStickerData;

import unnamed.ExtraFields;

public final class VideoEditorStickerUpdateAdapter extends EntityDeleteOrUpdateAdapter<VideoEditorStickerData> {
    public void bindEntity(final SQLiteStatement _stmt, final VideoEditorStickerData value) {
        _stmt.bindLong(1, value.getId());
        _stmt.bindLong(2, value.getStickerId());
        _stmt.bindText(3, value.getThumb());
        _stmt.bindText(4, value.getImage());
        _stmt.bindText(5, value.getBlendMode());
        _stmt.bindText(6, value.getRepGyo());
        _stmt.bindLong(7, value.getProductType());
        _stmt.bindLong(8, value.isUnlock());
        // getDownloadId() is written to `categoryId`.
        _stmt.bindLong(9, value.getDownloadId());
        // A null getFields() result throws NullPointerException at getField0.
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
        // There is no nullif here, so id 0 matches only a row keyed 0. If no row has this id,
        // nothing is updated.
        _stmt.bindLong(21, value.getId());
    }

    @Override
    public String createQuery() {
        return "UPDATE `VideoEditorSticker` SET `id` = ?,`stickerId` = ?,`thumb` = ?,`image` = ?,`blendMode` = ?,`repGyo` = ?,`productType` = ?,`isUnlock` = ?,`categoryId` = ?,`field0` = ?,`field1` = ?,`field2` = ?,`field3` = ?,`field4` = ?,`field5` = ?,`field6` = ?,`field7` = ?,`field8` = ?,`field9` = ?,`fieldA` = ? WHERE `id` = ?";
    }

    @Override
    public void bind(final SQLiteStatement statement, final VideoEditorStickerData entity) {
        bindEntity(statement, entity);
    }
}
