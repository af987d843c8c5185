/*
 * Inserts a filter entity into the VideoEditorFilter table. createQuery gives an INSERT naming
 * twenty-four columns, and bind fills the twenty-four placeholders through the entity's getters in
 * matching order. The entity's own values go to positions 1 to 13, with the label list turned into
 * one string by StringListConverter. The eleven text values of its extra fields go to positions 14
 * to 24.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.VideoEditorFilterData;
import com.solvavan.riza.data.data.StringListConverter;

import androidx.room.RoomDatabase;

import unnamed.ExtraFields;

public final class VideoEditorDao_Impl$3 extends EntityInsertAdapter {
    public final RoomDatabase database;

    public VideoEditorDao_Impl$3(RoomDatabase appDatabase_Impl) {
        this.database = appDatabase_Impl;
    }

    @Override
    public final void bind(SQLiteStatement statement, Object entity) {
        VideoEditorFilterData videoEditorFilterData = (VideoEditorFilterData) entity;
        statement.bindLong(1, videoEditorFilterData.getId());
        statement.bindLong(2, videoEditorFilterData.getFilterId());
        statement.bindText(3, videoEditorFilterData.getFilterName());
        statement.bindText(4, videoEditorFilterData.getPreview());
        statement.bindText(5, videoEditorFilterData.getUrl());
        statement.bindText(6, videoEditorFilterData.getRepGyo());
        statement.bindLong(7, videoEditorFilterData.getProductType());
        statement.bindLong(8, videoEditorFilterData.isUnlock());
        // The label title may be null. In that case position 9 gets SQL NULL through bindNull;
        // otherwise it gets the title text.
        String labelTitle = videoEditorFilterData.getLabelTitle();
        if (labelTitle == null) {
            statement.bindNull(9);
        } else {
            statement.bindText(9, labelTitle);
        }
        // The whole label list is encoded by StringListConverter.adapter into a single string, so
        // it occupies one column.
        statement.bindText(10, StringListConverter.adapter.encode(videoEditorFilterData.getLabelList()));
        // Like the title, the description is checked for null and stored as NULL when it is
        // absent.
        String labelDesc = videoEditorFilterData.getLabelDesc();
        if (labelDesc == null) {
            statement.bindNull(11);
        } else {
            statement.bindText(11, labelDesc);
        }
        statement.bindLong(12, videoEditorFilterData.getSortIndex());
        statement.bindLong(13, videoEditorFilterData.getCategoryId());
        // field0 through fieldA fill positions 14 to 24 in column order.
        ExtraFields filterExtra = videoEditorFilterData.getFields();
        statement.bindText(14, filterExtra.getField0());
        statement.bindText(15, filterExtra.getField1());
        statement.bindText(16, filterExtra.getField2());
        statement.bindText(17, filterExtra.getField3());
        statement.bindText(18, filterExtra.getField4());
        statement.bindText(19, filterExtra.getField5());
        statement.bindText(20, filterExtra.getField6());
        statement.bindText(21, filterExtra.getField7());
        statement.bindText(22, filterExtra.getField8());
        statement.bindText(23, filterExtra.getField9());
        statement.bindText(24, filterExtra.getFieldA());
    }

    @Override
    public final String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so the database picks the id. Any other id is
        // inserted as given.
        return "INSERT INTO `VideoEditorFilter` (`id`,`filterId`,`filterName`,`preview`,`url`,`repGyo`,`productType`,`isUnlock`,`labelTitle`,`labelList`,`labelDesc`,`type`,`categoryId`,`field0`,`field1`,`field2`,`field3`,`field4`,`field5`,`field6`,`field7`,`field8`,`field9`,`fieldA`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
