/*
 * Writes BackgroundFavoriteFilterData objects to BackgroundFavoriteFilter with 23 placeholders:
 * the BackgroundFilter layout without categoryId and favorite. bind pulls values from getters,
 * writes SQL NULL for an absent labelTitle or labelDesc, and encodes the label list with the
 * StringListConverter from the shared DaoDatabaseHolder. The paged favorite reader reads these
 * same column names back by name, so renaming a column means changing both.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.BackgroundFavoriteFilterData;
import com.solvavan.riza.data.data.StringListConverter;

import java.util.List;

import unnamed.DaoDatabaseHolder;

public final class BackgroundDao_Impl$4 extends EntityInsertAdapter {
    /**
     * Supplies the string-list converter and is the only state this adapter keeps.
     */
    public final DaoDatabaseHolder daoHolder;

    public BackgroundDao_Impl$4(DaoDatabaseHolder daoHolder) {
        this.daoHolder = daoHolder;
    }

    @Override
    public final void bind(SQLiteStatement statement, Object entity) {
        BackgroundFavoriteFilterData backgroundFavoriteFilterData = (BackgroundFavoriteFilterData) entity;
        statement.bindLong(1, backgroundFavoriteFilterData.getId());
        statement.bindLong(2, backgroundFavoriteFilterData.getFilterId());
        statement.bindText(3, backgroundFavoriteFilterData.getFilterName());
        statement.bindText(4, backgroundFavoriteFilterData.getPreview());
        statement.bindText(5, backgroundFavoriteFilterData.getUrl());
        statement.bindText(6, backgroundFavoriteFilterData.getRepGyo());
        statement.bindLong(7, backgroundFavoriteFilterData.isUnlock());
        statement.bindLong(8, backgroundFavoriteFilterData.isVideoAd());
        // A null labelTitle is written as SQL NULL at index 9, and index 11 does the same for
        // labelDesc.
        String labelTitle = backgroundFavoriteFilterData.getLabelTitle();
        if (labelTitle == null) {
            statement.bindNull(9);
        } else {
            statement.bindText(9, labelTitle);
        }
        // The converter's codec encodes the label list to text, which the favorite data source
        // later turns back into a list with stringListConverter.toList.
        StringListConverter converter = daoHolder.stringListConverter;
        List labelList = backgroundFavoriteFilterData.getLabelList();
        statement.bindText(10, converter.codec.encode(labelList));
        String labelDesc = backgroundFavoriteFilterData.getLabelDesc();
        if (labelDesc == null) {
            statement.bindNull(11);
        } else {
            statement.bindText(11, labelDesc);
        }
        // getExtra1 through getExtra11 go to field0 through fieldA in order, eleven text columns.
        statement.bindText(12, backgroundFavoriteFilterData.getExtra1());
        statement.bindText(13, backgroundFavoriteFilterData.getExtra2());
        statement.bindText(14, backgroundFavoriteFilterData.getExtra3());
        statement.bindText(15, backgroundFavoriteFilterData.getExtra4());
        statement.bindText(16, backgroundFavoriteFilterData.getExtra5());
        statement.bindText(17, backgroundFavoriteFilterData.getExtra6());
        statement.bindText(18, backgroundFavoriteFilterData.getExtra7());
        statement.bindText(19, backgroundFavoriteFilterData.getExtra8());
        statement.bindText(20, backgroundFavoriteFilterData.getExtra9());
        statement.bindText(21, backgroundFavoriteFilterData.getExtra10());
        statement.bindText(22, backgroundFavoriteFilterData.getExtra11());
        // getExtraIndex is the last value and fills the isLocal column.
        statement.bindLong(23, backgroundFavoriteFilterData.getExtraIndex());
    }

    @Override
    public final String createQuery() {
        // nullif(?, 0) sends id 0 as NULL, and OR REPLACE replaces a row whose key conflicts.
        return "INSERT OR REPLACE INTO `BackgroundFavoriteFilter` (`id`,`filterId`,`filterName`,`preview`,`url`,`repGyo`,`isUnlock`,`isVideoAd`,`labelTitle`,`labelList`,`labelDesc`,`field0`,`field1`,`field2`,`field3`,`field4`,`field5`,`field6`,`field7`,`field8`,`field9`,`fieldA`,`isLocal`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
