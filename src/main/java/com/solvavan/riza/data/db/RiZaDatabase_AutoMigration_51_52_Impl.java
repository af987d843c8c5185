/*
 * Upgrades the schema from version 51 to 52 by creating the Curves table.
 */
package com.solvavan.riza.data.db;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

public final class RiZaDatabase_AutoMigration_51_52_Impl extends Migration {
    public RiZaDatabase_AutoMigration_51_52_Impl(int i, int i2) {
        super(i, i2);
    }

    @Override // androidx.room.migration.Migration
    public final void migrate(SQLiteConnection sQLiteConnection) {
        // All four text columns are NOT NULL, so every insert must supply rgb, red, green and
        // blue.
        SQLite.execSQL(sQLiteConnection, "CREATE TABLE IF NOT EXISTS `Curves` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `rgb` TEXT NOT NULL, `red` TEXT NOT NULL, `green` TEXT NOT NULL, `blue` TEXT NOT NULL)");
    }
}
