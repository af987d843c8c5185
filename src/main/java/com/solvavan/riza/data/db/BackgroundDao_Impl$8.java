/*
 * Writes BackgroundFavoriteFrameData objects to BackgroundFavoriteFrame through a 22-placeholder
 * INSERT OR REPLACE, binding fields in the order createQuery lists the columns. Only
 * collectPreview is checked for null, and the boolean isMore is stored as an integer.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.BackgroundFavoriteFrameData;

public final class BackgroundDao_Impl$8 extends EntityInsertAdapter {
    @Override
    public final void bind(SQLiteStatement statement, Object entity) {
        BackgroundFavoriteFrameData backgroundFavoriteFrameData = (BackgroundFavoriteFrameData) entity;
        statement.bindLong(1, backgroundFavoriteFrameData.id);
        statement.bindLong(2, backgroundFavoriteFrameData.templateId);
        statement.bindText(3, backgroundFavoriteFrameData.preview);
        // A null collectPreview is bound as SQL NULL at index 4; any other value is bound as text.
        String collectPreview = backgroundFavoriteFrameData.collectPreview;
        if (collectPreview == null) {
            statement.bindNull(4);
        } else {
            statement.bindText(4, collectPreview);
        }
        statement.bindText(5, backgroundFavoriteFrameData.url);
        statement.bindText(6, backgroundFavoriteFrameData.name);
        statement.bindText(7, backgroundFavoriteFrameData.repGyo);
        statement.bindLong(8, backgroundFavoriteFrameData.isUnlock);
        statement.bindLong(9, backgroundFavoriteFrameData.isVideoAd);
        // isMore true gives 1 and false gives 0.
        statement.bindLong(10, backgroundFavoriteFrameData.isMore ? 1L : 0L);
        // Indices 11 to 21 map field0 through fieldA one to one, in the same order as the column
        // list.
        statement.bindText(11, backgroundFavoriteFrameData.field0);
        statement.bindText(12, backgroundFavoriteFrameData.field1);
        statement.bindText(13, backgroundFavoriteFrameData.field2);
        statement.bindText(14, backgroundFavoriteFrameData.field3);
        statement.bindText(15, backgroundFavoriteFrameData.field4);
        statement.bindText(16, backgroundFavoriteFrameData.field5);
        statement.bindText(17, backgroundFavoriteFrameData.field6);
        statement.bindText(18, backgroundFavoriteFrameData.field7);
        statement.bindText(19, backgroundFavoriteFrameData.field8);
        statement.bindText(20, backgroundFavoriteFrameData.field9);
        statement.bindText(21, backgroundFavoriteFrameData.fieldA);
        // isLocal, an int field, fills the last placeholder.
        statement.bindLong(22, backgroundFavoriteFrameData.isLocal);
    }

    @Override
    public final String createQuery() {
        // nullif(?, 0) inserts id 0 as NULL. With OR REPLACE, a nonzero id that already exists
        // overwrites that row.
        return "INSERT OR REPLACE INTO `BackgroundFavoriteFrame` (`id`,`templateId`,`preview`,`collectPreview`,`url`,`name`,`repGyo`,`isUnlock`,`isVideoAd`,`isMore`,`field0`,`field1`,`field2`,`field3`,`field4`,`field5`,`field6`,`field7`,`field8`,`field9`,`fieldA`,`isLocal`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
