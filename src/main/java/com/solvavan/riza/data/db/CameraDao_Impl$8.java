/*
 * Supplies Room with a plain INSERT for the CameraScreenFlash table and fills its four
 * placeholders from a CameraScreenFlashData, in column order.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.CameraScreenFlashData;

public final class CameraDao_Impl$8 extends EntityInsertAdapter {
    @Override // androidx.room.EntityInsertAdapter
    public final void bind(SQLiteStatement sQLiteStatement, Object obj) {
        CameraScreenFlashData cameraScreenFlashData = (CameraScreenFlashData) obj;
        // An id of 0 passes through nullif(?, 0) and is stored as NULL, so SQLite assigns the key.
        // A nonzero id is kept as given.
        sQLiteStatement.bindLong(1, cameraScreenFlashData.id);
        sQLiteStatement.bindLong(2, cameraScreenFlashData.colorId);
        sQLiteStatement.bindText(3, cameraScreenFlashData.color);
        sQLiteStatement.bindText(4, cameraScreenFlashData.icon);
    }

    @Override // androidx.room.EntityInsertAdapter
    public final String createQuery() {
        return "INSERT INTO `CameraScreenFlash` (`id`,`colorId`,`color`,`icon`) VALUES (nullif(?, 0),?,?,?)";
    }
}
