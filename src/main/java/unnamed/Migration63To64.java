/*
 * Room migration from schema 63 to 64 that creates Filter2BackgroundBlend and its companion
 * Filter2BackgroundBlendCache.
 */
package unnamed;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

public final class Migration63To64 extends Migration {
    public Migration63To64() {
        super(63, 64);
    }

    @Override // androidx.room.migration.Migration
    public final void migrate(SQLiteConnection connection) {
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `Filter2BackgroundBlend` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bgAdjustColorId` INTEGER NOT NULL, `name` TEXT NOT NULL, `preview` TEXT NOT NULL, `url` TEXT NOT NULL, `repGyo` TEXT NOT NULL, `productType` INTEGER NOT NULL, `isUnlock` INTEGER NOT NULL, `field0` TEXT NOT NULL, `field1` TEXT NOT NULL, `field2` TEXT NOT NULL, `field3` TEXT NOT NULL, `field4` TEXT NOT NULL, `field5` TEXT NOT NULL, `field6` TEXT NOT NULL, `field7` TEXT NOT NULL, `field8` TEXT NOT NULL, `field9` TEXT NOT NULL, `fieldA` TEXT NOT NULL)");
        // The cache's id is a primary key without AUTOINCREMENT, so a row is keyed by the id
        // written with it. Writing an id already present conflicts with that key; hueSlider is
        // stored as REAL.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `Filter2BackgroundBlendCache` (`id` INTEGER NOT NULL, `blendMode` TEXT NOT NULL, `color` INTEGER NOT NULL, `hueSlider` REAL NOT NULL, PRIMARY KEY(`id`))");
    }
}
