/*
 * Creates the CameraPromotion table during the upgrade, with an auto-increment id and six NOT NULL
 * columns.
 */
package com.solvavan.riza.data.db;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

public final
class RiZaDatabase_AutoMigration_31_32_Impl extends Migration {
    public RiZaDatabase_AutoMigration_31_32_Impl(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override // androidx.room.migration.Migration
    public final void migrate(SQLiteConnection connection) {
        // IF NOT EXISTS skips creation when the table already exists. Its columns are not
        // compared, so a table of an older shape stays as it is.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `CameraPromotion` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `popupmsgId` INTEGER NOT NULL, `image` TEXT NOT NULL, `jumpType` INTEGER NOT NULL, `jumpContent` TEXT NOT NULL, `views` INTEGER NOT NULL, `enabled` INTEGER NOT NULL)");
    }
}
