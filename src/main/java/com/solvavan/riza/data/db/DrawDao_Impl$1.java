/*
 * Writes one BrushData into the Brush table with INSERT OR REPLACE, so a row that collides on a
 * unique or primary key is replaced instead of failing. Room prepares createQuery's SQL and calls
 * bind per entity, filling twenty slots in column order.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.BrushData;

public final class DrawDao_Impl$1 extends EntityInsertAdapter {
    @Override
    public final void bind(SQLiteStatement statement, Object entity) {
        BrushData brush = (BrushData) entity;
        // The first slot passes through nullif(?, 0) in the query, so an id of 0 reaches SQLite as
        // NULL rather than as 0.
        statement.bindLong(1, brush.id);
        statement.bindLong(2, brush.brushId);
        statement.bindLong(3, brush.brushType);
        statement.bindText(4, brush.preview);
        statement.bindText(5, brush.url);
        statement.bindText(6, brush.repGyo);
        statement.bindLong(7, brush.isUnlock);
        statement.bindLong(8, brush.isVideoAd);
        statement.bindLong(9, brush.category);
        // Slots 10–20 hold the eleven text columns field0 to fieldA, bound in the same order as
        // the column list.
        statement.bindText(10, brush.field0);
        statement.bindText(11, brush.field1);
        statement.bindText(12, brush.field2);
        statement.bindText(13, brush.field3);
        statement.bindText(14, brush.field4);
        statement.bindText(15, brush.field5);
        statement.bindText(16, brush.field6);
        statement.bindText(17, brush.field7);
        statement.bindText(18, brush.field8);
        statement.bindText(19, brush.field9);
        statement.bindText(20, brush.fieldA);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `Brush` (`id`,`brushId`,`brushType`,`preview`,`url`,`repGyo`,`isUnlock`,`isVideoAd`,`category`,`field0`,`field1`,`field2`,`field3`,`field4`,`field5`,`field6`,`field7`,`field8`,`field9`,`fieldA`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
