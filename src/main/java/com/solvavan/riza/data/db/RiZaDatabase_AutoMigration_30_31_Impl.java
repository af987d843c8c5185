/*
 * Creates the LivePhoto table that the LivePhotoDao insert and update adapters write to. It has an
 * auto-increment id, a name and three NOT NULL millisecond columns.
 */
package com.solvavan.riza.data.db;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

public final
class RiZaDatabase_AutoMigration_30_31_Impl extends Migration {
    public RiZaDatabase_AutoMigration_30_31_Impl(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override // androidx.room.migration.Migration
    public final void migrate(SQLiteConnection connection) {
        // IF NOT EXISTS lets the step pass when the table is already present.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `LivePhoto` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `durationInMilli` INTEGER NOT NULL, `coverAtInMilli` INTEGER NOT NULL, `createAtInMilli` INTEGER NOT NULL)");
    }
}
