/*
 * Creates an empty blend paint colour table during the step from 42 to 43.
 */
package com.solvavan.riza.data.db;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RiZaDatabase_AutoMigration_42_43_Impl extends Migration {
  public RiZaDatabase_AutoMigration_42_43_Impl(int startVersion, int endVersion) {
    super(startVersion, endVersion);
  }

  @Override
  public void migrate(@NonNull final SQLiteConnection connection) {
    // `transparency` is REAL, so it keeps fractional values. `blendMode` is the only column here
    // that may hold NULL, and `paint` is a plain INTEGER with no declared range.
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `BlendPaintColor` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `colorPenId` INTEGER NOT NULL, `color` TEXT NOT NULL, `transparency` REAL NOT NULL, `blendMode` TEXT, `preview` TEXT NOT NULL, `productType` INTEGER NOT NULL, `isUnlock` INTEGER NOT NULL, `paint` INTEGER NOT NULL)");
  }
}
