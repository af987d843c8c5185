/*
 * Room migration from schema 26 to 27 that adds a non-null integer categoryType column to
 * CameraFilterCategory, filling existing rows with 1.
 */
package unnamed;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

public final class CameraFilterTypeMigration extends Migration {
    public CameraFilterTypeMigration() {
        super(26, 27);
    }

    @Override
    public void migrate(SQLiteConnection connection) {
        SQLite.execSQL(connection, "ALTER TABLE `CameraFilterCategory` ADD COLUMN `categoryType` INTEGER NOT NULL DEFAULT 1");
    }
}
