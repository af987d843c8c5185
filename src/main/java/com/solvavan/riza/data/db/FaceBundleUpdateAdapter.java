/*
 * Rewrites an existing FaceBundle row from a FaceBundleData entity: Room prepares the UPDATE from
 * createQuery and calls bind, which fills the nineteen SET placeholders in column order and then
 * the WHERE id placeholder.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.FaceBundleData;

import unnamed.ExtraFields;

public final class FaceBundleUpdateAdapter extends EntityDeleteOrUpdateAdapter<FaceBundleData> {
    /**
     * Positions 1 to 19 follow the SET list in createQuery by place, not by name; a mismatch
     * writes values into the wrong columns without any error.
     */
    @Override
    public void bind(SQLiteStatement sQLiteStatement, FaceBundleData faceBundleData) {
        sQLiteStatement.bindLong(1, faceBundleData.getId());
        sQLiteStatement.bindLong(2, faceBundleData.getAutoBeautyId());
        sQLiteStatement.bindText(3, faceBundleData.getName());
        sQLiteStatement.bindText(4, faceBundleData.getPreview());
        sQLiteStatement.bindText(5, faceBundleData.getUrl());
        sQLiteStatement.bindText(6, faceBundleData.getRepGyo());
        sQLiteStatement.bindLong(7, faceBundleData.getProductType());
        sQLiteStatement.bindLong(8, faceBundleData.isUnlock());
        // ExtraFields supplies positions 9 through 19, field0 first and fieldA last.
        ExtraFields resource = faceBundleData.getFields();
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
        // The WHERE clause reuses the entity's id, and position 1 sets id to that same value, so
        // the key never changes; e.g. id 12 updates only the row whose id is 12, and no row
        // changes if none has that id.
        sQLiteStatement.bindLong(20, faceBundleData.getId());
    }

    @Override
    public String createQuery() {
        return "UPDATE `FaceBundle` SET `id` = ?,`autoBeautyId` = ?,`name` = ?,`preview` = ?,`url` = ?,`repGyo` = ?,`productType` = ?,`isUnlock` = ?,`field0` = ?,`field1` = ?,`field2` = ?,`field3` = ?,`field4` = ?,`field5` = ?,`field6` = ?,`field7` = ?,`field8` = ?,`field9` = ?,`fieldA` = ? WHERE `id` = ?";
    }
}
