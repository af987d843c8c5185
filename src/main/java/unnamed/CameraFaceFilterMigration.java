/*
 * Room migration from schema version 27 to 28 that creates the CameraFaceFilter table. The table
 * has an autoincrement id, sticker ids and names, URLs, flags stored as INTEGER, and eleven extra
 * TEXT columns; every column is NOT NULL.
 */
package unnamed;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

public final class CameraFaceFilterMigration extends Migration {
    public CameraFaceFilterMigration() {
        super(27, 28);
    }

    @Override // androidx.room.migration.Migration
    public void migrate(SQLiteConnection connection) {
        // IF NOT EXISTS stops this step from failing when the table is already there, but an
        // existing table keeps its old columns unchanged.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `CameraFaceFilter` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `faceStickerId` INTEGER NOT NULL, `faceStickerName` TEXT NOT NULL, `preview` TEXT NOT NULL, `url` TEXT NOT NULL, `groupPreviewList` TEXT NOT NULL, `repGyo` TEXT NOT NULL, `productType` INTEGER NOT NULL, `isUnlock` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, `field0` TEXT NOT NULL, `field1` TEXT NOT NULL, `field2` TEXT NOT NULL, `field3` TEXT NOT NULL, `field4` TEXT NOT NULL, `field5` TEXT NOT NULL, `field6` TEXT NOT NULL, `field7` TEXT NOT NULL, `field8` TEXT NOT NULL, `field9` TEXT NOT NULL, `fieldA` TEXT NOT NULL)");
    }
}
