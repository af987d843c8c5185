/*
 * Renames the video editor frame table's `categoryId` column to `filterCategoryId` during the step
 * from 43 to 44 by rebuilding the table. The steps are: create a `_new_` copy with the new schema,
 * copy every row into it, drop the old table, and rename the copy into its place. Ids and all
 * other values carry over unchanged, and the connection then goes to a post-migration hook.
 */
package com.solvavan.riza.data.db;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RiZaDatabase_AutoMigration_43_44_Impl extends Migration {
  // Each migration instance makes this hook object once. Its onPostMigrate runs only after the
  // rebuilt table has its final name.
  public final RiZaDatabase.Migration43To44 postMigrator = new RiZaDatabase.Migration43To44();

  // Unlike the other steps, this one fixes its version pair here instead of taking it as
  // arguments.
  public RiZaDatabase_AutoMigration_43_44_Impl() {
    super(43, 44);
  }

  @Override
  public void migrate(@NonNull final SQLiteConnection connection) {
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `_new_VideoEditorFrame` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `templateId` INTEGER NOT NULL, `preview` TEXT NOT NULL, `url` TEXT NOT NULL, `repGyo` TEXT NOT NULL, `productType` INTEGER NOT NULL, `isUnlock` INTEGER NOT NULL, `filterCategoryId` INTEGER NOT NULL, `field0` TEXT NOT NULL, `field1` TEXT NOT NULL, `field2` TEXT NOT NULL, `field3` TEXT NOT NULL, `field4` TEXT NOT NULL, `field5` TEXT NOT NULL, `field6` TEXT NOT NULL, `field7` TEXT NOT NULL, `field8` TEXT NOT NULL, `field9` TEXT NOT NULL, `fieldA` TEXT NOT NULL)");
    // Columns are matched by position, so the old `categoryId` fills `filterCategoryId`. For
    // example, a row with categoryId 7 ends up with filterCategoryId 7. Copying `id` keeps every
    // existing key.
    SQLite.execSQL(connection, "INSERT INTO `_new_VideoEditorFrame` (`id`,`templateId`,`preview`,`url`,`repGyo`,`productType`,`isUnlock`,`filterCategoryId`,`field0`,`field1`,`field2`,`field3`,`field4`,`field5`,`field6`,`field7`,`field8`,`field9`,`fieldA`) SELECT `id`,`templateId`,`preview`,`url`,`repGyo`,`productType`,`isUnlock`,`categoryId`,`field0`,`field1`,`field2`,`field3`,`field4`,`field5`,`field6`,`field7`,`field8`,`field9`,`fieldA` FROM `VideoEditorFrame`");
    // The drop must come before the rename, because the rename fails while a table named
    // `VideoEditorFrame` still exists.
    SQLite.execSQL(connection, "DROP TABLE `VideoEditorFrame`");
    SQLite.execSQL(connection, "ALTER TABLE `_new_VideoEditorFrame` RENAME TO `VideoEditorFrame`");
    postMigrator.onPostMigrate(connection);
  }
}
