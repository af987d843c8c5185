/*
 * Fills the UPDATE for CameraScreenFlash from a CameraScreenFlashData, overwriting all four
 * columns of the row whose id matches. Placeholder 5 is the WHERE key.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.CameraScreenFlashData;

public final class CameraDao_Impl$9 extends EntityDeleteOrUpdateAdapter {
    @Override // androidx.room.EntityDeleteOrUpdateAdapter
    public final void bind(SQLiteStatement sQLiteStatement, Object obj) {
        CameraScreenFlashData cameraScreenFlashData = (CameraScreenFlashData) obj;
        // The same id is bound as the new value at index 1 and as the WHERE key at index 5. With
        // id 2 both get 2, so the key never changes. No nullif applies here, so 0 only matches a
        // row stored with 0.
        long id = cameraScreenFlashData.id;
        sQLiteStatement.bindLong(1, id);
        sQLiteStatement.bindLong(2, cameraScreenFlashData.colorId);
        sQLiteStatement.bindText(3, cameraScreenFlashData.color);
        sQLiteStatement.bindText(4, cameraScreenFlashData.icon);
        sQLiteStatement.bindLong(5, id);
    }

    @Override // androidx.room.EntityDeleteOrUpdateAdapter
    public final String createQuery() {
        return "UPDATE `CameraScreenFlash` SET `id` = ?,`colorId` = ?,`color` = ?,`icon` = ? WHERE `id` = ?";
    }
}
