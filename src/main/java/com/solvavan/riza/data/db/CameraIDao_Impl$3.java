/*
 * Inserts a CameraIPaletteData row through Room. createQuery gives a 20-placeholder INSERT, and
 * bind fills it from one entity: first the nine scalar columns, then the eleven columns field0 to
 * fieldA taken from the nested FilterExtra. Bind indexes must follow the column order in the SQL.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.CameraIPaletteData;

import unnamed.FilterExtra;

public final class CameraIDao_Impl$3 extends EntityInsertAdapter {
    @Override // androidx.room.EntityInsertAdapter
    public final void bind(SQLiteStatement statement, Object obj) {
        CameraIPaletteData entity = (CameraIPaletteData) obj;
        statement.bindLong(1, entity.id);
        statement.bindLong(2, entity.filterId);
        statement.bindText(3, entity.filterName);
        statement.bindText(4, entity.preview);
        statement.bindText(5, entity.url);
        statement.bindText(6, entity.repGyo);
        statement.bindLong(7, entity.productType);
        statement.bindLong(8, entity.isUnlock);
        statement.bindLong(9, entity.categoryId);
        // The extra object is not stored as one value; it is spread over columns 10 to 20.
        FilterExtra filterExtra = entity.extra;
        // With no extra, each of the 11 slots 10 through 20 gets an empty string, so those columns
        // hold "" rather than NULL, and the return skips the per-field binds.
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
        // field5 to fieldA are cast to String; any value of another type throws ClassCastException
        // before the insert runs.
        statement.bindText(15, (String) filterExtra.field5);
        statement.bindText(16, (String) filterExtra.field6);
        statement.bindText(17, (String) filterExtra.field7);
        statement.bindText(18, (String) filterExtra.field8);
        statement.bindText(19, (String) filterExtra.field9);
        statement.bindText(20, (String) filterExtra.fieldA);
    }

    @Override // androidx.room.EntityInsertAdapter
    public final String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite can assign the key when id is an integer
        // primary key.
        return "INSERT INTO `CameraIPalette` (`id`,`filterId`,`filterName`,`preview`,`url`,`repGyo`,`productType`,`isUnlock`,`categoryId`,`field0`,`field1`,`field2`,`field3`,`field4`,`field5`,`field6`,`field7`,`field8`,`field9`,`fieldA`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
