/*
 * Writes HairColor rows, inserting new ones or replacing existing ones. bind casts each entity to
 * HairColorData, and bindEntity fills nineteen placeholders. Unlike the other adapters, the last
 * eleven values are read directly from the entity's extra-text getters rather than from an
 * ExtraFields object.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.HairColorData;

public final class HairColorInsertAdapter extends EntityInsertAdapter {
    @Override
    public void bind(final SQLiteStatement statement, final Object entity) {
        bindEntity(statement, (HairColorData) entity);
    }

    @Override
    public String createQuery() {
        // INSERT OR REPLACE deletes any row that conflicts on a key and then inserts the new one,
        // so re-inserting id 4 overwrites it instead of failing. An id of 0 still becomes NULL
        // through nullif and gets a fresh key.
        return "INSERT OR REPLACE INTO `HairColor` (`id`,`hairdyeId`,`name`,`preview`,`url`,`repGyo`,`productType`,`isUnlock`,`field0`,`field1`,`field2`,`field3`,`field4`,`field5`,`field6`,`field7`,`field8`,`field9`,`fieldA`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    public void bindEntity(final SQLiteStatement statement, final HairColorData entity) {
        statement.bindLong(1, (long) entity.getId());
        statement.bindLong(2, (long) entity.getHairdyeId());
        statement.bindText(3, entity.getName());
        statement.bindText(4, entity.getPreview());
        statement.bindText(5, entity.getUrl());
        statement.bindText(6, entity.getRepGyo());
        statement.bindLong(7, (long) entity.getProductType());
        statement.bindLong(8, (long) entity.isUnlock());
        // The numbering is shifted by one against the column names: getExtraText1 fills field0,
        // and getExtraText11 fills fieldA at index 19.
        statement.bindText(9, entity.getExtraText1());
        statement.bindText(10, entity.getExtraText2());
        statement.bindText(11, entity.getExtraText3());
        statement.bindText(12, entity.getExtraText4());
        statement.bindText(13, entity.getExtraText5());
        statement.bindText(14, entity.getExtraText6());
        statement.bindText(15, entity.getExtraText7());
        statement.bindText(16, entity.getExtraText8());
        statement.bindText(17, entity.getExtraText9());
        statement.bindText(18, entity.getExtraText10());
        statement.bindText(19, entity.getExtraText11());
    }
}
