/*
 * Supplies Room with a plain INSERT for the CameraFilter table and fills its twenty-four
 * placeholders from a CameraFilterData. The entity's own fields fill every slot, with no nested
 * extra object. Two label columns may be NULL, and two booleans are stored as integers. The order
 * of the bind calls mirrors the column list in createQuery, so a schema change means editing both
 * methods together.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.CameraFilterData;

public final class CameraDao_Impl$2 extends EntityInsertAdapter {
    @Override // androidx.room.EntityInsertAdapter
    public final void bind(SQLiteStatement sQLiteStatement, Object obj) {
        CameraFilterData cameraFilterData = (CameraFilterData) obj;
        // This feeds nullif(?, 0): an id of 0 becomes NULL so SQLite assigns the key, and any
        // other id is inserted as given.
        sQLiteStatement.bindLong(1, cameraFilterData.id);
        sQLiteStatement.bindLong(2, cameraFilterData.filterId);
        sQLiteStatement.bindText(3, cameraFilterData.filterName);
        sQLiteStatement.bindText(4, cameraFilterData.preview);
        sQLiteStatement.bindText(5, cameraFilterData.url);
        sQLiteStatement.bindText(6, cameraFilterData.repGyo);
        sQLiteStatement.bindLong(7, cameraFilterData.productType);
        sQLiteStatement.bindLong(8, cameraFilterData.isUnlock);
        String labelTitle = cameraFilterData.labelTitle;
        // labelTitle and labelSubTitle are the only values here checked for null. A null is
        // written as SQL NULL through bindNull rather than passed to bindText.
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
        // Unlike the timestamp adapters, field0 to fieldA are plain String fields on the entity
        // itself, so no cast is involved.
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
        // SQLite has no boolean type, so favorite and isFavoriteCategory are stored as 1 for true
        // and 0 for false.
        sQLiteStatement.bindLong(23, cameraFilterData.favorite ? 1L : 0L);
        sQLiteStatement.bindLong(24, cameraFilterData.isFavoriteCategory ? 1L : 0L);
    }

    @Override // androidx.room.EntityInsertAdapter
    public final String createQuery() {
        return "INSERT INTO `CameraFilter` (`id`,`filterId`,`filterName`,`preview`,`url`,`repGyo`,`productType`,`isUnlock`,`labelTitle`,`labelSubTitle`,`categoryId`,`field0`,`field1`,`field2`,`field3`,`field4`,`field5`,`field6`,`field7`,`field8`,`field9`,`fieldA`,`favorite`,`isFavoriteCategory`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
