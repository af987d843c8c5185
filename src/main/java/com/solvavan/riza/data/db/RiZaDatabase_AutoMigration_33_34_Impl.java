/*
 * Creates two empty tables during the step from schema version 33 to 34: a makeup category table
 * of numeric id and name pairs, and a makeup item table. Each item row points at a category only
 * through a plain `categoryId` integer, with no foreign key declared.
 */
package com.solvavan.riza.data.db;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RiZaDatabase_AutoMigration_33_34_Impl extends Migration {
  // Room's Migration base class keeps this version pair and uses it to pick this step when
  // upgrading a database.
  public RiZaDatabase_AutoMigration_33_34_Impl(int startVersion, int endVersion) {
    super(startVersion, endVersion);
  }

  @Override
  public void migrate(@NonNull final SQLiteConnection connection) {
    // IF NOT EXISTS lets the statement pass without error if the table is already there, and
    // leaves any such table and its rows unchanged.
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `FaceMakeupCategory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `categoryId` INTEGER NOT NULL, `categoryName` TEXT NOT NULL)");
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `FaceMakeup` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `beautyMakeupId` INTEGER NOT NULL, `name` TEXT NOT NULL, `preview` TEXT NOT NULL, `url` TEXT NOT NULL, `repGyo` TEXT NOT NULL, `productType` INTEGER NOT NULL, `isUnlock` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, `field0` TEXT NOT NULL, `field1` TEXT NOT NULL, `field2` TEXT NOT NULL, `field3` TEXT NOT NULL, `field4` TEXT NOT NULL, `field5` TEXT NOT NULL, `field6` TEXT NOT NULL, `field7` TEXT NOT NULL, `field8` TEXT NOT NULL, `field9` TEXT NOT NULL, `fieldA` TEXT NOT NULL)");
  }
}
