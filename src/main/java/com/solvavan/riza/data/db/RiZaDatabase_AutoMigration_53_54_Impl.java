/*
 * Upgrades the schema from version 53 to 54 by creating FaceStickerCategory and FaceSticker, which
 * are tied only by a categoryId value.
 */
package com.solvavan.riza.data.db;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

public final class RiZaDatabase_AutoMigration_53_54_Impl extends Migration {
    public RiZaDatabase_AutoMigration_53_54_Impl(int i, int i2) {
        super(i, i2);
    }

    @Override // androidx.room.migration.Migration
    public final void migrate(SQLiteConnection sQLiteConnection) {
        // The table keeps its own autoincrement id apart from categoryId, and nothing makes
        // categoryId unique.
        SQLite.execSQL(sQLiteConnection, "CREATE TABLE IF NOT EXISTS `FaceStickerCategory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `categoryId` INTEGER NOT NULL, `name` TEXT NOT NULL, `productType` INTEGER NOT NULL, `isUnlock` INTEGER NOT NULL)");
        // Every column besides id is NOT NULL, including seriesList and field0 through fieldA, so
        // an insert with any of them missing fails.
        SQLite.execSQL(sQLiteConnection, "CREATE TABLE IF NOT EXISTS `FaceSticker` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `coverFaceStickerId` INTEGER NOT NULL, `thumb` TEXT NOT NULL, `image` TEXT NOT NULL, `productType` INTEGER NOT NULL, `repGyo` TEXT NOT NULL, `isUnlock` INTEGER NOT NULL, `seriesList` TEXT NOT NULL, `categoryId` INTEGER NOT NULL, `field0` TEXT NOT NULL, `field1` TEXT NOT NULL, `field2` TEXT NOT NULL, `field3` TEXT NOT NULL, `field4` TEXT NOT NULL, `field5` TEXT NOT NULL, `field6` TEXT NOT NULL, `field7` TEXT NOT NULL, `field8` TEXT NOT NULL, `field9` TEXT NOT NULL, `fieldA` TEXT NOT NULL)");
    }
}
