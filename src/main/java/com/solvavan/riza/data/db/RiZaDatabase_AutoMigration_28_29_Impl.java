/*
 * Adds a categoryGroup integer column to CameraFilterCategory.
 */
package com.solvavan.riza.data.db;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

public final
class RiZaDatabase_AutoMigration_28_29_Impl extends Migration {
    public RiZaDatabase_AutoMigration_28_29_Impl(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override // androidx.room.migration.Migration
    public final void migrate(SQLiteConnection connection) {
        // SQLite requires a default when ALTER TABLE adds a NOT NULL column, and every existing
        // row receives categoryGroup 1.
        SQLite.execSQL(connection, "ALTER TABLE `CameraFilterCategory` ADD COLUMN `categoryGroup` INTEGER NOT NULL DEFAULT 1");
    }
}
