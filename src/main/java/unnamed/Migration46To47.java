/*
 * Room migration from schema version 46 to 47 that creates the VideoEditorRemoteAdjustment table.
 */
package unnamed;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

public final class Migration46To47 extends Migration {
    public Migration46To47() {
        super(46, 47);
    }

    @Override
    public void migrate(SQLiteConnection connection) {
        // IF NOT EXISTS makes this a no-op when the table is already there. Every column except
        // the autoincrement id is NOT NULL and only type has a default (0), so inserts must supply
        // all other values.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `VideoEditorRemoteAdjustment` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `adjustmentId` INTEGER NOT NULL, `name` TEXT NOT NULL, `unselectedIcon` TEXT NOT NULL, `selectedIcon` TEXT NOT NULL, `url` TEXT NOT NULL, `repGyo` TEXT NOT NULL, `productType` INTEGER NOT NULL, `isUnlock` INTEGER NOT NULL, `type` INTEGER NOT NULL DEFAULT 0, `field0` TEXT NOT NULL, `field1` TEXT NOT NULL, `field2` TEXT NOT NULL, `field3` TEXT NOT NULL, `field4` TEXT NOT NULL, `field5` TEXT NOT NULL, `field6` TEXT NOT NULL, `field7` TEXT NOT NULL, `field8` TEXT NOT NULL, `field9` TEXT NOT NULL, `fieldA` TEXT NOT NULL)");
    }
}
