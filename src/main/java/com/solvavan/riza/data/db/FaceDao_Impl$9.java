/*
 * Inserts one FacePlumpData into FacePlump using nineteen slots: eight scalar columns, then field0
 * to fieldA from the nested FilterExtra. Room prepares createQuery's SQL and calls bind once per
 * entity, so both branches of bind must fill every placeholder.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.FacePlumpData;

import unnamed.FilterExtra;

public final class FaceDao_Impl$9 extends EntityInsertAdapter {
    @Override
    public final void bind(SQLiteStatement statement, Object entity) {
        FacePlumpData plump = (FacePlumpData) entity;
        // The first slot passes through nullif(?, 0), so an id of 0 reaches SQLite as NULL.
        statement.bindLong(1, plump.id);
        statement.bindLong(2, plump.facialPlumpId);
        statement.bindText(3, plump.name);
        statement.bindText(4, plump.preview);
        statement.bindText(5, plump.url);
        statement.bindText(6, plump.repGyo);
        statement.bindLong(7, plump.productType);
        statement.bindLong(8, plump.isUnlock);
        FilterExtra filterExtra = plump.filterExtra;
        if (filterExtra == null) {
            // With no FilterExtra, slots 9 through 19, eleven in all, get empty strings. The
            // insert has no WHERE slot, so nothing is left unbound after the return.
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
        // field5 to fieldA are cast to String, unlike field0 to field4, and a value of another
        // type would throw ClassCastException.
        statement.bindText(14, (String) filterExtra.field5);
        statement.bindText(15, (String) filterExtra.field6);
        statement.bindText(16, (String) filterExtra.field7);
        statement.bindText(17, (String) filterExtra.field8);
        statement.bindText(18, (String) filterExtra.field9);
        statement.bindText(19, (String) filterExtra.fieldA);
    }

    @Override
    public final String createQuery() {
        return "INSERT INTO `FacePlump` (`id`,`facialPlumpId`,`name`,`preview`,`url`,`repGyo`,`productType`,`isUnlock`,`field0`,`field1`,`field2`,`field3`,`field4`,`field5`,`field6`,`field7`,`field8`,`field9`,`fieldA`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
