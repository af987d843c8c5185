/*
 * Upgrades the schema from version 54 to 55 by creating DeviceMediaCategory and DeviceMedia.
 */
package com.solvavan.riza.data.db;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

public final class RiZaDatabase_AutoMigration_54_55_Impl extends Migration {
    public RiZaDatabase_AutoMigration_54_55_Impl(int i, int i2) {
        super(i, i2);
    }

    @Override // androidx.room.migration.Migration
    public final void migrate(SQLiteConnection sQLiteConnection) {
        // The text primary key means the caller supplies each id; DeviceMedia.categoryId is also
        // TEXT, so the two can match by value.
        SQLite.execSQL(sQLiteConnection, "CREATE TABLE IF NOT EXISTS `DeviceMediaCategory` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // size, imageIsLivePhoto and videoDuration are the only nullable columns, so a row can
        // leave any of them unset.
        SQLite.execSQL(sQLiteConnection, "CREATE TABLE IF NOT EXISTS `DeviceMedia` (`id` INTEGER NOT NULL, `categoryId` TEXT NOT NULL, `path` TEXT NOT NULL, `type` INTEGER NOT NULL, `dateModified` INTEGER NOT NULL, `length` INTEGER NOT NULL, `size` TEXT, `imageIsLivePhoto` INTEGER, `videoDuration` INTEGER, PRIMARY KEY(`id`))");
    }
}
