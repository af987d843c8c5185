/*
 * Writes a FaceColorData entity into the FaceColor table: Room prepares createQuery's INSERT and
 * calls bind, which fills nineteen 1-based placeholders, eight from the entity's getters and
 * eleven from its ExtraFields.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.FaceColorData;

import unnamed.ExtraFields;

public final class FaceColorInsertAdapter extends EntityInsertAdapter<FaceColorData> {
    /**
     * Values land by position in createQuery's column list, not by name, so reordering the calls
     * or the columns without the other moves data into other columns silently.
     */
    @Override
    public void bind(SQLiteStatement sQLiteStatement, FaceColorData faceColorData) {
        sQLiteStatement.bindLong(1, faceColorData.getId());
        sQLiteStatement.bindLong(2, faceColorData.getSkinColorId());
        sQLiteStatement.bindText(3, faceColorData.getName());
        sQLiteStatement.bindText(4, faceColorData.getPreview());
        sQLiteStatement.bindText(5, faceColorData.getUrl());
        sQLiteStatement.bindText(6, faceColorData.getRepGyo());
        sQLiteStatement.bindLong(7, faceColorData.getProductType());
        sQLiteStatement.bindLong(8, faceColorData.isUnlock());
        // Positions 9 through 19 come from ExtraFields, field0 at 9 up to fieldA at 19.
        ExtraFields resource = faceColorData.getFields();
        sQLiteStatement.bindText(9, resource.getField0());
        sQLiteStatement.bindText(10, resource.getField1());
        sQLiteStatement.bindText(11, resource.getField2());
        sQLiteStatement.bindText(12, resource.getField3());
        sQLiteStatement.bindText(13, resource.getField4());
        sQLiteStatement.bindText(14, resource.getField5());
        sQLiteStatement.bindText(15, resource.getField6());
        sQLiteStatement.bindText(16, resource.getField7());
        sQLiteStatement.bindText(17, resource.getField8());
        sQLiteStatement.bindText(18, resource.getField9());
        sQLiteStatement.bindText(19, resource.getFieldA());
    }

    /**
     * nullif(?, 0) turns an id of 0 into NULL and leaves any other id, such as 4, as it is.
     */
    @Override
    public String createQuery() {
        return "INSERT INTO `FaceColor` (`id`,`skinColorId`,`name`,`preview`,`url`,`repGyo`,`productType`,`isUnlock`,`field0`,`field1`,`field2`,`field3`,`field4`,`field5`,`field6`,`field7`,`field8`,`field9`,`fieldA`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
