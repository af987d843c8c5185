/*
 * Updates a CameraIPaletteData row. bind fills the 21 placeholders of createQuery's UPDATE: the
 * first 20 get the new column values, including the eleven flattened FilterExtra fields, and the
 * last gets the id that selects the row. Binding order must match the SET list exactly.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.CameraIPaletteData;

import unnamed.FilterExtra;

public final class CameraIDao_Impl$4 extends EntityDeleteOrUpdateAdapter {
    @Override // androidx.room.EntityDeleteOrUpdateAdapter
    public final void bind(SQLiteStatement statement, Object obj) {
        CameraIPaletteData entity = (CameraIPaletteData) obj;
        long id = entity.id;
        statement.bindLong(1, id);
        statement.bindLong(2, entity.filterId);
        statement.bindText(3, entity.filterName);
        statement.bindText(4, entity.preview);
        statement.bindText(5, entity.url);
        statement.bindText(6, entity.repGyo);
        statement.bindLong(7, entity.productType);
        statement.bindLong(8, entity.isUnlock);
        statement.bindLong(9, entity.categoryId);
        FilterExtra filterExtra = entity.extra;
        // With a missing extra, "" goes into all 11 extra columns. Placeholder 21 is still bound
        // before returning; otherwise the WHERE clause would compare against NULL and match no
        // row.
        if (filterExtra == null) {
            for (int i = 10; i <= 20; i++) {
                statement.bindText(i, "");
            }
            statement.bindLong(21, id);
            return;
        }
        statement.bindText(10, filterExtra.field0);
        statement.bindText(11, filterExtra.field1);
        statement.bindText(12, filterExtra.field2);
        statement.bindText(13, filterExtra.field3);
        statement.bindText(14, filterExtra.field4);
        // These casts throw ClassCastException if field5 to fieldA hold anything other than a
        // String.
        statement.bindText(15, (String) filterExtra.field5);
        statement.bindText(16, (String) filterExtra.field6);
        statement.bindText(17, (String) filterExtra.field7);
        statement.bindText(18, (String) filterExtra.field8);
        statement.bindText(19, (String) filterExtra.field9);
        statement.bindText(20, (String) filterExtra.fieldA);
        // Bound last because it is the WHERE id. For id 7, placeholders 1 and 21 both get 7, so
        // the key stays unchanged.
        statement.bindLong(21, id);
    }

    @Override // androidx.room.EntityDeleteOrUpdateAdapter
    public final String createQuery() {
        return "UPDATE `CameraIPalette` SET `id` = ?,`filterId` = ?,`filterName` = ?,`preview` = ?,`url` = ?,`repGyo` = ?,`productType` = ?,`isUnlock` = ?,`categoryId` = ?,`field0` = ?,`field1` = ?,`field2` = ?,`field3` = ?,`field4` = ?,`field5` = ?,`field6` = ?,`field7` = ?,`field8` = ?,`field9` = ?,`fieldA` = ? WHERE `id` = ?";
    }
}
