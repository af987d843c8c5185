/*
 * Upgrades the schema from version 60 to 61 by creating the SegmentationCameraWork table.
 */
package com.solvavan.riza.data.db;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

public final class RiZaDatabase_AutoMigration_60_61_Impl extends Migration {
    public RiZaDatabase_AutoMigration_60_61_Impl(int i, int i2) {
        super(i, i2);
    }

    @Override // androidx.room.migration.Migration
    public final void migrate(SQLiteConnection sQLiteConnection) {
        // id has no AUTOINCREMENT, so callers choose each key, and every column is NOT NULL.
        SQLite.execSQL(sQLiteConnection, "CREATE TABLE IF NOT EXISTS `SegmentationCameraWork` (`id` INTEGER NOT NULL, `filename` TEXT NOT NULL, `shadowedFilename` TEXT NOT NULL, `createAt` INTEGER NOT NULL, PRIMARY KEY(`id`))");
    }
}
