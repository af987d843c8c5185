/*
 * Rewrites a remote adjustment row. Placeholders 1 to 21 carry the same values as the insert, and
 * placeholder 22 repeats getId() for the WHERE clause. Because the SET list and the WHERE key both
 * come from getId(), the row keeps its key and every other column is overwritten.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.VideoEditorRemoteAdjustmentData;

import unnamed.ExtraFields;

public final class VideoEditorRemoteAdjustmentUpdateAdapter extends EntityDeleteOrUpdateAdapter<VideoEditorRemoteAdjustmentData> {
    public void bindEntity(final SQLiteStatement _stmt,
            final VideoEditorRemoteAdjustmentData value) {
        _stmt.bindLong(1, value.getId());
        _stmt.bindLong(2, value.getAdjustmentId());
        _stmt.bindText(3, value.getName());
        _stmt.bindText(4, value.getUnselectedIcon());
        _stmt.bindText(5, value.getSelectedIcon());
        _stmt.bindText(6, value.getUrl());
        _stmt.bindText(7, value.getRepGyo());
        _stmt.bindLong(8, value.getProductType());
        _stmt.bindLong(9, value.isUnlock());
        // getSortIndex() fills the `type` column.
        _stmt.bindLong(10, value.getSortIndex());
        // getFields() must not be null; otherwise getField0 throws NullPointerException partway
        // through binding.
        final ExtraFields _tmpLocalResource = value.getFields();
        _stmt.bindText(11, _tmpLocalResource.getField0());
        _stmt.bindText(12, _tmpLocalResource.getField1());
        _stmt.bindText(13, _tmpLocalResource.getField2());
        _stmt.bindText(14, _tmpLocalResource.getField3());
        _stmt.bindText(15, _tmpLocalResource.getField4());
        _stmt.bindText(16, _tmpLocalResource.getField5());
        _stmt.bindText(17, _tmpLocalResource.getField6());
        _stmt.bindText(18, _tmpLocalResource.getField7());
        _stmt.bindText(19, _tmpLocalResource.getField8());
        _stmt.bindText(20, _tmpLocalResource.getField9());
        _stmt.bindText(21, _tmpLocalResource.getFieldA());
        // Only the row whose id equals this value is updated. No match means no change.
        _stmt.bindLong(22, value.getId());
    }

    @Override
    public String createQuery() {
        return "UPDATE `VideoEditorRemoteAdjustment` SET `id` = ?,`adjustmentId` = ?,`name` = ?,`unselectedIcon` = ?,`selectedIcon` = ?,`url` = ?,`repGyo` = ?,`productType` = ?,`isUnlock` = ?,`type` = ?,`field0` = ?,`field1` = ?,`field2` = ?,`field3` = ?,`field4` = ?,`field5` = ?,`field6` = ?,`field7` = ?,`field8` = ?,`field9` = ?,`fieldA` = ? WHERE `id` = ?";
    }

    @Override
    public void bind(final SQLiteStatement statement, final VideoEditorRemoteAdjustmentData entity) {
        bindEntity(statement, entity);
    }
}
