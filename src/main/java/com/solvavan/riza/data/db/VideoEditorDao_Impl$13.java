/*
 * Adds a frame entity to the VideoEditorFrame table. createQuery returns an INSERT naming nineteen
 * columns, and bind fills the nineteen placeholders in that same order: eight of the frame's own
 * values, then the eleven text values of its extra object. Bind positions and column order must
 * stay in step, because a reordered list would store values in the wrong columns.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.VideoEditorFrameData;

import unnamed.FilterExtra;

public final class VideoEditorDao_Impl$13 extends EntityInsertAdapter {
    @Override
    public final void bind(SQLiteStatement statement, Object entity) {
        VideoEditorFrameData videoEditorFrameData = (VideoEditorFrameData) entity;
        statement.bindLong(1, videoEditorFrameData.id);
        statement.bindLong(2, videoEditorFrameData.templateId);
        statement.bindText(3, videoEditorFrameData.preview);
        statement.bindText(4, videoEditorFrameData.url);
        statement.bindText(5, videoEditorFrameData.repGyo);
        statement.bindLong(6, videoEditorFrameData.productType);
        statement.bindLong(7, videoEditorFrameData.isUnlock);
        statement.bindLong(8, videoEditorFrameData.filterCategoryId);
        // Positions 9 through 19 map to columns field0 through fieldA.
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
    }

    @Override
    public final String createQuery() {
        // nullif(?, 0) stores NULL for an id of 0, so a new frame with id 0 gets an id chosen by
        // the database. A frame with id 12 is written with id 12.
        return "INSERT INTO `VideoEditorFrame` (`id`,`templateId`,`preview`,`url`,`repGyo`,`productType`,`isUnlock`,`filterCategoryId`,`field0`,`field1`,`field2`,`field3`,`field4`,`field5`,`field6`,`field7`,`field8`,`field9`,`fieldA`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
