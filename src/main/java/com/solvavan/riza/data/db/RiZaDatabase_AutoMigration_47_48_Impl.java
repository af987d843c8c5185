/*
 * Upgrades the Room schema from version 47 to 48 by adding labelTitle, labelList and labelDesc
 * text columns to both BackgroundFilter and BackgroundFavoriteFilter, keeping every existing row.
 */
package com.solvavan.riza.data.db;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

public final class RiZaDatabase_AutoMigration_47_48_Impl extends Migration {
    /**
     * The caller supplies the start and end versions, and Migration uses them to decide when this
     * step runs.
     */
    public RiZaDatabase_AutoMigration_47_48_Impl(int i, int i2) {
        super(i, i2);
    }

    @Override // androidx.room.migration.Migration
    public final void migrate(SQLiteConnection sQLiteConnection) {
        SQLite.execSQL(sQLiteConnection, "ALTER TABLE `BackgroundFilter` ADD COLUMN `labelTitle` TEXT DEFAULT NULL");
        // SQLite needs a non-null default to add a NOT NULL column, so existing rows get an empty
        // labelList while the other two new columns read NULL.
        SQLite.execSQL(sQLiteConnection, "ALTER TABLE `BackgroundFilter` ADD COLUMN `labelList` TEXT NOT NULL DEFAULT ''");
        SQLite.execSQL(sQLiteConnection, "ALTER TABLE `BackgroundFilter` ADD COLUMN `labelDesc` TEXT DEFAULT NULL");
        SQLite.execSQL(sQLiteConnection, "ALTER TABLE `BackgroundFavoriteFilter` ADD COLUMN `labelTitle` TEXT DEFAULT NULL");
        SQLite.execSQL(sQLiteConnection, "ALTER TABLE `BackgroundFavoriteFilter` ADD COLUMN `labelList` TEXT NOT NULL DEFAULT ''");
        SQLite.execSQL(sQLiteConnection, "ALTER TABLE `BackgroundFavoriteFilter` ADD COLUMN `labelDesc` TEXT DEFAULT NULL");
    }
}
