/*
 * Inserts a remote adjustment entity into the VideoEditorRemoteAdjustment table. createQuery
 * returns an INSERT naming twenty-one columns, and bind fills the twenty-one placeholders in the
 * same order: ten of the entity's own values, ending with its type, then the eleven text values of
 * its extra object. Bind positions and the column list must change together, or values land in the
 * wrong columns.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.VideoEditorRemoteAdjustmentData;

import unnamed.FilterExtra;

public final class VideoEditorDao_Impl$5 extends EntityInsertAdapter {
    @Override
    public final void bind(SQLiteStatement statement, Object entity) {
        VideoEditorRemoteAdjustmentData videoEditorRemoteAdjustmentData = (VideoEditorRemoteAdjustmentData) entity;
        statement.bindLong(1, videoEditorRemoteAdjustmentData.id);
        statement.bindLong(2, videoEditorRemoteAdjustmentData.adjustmentId);
        statement.bindText(3, videoEditorRemoteAdjustmentData.name);
        statement.bindText(4, videoEditorRemoteAdjustmentData.unselectedIcon);
        statement.bindText(5, videoEditorRemoteAdjustmentData.selectedIcon);
        statement.bindText(6, videoEditorRemoteAdjustmentData.url);
        statement.bindText(7, videoEditorRemoteAdjustmentData.repGyo);
        statement.bindLong(8, videoEditorRemoteAdjustmentData.productType);
        statement.bindLong(9, videoEditorRemoteAdjustmentData.isUnlock);
        // The type comes from getType and fills the type column at position 10.
        statement.bindLong(10, videoEditorRemoteAdjustmentData.getType());
        // Positions 11 through 21 take field0 through fieldA.
        FilterExtra filterExtra = videoEditorRemoteAdjustmentData.extra;
        statement.bindText(11, filterExtra.field0);
        statement.bindText(12, filterExtra.field1);
        statement.bindText(13, filterExtra.field2);
        statement.bindText(14, filterExtra.field3);
        statement.bindText(15, filterExtra.field4);
        statement.bindText(16, (String) filterExtra.field5);
        statement.bindText(17, (String) filterExtra.field6);
        statement.bindText(18, (String) filterExtra.field7);
        statement.bindText(19, (String) filterExtra.field8);
        statement.bindText(20, (String) filterExtra.field9);
        statement.bindText(21, (String) filterExtra.fieldA);
    }

    @Override
    public final String createQuery() {
        // nullif(?, 0) stores NULL for an id of 0, which leaves the id to the database. A nonzero
        // id such as 3 is stored unchanged.
        return "INSERT INTO `VideoEditorRemoteAdjustment` (`id`,`adjustmentId`,`name`,`unselectedIcon`,`selectedIcon`,`url`,`repGyo`,`productType`,`isUnlock`,`type`,`field0`,`field1`,`field2`,`field3`,`field4`,`field5`,`field6`,`field7`,`field8`,`field9`,`fieldA`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
