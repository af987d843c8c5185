/*
 * Moves the schema from version 55 to 56 by dropping the DeviceMedia and DeviceMediaCategory
 * tables along with their rows. It then creates empty DeviceMediaImage and DeviceMediaVideo tables
 * and passes the same connection to the spec's post-migrate hook.
 */
package com.solvavan.riza.data.db;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

public final class DeviceMediaMigration55To56 extends Migration {
    public DeviceMediaMigration55To56() {
        super(55, 56);
    }

    /**
     * Created with each migration instance; migrate calls its onPostMigrate only after both new
     * tables exist.
     */
    public final AutoMigrationSpec autoMigrationSpec =
            new RiZaDatabase.DeviceMediaAutoMigrationSpec();

    @Override
    public void migrate(final SQLiteConnection connection) {
        SQLite.execSQL(connection, "DROP TABLE `DeviceMedia`");
        SQLite.execSQL(connection, "DROP TABLE `DeviceMediaCategory`");
        // The key spans id, dateModified and length, so one id seen with a changed length (say id
        // 5 at length 100, then 120) is stored as two rows.
        SQLite.execSQL(connection,
                "CREATE TABLE IF NOT EXISTS `DeviceMediaImage` (`isLivePhoto` INTEGER NOT " +
                        "NULL, `id` INTEGER NOT NULL, `dateModified` INTEGER NOT NULL, `length` " +
                        "INTEGER NOT NULL, PRIMARY KEY(`id`, `dateModified`, `length`))");
        SQLite.execSQL(connection,
                "CREATE TABLE IF NOT EXISTS `DeviceMediaVideo` (`size` TEXT, `duration` INTEGER, " +
                        "`id` INTEGER NOT NULL, `dateModified` INTEGER NOT NULL, `length` " +
                        "INTEGER NOT NULL, PRIMARY KEY(`id`, `dateModified`, `length`))");
        autoMigrationSpec.onPostMigrate(connection);
    }
}
