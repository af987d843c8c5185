/*
 * Rewrites an existing VideoEditorRemoteAdjustment row from a remote adjustment entity. The UPDATE
 * from createQuery has twenty-one SET placeholders and one WHERE placeholder. bind fills the first
 * ten from the entity's own fields and getType, the next eleven from its extra object, and the
 * last from its id.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.VideoEditorRemoteAdjustmentData;

import unnamed.FilterExtra;

public final class VideoEditorDao_Impl$6 extends EntityDeleteOrUpdateAdapter {
    @Override
    public final void bind(SQLiteStatement statement, Object entity) {
        VideoEditorRemoteAdjustmentData videoEditorRemoteAdjustmentData = (VideoEditorRemoteAdjustmentData) entity;
        // The id is bound at position 1 and again at position 22, so the row chosen by the WHERE
        // keeps its id. An id found in no row makes the update change nothing.
        long id = videoEditorRemoteAdjustmentData.id;
        statement.bindLong(1, id);
        statement.bindLong(2, videoEditorRemoteAdjustmentData.adjustmentId);
        statement.bindText(3, videoEditorRemoteAdjustmentData.name);
        statement.bindText(4, videoEditorRemoteAdjustmentData.unselectedIcon);
        statement.bindText(5, videoEditorRemoteAdjustmentData.selectedIcon);
        statement.bindText(6, videoEditorRemoteAdjustmentData.url);
        statement.bindText(7, videoEditorRemoteAdjustmentData.repGyo);
        statement.bindLong(8, videoEditorRemoteAdjustmentData.productType);
        statement.bindLong(9, videoEditorRemoteAdjustmentData.isUnlock);
        statement.bindLong(10, videoEditorRemoteAdjustmentData.getType());
        // The extra object's eleven text values fill positions 11 to 21 in the order field0 to
        // fieldA, matching the SET list.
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
        statement.bindLong(22, id);
    }

    @Override
    public final String createQuery() {
        // Rows are matched by id alone, so the entity's other fields play no part in finding the
        // row.
        return "UPDATE `VideoEditorRemoteAdjustment` SET `id` = ?,`adjustmentId` = ?,`name` = ?,`unselectedIcon` = ?,`selectedIcon` = ?,`url` = ?,`repGyo` = ?,`productType` = ?,`isUnlock` = ?,`type` = ?,`field0` = ?,`field1` = ?,`field2` = ?,`field3` = ?,`field4` = ?,`field5` = ?,`field6` = ?,`field7` = ?,`field8` = ?,`field9` = ?,`fieldA` = ? WHERE `id` = ?";
    }
}
