/*
 * Upgrades the schema from version 56 to 57 by creating the FaceReshapeProduct table.
 */
package com.solvavan.riza.data.db;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

public final class RiZaDatabase_AutoMigration_56_57_Impl extends Migration {
    public RiZaDatabase_AutoMigration_56_57_Impl(int i, int i2) {
        super(i, i2);
    }

    @Override // androidx.room.migration.Migration
    public final void migrate(SQLiteConnection sQLiteConnection) {
        // IF NOT EXISTS leaves any existing FaceReshapeProduct table untouched, and every column
        // except id is NOT NULL.
        SQLite.execSQL(sQLiteConnection, "CREATE TABLE IF NOT EXISTS `FaceReshapeProduct` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `materialId` INTEGER NOT NULL, `materialName` TEXT NOT NULL, `productType` INTEGER NOT NULL, `isUnlock` INTEGER NOT NULL)");
    }
}
