/*
 * Upgrades the schema from version 50 to 51 by creating the CurvesPreset table.
 */
package com.solvavan.riza.data.db;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

public final class RiZaDatabase_AutoMigration_50_51_Impl extends Migration {
    public RiZaDatabase_AutoMigration_50_51_Impl(int i, int i2) {
        super(i, i2);
    }

    @Override // androidx.room.migration.Migration
    public final void migrate(SQLiteConnection sQLiteConnection) {
        // IF NOT EXISTS makes this a no-op when a CurvesPreset table is already present, whatever
        // its columns; AUTOINCREMENT keeps ids of deleted rows from being handed out again.
        SQLite.execSQL(sQLiteConnection, "CREATE TABLE IF NOT EXISTS `CurvesPreset` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `curveColorId` INTEGER NOT NULL, `name` TEXT NOT NULL, `content` TEXT NOT NULL, `productType` INTEGER NOT NULL, `isUnlock` INTEGER NOT NULL)");
    }
}
