/*
 * Upgrades the schema from version 58 to 59 by creating the FacePlump table.
 */
package com.solvavan.riza.data.db;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

public final class RiZaDatabase_AutoMigration_58_59_Impl extends Migration {
    public RiZaDatabase_AutoMigration_58_59_Impl(int i, int i2) {
        super(i, i2);
    }

    @Override // androidx.room.migration.Migration
    public final void migrate(SQLiteConnection sQLiteConnection) {
        // The layout matches FaceColor except for facialPlumpId. That column is not unique, and
        // all nineteen columns after id are NOT NULL, so inserts must fill each one.
        SQLite.execSQL(sQLiteConnection, "CREATE TABLE IF NOT EXISTS `FacePlump` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `facialPlumpId` INTEGER NOT NULL, `name` TEXT NOT NULL, `preview` TEXT NOT NULL, `url` TEXT NOT NULL, `repGyo` TEXT NOT NULL, `productType` INTEGER NOT NULL, `isUnlock` INTEGER NOT NULL, `field0` TEXT NOT NULL, `field1` TEXT NOT NULL, `field2` TEXT NOT NULL, `field3` TEXT NOT NULL, `field4` TEXT NOT NULL, `field5` TEXT NOT NULL, `field6` TEXT NOT NULL, `field7` TEXT NOT NULL, `field8` TEXT NOT NULL, `field9` TEXT NOT NULL, `fieldA` TEXT NOT NULL)");
    }
}
