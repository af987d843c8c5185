/*
 * Supplies Room with a plain INSERT for the CameraTimestampText table and the code that fills its
 * eighteen placeholders from a CameraTimestampTextData. Placeholders 1 to 7 come from the entity
 * itself and 8 to 18 from its FilterExtra, in the same order as the column list in createQuery.
 * Adding or moving a column therefore means changing both methods together, and the update adapter
 * for this table as well.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.CameraTimestampTextData;

import unnamed.FilterExtra;

public final class CameraDao_Impl$10 extends EntityInsertAdapter {
    @Override // androidx.room.EntityInsertAdapter
    public final void bind(SQLiteStatement sQLiteStatement, Object obj) {
        CameraTimestampTextData cameraTimestampTextData = (CameraTimestampTextData) obj;
        // Placeholder 1 feeds nullif(?, 0), so an id of 0 inserts NULL and lets SQLite assign the
        // key, while any other id is written as given. Without OR REPLACE, nothing here handles a
        // clash with an existing row.
        sQLiteStatement.bindLong(1, cameraTimestampTextData.id);
        sQLiteStatement.bindLong(2, cameraTimestampTextData.timestampId);
        sQLiteStatement.bindText(3, cameraTimestampTextData.preview);
        sQLiteStatement.bindText(4, cameraTimestampTextData.url);
        sQLiteStatement.bindText(5, cameraTimestampTextData.repGyo);
        sQLiteStatement.bindLong(6, cameraTimestampTextData.productType);
        sQLiteStatement.bindLong(7, cameraTimestampTextData.isUnlock);
        FilterExtra filterExtra = cameraTimestampTextData.extra;
        sQLiteStatement.bindText(8, filterExtra.field0);
        sQLiteStatement.bindText(9, filterExtra.field1);
        sQLiteStatement.bindText(10, filterExtra.field2);
        sQLiteStatement.bindText(11, filterExtra.field3);
        sQLiteStatement.bindText(12, filterExtra.field4);
        // field5 through fieldA are cast to String, so a non-null value of any other type throws
        // ClassCastException before the statement runs.
        sQLiteStatement.bindText(13, (String) filterExtra.field5);
        sQLiteStatement.bindText(14, (String) filterExtra.field6);
        sQLiteStatement.bindText(15, (String) filterExtra.field7);
        sQLiteStatement.bindText(16, (String) filterExtra.field8);
        sQLiteStatement.bindText(17, (String) filterExtra.field9);
        sQLiteStatement.bindText(18, (String) filterExtra.fieldA);
    }

    @Override // androidx.room.EntityInsertAdapter
    public final String createQuery() {
        return "INSERT INTO `CameraTimestampText` (`id`,`timestampId`,`preview`,`url`,`repGyo`,`productType`,`isUnlock`,`field0`,`field1`,`field2`,`field3`,`field4`,`field5`,`field6`,`field7`,`field8`,`field9`,`fieldA`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
