/*
 * Inserts one CollageStickerData into `CollageSticker`. The entity supplies the sticker id, thumb,
 * image, blend mode, repGyo, product type, unlock flag and sort key for placeholders 1 to 9, and
 * its ExtraFields supplies field0 through fieldA for 10 to 20. A plain INSERT fails on a
 * unique-key clash rather than replacing the row.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.CollageStickerData;

import unnamed.ExtraFields;

public final class CollageStickerInsertAdapter extends EntityInsertAdapter<CollageStickerData> {
    @Override // androidx.room.EntityInsertAdapter
    public String createQuery() {
        // An id of 0 is passed through nullif as NULL so SQLite assigns the key; a nonzero id is
        // stored as given.
        return "INSERT INTO `CollageSticker` (`id`,`stickerId`,`thumb`,`image`,`blendMode`,`repGyo`,`productType`,`isUnlock`,`categoryId`,`field0`,`field1`,`field2`,`field3`,`field4`,`field5`,`field6`,`field7`,`field8`,`field9`,`fieldA`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override // androidx.room.EntityInsertAdapter
    public void bind(SQLiteStatement statement, CollageStickerData entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getStickerId());
        statement.bindText(3, entity.getThumb());
        statement.bindText(4, entity.getImage());
        statement.bindText(5, entity.getBlendMode());
        statement.bindText(6, entity.getRepGyo());
        statement.bindLong(7, entity.getProductType());
        statement.bindLong(8, entity.isUnlock());
        // getSortKey() is written into the `categoryId` column.
        statement.bindLong(9, entity.getSortKey());
        // The eleven extra text columns are read from this object in column order. A null from
        // getFields() would throw on the next line.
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
    }
}
