/*
 * Creates an empty video editor adjustment table during the step from 46 to 47. Its columns match
 * `Filter2` from the 37 to 38 step, except that a `type` integer stands where `categoryId` was, so
 * these rows belong to no category.
 */
package com.solvavan.riza.data.db;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RiZaDatabase_AutoMigration_46_47_Impl extends Migration {
  public RiZaDatabase_AutoMigration_46_47_Impl(int startVersion, int endVersion) {
    super(startVersion, endVersion);
  }

  @Override
  public void migrate(@NonNull final SQLiteConnection connection) {
    // `type` is the only column here with a default. An insert that leaves it out stores 0, the
    // same default the 45 to 46 step gave the filter tables' `type` columns.
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `VideoEditorRemoteAdjustment` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `adjustmentId` INTEGER NOT NULL, `name` TEXT NOT NULL, `unselectedIcon` TEXT NOT NULL, `selectedIcon` TEXT NOT NULL, `url` TEXT NOT NULL, `repGyo` TEXT NOT NULL, `productType` INTEGER NOT NULL, `isUnlock` INTEGER NOT NULL, `type` INTEGER NOT NULL DEFAULT 0, `field0` TEXT NOT NULL, `field1` TEXT NOT NULL, `field2` TEXT NOT NULL, `field3` TEXT NOT NULL, `field4` TEXT NOT NULL, `field5` TEXT NOT NULL, `field6` TEXT NOT NULL, `field7` TEXT NOT NULL, `field8` TEXT NOT NULL, `field9` TEXT NOT NULL, `fieldA` TEXT NOT NULL)");
  }
}
