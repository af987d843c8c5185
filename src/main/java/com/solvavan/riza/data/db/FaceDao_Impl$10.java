/*
 * Updates one FacePlumpData row in FacePlump, matched by id. Slots 1–19 feed SET and slot 20 feeds
 * WHERE. The nested FilterExtra supplies the eleven columns field0 to fieldA, and bind takes one
 * of two paths depending on whether that object is present.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.FacePlumpData;

import unnamed.FilterExtra;

public final class FaceDao_Impl$10 extends EntityDeleteOrUpdateAdapter {
    @Override
    public final void bind(SQLiteStatement statement, Object entity) {
        FacePlumpData plump = (FacePlumpData) entity;
        long id = plump.id;
        statement.bindLong(1, id);
        statement.bindLong(2, plump.facialPlumpId);
        statement.bindText(3, plump.name);
        statement.bindText(4, plump.preview);
        statement.bindText(5, plump.url);
        statement.bindText(6, plump.repGyo);
        statement.bindLong(7, plump.productType);
        statement.bindLong(8, plump.isUnlock);
        FilterExtra filterExtra = plump.filterExtra;
        if (filterExtra == null) {
            // With no FilterExtra, each of slots 9 through 19 (eleven in all) gets an empty
            // string. Those columns are therefore overwritten with empty text rather than NULL.
            for (int i = 9; i <= 19; i++) {
                statement.bindText(i, "");
            }
            // The early return skips the final bind, so the WHERE id has to be bound on this path
            // too. Both paths must stay in step if a column is added.
            statement.bindLong(20, id);
            return;
        }
        statement.bindText(9, filterExtra.field0);
        statement.bindText(10, filterExtra.field1);
        statement.bindText(11, filterExtra.field2);
        statement.bindText(12, filterExtra.field3);
        statement.bindText(13, filterExtra.field4);
        // field5 to fieldA are cast to String before binding, while field0 to field4 are bound
        // without a cast. A value of another type would fail here with ClassCastException.
        statement.bindText(14, (String) filterExtra.field5);
        statement.bindText(15, (String) filterExtra.field6);
        statement.bindText(16, (String) filterExtra.field7);
        statement.bindText(17, (String) filterExtra.field8);
        statement.bindText(18, (String) filterExtra.field9);
        statement.bindText(19, (String) filterExtra.fieldA);
        statement.bindLong(20, id);
    }

    @Override
    public final String createQuery() {
        return "UPDATE `FacePlump` SET `id` = ?,`facialPlumpId` = ?,`name` = ?,`preview` = ?,`url` = ?,`repGyo` = ?,`productType` = ?,`isUnlock` = ?,`field0` = ?,`field1` = ?,`field2` = ?,`field3` = ?,`field4` = ?,`field5` = ?,`field6` = ?,`field7` = ?,`field8` = ?,`field9` = ?,`fieldA` = ? WHERE `id` = ?";
    }
}
