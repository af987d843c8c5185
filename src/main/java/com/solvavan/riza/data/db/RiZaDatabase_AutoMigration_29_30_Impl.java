/*
 * Adds a faceStickerColor text column to CameraFaceFilter.
 */
package com.solvavan.riza.data.db;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

public final
class RiZaDatabase_AutoMigration_29_30_Impl extends Migration {
    public RiZaDatabase_AutoMigration_29_30_Impl(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override // androidx.room.migration.Migration
    public final void migrate(SQLiteConnection connection) {
        // Without NOT NULL the column accepts NULL, and rows that existed before the upgrade take
        // the declared default instead.
        SQLite.execSQL(connection, "ALTER TABLE `CameraFaceFilter` ADD COLUMN `faceStickerColor` TEXT DEFAULT ''");
    }
}
