/*
 * Adds a categoryType integer column to CameraFilterCategory.
 */
package com.solvavan.riza.data.db;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

public final
class RiZaDatabase_AutoMigration_26_27_Impl extends Migration {
    public RiZaDatabase_AutoMigration_26_27_Impl(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override // androidx.room.migration.Migration
    public final void migrate(SQLiteConnection connection) {
        // SQLite needs a non-null default to add a NOT NULL column, and every existing row
        // receives categoryType 1.
        SQLite.execSQL(connection, "ALTER TABLE `CameraFilterCategory` ADD COLUMN `categoryType` INTEGER NOT NULL DEFAULT 1");
    }
}
