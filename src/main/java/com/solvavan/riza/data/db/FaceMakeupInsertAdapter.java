/*
 * Inserts a FaceMakeupData entity into the FaceMakeup table: Room prepares createQuery's SQL and
 * calls bind, which fills twenty 1-based placeholders, nine from the entity's getters and eleven
 * from its ExtraFields.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.FaceMakeupData;

import unnamed.ExtraFields;

public final class FaceMakeupInsertAdapter extends EntityInsertAdapter<FaceMakeupData> {
    /**
     * Each bind position pairs with the column at the same place in createQuery's list, not with a
     * column name, so reordering either side moves values into other columns without an error.
     */
    @Override
    public void bind(SQLiteStatement sQLiteStatement, FaceMakeupData faceMakeupData) {
        sQLiteStatement.bindLong(1, faceMakeupData.getId());
        sQLiteStatement.bindLong(2, faceMakeupData.getBeautyMakeupId());
        sQLiteStatement.bindText(3, faceMakeupData.getName());
        sQLiteStatement.bindText(4, faceMakeupData.getPreview());
        sQLiteStatement.bindText(5, faceMakeupData.getUrl());
        sQLiteStatement.bindText(6, faceMakeupData.getRepGyo());
        sQLiteStatement.bindLong(7, faceMakeupData.getProductType());
        sQLiteStatement.bindLong(8, faceMakeupData.isUnlock());
        sQLiteStatement.bindLong(9, faceMakeupData.getSortIndex());
        // With nine positions already used, field0 lands at 10 and fieldA at 20.
        ExtraFields resource = faceMakeupData.getFields();
        sQLiteStatement.bindText(10, resource.getField0());
        sQLiteStatement.bindText(11, resource.getField1());
        sQLiteStatement.bindText(12, resource.getField2());
        sQLiteStatement.bindText(13, resource.getField3());
        sQLiteStatement.bindText(14, resource.getField4());
        sQLiteStatement.bindText(15, resource.getField5());
        sQLiteStatement.bindText(16, resource.getField6());
        sQLiteStatement.bindText(17, resource.getField7());
        sQLiteStatement.bindText(18, resource.getField8());
        sQLiteStatement.bindText(19, resource.getField9());
        sQLiteStatement.bindText(20, resource.getFieldA());
    }

    /**
     * nullif(?, 0) sends NULL for an id of 0 and passes any other id as is.
     */
    @Override
    public String createQuery() {
        return "INSERT INTO `FaceMakeup` (`id`,`beautyMakeupId`,`name`,`preview`,`url`,`repGyo`,`productType`,`isUnlock`,`categoryId`,`field0`,`field1`,`field2`,`field3`,`field4`,`field5`,`field6`,`field7`,`field8`,`field9`,`fieldA`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
