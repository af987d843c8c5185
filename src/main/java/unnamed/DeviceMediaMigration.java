/*
 * Room migration from schema 54 to 55 that creates the DeviceMediaCategory and DeviceMedia tables
 * if they are absent.
 */
package unnamed;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

public final class DeviceMediaMigration extends Migration {
    public DeviceMediaMigration() {
        super(54, 55);
    }

    @Override
    public void migrate(SQLiteConnection db) {
        SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `DeviceMediaCategory` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // DeviceMedia's size, imageIsLivePhoto and videoDuration columns may be null; every other
        // column is required, and both tables use id as the primary key.
        SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `DeviceMedia` (`id` INTEGER NOT NULL, `categoryId` TEXT NOT NULL, `path` TEXT NOT NULL, `type` INTEGER NOT NULL, `dateModified` INTEGER NOT NULL, `length` INTEGER NOT NULL, `size` TEXT, `imageIsLivePhoto` INTEGER, `videoDuration` INTEGER, PRIMARY KEY(`id`))");
    }
}
