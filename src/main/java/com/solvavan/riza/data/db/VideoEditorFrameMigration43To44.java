/*
 * Upgrades from schema 43 to 44 by rebuilding VideoEditorFrame. A new table is created under a
 * temporary name, every row is copied across, and the old table is dropped. The new table then
 * takes the old name, and finally the spec's post-migrate hook runs. The rename can only come
 * after the drop, since both tables would otherwise claim the same name.
 */
package com.solvavan.riza.data.db;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

/**
 * Rebuilds the VideoEditorFrame table, moving the values of its categoryId column
 * into the new filterCategoryId column.
 */
public final class VideoEditorFrameMigration43To44 extends Migration {
    /**
     * Declares the step as going from version 43 to 44, so Room applies it only to a database at
     * exactly version 43.
     */
    public VideoEditorFrameMigration43To44() {
        super(43, 44);
    }

    public final AutoMigrationSpec autoMigrationSpec =
            new RiZaDatabase.VideoEditorFrameAutoMigrationSpec();

    /**
     * The copy pairs columns by position: the eighth selected column, categoryId, fills
     * filterCategoryId, so both lists must stay in the same order. Every new column is NOT NULL,
     * so a NULL in any copied old value makes the INSERT fail. Ids are copied explicitly and so
     * keep their values.
     */
    @Override
    public void migrate(final SQLiteConnection connection) {
        // CREATE NEW TABLE WITH NEW SCHEMA
        SQLite.execSQL(connection,
                "CREATE TABLE IF NOT EXISTS `_new_VideoEditorFrame` (`id` INTEGER PRIMARY KEY" +
                        " AUTOINCREMENT NOT NULL, `templateId` INTEGER NOT NULL, `preview` TEXT " +
                        "NOT NULL, `url` TEXT NOT NULL, `repGyo` TEXT NOT NULL, `productType` " +
                        "INTEGER NOT NULL, `isUnlock` INTEGER NOT NULL, `filterCategoryId` " +
                        "INTEGER NOT NULL, `field0` TEXT NOT NULL, `field1` TEXT NOT NULL, " +
                        "`field2` TEXT NOT NULL, `field3` TEXT NOT NULL, `field4` TEXT NOT NULL, " +
                        "`field5` TEXT NOT NULL, `field6` TEXT NOT NULL, `field7` TEXT NOT NULL, " +
                        "`field8` TEXT NOT NULL, `field9` TEXT NOT NULL, `fieldA` TEXT NOT NULL)");
        // COPY OLD DATA INTO NEW TABLE
        SQLite.execSQL(connection,
                "INSERT INTO `_new_VideoEditorFrame` (`id`,`templateId`,`preview`,`url`," +
                        "`repGyo`,`productType`,`isUnlock`,`filterCategoryId`,`field0`," +
                        "`field1`,`field2`,`field3`,`field4`,`field5`,`field6`,`field7`," +
                        "`field8`,`field9`,`fieldA`) SELECT `id`,`templateId`,`preview`,`url`," +
                        "`repGyo`,`productType`,`isUnlock`,`categoryId`,`field0`,`field1`," +
                        "`field2`,`field3`,`field4`,`field5`,`field6`,`field7`,`field8`," +
                        "`field9`,`fieldA` FROM `VideoEditorFrame`");
        // DROP OLD TABLE
        SQLite.execSQL(connection, "DROP TABLE `VideoEditorFrame`");
        // RENAME NEW TABLE
        SQLite.execSQL(connection,
                "ALTER TABLE `_new_VideoEditorFrame` RENAME TO `VideoEditorFrame`");
        // Runs after the rename, so the hook sees VideoEditorFrame in its final form.
        autoMigrationSpec.onPostMigrate(connection);
    }
}
