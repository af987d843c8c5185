/*
 * Inserts one FaceMakeupData into FaceMakeup using twenty slots: nine scalar columns, then field0
 * to fieldA taken from the nested FilterExtra. Room prepares createQuery's SQL and calls bind once
 * per entity, so every placeholder must be filled on each path through bind.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.FaceMakeupData;

import unnamed.FilterExtra;

public final class FaceDao_Impl$3 extends EntityInsertAdapter {
    @Override
    public final void bind(SQLiteStatement statement, Object entity) {
        FaceMakeupData makeup = (FaceMakeupData) entity;
        // Slot 1 goes through nullif(?, 0), so an id of 0 is inserted as NULL.
        statement.bindLong(1, makeup.id);
        statement.bindLong(2, makeup.beautyMakeupId);
        statement.bindText(3, makeup.name);
        statement.bindText(4, makeup.preview);
        statement.bindText(5, makeup.url);
        statement.bindText(6, makeup.repGyo);
        statement.bindLong(7, makeup.productType);
        statement.bindLong(8, makeup.isUnlock);
        statement.bindLong(9, makeup.categoryId);
        FilterExtra filterExtra = makeup.filterExtra;
        // Without a FilterExtra, the eleven trailing slots 10 through 20 get empty strings. No
        // slot follows them, so returning here leaves nothing unbound.
        if (filterExtra == null) {
            for (int i = 10; i <= 20; i++) {
                statement.bindText(i, "");
            }
            return;
        }
        statement.bindText(10, filterExtra.field0);
        statement.bindText(11, filterExtra.field1);
        statement.bindText(12, filterExtra.field2);
        statement.bindText(13, filterExtra.field3);
        statement.bindText(14, filterExtra.field4);
        // field5 onward are cast to String, and a value of another type would fail the cast with
        // ClassCastException.
        statement.bindText(15, (String) filterExtra.field5);
        statement.bindText(16, (String) filterExtra.field6);
        statement.bindText(17, (String) filterExtra.field7);
        statement.bindText(18, (String) filterExtra.field8);
        statement.bindText(19, (String) filterExtra.field9);
        statement.bindText(20, (String) filterExtra.fieldA);
    }

    @Override
    public final String createQuery() {
        return "INSERT INTO `FaceMakeup` (`id`,`beautyMakeupId`,`name`,`preview`,`url`,`repGyo`,`productType`,`isUnlock`,`categoryId`,`field0`,`field1`,`field2`,`field3`,`field4`,`field5`,`field6`,`field7`,`field8`,`field9`,`fieldA`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
