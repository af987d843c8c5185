/*
 * Overwrites every column of the `CollageSticker` row that has the same id as the given
 * CollageStickerData. Placeholders 1 to 9 come from the entity and 10 to 20 from its ExtraFields,
 * while 21 repeats the id to choose the row. If no row matches, nothing is updated.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.CollageStickerData;

import unnamed.ExtraFields;

public final class CollageStickerUpdateAdapter extends EntityDeleteOrUpdateAdapter<CollageStickerData> {
    @Override // androidx.room.EntityDeleteOrUpdateAdapter
    public String createQuery() {
        return "UPDATE `CollageSticker` SET `id` = ?,`stickerId` = ?,`thumb` = ?,`image` = ?,`blendMode` = ?,`repGyo` = ?,`productType` = ?,`isUnlock` = ?,`categoryId` = ?,`field0` = ?,`field1` = ?,`field2` = ?,`field3` = ?,`field4` = ?,`field5` = ?,`field6` = ?,`field7` = ?,`field8` = ?,`field9` = ?,`fieldA` = ? WHERE `id` = ?";
    }

    @Override // androidx.room.EntityDeleteOrUpdateAdapter
    public void bind(SQLiteStatement statement, CollageStickerData entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getStickerId());
        statement.bindText(3, entity.getThumb());
        statement.bindText(4, entity.getImage());
        statement.bindText(5, entity.getBlendMode());
        statement.bindText(6, entity.getRepGyo());
        statement.bindLong(7, entity.getProductType());
        statement.bindLong(8, entity.isUnlock());
        // The sort key fills `categoryId`, the same mapping the sticker insert adapter uses.
        statement.bindLong(9, entity.getSortKey());
        // field0 through fieldA are taken from ExtraFields in order. The object must be non-null
        // for binding to continue.
        ExtraFields extraFields = entity.getFields();
        statement.bindText(10, extraFields.getField0());
        statement.bindText(11, extraFields.getField1());
        statement.bindText(12, extraFields.getField2());
        statement.bindText(13, extraFields.getField3());
        statement.bindText(14, extraFields.getField4());
        statement.bindText(15, extraFields.getField5());
        statement.bindText(16, extraFields.getField6());
        statement.bindText(17, extraFields.getField7());
        statement.bindText(18, extraFields.getField8());
        statement.bindText(19, extraFields.getField9());
        statement.bindText(20, extraFields.getFieldA());
        // Binding the id again as the WHERE key, with the same value as placeholder 1, leaves the
        // row's key as it was.
        statement.bindLong(21, entity.getId());
    }
}
