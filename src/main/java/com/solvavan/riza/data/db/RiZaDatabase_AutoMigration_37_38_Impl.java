/*
 * Creates an empty category table and an empty `Filter2` item table during the step from 37 to 38.
 * Item rows point at a category through `categoryId`.
 */
package com.solvavan.riza.data.db;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RiZaDatabase_AutoMigration_37_38_Impl extends Migration {
  public RiZaDatabase_AutoMigration_37_38_Impl(int startVersion, int endVersion) {
    super(startVersion, endVersion);
  }

  @Override
  public void migrate(@NonNull final SQLiteConnection connection) {
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `Filter2Category` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `categoryId` INTEGER NOT NULL, `categoryName` TEXT NOT NULL)");
    // Items are keyed by `adjustmentId` and carry two icons, one selected and one unselected.
    // Apart from `categoryId`, the columns match the video editor adjustment table that the 46 to
    // 47 step creates, which holds `type` in that position instead.
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `Filter2` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `adjustmentId` INTEGER NOT NULL, `name` TEXT NOT NULL, `unselectedIcon` TEXT NOT NULL, `selectedIcon` TEXT NOT NULL, `url` TEXT NOT NULL, `repGyo` TEXT NOT NULL, `productType` INTEGER NOT NULL, `isUnlock` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, `field0` TEXT NOT NULL, `field1` TEXT NOT NULL, `field2` TEXT NOT NULL, `field3` TEXT NOT NULL, `field4` TEXT NOT NULL, `field5` TEXT NOT NULL, `field6` TEXT NOT NULL, `field7` TEXT NOT NULL, `field8` TEXT NOT NULL, `field9` TEXT NOT NULL, `fieldA` TEXT NOT NULL)");
  }
}
