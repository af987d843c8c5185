/*
 * Creates an empty screen flash table during the step from 36 to 37. Each row holds a numeric
 * `colorId`, a colour string and an icon string.
 */
package com.solvavan.riza.data.db;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RiZaDatabase_AutoMigration_36_37_Impl extends Migration {
  public RiZaDatabase_AutoMigration_36_37_Impl(int startVersion, int endVersion) {
    super(startVersion, endVersion);
  }

  @Override
  public void migrate(@NonNull final SQLiteConnection connection) {
    // This table has no category link, no unlock flags and no `field` columns. IF NOT EXISTS
    // leaves an existing table untouched.
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `CameraScreenFlash` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `colorId` INTEGER NOT NULL, `color` TEXT NOT NULL, `icon` TEXT NOT NULL)");
  }
}
