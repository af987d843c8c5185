/*
 * Creates six empty video editor tables during the step from 34 to 35, as three category and item
 * pairs for filters, stickers and face effects. Each item table links to its category only through
 * a `categoryId` integer. Each item table also ends with the same run of eleven NOT NULL TEXT
 * columns, `field0` to `field9` and `fieldA`.
 */
package com.solvavan.riza.data.db;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RiZaDatabase_AutoMigration_34_35_Impl extends Migration {
  // The version pair is kept by the Migration base class. That class uses it to decide when this
  // step applies.
  public RiZaDatabase_AutoMigration_34_35_Impl(int startVersion, int endVersion) {
    super(startVersion, endVersion);
  }

  @Override
  public void migrate(@NonNull final SQLiteConnection connection) {
    // AUTOINCREMENT makes SQLite track the highest `id` used, so an id freed by a delete is not
    // handed out again. The category's own key is the separate `categoryId` column.
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `VideoEditorFilterCategory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `categoryId` INTEGER NOT NULL, `categoryName` TEXT NOT NULL)");
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `VideoEditorFilter` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `filterId` INTEGER NOT NULL, `filterName` TEXT NOT NULL, `preview` TEXT NOT NULL, `url` TEXT NOT NULL, `repGyo` TEXT NOT NULL, `productType` INTEGER NOT NULL, `isUnlock` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, `field0` TEXT NOT NULL, `field1` TEXT NOT NULL, `field2` TEXT NOT NULL, `field3` TEXT NOT NULL, `field4` TEXT NOT NULL, `field5` TEXT NOT NULL, `field6` TEXT NOT NULL, `field7` TEXT NOT NULL, `field8` TEXT NOT NULL, `field9` TEXT NOT NULL, `fieldA` TEXT NOT NULL)");
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `VideoEditorStickerCategory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `categoryId` INTEGER NOT NULL, `categoryName` TEXT NOT NULL)");
    // Sticker rows store `thumb` and `image` rather than preview and url. No `blendMode` column is
    // created here; the 35 to 36 step adds it.
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `VideoEditorSticker` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `stickerId` INTEGER NOT NULL, `thumb` TEXT NOT NULL, `image` TEXT NOT NULL, `repGyo` TEXT NOT NULL, `productType` INTEGER NOT NULL, `isUnlock` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, `field0` TEXT NOT NULL, `field1` TEXT NOT NULL, `field2` TEXT NOT NULL, `field3` TEXT NOT NULL, `field4` TEXT NOT NULL, `field5` TEXT NOT NULL, `field6` TEXT NOT NULL, `field7` TEXT NOT NULL, `field8` TEXT NOT NULL, `field9` TEXT NOT NULL, `fieldA` TEXT NOT NULL)");
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `VideoEditorFaceEffectCategory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `categoryId` INTEGER NOT NULL, `categoryName` TEXT NOT NULL)");
    // Every column is NOT NULL with no default, so an insert must give a value for each one,
    // including `faceStickerColor` and all eleven `field` columns.
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `VideoEditorFaceEffect` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `faceStickerId` INTEGER NOT NULL, `faceStickerName` TEXT NOT NULL, `faceStickerColor` TEXT NOT NULL, `preview` TEXT NOT NULL, `url` TEXT NOT NULL, `repGyo` TEXT NOT NULL, `productType` INTEGER NOT NULL, `isUnlock` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, `field0` TEXT NOT NULL, `field1` TEXT NOT NULL, `field2` TEXT NOT NULL, `field3` TEXT NOT NULL, `field4` TEXT NOT NULL, `field5` TEXT NOT NULL, `field6` TEXT NOT NULL, `field7` TEXT NOT NULL, `field8` TEXT NOT NULL, `field9` TEXT NOT NULL, `fieldA` TEXT NOT NULL)");
  }
}
