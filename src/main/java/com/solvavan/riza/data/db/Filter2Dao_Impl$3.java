/*
 * Binds a Filter2Data into a 21-column Filter2 INSERT for Room. The ten scalar public fields come
 * first, then the eleven field0 to fieldA columns read from the entity's FilterExtra. Placeholder
 * numbers in bind follow the column list in createQuery one to one, so adding a column means
 * shifting every later index.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.Filter2Data;

import unnamed.FilterExtra;

public final
class Filter2Dao_Impl$3 extends EntityInsertAdapter<Filter2Data> {
    @Override // androidx.room.EntityInsertAdapter
    public final String createQuery() {
        // nullif sends an id of 0 as NULL so SQLite assigns a new key. There is no conflict
        // clause, so a repeated nonzero id makes the insert fail.
        return "INSERT INTO `Filter2` (`id`,`adjustmentId`,`name`,`unselectedIcon`,`selectedIcon`,`url`,`repGyo`,`productType`,`isUnlock`,`categoryId`,`field0`,`field1`,`field2`,`field3`,`field4`,`field5`,`field6`,`field7`,`field8`,`field9`,`fieldA`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override // androidx.room.EntityInsertAdapter
    public final void bind(SQLiteStatement statement, Filter2Data entity) {
        statement.bindLong(1, entity.id);
        statement.bindLong(2, entity.adjustmentId);
        statement.bindText(3, entity.name);
        statement.bindText(4, entity.unselectedIcon);
        statement.bindText(5, entity.selectedIcon);
        statement.bindText(6, entity.url);
        statement.bindText(7, entity.repGyo);
        statement.bindLong(8, entity.productType);
        statement.bindLong(9, entity.isUnlock);
        statement.bindLong(10, entity.categoryId);
        // filterExtra is dereferenced without a check, so a null FilterExtra throws
        // NullPointerException here.
        FilterExtra filterExtra = entity.filterExtra;
        statement.bindText(11, filterExtra.field0);
        statement.bindText(12, filterExtra.field1);
        statement.bindText(13, filterExtra.field2);
        statement.bindText(14, filterExtra.field3);
        statement.bindText(15, filterExtra.field4);
        // Columns field5 to fieldA need a cast to String, and any other runtime type throws
        // ClassCastException.
        statement.bindText(16, (String) filterExtra.field5);
        statement.bindText(17, (String) filterExtra.field6);
        statement.bindText(18, (String) filterExtra.field7);
        statement.bindText(19, (String) filterExtra.field8);
        statement.bindText(20, (String) filterExtra.field9);
        statement.bindText(21, (String) filterExtra.fieldA);
    }
}
