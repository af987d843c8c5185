/*
 * Inserts one remote adjustment row into 21 columns. bind forwards to bindEntity, which binds the
 * ten scalar getters to placeholders 1 to 10 and the eleven ExtraFields strings to 11 to 21. This
 * is exactly the order of the column list returned by createQuery, so both must change together.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.VideoEditorRemoteAdjustmentData;

import unnamed.ExtraFields;

public final class VideoEditorRemoteAdjustmentInsertAdapter extends EntityInsertAdapter<VideoEditorRemoteAdjustmentData> {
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
        // isUnlock() is written as an integer.
        _stmt.bindLong(9, value.isUnlock());
        // Placeholder 10 is the `type` column, so getSortIndex() is stored there.
        _stmt.bindLong(10, value.getSortIndex());
        // A null from getFields() makes the getField0 call throw NullPointerException.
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
    }

    @Override
    public String createQuery() {
        // nullif turns id 0 into NULL so the database assigns the key for a new row.
        return "INSERT INTO `VideoEditorRemoteAdjustment` (`id`,`adjustmentId`,`name`,`unselectedIcon`,`selectedIcon`,`url`,`repGyo`,`productType`,`isUnlock`,`type`,`field0`,`field1`,`field2`,`field3`,`field4`,`field5`,`field6`,`field7`,`field8`,`field9`,`fieldA`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(final SQLiteStatement statement, final VideoEditorRemoteAdjustmentData entity) {
        bindEntity(statement, entity);
    }
}
