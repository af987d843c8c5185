/*
 * Supplies Room with a plain INSERT for the CameraPromotion table and fills its seven placeholders
 * from a CameraPromotionData, in the order of the column list in createQuery.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.CameraPromotionData;

public final class CameraDao_Impl$6 extends EntityInsertAdapter {
    @Override // androidx.room.EntityInsertAdapter
    public final void bind(SQLiteStatement sQLiteStatement, Object obj) {
        CameraPromotionData cameraPromotionData = (CameraPromotionData) obj;
        // Through nullif(?, 0), an id of 0 is stored as NULL and SQLite assigns the key. Any other
        // id is inserted as given, with no OR REPLACE for clashes.
        sQLiteStatement.bindLong(1, cameraPromotionData.id);
        sQLiteStatement.bindLong(2, cameraPromotionData.popupmsgId);
        sQLiteStatement.bindText(3, cameraPromotionData.image);
        sQLiteStatement.bindLong(4, cameraPromotionData.jumpType);
        sQLiteStatement.bindText(5, cameraPromotionData.jumpContent);
        sQLiteStatement.bindLong(6, cameraPromotionData.views);
        // enabled is stored as 1 for true and 0 for false.
        sQLiteStatement.bindLong(7, cameraPromotionData.enabled ? 1L : 0L);
    }

    @Override // androidx.room.EntityInsertAdapter
    public final String createQuery() {
        return "INSERT INTO `CameraPromotion` (`id`,`popupmsgId`,`image`,`jumpType`,`jumpContent`,`views`,`enabled`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
    }
}
