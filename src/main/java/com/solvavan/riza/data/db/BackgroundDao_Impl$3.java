package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.BackgroundFilterData;
import com.solvavan.riza.data.data.StringListConverter;

import java.util.List;

import unnamed.DaoDatabaseHolder;

/**
 * Writes BackgroundFilterData rows. The DaoDatabaseHolder supplies the string-list converter
 * needed to store labelList as a single text column.
 */
public final class BackgroundDao_Impl$3 extends EntityInsertAdapter {
    public final DaoDatabaseHolder daoHolder;

    public BackgroundDao_Impl$3(DaoDatabaseHolder daoHolder) {
        this.daoHolder = daoHolder;
    }

    @Override
    public final void bind(SQLiteStatement statement, Object entity) {
        BackgroundFilterData backgroundFilterData = (BackgroundFilterData) entity;
        statement.bindLong(1, backgroundFilterData.id);
        statement.bindLong(2, backgroundFilterData.filterId);
        statement.bindText(3, backgroundFilterData.filterName);
        statement.bindText(4, backgroundFilterData.preview);
        statement.bindText(5, backgroundFilterData.url);
        statement.bindText(6, backgroundFilterData.repGyo);
        statement.bindLong(7, backgroundFilterData.isUnlock);
        statement.bindLong(8, backgroundFilterData.isVideoAd);
        // labelTitle and labelDesc are the only nullable text columns here. They get bindNull,
        // while every other text field is bound directly and must be non-null.
        String labelTitle = backgroundFilterData.labelTitle;
        if (labelTitle == null) {
            statement.bindNull(9);
        } else {
            statement.bindText(9, labelTitle);
        }
        // labelList is stored as one encoded string at position 10. The reading side decodes it
        // with stringListConverter.toList, so both sides must use the same converter.
        StringListConverter converter = daoHolder.stringListConverter;
        List labelList = backgroundFilterData.labelList;
        statement.bindText(10, converter.codec.encode(labelList));
        String labelDesc = backgroundFilterData.labelDesc;
        if (labelDesc == null) {
            statement.bindNull(11);
        } else {
            statement.bindText(11, labelDesc);
        }
        // categoryId sits between labelDesc and the field columns. Keep it at position 12, or
        // every later parameter shifts by one.
        statement.bindLong(12, backgroundFilterData.categoryId);
        statement.bindText(13, backgroundFilterData.field0);
        statement.bindText(14, backgroundFilterData.field1);
        statement.bindText(15, backgroundFilterData.field2);
        statement.bindText(16, backgroundFilterData.field3);
        statement.bindText(17, backgroundFilterData.field4);
        statement.bindText(18, backgroundFilterData.field5);
        statement.bindText(19, backgroundFilterData.field6);
        statement.bindText(20, backgroundFilterData.field7);
        statement.bindText(21, backgroundFilterData.field8);
        statement.bindText(22, backgroundFilterData.field9);
        statement.bindText(23, backgroundFilterData.fieldA);
        statement.bindLong(24, backgroundFilterData.isLocal);
        // The boolean is stored as 1 or 0. Readers treat any non-zero value as true.
        statement.bindLong(25, backgroundFilterData.favorite ? 1L : 0L);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `BackgroundFilter` (`id`,`filterId`,`filterName`,`preview`,`url`,`repGyo`,`isUnlock`,`isVideoAd`,`labelTitle`,`labelList`,`labelDesc`,`categoryId`,`field0`,`field1`,`field2`,`field3`,`field4`,`field5`,`field6`,`field7`,`field8`,`field9`,`fieldA`,`isLocal`,`favorite`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
