/*
 * Upgrades the schema from version 48 to 49 by adding nullable labelTitle and labelSubTitle text
 * columns to CameraFilter and CameraFaceFilter.
 */
package com.solvavan.riza.data.db;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

public final class RiZaDatabase_AutoMigration_48_49_Impl extends Migration {
    public RiZaDatabase_AutoMigration_48_49_Impl(int i, int i2) {
        super(i, i2);
    }

    @Override // androidx.room.migration.Migration
    public final void migrate(SQLiteConnection sQLiteConnection) {
        // Each column needs its own ALTER TABLE because SQLite adds one column per statement, and
        // running this again on an upgraded table fails with a duplicate column error.
        SQLite.execSQL(sQLiteConnection, "ALTER TABLE `CameraFilter` ADD COLUMN `labelTitle` TEXT DEFAULT NULL");
        SQLite.execSQL(sQLiteConnection, "ALTER TABLE `CameraFilter` ADD COLUMN `labelSubTitle` TEXT DEFAULT NULL");
        SQLite.execSQL(sQLiteConnection, "ALTER TABLE `CameraFaceFilter` ADD COLUMN `labelTitle` TEXT DEFAULT NULL");
        SQLite.execSQL(sQLiteConnection, "ALTER TABLE `CameraFaceFilter` ADD COLUMN `labelSubTitle` TEXT DEFAULT NULL");
    }
}
