/*
 * Room migration from schema 66 to 67 that creates five SegmentationCameraSticker tables: two
 * category tables and three item tables. The item tables hold colours, images and stickers. Each
 * item table has a categoryId column, declared without a foreign key, so the schema does not check
 * it against the category tables.
 */
package unnamed;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

public final class Migration66To67 extends Migration {
    public Migration66To67() {
        super(66, 67);
    }

    @Override // androidx.room.migration.Migration
    public final void migrate(SQLiteConnection connection) {
        // bgType exists only in the background category table; the sticker category table created
        // below has no such column.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `SegmentationCameraStickerBackgroundCategory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `categoryId` INTEGER NOT NULL, `categoryName` TEXT NOT NULL, `bgType` INTEGER NOT NULL, `productType` INTEGER NOT NULL)");
        // The colour rows hold just a TEXT color, with none of the thumb, image, repGyo or field0
        // to fieldA columns that the image and sticker tables have.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `SegmentationCameraStickerBackgroundColor` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bgColorId` INTEGER NOT NULL, `color` TEXT NOT NULL, `productType` INTEGER NOT NULL, `isUnlock` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `SegmentationCameraStickerBackgroundImage` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bgId` INTEGER NOT NULL, `thumb` TEXT NOT NULL, `image` TEXT NOT NULL, `repGyo` TEXT NOT NULL, `productType` INTEGER NOT NULL, `isUnlock` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, `field0` TEXT NOT NULL, `field1` TEXT NOT NULL, `field2` TEXT NOT NULL, `field3` TEXT NOT NULL, `field4` TEXT NOT NULL, `field5` TEXT NOT NULL, `field6` TEXT NOT NULL, `field7` TEXT NOT NULL, `field8` TEXT NOT NULL, `field9` TEXT NOT NULL, `fieldA` TEXT NOT NULL)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `SegmentationCameraStickerStickerCategory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `categoryId` INTEGER NOT NULL, `categoryName` TEXT NOT NULL, `productType` INTEGER NOT NULL)");
        // Of the three item tables, only the sticker table stores a blendMode, kept as TEXT.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `SegmentationCameraStickerSticker` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `stickerId` INTEGER NOT NULL, `thumb` TEXT NOT NULL, `image` TEXT NOT NULL, `blendMode` TEXT NOT NULL, `repGyo` TEXT NOT NULL, `productType` INTEGER NOT NULL, `isUnlock` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, `field0` TEXT NOT NULL, `field1` TEXT NOT NULL, `field2` TEXT NOT NULL, `field3` TEXT NOT NULL, `field4` TEXT NOT NULL, `field5` TEXT NOT NULL, `field6` TEXT NOT NULL, `field7` TEXT NOT NULL, `field8` TEXT NOT NULL, `field9` TEXT NOT NULL, `fieldA` TEXT NOT NULL)");
    }
}
