/*
 * Inserts one FaceColorData into FaceColor using nineteen slots: eight scalar columns, then field0
 * to fieldA from the nested FilterExtra. Room prepares createQuery's SQL and calls bind per
 * entity, so both branches of bind must fill every placeholder.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.FaceColorData;

import unnamed.FilterExtra;

public final class FaceDao_Impl$7 extends EntityInsertAdapter {
    @Override
    public final void bind(SQLiteStatement statement, Object entity) {
        FaceColorData color = (FaceColorData) entity;
        // nullif(?, 0) in the query turns an id of 0 into NULL before it is stored.
        statement.bindLong(1, color.id);
        statement.bindLong(2, color.skinColorId);
        statement.bindText(3, color.name);
        statement.bindText(4, color.preview);
        statement.bindText(5, color.url);
        statement.bindText(6, color.repGyo);
        statement.bindLong(7, color.productType);
        statement.bindLong(8, color.isUnlock);
        FilterExtra filterExtra = color.filterExtra;
        // With no FilterExtra, the loop fills slots 9 through 19, eleven in all, with empty
        // strings. The insert has no WHERE slot, so returning afterwards leaves every placeholder
        // bound.
        if (filterExtra == null) {
            for (int i = 9; i <= 19; i++) {
                statement.bindText(i, "");
            }
            return;
        }
        statement.bindText(9, filterExtra.field0);
        statement.bindText(10, filterExtra.field1);
        statement.bindText(11, filterExtra.field2);
        statement.bindText(12, filterExtra.field3);
        statement.bindText(13, filterExtra.field4);
        // field5 to fieldA are cast to String, and a value of another type would throw
        // ClassCastException here.
        statement.bindText(14, (String) filterExtra.field5);
        statement.bindText(15, (String) filterExtra.field6);
        statement.bindText(16, (String) filterExtra.field7);
        statement.bindText(17, (String) filterExtra.field8);
        statement.bindText(18, (String) filterExtra.field9);
        statement.bindText(19, (String) filterExtra.fieldA);
    }

    @Override
    public final String createQuery() {
        return "INSERT INTO `FaceColor` (`id`,`skinColorId`,`name`,`preview`,`url`,`repGyo`,`productType`,`isUnlock`,`field0`,`field1`,`field2`,`field3`,`field4`,`field5`,`field6`,`field7`,`field8`,`field9`,`fieldA`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
