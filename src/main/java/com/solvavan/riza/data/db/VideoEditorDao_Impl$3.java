package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.VideoEditorFilterData;
import com.solvavan.riza.data.data.StringListConverter;

import unnamed.AppDatabase_Impl;
import unnamed.FilterExtra;

/**
 * Insert binding for filters: 24 parameters in the column order of createQuery, with labelTitle,
 * labelList and labelDesc at 9 to 11.
 */
public final class VideoEditorDao_Impl$3 extends EntityInsertAdapter {
    public final AppDatabase_Impl database;

    public VideoEditorDao_Impl$3(AppDatabase_Impl appDatabase_Impl) {
        this.database = appDatabase_Impl;
    }

    @Override
    public final void bind(SQLiteStatement statement, Object entity) {
        VideoEditorFilterData videoEditorFilterData = (VideoEditorFilterData) entity;
        statement.bindLong(1, videoEditorFilterData.id);
        statement.bindLong(2, videoEditorFilterData.filterId);
        statement.bindText(3, videoEditorFilterData.filterName);
        statement.bindText(4, videoEditorFilterData.preview);
        statement.bindText(5, videoEditorFilterData.url);
        statement.bindText(6, videoEditorFilterData.repGyo);
        statement.bindLong(7, videoEditorFilterData.productType);
        statement.bindLong(8, videoEditorFilterData.isUnlock);
        String labelTitle = videoEditorFilterData.labelTitle;
        // labelTitle may be null and is then bound as SQL NULL.
        if (labelTitle == null) {
            statement.bindNull(9);
        } else {
            statement.bindText(9, labelTitle);
        }
        // The label list goes into one text column via the converter's adapter, so code reading
        // labelList has to decode it with the same adapter.
        statement.bindText(10, StringListConverter.INSTANCE.adapter.encode(videoEditorFilterData.labelList));
        String labelDesc = videoEditorFilterData.labelDesc;
        // Same null handling as labelTitle.
        if (labelDesc == null) {
            statement.bindNull(11);
        } else {
            statement.bindText(11, labelDesc);
        }
        statement.bindLong(12, videoEditorFilterData.getType());
        statement.bindLong(13, videoEditorFilterData.categoryId);
        FilterExtra filterExtra = videoEditorFilterData.extra;
        statement.bindText(14, filterExtra.field0);
        statement.bindText(15, filterExtra.field1);
        statement.bindText(16, filterExtra.field2);
        statement.bindText(17, filterExtra.field3);
        statement.bindText(18, filterExtra.field4);
        // These casts throw ClassCastException if field5 to fieldA hold a non-String value.
        statement.bindText(19, (String) filterExtra.field5);
        statement.bindText(20, (String) filterExtra.field6);
        statement.bindText(21, (String) filterExtra.field7);
        statement.bindText(22, (String) filterExtra.field8);
        statement.bindText(23, (String) filterExtra.field9);
        statement.bindText(24, (String) filterExtra.fieldA);
    }

    @Override
    public final String createQuery() {
        // nullif(?, 0) makes an id of 0 NULL; other ids go in as given.
        return "INSERT INTO `VideoEditorFilter` (`id`,`filterId`,`filterName`,`preview`,`url`,`repGyo`,`productType`,`isUnlock`,`labelTitle`,`labelList`,`labelDesc`,`type`,`categoryId`,`field0`,`field1`,`field2`,`field3`,`field4`,`field5`,`field6`,`field7`,`field8`,`field9`,`fieldA`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
