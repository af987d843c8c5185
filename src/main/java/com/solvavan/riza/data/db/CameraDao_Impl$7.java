/*
 * Fills the UPDATE for CameraPromotion from a CameraPromotionData, overwriting all seven columns.
 * Placeholders 1 to 7 follow the insert adapter's order, and placeholder 8 selects the row by id.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.CameraPromotionData;

public final class CameraDao_Impl$7 extends EntityDeleteOrUpdateAdapter {
    @Override // androidx.room.EntityDeleteOrUpdateAdapter
    public final void bind(SQLiteStatement sQLiteStatement, Object obj) {
        CameraPromotionData cameraPromotionData = (CameraPromotionData) obj;
        // The id is read once and bound at index 1 as the new value and at index 8 as the WHERE
        // key. With id 4 both get 4, so the row keeps its key. An update does not turn 0 into
        // NULL.
        long id = cameraPromotionData.id;
        sQLiteStatement.bindLong(1, id);
        sQLiteStatement.bindLong(2, cameraPromotionData.popupmsgId);
        sQLiteStatement.bindText(3, cameraPromotionData.image);
        sQLiteStatement.bindLong(4, cameraPromotionData.jumpType);
        sQLiteStatement.bindText(5, cameraPromotionData.jumpContent);
        sQLiteStatement.bindLong(6, cameraPromotionData.views);
        // The boolean is written as 1 or 0, matching the insert.
        sQLiteStatement.bindLong(7, cameraPromotionData.enabled ? 1L : 0L);
        sQLiteStatement.bindLong(8, id);
    }

    @Override // androidx.room.EntityDeleteOrUpdateAdapter
    public final String createQuery() {
        return "UPDATE `CameraPromotion` SET `id` = ?,`popupmsgId` = ?,`image` = ?,`jumpType` = ?,`jumpContent` = ?,`views` = ?,`enabled` = ? WHERE `id` = ?";
    }
}
