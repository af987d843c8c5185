/*
 * Creates two empty tables for camera timestamp overlays during the step from 40 to 41: one for
 * text items keyed by `timestampId` and one for image items keyed by `watermarkId`. Neither table
 * has a `categoryId` column, so, unlike the other item tables in these steps, their rows belong to
 * no category.
 */
package com.solvavan.riza.data.db;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RiZaDatabase_AutoMigration_40_41_Impl extends Migration {
  public RiZaDatabase_AutoMigration_40_41_Impl(int startVersion, int endVersion) {
    super(startVersion, endVersion);
  }

  @Override
  public void migrate(@NonNull final SQLiteConnection connection) {
    // Text items have only preview and url for content, followed by the unlock columns and the
    // eleven `field` columns.
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `CameraTimestampText` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestampId` INTEGER NOT NULL, `preview` TEXT NOT NULL, `url` TEXT NOT NULL, `repGyo` TEXT NOT NULL, `productType` INTEGER NOT NULL, `isUnlock` INTEGER NOT NULL, `field0` TEXT NOT NULL, `field1` TEXT NOT NULL, `field2` TEXT NOT NULL, `field3` TEXT NOT NULL, `field4` TEXT NOT NULL, `field5` TEXT NOT NULL, `field6` TEXT NOT NULL, `field7` TEXT NOT NULL, `field8` TEXT NOT NULL, `field9` TEXT NOT NULL, `fieldA` TEXT NOT NULL)");
    // The image table's `blendMode` is NOT NULL with no default. The sticker tables default that
    // column to 'normal', but here every insert must set it.
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `CameraTimestampImage` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `watermarkId` INTEGER NOT NULL, `preview` TEXT NOT NULL, `blendMode` TEXT NOT NULL, `url` TEXT NOT NULL, `repGyo` TEXT NOT NULL, `productType` INTEGER NOT NULL, `isUnlock` INTEGER NOT NULL, `field0` TEXT NOT NULL, `field1` TEXT NOT NULL, `field2` TEXT NOT NULL, `field3` TEXT NOT NULL, `field4` TEXT NOT NULL, `field5` TEXT NOT NULL, `field6` TEXT NOT NULL, `field7` TEXT NOT NULL, `field8` TEXT NOT NULL, `field9` TEXT NOT NULL, `fieldA` TEXT NOT NULL)");
  }
}
