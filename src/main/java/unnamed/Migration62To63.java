/*
 * Room migration from schema 62 to 63. It adds an effectType column to Filter2Category and creates
 * the Filter2KiraKira and Filter2Glow tables. The two new tables share one column layout except
 * for the name of their id column, and both carry a categoryId.
 */
package unnamed;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

public final class Migration62To63 extends Migration {
    public Migration62To63() {
        super(62, 63);
    }

    @Override // androidx.room.migration.Migration
    public final void migrate(SQLiteConnection connection) {
        // SQLite requires a DEFAULT when it adds a NOT NULL column, so rows already in
        // Filter2Category get -1. Running this on a table that already has the column makes SQLite
        // reject it as a duplicate column.
        SQLite.execSQL(connection, "ALTER TABLE `Filter2Category` ADD COLUMN `effectType` INTEGER NOT NULL DEFAULT -1");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `Filter2KiraKira` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `effectKiraId` INTEGER NOT NULL, `preview` TEXT NOT NULL, `name` TEXT NOT NULL, `url` TEXT NOT NULL, `repGyo` TEXT NOT NULL, `productType` INTEGER NOT NULL, `isUnlock` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, `field0` TEXT NOT NULL, `field1` TEXT NOT NULL, `field2` TEXT NOT NULL, `field3` TEXT NOT NULL, `field4` TEXT NOT NULL, `field5` TEXT NOT NULL, `field6` TEXT NOT NULL, `field7` TEXT NOT NULL, `field8` TEXT NOT NULL, `field9` TEXT NOT NULL, `fieldA` TEXT NOT NULL)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `Filter2Glow` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `effectHaloId` INTEGER NOT NULL, `preview` TEXT NOT NULL, `name` TEXT NOT NULL, `url` TEXT NOT NULL, `repGyo` TEXT NOT NULL, `productType` INTEGER NOT NULL, `isUnlock` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, `field0` TEXT NOT NULL, `field1` TEXT NOT NULL, `field2` TEXT NOT NULL, `field3` TEXT NOT NULL, `field4` TEXT NOT NULL, `field5` TEXT NOT NULL, `field6` TEXT NOT NULL, `field7` TEXT NOT NULL, `field8` TEXT NOT NULL, `field9` TEXT NOT NULL, `fieldA` TEXT NOT NULL)");
    }
}
