/*
 * Rewrites a FaceMakeup row from a FaceMakeupData entity: bind fills the twenty SET placeholders
 * in the order of createQuery's column list and then a twenty-first one for the WHERE id, and Room
 * runs the result.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.FaceMakeupData;

import unnamed.ExtraFields;

public final class FaceMakeupUpdateAdapter extends EntityDeleteOrUpdateAdapter<FaceMakeupData> {
    /**
     * Values land by position, not by column name, so the SET list and these calls have to change
     * together.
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
        // ExtraFields fills positions 10 through 20, one per column from field0 to fieldA.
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
        // The WHERE id is the same value bound to SET id at position 1, so the row keeps its key;
        // an id that matches no row changes nothing.
        sQLiteStatement.bindLong(21, faceMakeupData.getId());
    }

    @Override
    public String createQuery() {
        return "UPDATE `FaceMakeup` SET `id` = ?,`beautyMakeupId` = ?,`name` = ?,`preview` = ?,`url` = ?,`repGyo` = ?,`productType` = ?,`isUnlock` = ?,`categoryId` = ?,`field0` = ?,`field1` = ?,`field2` = ?,`field3` = ?,`field4` = ?,`field5` = ?,`field6` = ?,`field7` = ?,`field8` = ?,`field9` = ?,`fieldA` = ? WHERE `id` = ?";
    }
}
