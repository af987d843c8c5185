/*
 * Inserts or replaces a TextWatermark row. createQuery lists eighteen columns, and bind fills the
 * matching eighteen placeholders from a TextWatermarkData entity, in the same order.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.TextWatermarkData;

public final class TextWatermarkDao_Impl$1 extends EntityInsertAdapter<TextWatermarkData> {
    @Override // androidx.room.EntityInsertAdapter
    public final void bind(SQLiteStatement statement, TextWatermarkData entity) {
        // Index 1 feeds nullif in the query, so an id of 0 is stored as NULL, and SQLite can then
        // pick the key when id is an integer primary key.
        statement.bindLong(1, entity.id);
        statement.bindLong(2, entity.watermarkId);
        statement.bindText(3, entity.preview);
        statement.bindText(4, entity.url);
        // isUnlock and isVideoAd bind as integers and sit between url and repGyo, matching
        // positions 5 and 6 in the column list.
        statement.bindLong(5, entity.isUnlock);
        statement.bindLong(6, entity.isVideoAd);
        statement.bindText(7, entity.repGyo);
        // field0 through fieldA take indexes 8 to 18. Adding or removing a column means shifting
        // these indexes and editing createQuery together.
        statement.bindText(8, entity.field0);
        statement.bindText(9, entity.field1);
        statement.bindText(10, entity.field2);
        statement.bindText(11, entity.field3);
        statement.bindText(12, entity.field4);
        statement.bindText(13, entity.field5);
        statement.bindText(14, entity.field6);
        statement.bindText(15, entity.field7);
        statement.bindText(16, entity.field8);
        statement.bindText(17, entity.field9);
        statement.bindText(18, entity.fieldA);
    }

    @Override // androidx.room.EntityInsertAdapter
    public final String createQuery() {
        // OR REPLACE overwrites a row whose key clashes with the new one; with id 0, nullif gives
        // NULL, so a fresh row is added instead.
        return "INSERT OR REPLACE INTO `TextWatermark` (`id`,`watermarkId`,`preview`,`url`,`isUnlock`,`isVideoAd`,`repGyo`,`field0`,`field1`,`field2`,`field3`,`field4`,`field5`,`field6`,`field7`,`field8`,`field9`,`fieldA`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
