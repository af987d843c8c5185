/*
 * Writes one BrushData into the `Brush` table. Room prepares the SQL from createQuery, then calls
 * bind for each entity, which fills the twenty positional placeholders in the same order as the
 * column list. Because the statement is INSERT OR REPLACE, a row that clashes on a unique key is
 * deleted and the new row is written in its place rather than the insert failing.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.BrushData;

public final class BrushInsertAdapter extends EntityInsertAdapter<BrushData> {
    @Override // androidx.room.EntityInsertAdapter
    public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite picks a new key when id is an integer
        // primary key. A nonzero id is written as given and may replace an existing row.
        return "INSERT OR REPLACE INTO `Brush` (`id`,`brushId`,`brushType`,`preview`,`url`,`repGyo`,`isUnlock`,`isVideoAd`,`category`,`field0`,`field1`,`field2`,`field3`,`field4`,`field5`,`field6`,`field7`,`field8`,`field9`,`fieldA`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override // androidx.room.EntityInsertAdapter
    public void bind(SQLiteStatement statement, BrushData entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getBrushId());
        statement.bindLong(3, entity.getBrushType());
        statement.bindText(4, entity.getPreview());
        statement.bindText(5, entity.getUrl());
        statement.bindText(6, entity.getRepGyo());
        statement.bindLong(7, entity.isUnlock());
        statement.bindLong(8, entity.isVideoAd());
        // getState() fills the `category` column. The eleven aux texts that follow fill field0
        // through fieldA, in that order.
        statement.bindLong(9, entity.getState());
        statement.bindText(10, entity.getAuxText1());
        statement.bindText(11, entity.getAuxText2());
        statement.bindText(12, entity.getAuxText3());
        statement.bindText(13, entity.getAuxText4());
        statement.bindText(14, entity.getAuxText5());
        statement.bindText(15, entity.getAuxText6());
        statement.bindText(16, entity.getAuxText7());
        statement.bindText(17, entity.getAuxText8());
        statement.bindText(18, entity.getAuxText9());
        statement.bindText(19, entity.getAuxText10());
        statement.bindText(20, entity.getAuxText11());
    }
}
