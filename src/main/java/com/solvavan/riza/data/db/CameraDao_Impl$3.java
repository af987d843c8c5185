/*
 * Fills the UPDATE for CameraFilter from a CameraFilterData, overwriting all twenty-four columns
 * of the row chosen by id. Placeholders 1 to 24 use the same values and order as the insert
 * adapter for this table. Placeholder 25 is the WHERE key, so both adapters and that last index
 * must change together whenever a column is added or moved.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.CameraFilterData;

public final class CameraDao_Impl$3 extends EntityDeleteOrUpdateAdapter {
    @Override // androidx.room.EntityDeleteOrUpdateAdapter
    public final void bind(SQLiteStatement sQLiteStatement, Object obj) {
        CameraFilterData cameraFilterData = (CameraFilterData) obj;
        // The id is bound here as the new value of the id column and again at index 25 as the
        // WHERE key, so with id 3 both slots get 3 and the key is unchanged. No nullif applies in
        // an update.
        sQLiteStatement.bindLong(1, cameraFilterData.id);
        sQLiteStatement.bindLong(2, cameraFilterData.filterId);
        sQLiteStatement.bindText(3, cameraFilterData.filterName);
        sQLiteStatement.bindText(4, cameraFilterData.preview);
        sQLiteStatement.bindText(5, cameraFilterData.url);
        sQLiteStatement.bindText(6, cameraFilterData.repGyo);
        sQLiteStatement.bindLong(7, cameraFilterData.productType);
        sQLiteStatement.bindLong(8, cameraFilterData.isUnlock);
        String labelTitle = cameraFilterData.labelTitle;
        // A null labelTitle or labelSubTitle clears the stored value to SQL NULL instead of
        // leaving the old text.
        if (labelTitle == null) {
            sQLiteStatement.bindNull(9);
        } else {
            sQLiteStatement.bindText(9, labelTitle);
        }
        String labelSubTitle = cameraFilterData.labelSubTitle;
        if (labelSubTitle == null) {
            sQLiteStatement.bindNull(10);
        } else {
            sQLiteStatement.bindText(10, labelSubTitle);
        }
        sQLiteStatement.bindLong(11, cameraFilterData.categoryId);
        sQLiteStatement.bindText(12, cameraFilterData.field0);
        sQLiteStatement.bindText(13, cameraFilterData.field1);
        sQLiteStatement.bindText(14, cameraFilterData.field2);
        sQLiteStatement.bindText(15, cameraFilterData.field3);
        sQLiteStatement.bindText(16, cameraFilterData.field4);
        sQLiteStatement.bindText(17, cameraFilterData.field5);
        sQLiteStatement.bindText(18, cameraFilterData.field6);
        sQLiteStatement.bindText(19, cameraFilterData.field7);
        sQLiteStatement.bindText(20, cameraFilterData.field8);
        sQLiteStatement.bindText(21, cameraFilterData.field9);
        sQLiteStatement.bindText(22, cameraFilterData.fieldA);
        // The booleans become 1 or 0, the same encoding the insert uses, so rows written by either
        // adapter compare alike.
        sQLiteStatement.bindLong(23, cameraFilterData.favorite ? 1L : 0L);
        sQLiteStatement.bindLong(24, cameraFilterData.isFavoriteCategory ? 1L : 0L);
        // Index 25 is the final question mark, in WHERE `id` = ?; it must stay the last bind.
        sQLiteStatement.bindLong(25, cameraFilterData.id);
    }

    @Override // androidx.room.EntityDeleteOrUpdateAdapter
    public final String createQuery() {
        return "UPDATE `CameraFilter` SET `id` = ?,`filterId` = ?,`filterName` = ?,`preview` = ?,`url` = ?,`repGyo` = ?,`productType` = ?,`isUnlock` = ?,`labelTitle` = ?,`labelSubTitle` = ?,`categoryId` = ?,`field0` = ?,`field1` = ?,`field2` = ?,`field3` = ?,`field4` = ?,`field5` = ?,`field6` = ?,`field7` = ?,`field8` = ?,`field9` = ?,`fieldA` = ?,`favorite` = ?,`isFavoriteCategory` = ? WHERE `id` = ?";
    }
}
