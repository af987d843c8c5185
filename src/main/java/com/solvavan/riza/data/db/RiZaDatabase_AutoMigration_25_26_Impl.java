/*
 * Upgrades the schema by creating two tables, CameraFilterCategory and CameraFilter, when Room
 * runs this migration between the two versions given to the constructor.
 */
package com.solvavan.riza.data.db;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

public final
class RiZaDatabase_AutoMigration_25_26_Impl extends Migration {
    public RiZaDatabase_AutoMigration_25_26_Impl(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override // androidx.room.migration.Migration
    public final void migrate(SQLiteConnection connection) {
        // IF NOT EXISTS makes each statement a no-op when its table is already present, so
        // re-running this step does not fail.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `CameraFilterCategory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `categoryId` INTEGER NOT NULL, `categoryName` TEXT NOT NULL)");
        // All data columns are NOT NULL, so every insert into CameraFilter must supply each of the
        // nineteen non-key values.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `CameraFilter` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `filterId` INTEGER NOT NULL, `filterName` TEXT NOT NULL, `preview` TEXT NOT NULL, `url` TEXT NOT NULL, `repGyo` TEXT NOT NULL, `productType` INTEGER NOT NULL, `isUnlock` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, `field0` TEXT NOT NULL, `field1` TEXT NOT NULL, `field2` TEXT NOT NULL, `field3` TEXT NOT NULL, `field4` TEXT NOT NULL, `field5` TEXT NOT NULL, `field6` TEXT NOT NULL, `field7` TEXT NOT NULL, `field8` TEXT NOT NULL, `field9` TEXT NOT NULL, `fieldA` TEXT NOT NULL)");
    }
}
