/*
 * Creates the CameraFaceFilter table for this upgrade step, with an auto-increment id and twenty
 * NOT NULL data columns.
 */
package com.solvavan.riza.data.db;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

public final
class RiZaDatabase_AutoMigration_27_28_Impl extends Migration {
    public RiZaDatabase_AutoMigration_27_28_Impl(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override // androidx.room.migration.Migration
    public final void migrate(SQLiteConnection connection) {
        // IF NOT EXISTS keeps the step from failing when the table already exists.
        // groupPreviewList is a single TEXT column, so any list kept there must be encoded as
        // text.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `CameraFaceFilter` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `faceStickerId` INTEGER NOT NULL, `faceStickerName` TEXT NOT NULL, `preview` TEXT NOT NULL, `url` TEXT NOT NULL, `groupPreviewList` TEXT NOT NULL, `repGyo` TEXT NOT NULL, `productType` INTEGER NOT NULL, `isUnlock` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, `field0` TEXT NOT NULL, `field1` TEXT NOT NULL, `field2` TEXT NOT NULL, `field3` TEXT NOT NULL, `field4` TEXT NOT NULL, `field5` TEXT NOT NULL, `field6` TEXT NOT NULL, `field7` TEXT NOT NULL, `field8` TEXT NOT NULL, `field9` TEXT NOT NULL, `fieldA` TEXT NOT NULL)");
    }
}
