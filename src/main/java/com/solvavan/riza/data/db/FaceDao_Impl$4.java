/*
 * Updates one FaceMakeupData row in FaceMakeup, matched by id. Slots 1–20 feed SET, including
 * field0 to fieldA from the nested FilterExtra, and slot 21 repeats id for WHERE. Room prepares
 * createQuery's SQL and calls bind once per entity.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.FaceMakeupData;

import unnamed.FilterExtra;

public final class FaceDao_Impl$4 extends EntityDeleteOrUpdateAdapter {
    @Override
    public final void bind(SQLiteStatement statement, Object entity) {
        FaceMakeupData makeup = (FaceMakeupData) entity;
        long id = makeup.id;
        statement.bindLong(1, id);
        statement.bindLong(2, makeup.beautyMakeupId);
        statement.bindText(3, makeup.name);
        statement.bindText(4, makeup.preview);
        statement.bindText(5, makeup.url);
        statement.bindText(6, makeup.repGyo);
        statement.bindLong(7, makeup.productType);
        statement.bindLong(8, makeup.isUnlock);
        statement.bindLong(9, makeup.categoryId);
        FilterExtra filterExtra = makeup.filterExtra;
        if (filterExtra == null) {
            // A null FilterExtra blanks the eleven slots 10 to 20 with empty strings. An update
            // with no extra therefore overwrites any stored field values with empty text.
            for (int i = 10; i <= 20; i++) {
                statement.bindText(i, "");
            }
            // The return skips the last line of the method, so the WHERE slot is bound here as
            // well. Both paths must stay in step if a column is added.
            statement.bindLong(21, id);
            return;
        }
        statement.bindText(10, filterExtra.field0);
        statement.bindText(11, filterExtra.field1);
        statement.bindText(12, filterExtra.field2);
        statement.bindText(13, filterExtra.field3);
        statement.bindText(14, filterExtra.field4);
        // As in the insert adapter, field5 to fieldA are cast to String, and a value of another
        // type throws ClassCastException.
        statement.bindText(15, (String) filterExtra.field5);
        statement.bindText(16, (String) filterExtra.field6);
        statement.bindText(17, (String) filterExtra.field7);
        statement.bindText(18, (String) filterExtra.field8);
        statement.bindText(19, (String) filterExtra.field9);
        statement.bindText(20, (String) filterExtra.fieldA);
        // Slot 21 is the WHERE id and holds the same value as slot 1, so this update cannot change
        // a row's id.
        statement.bindLong(21, id);
    }

    @Override
    public final String createQuery() {
        return "UPDATE `FaceMakeup` SET `id` = ?,`beautyMakeupId` = ?,`name` = ?,`preview` = ?,`url` = ?,`repGyo` = ?,`productType` = ?,`isUnlock` = ?,`categoryId` = ?,`field0` = ?,`field1` = ?,`field2` = ?,`field3` = ?,`field4` = ?,`field5` = ?,`field6` = ?,`field7` = ?,`field8` = ?,`field9` = ?,`fieldA` = ? WHERE `id` = ?";
    }
}
