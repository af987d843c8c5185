/*
 * Writes BackgroundFrameData objects to the BackgroundFrame table with a 26-placeholder INSERT OR
 * REPLACE. bind copies the entity's fields in column order and writes SQL NULL for the three
 * nullable text fields collectPreview, jumpContent and search. It stores the favorite flag as an
 * integer.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.BackgroundFrameData;

public final class BackgroundDao_Impl$6 extends EntityInsertAdapter {
    @Override
    public final void bind(SQLiteStatement statement, Object entity) {
        BackgroundFrameData backgroundFrameData = (BackgroundFrameData) entity;
        statement.bindLong(1, backgroundFrameData.id);
        statement.bindLong(2, backgroundFrameData.templateId);
        statement.bindText(3, backgroundFrameData.preview);
        // collectPreview can be null and is then bound as SQL NULL. jumpContent at index 11 and
        // search at index 13 are handled the same way.
        String collectPreview = backgroundFrameData.collectPreview;
        if (collectPreview == null) {
            statement.bindNull(4);
        } else {
            statement.bindText(4, collectPreview);
        }
        statement.bindText(5, backgroundFrameData.url);
        statement.bindText(6, backgroundFrameData.name);
        statement.bindText(7, backgroundFrameData.repGyo);
        statement.bindLong(8, backgroundFrameData.isUnlock);
        statement.bindLong(9, backgroundFrameData.isVideoAd);
        statement.bindLong(10, backgroundFrameData.showType);
        String jumpContent = backgroundFrameData.jumpContent;
        if (jumpContent == null) {
            statement.bindNull(11);
        } else {
            statement.bindText(11, jumpContent);
        }
        statement.bindLong(12, backgroundFrameData.categoryId);
        String search = backgroundFrameData.search;
        if (search == null) {
            statement.bindNull(13);
        } else {
            statement.bindText(13, search);
        }
        // type comes from getType() and sits at index 14, between search and the eleven text
        // columns field0 to fieldA.
        statement.bindLong(14, backgroundFrameData.getType());
        statement.bindText(15, backgroundFrameData.field0);
        statement.bindText(16, backgroundFrameData.field1);
        statement.bindText(17, backgroundFrameData.field2);
        statement.bindText(18, backgroundFrameData.field3);
        statement.bindText(19, backgroundFrameData.field4);
        statement.bindText(20, backgroundFrameData.field5);
        statement.bindText(21, backgroundFrameData.field6);
        statement.bindText(22, backgroundFrameData.field7);
        statement.bindText(23, backgroundFrameData.field8);
        statement.bindText(24, backgroundFrameData.field9);
        statement.bindText(25, backgroundFrameData.fieldA);
        // The boolean favorite is written as 1 or 0, since SQLite has no boolean type.
        statement.bindLong(26, backgroundFrameData.favorite ? 1L : 0L);
    }

    @Override
    public final String createQuery() {
        // Index 1 goes through nullif(?, 0), so an id of 0 reaches the table as NULL. OR REPLACE
        // swaps out any row that conflicts.
        return "INSERT OR REPLACE INTO `BackgroundFrame` (`id`,`templateId`,`preview`,`collectPreview`,`url`,`name`,`repGyo`,`isUnlock`,`isVideoAd`,`showType`,`jumpContent`,`categoryId`,`search`,`type`,`field0`,`field1`,`field2`,`field3`,`field4`,`field5`,`field6`,`field7`,`field8`,`field9`,`fieldA`,`favorite`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
