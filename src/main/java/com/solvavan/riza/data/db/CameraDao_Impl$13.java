/*
 * Fills the UPDATE for CameraTimestampImage from a CameraTimestampImageData, overwriting every
 * column and choosing the row by id. Placeholders 1 to 19 follow the same order as the insert
 * adapter for this table. Placeholder 20 is the WHERE key, so a change to the column list must
 * move that final index as well.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.CameraTimestampImageData;

import unnamed.FilterExtra;

public final class CameraDao_Impl$13 extends EntityDeleteOrUpdateAdapter {
    @Override // androidx.room.EntityDeleteOrUpdateAdapter
    public final void bind(SQLiteStatement sQLiteStatement, Object obj) {
        CameraTimestampImageData cameraTimestampImageData = (CameraTimestampImageData) obj;
        // The id is bound first as the new id value and last as the WHERE key. With id 12, indexes
        // 1 and 20 both get 12, so the row keeps its key. Unlike the insert, 0 is not turned into
        // NULL here.
        long id = cameraTimestampImageData.id;
        sQLiteStatement.bindLong(1, id);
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
        // field5 through fieldA are cast to String, so a non-null value of another type fails with
        // ClassCastException.
        sQLiteStatement.bindText(14, (String) filterExtra.field5);
        sQLiteStatement.bindText(15, (String) filterExtra.field6);
        sQLiteStatement.bindText(16, (String) filterExtra.field7);
        sQLiteStatement.bindText(17, (String) filterExtra.field8);
        sQLiteStatement.bindText(18, (String) filterExtra.field9);
        sQLiteStatement.bindText(19, (String) filterExtra.fieldA);
        // Index 20 is the question mark after WHERE `id`, one past the nineteen SET columns.
        sQLiteStatement.bindLong(20, id);
    }

    @Override // androidx.room.EntityDeleteOrUpdateAdapter
    public final String createQuery() {
        return "UPDATE `CameraTimestampImage` SET `id` = ?,`watermarkId` = ?,`preview` = ?,`blendMode` = ?,`url` = ?,`repGyo` = ?,`productType` = ?,`isUnlock` = ?,`field0` = ?,`field1` = ?,`field2` = ?,`field3` = ?,`field4` = ?,`field5` = ?,`field6` = ?,`field7` = ?,`field8` = ?,`field9` = ?,`fieldA` = ? WHERE `id` = ?";
    }
}
