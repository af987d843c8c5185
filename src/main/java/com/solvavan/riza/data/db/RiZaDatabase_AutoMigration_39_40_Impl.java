/*
 * Adds two integer flag columns, `favorite` and `isFavoriteCategory`, to both the camera filter
 * table and the camera face filter table during the step from 39 to 40. All existing rows get 0 in
 * both columns.
 */
package com.solvavan.riza.data.db;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RiZaDatabase_AutoMigration_39_40_Impl extends Migration {
  public RiZaDatabase_AutoMigration_39_40_Impl(int startVersion, int endVersion) {
    super(startVersion, endVersion);
  }

  @Override
  public void migrate(@NonNull final SQLiteConnection connection) {
    // Each statement stands alone. An ALTER fails if its column already exists, because SQLite's
    // ADD COLUMN has no IF NOT EXISTS form.
    SQLite.execSQL(connection, "ALTER TABLE `CameraFilter` ADD COLUMN `favorite` INTEGER NOT NULL DEFAULT 0");
    SQLite.execSQL(connection, "ALTER TABLE `CameraFilter` ADD COLUMN `isFavoriteCategory` INTEGER NOT NULL DEFAULT 0");
    SQLite.execSQL(connection, "ALTER TABLE `CameraFaceFilter` ADD COLUMN `favorite` INTEGER NOT NULL DEFAULT 0");
    SQLite.execSQL(connection, "ALTER TABLE `CameraFaceFilter` ADD COLUMN `isFavoriteCategory` INTEGER NOT NULL DEFAULT 0");
  }
}
