/*
 * Adds a nullable `search` TEXT column to the camera face filter table during the step from 41 to
 * 42.
 */
package com.solvavan.riza.data.db;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RiZaDatabase_AutoMigration_41_42_Impl extends Migration {
  public RiZaDatabase_AutoMigration_41_42_Impl(int startVersion, int endVersion) {
    super(startVersion, endVersion);
  }

  @Override
  public void migrate(@NonNull final SQLiteConnection connection) {
    // The column allows NULL and defaults to NULL, so existing rows need no backfill and read
    // NULL. Code that reads this column must handle NULL.
    SQLite.execSQL(connection, "ALTER TABLE `CameraFaceFilter` ADD COLUMN `search` TEXT DEFAULT NULL");
  }
}
