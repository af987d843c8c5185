/*
 * Adds an integer `type` column with a default of 0 to both the video editor filter category table
 * and the video editor filter table during the step from 45 to 46.
 */
package com.solvavan.riza.data.db;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RiZaDatabase_AutoMigration_45_46_Impl extends Migration {
  public RiZaDatabase_AutoMigration_45_46_Impl(int startVersion, int endVersion) {
    super(startVersion, endVersion);
  }

  @Override
  public void migrate(@NonNull final SQLiteConnection connection) {
    // SQLite fills a NOT NULL column added by ALTER TABLE with its default, so all existing
    // categories and filters read type 0 afterwards.
    SQLite.execSQL(connection, "ALTER TABLE `VideoEditorFilterCategory` ADD COLUMN `type` INTEGER NOT NULL DEFAULT 0");
    SQLite.execSQL(connection, "ALTER TABLE `VideoEditorFilter` ADD COLUMN `type` INTEGER NOT NULL DEFAULT 0");
  }
}
