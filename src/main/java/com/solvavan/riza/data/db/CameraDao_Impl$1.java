/*
 * Builds the row for the CameraFilterCategory table from a CameraFilterCategoryData. Room takes
 * the SQL from createQuery and calls bind to fill its five placeholders, so the order of the bind
 * calls must match the column list.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.CameraFilterCategoryData;

public final class CameraDao_Impl$1 extends EntityInsertAdapter {
    @Override // androidx.room.EntityInsertAdapter
    public final void bind(SQLiteStatement sQLiteStatement, Object obj) {
        CameraFilterCategoryData cameraFilterCategoryData = (CameraFilterCategoryData) obj;
        // This value goes into nullif(?, 0), so an id of 0 is stored as NULL and SQLite picks the
        // key. Because of OR REPLACE, a row whose key already exists is replaced rather than
        // rejected.
        sQLiteStatement.bindLong(1, cameraFilterCategoryData.id);
        sQLiteStatement.bindLong(2, cameraFilterCategoryData.categoryId);
        sQLiteStatement.bindText(3, cameraFilterCategoryData.categoryName);
        sQLiteStatement.bindLong(4, cameraFilterCategoryData.categoryType);
        sQLiteStatement.bindLong(5, cameraFilterCategoryData.categoryGroup);
    }

    @Override // androidx.room.EntityInsertAdapter
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `CameraFilterCategory` (`id`,`categoryId`,`categoryName`,`categoryType`,`categoryGroup`) VALUES (nullif(?, 0),?,?,?,?)";
    }
}
