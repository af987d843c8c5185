/*
 * Upgrades the schema from version 59 to 60 by creating the EnhancementWork table.
 */
package com.solvavan.riza.data.db;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

public final class RiZaDatabase_AutoMigration_59_60_Impl extends Migration {
    public RiZaDatabase_AutoMigration_59_60_Impl(int i, int i2) {
        super(i, i2);
    }

    @Override // androidx.room.migration.Migration
    public final void migrate(SQLiteConnection sQLiteConnection) {
        // id is a TEXT primary key with no automatic value, so every insert must supply a unique
        // id; createAt and updateAt are stored as integers.
        SQLite.execSQL(sQLiteConnection, "CREATE TABLE IF NOT EXISTS `EnhancementWork` (`id` TEXT NOT NULL, `enhancementId` INTEGER NOT NULL, `createAt` INTEGER NOT NULL, `updateAt` INTEGER NOT NULL, `originalFilename` TEXT NOT NULL, `state` TEXT NOT NULL, PRIMARY KEY(`id`))");
    }
}
