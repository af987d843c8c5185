/*
 * Updates one FaceColorData row in FaceColor, matched by id. Slots 1–19 feed SET, with field0 to
 * fieldA taken from the nested FilterExtra, and slot 20 repeats id for WHERE. Room prepares
 * createQuery's SQL and calls bind per entity.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.FaceColorData;

import unnamed.FilterExtra;

public final class FaceDao_Impl$8 extends EntityDeleteOrUpdateAdapter {
    @Override
    public final void bind(SQLiteStatement statement, Object entity) {
        FaceColorData color = (FaceColorData) entity;
        long id = color.id;
        statement.bindLong(1, id);
        statement.bindLong(2, color.skinColorId);
        statement.bindText(3, color.name);
        statement.bindText(4, color.preview);
        statement.bindText(5, color.url);
        statement.bindText(6, color.repGyo);
        statement.bindLong(7, color.productType);
        statement.bindLong(8, color.isUnlock);
        FilterExtra filterExtra = color.filterExtra;
        if (filterExtra == null) {
            // A null FilterExtra writes empty strings into the eleven slots 9 to 19, so any stored
            // field values are replaced with empty text, not kept.
            for (int i = 9; i <= 19; i++) {
                statement.bindText(i, "");
            }
            // The return below skips the last bind, so the WHERE id is bound on this path too.
            // Without it, the update would not be tied to this entity's id.
            statement.bindLong(20, id);
            return;
        }
        statement.bindText(9, filterExtra.field0);
        statement.bindText(10, filterExtra.field1);
        statement.bindText(11, filterExtra.field2);
        statement.bindText(12, filterExtra.field3);
        statement.bindText(13, filterExtra.field4);
        // field5 onward are cast to String, and a value of another type would fail with
        // ClassCastException.
        statement.bindText(14, (String) filterExtra.field5);
        statement.bindText(15, (String) filterExtra.field6);
        statement.bindText(16, (String) filterExtra.field7);
        statement.bindText(17, (String) filterExtra.field8);
        statement.bindText(18, (String) filterExtra.field9);
        statement.bindText(19, (String) filterExtra.fieldA);
        // Slot 20 carries the same id as slot 1, so the row is selected and rewritten without its
        // id changing.
        statement.bindLong(20, id);
    }

    @Override
    public final String createQuery() {
        return "UPDATE `FaceColor` SET `id` = ?,`skinColorId` = ?,`name` = ?,`preview` = ?,`url` = ?,`repGyo` = ?,`productType` = ?,`isUnlock` = ?,`field0` = ?,`field1` = ?,`field2` = ?,`field3` = ?,`field4` = ?,`field5` = ?,`field6` = ?,`field7` = ?,`field8` = ?,`field9` = ?,`fieldA` = ? WHERE `id` = ?";
    }
}
