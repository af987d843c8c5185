/*
 * Upgrades the schema from version 49 to 50 by adding three label columns to VideoEditorFilter.
 */
package com.solvavan.riza.data.db;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

public final class RiZaDatabase_AutoMigration_49_50_Impl extends Migration {
    public RiZaDatabase_AutoMigration_49_50_Impl(int i, int i2) {
        super(i, i2);
    }

    @Override // androidx.room.migration.Migration
    public final void migrate(SQLiteConnection sQLiteConnection) {
        SQLite.execSQL(sQLiteConnection, "ALTER TABLE `VideoEditorFilter` ADD COLUMN `labelTitle` TEXT DEFAULT NULL");
        // Because labelList is NOT NULL, it needs the '' default; existing rows get an empty
        // string, and labelTitle and labelDesc stay NULL.
        SQLite.execSQL(sQLiteConnection, "ALTER TABLE `VideoEditorFilter` ADD COLUMN `labelList` TEXT NOT NULL DEFAULT ''");
        SQLite.execSQL(sQLiteConnection, "ALTER TABLE `VideoEditorFilter` ADD COLUMN `labelDesc` TEXT DEFAULT NULL");
    }
}
