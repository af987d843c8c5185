/*
 * Inserts a HairColorData into the HairColor table. It binds 19 values from the entity's public
 * fields in column order, including the field0 to fieldA text columns stored directly on the
 * entity.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.HairColorData;

public final
class HairDao_Impl$1 extends EntityInsertAdapter<HairColorData> {
    @Override // androidx.room.EntityInsertAdapter
    public final String createQuery() {
        // OR REPLACE deletes and replaces any row whose id already exists, so saving id 7 twice
        // leaves one row holding the second values. An id of 0 becomes NULL via nullif, and the
        // INTEGER PRIMARY KEY AUTOINCREMENT column then gets a fresh key.
        return "INSERT OR REPLACE INTO `HairColor` (`id`,`hairdyeId`,`name`,`preview`,`url`,`repGyo`,`productType`,`isUnlock`,`field0`,`field1`,`field2`,`field3`,`field4`,`field5`,`field6`,`field7`,`field8`,`field9`,`fieldA`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override // androidx.room.EntityInsertAdapter
    public final void bind(SQLiteStatement statement, HairColorData entity) {
        statement.bindLong(1, entity.id);
        statement.bindLong(2, entity.hairdyeId);
        statement.bindText(3, entity.name);
        statement.bindText(4, entity.preview);
        statement.bindText(5, entity.url);
        statement.bindText(6, entity.repGyo);
        statement.bindLong(7, entity.productType);
        statement.bindLong(8, entity.isUnlock);
        statement.bindText(9, entity.field0);
        statement.bindText(10, entity.field1);
        statement.bindText(11, entity.field2);
        statement.bindText(12, entity.field3);
        statement.bindText(13, entity.field4);
        statement.bindText(14, entity.field5);
        statement.bindText(15, entity.field6);
        statement.bindText(16, entity.field7);
        statement.bindText(17, entity.field8);
        statement.bindText(18, entity.field9);
        statement.bindText(19, entity.fieldA);
    }
}
