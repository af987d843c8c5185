/*
 * Upgrades the schema from version 55 to 56 by replacing the DeviceMedia tables with
 * DeviceMediaImage and DeviceMediaVideo, then handing the connection to a Migration55To56 hook.
 */
package com.solvavan.riza.data.db;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

public final class RiZaDatabase_AutoMigration_55_56_Impl extends Migration {
    /**
     * Holds the hook that runs once the table changes are done.
     */
    public final RiZaDatabase.Migration55To56 migration;

    public RiZaDatabase_AutoMigration_55_56_Impl() {
        // Unlike the other steps, this one fixes its versions at 55 and 56 itself, so it takes no
        // arguments.
        super(55, 56);
        this.migration = new RiZaDatabase.Migration55To56();
    }

    @Override // androidx.room.migration.Migration
    public final void migrate(SQLiteConnection connection) {
        // The drops come first and have no IF EXISTS, so the step fails if either table is
        // missing, and all rows in both tables are lost.
        SQLite.execSQL(connection, "DROP TABLE `DeviceMedia`");
        SQLite.execSQL(connection, "DROP TABLE `DeviceMediaCategory`");
        // The composite key (id, dateModified, length) lets one id appear again if its
        // dateModified or length differs.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `DeviceMediaImage` (`isLivePhoto` INTEGER NOT NULL, `id` INTEGER NOT NULL, `dateModified` INTEGER NOT NULL, `length` INTEGER NOT NULL, PRIMARY KEY(`id`, `dateModified`, `length`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `DeviceMediaVideo` (`size` TEXT, `duration` INTEGER, `id` INTEGER NOT NULL, `dateModified` INTEGER NOT NULL, `length` INTEGER NOT NULL, PRIMARY KEY(`id`, `dateModified`, `length`))");
        // Runs last, after the new tables exist.
        this.migration.onPostMigrate(connection);
    }
}
