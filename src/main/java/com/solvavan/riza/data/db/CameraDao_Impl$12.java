/*
 * Supplies Room with a plain INSERT for the CameraTimestampImage table and fills its nineteen
 * placeholders from a CameraTimestampImageData. Placeholders 1 to 8 are the entity's own values,
 * including watermarkId and blendMode, and 9 to 19 are the eleven FilterExtra fields. Each bind
 * index matches a column's position in createQuery, so the columns and the binds have to be
 * changed together.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.CameraTimestampImageData;

import unnamed.FilterExtra;

public final class CameraDao_Impl$12 extends EntityInsertAdapter {
    @Override // androidx.room.EntityInsertAdapter
    public final void bind(SQLiteStatement sQLiteStatement, Object obj) {
        CameraTimestampImageData cameraTimestampImageData = (CameraTimestampImageData) obj;
        // An id of 0 passes through nullif(?, 0) and is stored as NULL, so SQLite assigns a new
        // key. A nonzero id is inserted as given, and there is no OR REPLACE to absorb a clash.
        sQLiteStatement.bindLong(1, cameraTimestampImageData.id);
        sQLiteStatement.bindLong(2, cameraTimestampImageData.watermarkId);
        sQLiteStatement.bindText(3, cameraTimestampImageData.preview);
        sQLiteStatement.bindText(4, cameraTimestampImageData.blendMode);
        sQLiteStatement.bindText(5, cameraTimestampImageData.url);
        sQLiteStatement.bindText(6, cameraTimestampImageData.repGyo);
        sQLiteStatement.bindLong(7, cameraTimestampImageData.productType);
        sQLiteStatement.bindLong(8, cameraTimestampImageData.isUnlock);
        FilterExtra filterExtra = cameraTimestampImageData.extra;
        sQLiteStatement.bindText(9, filterExtra.field0);
        sQLiteStatement.bindText(10, filterExtra.field1);
        sQLiteStatement.bindText(11, filterExtra.field2);
        sQLiteStatement.bindText(12, filterExtra.field3);
        sQLiteStatement.bindText(13, filterExtra.field4);
        // The casts to String throw ClassCastException if field5 through fieldA hold a non-null
        // value of another type.
        sQLiteStatement.bindText(14, (String) filterExtra.field5);
        sQLiteStatement.bindText(15, (String) filterExtra.field6);
        sQLiteStatement.bindText(16, (String) filterExtra.field7);
        sQLiteStatement.bindText(17, (String) filterExtra.field8);
        sQLiteStatement.bindText(18, (String) filterExtra.field9);
        sQLiteStatement.bindText(19, (String) filterExtra.fieldA);
    }

    @Override // androidx.room.EntityInsertAdapter
    public final String createQuery() {
        return "INSERT INTO `CameraTimestampImage` (`id`,`watermarkId`,`preview`,`blendMode`,`url`,`repGyo`,`productType`,`isUnlock`,`field0`,`field1`,`field2`,`field3`,`field4`,`field5`,`field6`,`field7`,`field8`,`field9`,`fieldA`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
