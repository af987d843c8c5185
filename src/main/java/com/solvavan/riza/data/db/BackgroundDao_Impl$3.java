/*
 * Writes BackgroundFilterData objects to the BackgroundFilter table through a 25-placeholder
 * INSERT OR REPLACE. bind reads each value from the entity's getters and binds the nullable label
 * text as SQL NULL when it is absent. It turns the label list into text with the
 * StringListConverter held by the shared DaoDatabaseHolder. Placeholders are positional, so the
 * bind order from 1 to 25 has to match createQuery's column list exactly.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.BackgroundFilterData;
import com.solvavan.riza.data.data.StringListConverter;

import java.util.List;

import unnamed.DaoDatabaseHolder;

public final class BackgroundDao_Impl$3 extends EntityInsertAdapter {
    /**
     * Holder passed in through the constructor; bind reads only its stringListConverter.
     */
    public final DaoDatabaseHolder daoHolder;

    public BackgroundDao_Impl$3(DaoDatabaseHolder daoHolder) {
        this.daoHolder = daoHolder;
    }

    @Override
    public final void bind(SQLiteStatement statement, Object entity) {
        BackgroundFilterData backgroundFilterData = (BackgroundFilterData) entity;
        statement.bindLong(1, backgroundFilterData.getId());
        statement.bindLong(2, backgroundFilterData.getFilterId());
        statement.bindText(3, backgroundFilterData.getFilterName());
        statement.bindText(4, backgroundFilterData.getPreview());
        statement.bindText(5, backgroundFilterData.getUrl());
        statement.bindText(6, backgroundFilterData.getRepGyo());
        statement.bindLong(7, backgroundFilterData.isUnlock());
        statement.bindLong(8, backgroundFilterData.isVideoAd());
        // labelTitle may be null, so it is then bound as SQL NULL instead of text. labelDesc at
        // index 11 follows the same pattern.
        String labelTitle = backgroundFilterData.getLabelTitle();
        if (labelTitle == null) {
            statement.bindNull(9);
        } else {
            statement.bindText(9, labelTitle);
        }
        // The converter's codec encodes the label list into a single string for the labelList
        // column. The paged filter reader decodes it back with toList.
        StringListConverter converter = daoHolder.stringListConverter;
        List labelList = backgroundFilterData.getLabelList();
        statement.bindText(10, converter.codec.encode(labelList));
        String labelDesc = backgroundFilterData.getLabelDesc();
        if (labelDesc == null) {
            statement.bindNull(11);
        } else {
            statement.bindText(11, labelDesc);
        }
        statement.bindLong(12, backgroundFilterData.getCategoryId());
        // Indices 13 to 23 fill the columns field0 through fieldA in order, so getLocalTitle lands
        // in field0 and getDetailUrl in fieldA.
        statement.bindText(13, backgroundFilterData.getLocalTitle());
        statement.bindText(14, backgroundFilterData.getLocalDesc());
        statement.bindText(15, backgroundFilterData.getThumbnailUrl());
        statement.bindText(16, backgroundFilterData.getIconUrl());
        statement.bindText(17, backgroundFilterData.getMaskUrl());
        statement.bindText(18, backgroundFilterData.getMaterialUrl());
        statement.bindText(19, backgroundFilterData.getLutUrl());
        statement.bindText(20, backgroundFilterData.getStickerUrl());
        statement.bindText(21, backgroundFilterData.getFontUrl());
        statement.bindText(22, backgroundFilterData.getCoverUrl());
        statement.bindText(23, backgroundFilterData.getDetailUrl());
        // getPosition is bound to the isLocal column and isSelected to favorite, with the boolean
        // written as 1 for true and 0 for false.
        statement.bindLong(24, backgroundFilterData.getPosition());
        statement.bindLong(25, backgroundFilterData.isSelected() ? 1L : 0L);
    }

    @Override
    public final String createQuery() {
        // An id of 0 becomes NULL through nullif, and OR REPLACE lets a row with a conflicting key
        // be overwritten.
        return "INSERT OR REPLACE INTO `BackgroundFilter` (`id`,`filterId`,`filterName`,`preview`,`url`,`repGyo`,`isUnlock`,`isVideoAd`,`labelTitle`,`labelList`,`labelDesc`,`categoryId`,`field0`,`field1`,`field2`,`field3`,`field4`,`field5`,`field6`,`field7`,`field8`,`field9`,`fieldA`,`isLocal`,`favorite`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
