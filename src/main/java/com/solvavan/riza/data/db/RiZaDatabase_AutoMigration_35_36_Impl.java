/*
 * Adds a `blendMode` TEXT column to the existing video editor sticker table during the step from
 * 35 to 36.
 */
package com.solvavan.riza.data.db;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RiZaDatabase_AutoMigration_35_36_Impl extends Migration {
  public RiZaDatabase_AutoMigration_35_36_Impl(int startVersion, int endVersion) {
    super(startVersion, endVersion);
  }

  @Override
  public void migrate(@NonNull final SQLiteConnection connection) {
    // SQLite accepts a NOT NULL column in ADD COLUMN only when a non-null default is given, so
    // every existing sticker row reads back as 'normal'.
    SQLite.execSQL(connection, "ALTER TABLE `VideoEditorSticker` ADD COLUMN `blendMode` TEXT NOT NULL DEFAULT 'normal'");
  }
}
