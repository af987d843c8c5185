/*
 * Upgrades the schema from version 52 to 53 by creating three tables: CameraIPaletteCategory,
 * CameraIPalette and CameraIPaletteDetailConfig. No foreign keys join them, so links between them
 * rest on matching values that the caller keeps.
 */
package com.solvavan.riza.data.db;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

public final class RiZaDatabase_AutoMigration_52_53_Impl extends Migration {
    public RiZaDatabase_AutoMigration_52_53_Impl(int i, int i2) {
        super(i, i2);
    }

    @Override // androidx.room.migration.Migration
    public final void migrate(SQLiteConnection sQLiteConnection) {
        // categoryId is a plain integer next to the autoincrement id, so one category id can
        // appear on several rows unless callers prevent it.
        SQLite.execSQL(sQLiteConnection, "CREATE TABLE IF NOT EXISTS `CameraIPaletteCategory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `categoryId` INTEGER NOT NULL, `categoryName` TEXT NOT NULL)");
        // The rows share categoryId with CameraIPaletteCategory only by value. All twenty columns
        // besides id are NOT NULL, so inserts must fill field0 through fieldA even when they are
        // empty.
        SQLite.execSQL(sQLiteConnection, "CREATE TABLE IF NOT EXISTS `CameraIPalette` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `filterId` INTEGER NOT NULL, `filterName` TEXT NOT NULL, `preview` TEXT NOT NULL, `url` TEXT NOT NULL, `repGyo` TEXT NOT NULL, `productType` INTEGER NOT NULL, `isUnlock` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, `field0` TEXT NOT NULL, `field1` TEXT NOT NULL, `field2` TEXT NOT NULL, `field3` TEXT NOT NULL, `field4` TEXT NOT NULL, `field5` TEXT NOT NULL, `field6` TEXT NOT NULL, `field7` TEXT NOT NULL, `field8` TEXT NOT NULL, `field9` TEXT NOT NULL, `fieldA` TEXT NOT NULL)");
        // id has no AUTOINCREMENT, so the caller picks each key, and the three REAL columns must
        // all be given.
        SQLite.execSQL(sQLiteConnection, "CREATE TABLE IF NOT EXISTS `CameraIPaletteDetailConfig` (`id` INTEGER NOT NULL, `horizontal` REAL NOT NULL, `vertical` REAL NOT NULL, `lutBlendIntensity` REAL NOT NULL, PRIMARY KEY(`id`))");
    }
}
