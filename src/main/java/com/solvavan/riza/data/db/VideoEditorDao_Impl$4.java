/*
 * Overwrites an existing VideoEditorFilter row from a filter entity. The UPDATE returned by
 * createQuery has twenty-four SET placeholders and one WHERE placeholder. bind fills positions 1
 * to 13 from the entity's getters, 14 to 24 from its extra fields and 25 from its id, in the same
 * order as the columns in the query.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.VideoEditorFilterData;
import com.solvavan.riza.data.data.StringListConverter;

import androidx.room.RoomDatabase;

import unnamed.ExtraFields;

public final class VideoEditorDao_Impl$4 extends EntityDeleteOrUpdateAdapter {
    public final RoomDatabase database;

    public VideoEditorDao_Impl$4(RoomDatabase appDatabase_Impl) {
        this.database = appDatabase_Impl;
    }

    @Override
    public final void bind(SQLiteStatement statement, Object entity) {
        VideoEditorFilterData videoEditorFilterData = (VideoEditorFilterData) entity;
        // The id is read once and bound at position 1 and at position 25, so the SET keeps it and
        // the WHERE picks the row. If no row has that id, the table is unchanged.
        long id = videoEditorFilterData.getId();
        statement.bindLong(1, id);
        statement.bindLong(2, videoEditorFilterData.getFilterId());
        statement.bindText(3, videoEditorFilterData.getFilterName());
        statement.bindText(4, videoEditorFilterData.getPreview());
        statement.bindText(5, videoEditorFilterData.getUrl());
        statement.bindText(6, videoEditorFilterData.getRepGyo());
        statement.bindLong(7, videoEditorFilterData.getProductType());
        statement.bindLong(8, videoEditorFilterData.isUnlock());
        // A null label title is written as SQL NULL through bindNull, and a non-null one is
        // written as text.
        String labelTitle = videoEditorFilterData.getLabelTitle();
        if (labelTitle == null) {
            statement.bindNull(9);
        } else {
            statement.bindText(9, labelTitle);
        }
        // The label list goes into one column as the single string produced by
        // StringListConverter.adapter.
        statement.bindText(10, StringListConverter.adapter.encode(videoEditorFilterData.getLabelList()));
        // The description gets the same null check as the title and is bound at position 11.
        String labelDesc = videoEditorFilterData.getLabelDesc();
        if (labelDesc == null) {
            statement.bindNull(11);
        } else {
            statement.bindText(11, labelDesc);
        }
        statement.bindLong(12, videoEditorFilterData.getSortIndex());
        statement.bindLong(13, videoEditorFilterData.getCategoryId());
        // The eleven extra values fill positions 14 to 24, with field0 first and fieldA last.
        ExtraFields filterExtra = videoEditorFilterData.getFields();
        statement.bindText(14, filterExtra.getField0());
        statement.bindText(15, filterExtra.getField1());
        statement.bindText(16, filterExtra.getField2());
        statement.bindText(17, filterExtra.getField3());
        statement.bindText(18, filterExtra.getField4());
        statement.bindText(19, (String) filterExtra.getField5());
        statement.bindText(20, (String) filterExtra.getField6());
        statement.bindText(21, (String) filterExtra.getField7());
        statement.bindText(22, (String) filterExtra.getField8());
        statement.bindText(23, (String) filterExtra.getField9());
        statement.bindText(24, (String) filterExtra.getFieldA());
        statement.bindLong(25, id);
    }

    @Override
    public final String createQuery() {
        return "UPDATE `VideoEditorFilter` SET `id` = ?,`filterId` = ?,`filterName` = ?,`preview` = ?,`url` = ?,`repGyo` = ?,`productType` = ?,`isUnlock` = ?,`labelTitle` = ?,`labelList` = ?,`labelDesc` = ?,`type` = ?,`categoryId` = ?,`field0` = ?,`field1` = ?,`field2` = ?,`field3` = ?,`field4` = ?,`field5` = ?,`field6` = ?,`field7` = ?,`field8` = ?,`field9` = ?,`fieldA` = ? WHERE `id` = ?";
    }
}
