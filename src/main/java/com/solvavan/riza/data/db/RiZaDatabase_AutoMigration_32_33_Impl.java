/*
 * Creates the HairColor table that HairDao's insert adapter writes to, with an auto-increment id
 * and eighteen NOT NULL columns.
 */
package com.solvavan.riza.data.db;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

public final
class RiZaDatabase_AutoMigration_32_33_Impl extends Migration {
    public RiZaDatabase_AutoMigration_32_33_Impl(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override // androidx.room.migration.Migration
    public final void migrate(SQLiteConnection connection) {
        // The column list and order match HairDao's INSERT OR REPLACE statement. AUTOINCREMENT
        // makes the NULL id from nullif draw a new key that is never reused from deleted rows.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `HairColor` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `hairdyeId` INTEGER NOT NULL, `name` TEXT NOT NULL, `preview` TEXT NOT NULL, `url` TEXT NOT NULL, `repGyo` TEXT NOT NULL, `productType` INTEGER NOT NULL, `isUnlock` INTEGER NOT NULL, `field0` TEXT NOT NULL, `field1` TEXT NOT NULL, `field2` TEXT NOT NULL, `field3` TEXT NOT NULL, `field4` TEXT NOT NULL, `field5` TEXT NOT NULL, `field6` TEXT NOT NULL, `field7` TEXT NOT NULL, `field8` TEXT NOT NULL, `field9` TEXT NOT NULL, `fieldA` TEXT NOT NULL)");
    }
}
