/*
 * Overwrites a VideoEditorFrame row with the values of a frame entity. The UPDATE from createQuery
 * has nineteen SET placeholders followed by one WHERE placeholder. bind fills positions 1 to 20
 * from the frame's own fields, then its extra object, and finally its id again.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.VideoEditorFrameData;

import unnamed.FilterExtra;

public final class VideoEditorDao_Impl$14 extends EntityDeleteOrUpdateAdapter {
    @Override
    public final void bind(SQLiteStatement statement, Object entity) {
        VideoEditorFrameData videoEditorFrameData = (VideoEditorFrameData) entity;
        // The same id goes to position 1 and to position 20, so the row found by the WHERE keeps
        // its id. When no row matches, the statement changes nothing.
        long id = videoEditorFrameData.id;
        statement.bindLong(1, id);
        statement.bindLong(2, videoEditorFrameData.templateId);
        statement.bindText(3, videoEditorFrameData.preview);
        statement.bindText(4, videoEditorFrameData.url);
        statement.bindText(5, videoEditorFrameData.repGyo);
        statement.bindLong(6, videoEditorFrameData.productType);
        statement.bindLong(7, videoEditorFrameData.isUnlock);
        statement.bindLong(8, videoEditorFrameData.filterCategoryId);
        // The eleven extra values fill positions 9 to 19, with field0 first and fieldA last,
        // matching the SET list.
        FilterExtra filterExtra = videoEditorFrameData.extra;
        statement.bindText(9, filterExtra.field0);
        statement.bindText(10, filterExtra.field1);
        statement.bindText(11, filterExtra.field2);
        statement.bindText(12, filterExtra.field3);
        statement.bindText(13, filterExtra.field4);
        statement.bindText(14, (String) filterExtra.field5);
        statement.bindText(15, (String) filterExtra.field6);
        statement.bindText(16, (String) filterExtra.field7);
        statement.bindText(17, (String) filterExtra.field8);
        statement.bindText(18, (String) filterExtra.field9);
        statement.bindText(19, (String) filterExtra.fieldA);
        statement.bindLong(20, id);
    }

    @Override
    public final String createQuery() {
        return "UPDATE `VideoEditorFrame` SET `id` = ?,`templateId` = ?,`preview` = ?,`url` = ?,`repGyo` = ?,`productType` = ?,`isUnlock` = ?,`filterCategoryId` = ?,`field0` = ?,`field1` = ?,`field2` = ?,`field3` = ?,`field4` = ?,`field5` = ?,`field6` = ?,`field7` = ?,`field8` = ?,`field9` = ?,`fieldA` = ? WHERE `id` = ?";
    }
}
