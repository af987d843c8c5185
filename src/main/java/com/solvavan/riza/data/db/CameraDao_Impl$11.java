/*
 * Fills the UPDATE for CameraTimestampText from a CameraTimestampTextData: every column is
 * overwritten with the entity's current values, and the row is chosen by id. Placeholders 1 to 18
 * take the same values, in the same order, as the insert adapter for this table, and placeholder
 * 19 is the WHERE key. The two adapters must stay in step when columns change.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.CameraTimestampTextData;

import unnamed.FilterExtra;

public final class CameraDao_Impl$11 extends EntityDeleteOrUpdateAdapter {
    @Override // androidx.room.EntityDeleteOrUpdateAdapter
    public final void bind(SQLiteStatement sQLiteStatement, Object obj) {
        CameraTimestampTextData cameraTimestampTextData = (CameraTimestampTextData) obj;
        // The id is read once and bound twice, as the new value of id and as the WHERE key, so the
        // row keeps its key. With id 7, placeholders 1 and 19 both get 7. There is no nullif here,
        // so an id of 0 matches only a row actually stored with 0.
        long id = cameraTimestampTextData.id;
        sQLiteStatement.bindLong(1, id);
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
        // As in the insert, these five fields are cast to String, and a non-null value of another
        // type throws ClassCastException.
        sQLiteStatement.bindText(13, (String) filterExtra.field5);
        sQLiteStatement.bindText(14, (String) filterExtra.field6);
        sQLiteStatement.bindText(15, (String) filterExtra.field7);
        sQLiteStatement.bindText(16, (String) filterExtra.field8);
        sQLiteStatement.bindText(17, (String) filterExtra.field9);
        sQLiteStatement.bindText(18, (String) filterExtra.fieldA);
        // This last placeholder belongs to WHERE `id` = ? and must stay the final bind, because it
        // is the twentieth question mark counted from the left minus one, index 19.
        sQLiteStatement.bindLong(19, id);
    }

    @Override // androidx.room.EntityDeleteOrUpdateAdapter
    public final String createQuery() {
        return "UPDATE `CameraTimestampText` SET `id` = ?,`timestampId` = ?,`preview` = ?,`url` = ?,`repGyo` = ?,`productType` = ?,`isUnlock` = ?,`field0` = ?,`field1` = ?,`field2` = ?,`field3` = ?,`field4` = ?,`field5` = ?,`field6` = ?,`field7` = ?,`field8` = ?,`field9` = ?,`fieldA` = ? WHERE `id` = ?";
    }
}
