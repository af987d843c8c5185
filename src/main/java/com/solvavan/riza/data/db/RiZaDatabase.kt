/*
 * Defines the Room database for the twenty entity classes listed in the annotation, at schema
 * version 67, and hands out one shared instance per process. Callers go through getDatabase, which
 * builds the instance once under a lock and then returns the cached reference. buildDatabase
 * chooses between a file-backed store and an in-memory one and decides whether a missing upgrade
 * path wipes the tables. It also registers the hand-written migrations, each of which moves the
 * schema up exactly one version, so Room chains them in order when an older file is opened. These
 * run alongside the two auto migrations declared in the annotation.
 */
package com.solvavan.riza.data.db

import android.content.Context
import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.DeleteTable
import androidx.room.RenameColumn
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.solvavan.riza.data.data.BackgroundFavoriteFilterData
import com.solvavan.riza.data.data.BackgroundFavoriteFrameData
import com.solvavan.riza.data.data.BackgroundFilterCategoryData
import com.solvavan.riza.data.data.BackgroundFilterData
import com.solvavan.riza.data.data.BackgroundFrameCategoryData
import com.solvavan.riza.data.data.BackgroundFrameData
import com.solvavan.riza.data.data.BackgroundHistorySticker
import com.solvavan.riza.data.data.BackgroundMagnifierColorData
import com.solvavan.riza.data.data.BackgroundStickerCategoryData
import com.solvavan.riza.data.data.BackgroundStickerData
import com.solvavan.riza.data.data.BrushData
import com.solvavan.riza.data.data.FrameTrendingSearchData
import com.solvavan.riza.data.data.TextColorData
import com.solvavan.riza.data.data.TextFontData
import com.solvavan.riza.data.data.TextStyleCategoryData
import com.solvavan.riza.data.data.TextStyleData
import com.solvavan.riza.data.data.TextWatermarkData
import unnamed.BackgroundDao
import unnamed.BackgroundFavoriteDao
import unnamed.BorderColorDataSource
import unnamed.BrushDataStore
import unnamed.CameraEffectRepository
import unnamed.CollageDao
import unnamed.DeviceMediaSource
import unnamed.EnhancementWorkDao
import unnamed.FaceDataSource
import unnamed.FaceStickerDao
import unnamed.FileUtils
import unnamed.Filter2Repository
import unnamed.HairColorProcessor
import unnamed.HistoryStickerDao
import unnamed.LivePhoto
import unnamed.LivePhotoDao
import unnamed.PaletteStore
import unnamed.PremiumStatus
import unnamed.SegmentDao
import unnamed.SegmentationStickerDao
import unnamed.TextSegmentSource
import unnamed.TextContentCategoryData
import unnamed.TextContentData
import unnamed.TextWatermarkDao
import unnamed.VideoEditorResourceDao
import unnamed.WatermarkDataSource

/**
 * Room compares 67 with the user_version stored in an existing file. When the file is older, Room
 * looks for a chain of migrations, manual or automatic, that covers every step up to 67. Room
 * derives the expected schema from the entities list, so each CREATE TABLE below has to produce
 * exactly the columns, types and nullability of the matching entity at that version, or Room's
 * post-migration check rejects the database. Auto migrations are generated at compile time from
 * the exported schema files of their from and to versions.
 */
@Database(
    entities = [LivePhoto::class, BackgroundStickerData::class, BackgroundStickerCategoryData::class,
        BackgroundFilterData::class, BackgroundFilterCategoryData::class, BackgroundMagnifierColorData::class, BackgroundFrameData::class,
        BackgroundFrameCategoryData::class, TextColorData::class, TextFontData::class, TextStyleData::class, BackgroundHistorySticker::class,
        BrushData::class, TextWatermarkData::class, TextContentData::class, TextContentCategoryData::class,
        BackgroundFavoriteFrameData::class, BackgroundFavoriteFilterData::class, FrameTrendingSearchData::class, TextStyleCategoryData::class],
    version = 67,
    autoMigrations = [

        AutoMigration(from = 29, to = 30, spec = RiZaDatabase.AutoMigrationSpecOne::class),
        AutoMigration(from = 35, to = 36, spec = RiZaDatabase.AutoMigrationSpecTwo::class)
    ]
)
/**
 * Abstract because Room generates the concrete subclass at compile time. That generated class
 * creates every entity table on a fresh install and implements each DAO accessor below.
 */
abstract class RiZaDatabase : RoomDatabase() {

    /**
     * Room supplies the body of this accessor and of each abstract accessor that follows. It
     * returns the generated implementation of the declared return type, so the type, not the
     * member name, decides which implementation a caller gets.
     */
    abstract fun livePhotoDao(): LivePhotoDao

    abstract fun blendPaintColorDao(): unnamed.BlendPaintColorDao

    abstract fun curvesPresetDao(): unnamed.CurvesPresetDao

    /**
     * Abstract properties work the same way as the abstract functions above: the generated class
     * overrides the getter.
     */
    abstract val backgroundMagnifierDao: SegmentDao

    abstract val backgroundStickerCategoryDao: SegmentationStickerDao

    abstract val backgroundFilterDao: BackgroundDao

    abstract val textCategoryDao: TextSegmentSource

    abstract val magnifierColorDao: TextWatermarkDao

    abstract val backgroundStickerDao: BorderColorDataSource

    abstract val backgroundFrameDao: HistoryStickerDao

    abstract val backgroundFrameCategoryDao: FaceStickerDao

    abstract val textColorDao: PaletteStore

    abstract val textFontDao: CameraEffectRepository

    abstract val textStyleDao: CollageDao

    abstract val backgroundHistoryStickerDao: VideoEditorResourceDao

    abstract val brushDao: DeviceMediaSource

    abstract val textWatermarkDao: WatermarkDataSource

    abstract val textContentDao: BrushDataStore

    abstract val textContentCategoryDao: HairColorProcessor

    abstract val frameTrendingSearchDao: EnhancementWorkDao

    abstract val backgroundFavoriteDao: BackgroundFavoriteDao

    abstract val stickerHistoryDao: FaceDataSource

    abstract val textStyleCategoryDao: Filter2Repository

    /**
     * Holds the shared instance and the step migrations, all initialized once, in textual order,
     * when the companion is first touched.
     */
    companion object {

        /**
         * Getter with no backing field that returns the migration object declared next.
         * buildDatabase reads it only after the companion has finished initializing, so the object
         * is already set. Every later step repeats this pattern.
         */
        private val migration3To4: Migration get() = MIGRATION_3_4

        /**
         * Creates the three tables that version 4 introduces. IF NOT EXISTS leaves an existing
         * table of the same name, and its rows, untouched. Later ALTER steps build on exactly
         * these columns.
         */
        private val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS BackgroundFilterCategory (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `categoryId` INTEGER NOT NULL, `categoryName` TEXT NOT NULL)")
                database.execSQL("CREATE TABLE IF NOT EXISTS BackgroundFilter (`categoryId` INTEGER NOT NULL, `isLocal` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `filterId` INTEGER NOT NULL, `filterName` TEXT NOT NULL, `preview` TEXT NOT NULL, `url` TEXT NOT NULL, `isUnlock` INTEGER NOT NULL)")
                database.execSQL("CREATE TABLE IF NOT EXISTS BackgroundMagnifierColor (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `colorId` INTEGER NOT NULL, `color` TEXT NOT NULL, `isUnlock` INTEGER NOT NULL)")
            }
        }

        private val migration4To5: Migration get() = MIGRATION_4_5

        /**
         * Adds the frame category and frame tables for version 5. Both start empty, so their NOT
         * NULL columns need no default values.
         */
        private val MIGRATION_4_5 = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS BackgroundFrameCategory (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `categoryId` INTEGER NOT NULL, `categoryName` TEXT NOT NULL, `isUnlock` INTEGER NOT NULL)")
                database.execSQL("CREATE TABLE IF NOT EXISTS BackgroundFrame (`categoryId` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `templateId` INTEGER NOT NULL, `preview` TEXT NOT NULL, `url` TEXT NOT NULL, `isUnlock` INTEGER NOT NULL)")
            }
        }

        private val migration5To6: Migration get() = MIGRATION_5_6

        /**
         * Version 6 adds the font, color category and style tables. TextColorCategory lasts only
         * until the 23 to 24 step drops it, and TextStyle is replaced wholesale in 24 to 25.
         */
        private val MIGRATION_5_6 = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `TextFont` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fontId` INTEGER NOT NULL, `fontName` TEXT NOT NULL, `preview` TEXT NOT NULL, `url` TEXT NOT NULL, `isUnlock` INTEGER NOT NULL)")
                database.execSQL("CREATE TABLE IF NOT EXISTS `TextColorCategory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `categoryId` INTEGER NOT NULL, `name` TEXT NOT NULL, `colorList` TEXT NOT NULL, `isUnlock` INTEGER NOT NULL)")
                database.execSQL("CREATE TABLE IF NOT EXISTS `TextStyle` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `textStyleId` INTEGER NOT NULL, `preview` TEXT NOT NULL, `url` TEXT NOT NULL, `isUnlock` INTEGER NOT NULL)")
            }
        }

        private val migration6To7: Migration get() = MIGRATION_6_7

        /**
         * SQLite refuses to add a NOT NULL column without a non-null default, and that default
         * also fills every existing row. For example, a font stored at version 6 reads back with
         * sizeScale 0.1.
         */
        private val MIGRATION_6_7 = object : Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE TextFont ADD COLUMN `sizeScale` REAL NOT NULL DEFAULT 0.1")
            }
        }

        private val migration7To8: Migration get() = MIGRATION_7_8

        /**
         * Every frame category stored before version 8 gets tpType 1 while the table is altered.
         */
        private val MIGRATION_7_8 = object : Migration(7, 8) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE BackgroundFrameCategory ADD COLUMN `tpType` INTEGER NOT NULL DEFAULT 1")
            }
        }

        private val migration8To9: Migration get() = MIGRATION_8_9

        /**
         * The sticker table and the history table both gain blendMode in this step. Old rows in
         * each read back as 'normal'.
         */
        private val MIGRATION_8_9 = object : Migration(8, 9) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE BackgroundSticker ADD COLUMN `blendMode` TEXT NOT NULL DEFAULT 'normal'")
                database.execSQL("ALTER TABLE BackgroundHistorySticker ADD COLUMN `blendMode` TEXT NOT NULL DEFAULT 'normal'")
            }
        }

        private val migration9To10: Migration get() = MIGRATION_9_10

        /**
         * Six tables gain isVideoAd with default 0, so every row that existed at version 9 reads 0
         * after the upgrade.
         */
        private val MIGRATION_9_10 = object : Migration(9, 10) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE BackgroundStickerCategory ADD COLUMN `isVideoAd` INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE BackgroundFilter ADD COLUMN `isVideoAd` INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE BackgroundFrame ADD COLUMN `isVideoAd` INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE TextFont ADD COLUMN `isVideoAd` INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE TextColorCategory ADD COLUMN `isVideoAd` INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE TextStyle ADD COLUMN `isVideoAd` INTEGER NOT NULL DEFAULT 0")
            }
        }

        private val migration10To11: Migration get() = MIGRATION_10_11

        /**
         * Adds the same twelve TEXT columns (repGyo, field0 to field9 and fieldA) to each of the
         * three tables, thirty-six statements in all. Each ALTER adds one column because SQLite's
         * ADD COLUMN takes a single column. Each column needs its non-null default because it is
         * declared NOT NULL.
         */
        private val MIGRATION_10_11 = object : Migration(10, 11) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Add new columns with default values for existing rows
                database.execSQL("ALTER TABLE BackgroundSticker ADD COLUMN `repGyo` TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE BackgroundSticker ADD COLUMN `field0` TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE BackgroundSticker ADD COLUMN `field1` TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE BackgroundSticker ADD COLUMN `field2` TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE BackgroundSticker ADD COLUMN `field3` TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE BackgroundSticker ADD COLUMN `field4` TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE BackgroundSticker ADD COLUMN `field5` TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE BackgroundSticker ADD COLUMN `field6` TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE BackgroundSticker ADD COLUMN `field7` TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE BackgroundSticker ADD COLUMN `field8` TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE BackgroundSticker ADD COLUMN `field9` TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE BackgroundSticker ADD COLUMN `fieldA` TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE BackgroundFilter ADD COLUMN `repGyo` TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE BackgroundFilter ADD COLUMN `field0` TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE BackgroundFilter ADD COLUMN `field1` TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE BackgroundFilter ADD COLUMN `field2` TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE BackgroundFilter ADD COLUMN `field3` TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE BackgroundFilter ADD COLUMN `field4` TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE BackgroundFilter ADD COLUMN `field5` TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE BackgroundFilter ADD COLUMN `field6` TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE BackgroundFilter ADD COLUMN `field7` TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE BackgroundFilter ADD COLUMN `field8` TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE BackgroundFilter ADD COLUMN `field9` TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE BackgroundFilter ADD COLUMN `fieldA` TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE BackgroundFrame ADD COLUMN `repGyo` TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE BackgroundFrame ADD COLUMN `field0` TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE BackgroundFrame ADD COLUMN `field1` TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE BackgroundFrame ADD COLUMN `field2` TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE BackgroundFrame ADD COLUMN `field3` TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE BackgroundFrame ADD COLUMN `field4` TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE BackgroundFrame ADD COLUMN `field5` TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE BackgroundFrame ADD COLUMN `field6` TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE BackgroundFrame ADD COLUMN `field7` TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE BackgroundFrame ADD COLUMN `field8` TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE BackgroundFrame ADD COLUMN `field9` TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE BackgroundFrame ADD COLUMN `fieldA` TEXT NOT NULL DEFAULT ''")
            }
        }

        private val migration11To12: Migration get() = MIGRATION_11_12

        /**
         * Gives the history sticker table the same twelve columns that 10 to 11 added to the
         * sticker table, in the same order.
         */
        private val MIGRATION_11_12 = object : Migration(11, 12) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Add new columns with default values for existing rows
                database.execSQL("ALTER TABLE BackgroundHistorySticker ADD COLUMN `repGyo` TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE BackgroundHistorySticker ADD COLUMN `field0` TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE BackgroundHistorySticker ADD COLUMN `field1` TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE BackgroundHistorySticker ADD COLUMN `field2` TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE BackgroundHistorySticker ADD COLUMN `field3` TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE BackgroundHistorySticker ADD COLUMN `field4` TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE BackgroundHistorySticker ADD COLUMN `field5` TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE BackgroundHistorySticker ADD COLUMN `field6` TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE BackgroundHistorySticker ADD COLUMN `field7` TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE BackgroundHistorySticker ADD COLUMN `field8` TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE BackgroundHistorySticker ADD COLUMN `field9` TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE BackgroundHistorySticker ADD COLUMN `fieldA` TEXT NOT NULL DEFAULT ''")
            }
        }

        private val migration12To13: Migration get() = MIGRATION_12_13

        /**
         * Brush is created with the twelve extra text columns already in its definition. Unlike
         * the ALTER steps, no defaults are needed: the table starts empty.
         */
        private val MIGRATION_12_13 = object : Migration(12, 13) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `Brush` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `brushId` INTEGER NOT NULL, `brushType` INTEGER NOT NULL, `preview` TEXT NOT NULL, `url` TEXT NOT NULL, `repGyo` TEXT NOT NULL, `isUnlock` INTEGER NOT NULL, `isVideoAd` INTEGER NOT NULL, `category` INTEGER NOT NULL, `field0` TEXT NOT NULL, `field1` TEXT NOT NULL, `field2` TEXT NOT NULL, `field3` TEXT NOT NULL, `field4` TEXT NOT NULL, `field5` TEXT NOT NULL, `field6` TEXT NOT NULL, `field7` TEXT NOT NULL, `field8` TEXT NOT NULL, `field9` TEXT NOT NULL, `fieldA` TEXT NOT NULL)")
            }
        }

        private val migration13To14: Migration get() = MIGRATION_13_14

        /**
         * Adds favorite flags to frames and filters, with existing rows becoming 0. It then
         * creates the two favorite tables, each with its own autoincrement id alongside the
         * templateId or filterId column.
         */
        private val MIGRATION_13_14 = object : Migration(13, 14) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE BackgroundFrame ADD COLUMN `favorite` INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE BackgroundFilter ADD COLUMN `favorite` INTEGER NOT NULL DEFAULT 0")
                database.execSQL("CREATE TABLE IF NOT EXISTS `BackgroundFavoriteFrame` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `templateId` INTEGER NOT NULL, `preview` TEXT NOT NULL, `url` TEXT NOT NULL, `repGyo` TEXT NOT NULL, `isUnlock` INTEGER NOT NULL, `isVideoAd` INTEGER NOT NULL, `field0` TEXT NOT NULL, `field1` TEXT NOT NULL, `field2` TEXT NOT NULL, `field3` TEXT NOT NULL, `field4` TEXT NOT NULL, `field5` TEXT NOT NULL, `field6` TEXT NOT NULL, `field7` TEXT NOT NULL, `field8` TEXT NOT NULL, `field9` TEXT NOT NULL, `fieldA` TEXT NOT NULL, `isLocal` INTEGER NOT NULL)")
                database.execSQL("CREATE TABLE IF NOT EXISTS `BackgroundFavoriteFilter` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `filterId` INTEGER NOT NULL, `filterName` TEXT NOT NULL, `preview` TEXT NOT NULL, `url` TEXT NOT NULL, `repGyo` TEXT NOT NULL, `isUnlock` INTEGER NOT NULL, `isVideoAd` INTEGER NOT NULL, `field0` TEXT NOT NULL, `field1` TEXT NOT NULL, `field2` TEXT NOT NULL, `field3` TEXT NOT NULL, `field4` TEXT NOT NULL, `field5` TEXT NOT NULL, `field6` TEXT NOT NULL, `field7` TEXT NOT NULL, `field8` TEXT NOT NULL, `field9` TEXT NOT NULL, `fieldA` TEXT NOT NULL, `isLocal` INTEGER NOT NULL)")
            }
        }

        private val migration14To15: Migration get() = MIGRATION_14_15

        /**
         * search is nullable, so no default is required, and existing stickers read it as NULL.
         */
        private val MIGRATION_14_15 = object : Migration(14, 15) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE BackgroundSticker ADD COLUMN `search` TEXT DEFAULT NULL")
            }
        }

        private val migration15To16: Migration get() = MIGRATION_15_16

        /**
         * TextWatermark is a new, empty table at version 16 and already carries the repGyo and
         * field columns.
         */
        private val MIGRATION_15_16 = object : Migration(15, 16) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `TextWatermark` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `watermarkId` INTEGER NOT NULL, `preview` TEXT NOT NULL, `url` TEXT NOT NULL, `isUnlock` INTEGER NOT NULL, `isVideoAd` INTEGER NOT NULL, `repGyo` TEXT NOT NULL, `field0` TEXT NOT NULL, `field1` TEXT NOT NULL, `field2` TEXT NOT NULL, `field3` TEXT NOT NULL, `field4` TEXT NOT NULL, `field5` TEXT NOT NULL, `field6` TEXT NOT NULL, `field7` TEXT NOT NULL, `field8` TEXT NOT NULL, `field9` TEXT NOT NULL, `fieldA` TEXT NOT NULL)")
            }
        }

        private val migration16To17: Migration get() = MIGRATION_16_17

        /**
         * Adds the same nullable search column as 14 to 15, this time on frames.
         */
        private val MIGRATION_16_17 = object : Migration(16, 17) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE BackgroundFrame ADD COLUMN `search` TEXT DEFAULT NULL")

            }
        }

        private val migration17To18: Migration get() = MIGRATION_17_18

        /**
         * Adds columns across frame categories, frames and favorite frames, plus the trending
         * search table, all within one version. The NOT NULL columns get fill values for existing
         * rows: type 0 and showType 1. jumpContent is nullable and starts as NULL.
         */
        private val MIGRATION_17_18 = object : Migration(17, 18) {

            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE BackgroundFrameCategory ADD COLUMN `type` INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE BackgroundFrame ADD COLUMN `name` TEXT NOT NULL DEFAULT \"\"")

                database.execSQL("ALTER TABLE BackgroundFrame ADD COLUMN `showType` INTEGER NOT NULL DEFAULT 1")
                database.execSQL("ALTER TABLE BackgroundFrame ADD COLUMN `jumpContent` TEXT DEFAULT NULL")
                database.execSQL("ALTER TABLE BackgroundFrame ADD COLUMN `type` INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE BackgroundFavoriteFrame ADD COLUMN `name` TEXT NOT NULL DEFAULT \"\"")
                database.execSQL("CREATE TABLE IF NOT EXISTS `FrameTrendingSearch` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `hotKeywordId` INTEGER NOT NULL, `keyword` TEXT NOT NULL, `hint` TEXT NOT NULL)")

            }
        }

        private val migration18To19: Migration get() = MIGRATION_18_19

        /**
         * Existing favorite frames get isMore 0.
         */
        private val MIGRATION_18_19 = object : Migration(18, 19) {

            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE BackgroundFavoriteFrame ADD COLUMN `isMore` INTEGER NOT NULL DEFAULT 0")

            }
        }

        private val migration19To20: Migration get() = MIGRATION_19_20

        /**
         * collectPreview is nullable on both the frame and favorite frame tables, so old rows hold
         * NULL.
         */
        private val MIGRATION_19_20 = object : Migration(19, 20) {

            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE BackgroundFrame ADD COLUMN `collectPreview` TEXT DEFAULT NULL")
                database.execSQL("ALTER TABLE BackgroundFavoriteFrame ADD COLUMN `collectPreview` TEXT DEFAULT NULL")

            }
        }
        // Removes favorite frames whose template id is Long.MIN_VALUE
        private val migration20To21: Migration get() = MIGRATION_20_21

        private val MIGRATION_20_21 = object : Migration(20, 21) {

            override fun migrate(database: SupportSQLiteDatabase) {

                // Only rows with exactly that templateId are removed; every other favorite frame
                // is kept. When no row matches, the statement succeeds without changing anything.
                database.execSQL("DELETE FROM BackgroundFavoriteFrame WHERE templateId = -9223372036854775808")

            }
        }

        private val migration21To22: Migration get() = MIGRATION_21_22

        /**
         * Creates two new, empty tables for version 22. TextContent refers to a category only
         * through its categoryId value; no foreign key is declared.
         */
        private val MIGRATION_21_22 = object : Migration(21, 22) {

            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `TextContentCategory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `categoryId` INTEGER NOT NULL, `name` TEXT NOT NULL)")
                database.execSQL("CREATE TABLE IF NOT EXISTS `TextContent` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `categoryId` INTEGER NOT NULL, `contentId` INTEGER NOT NULL, `content` TEXT NOT NULL)")

            }
        }
        private val migration22To23: Migration get() = MIGRATION_22_23

        /**
         * The parameter is named db here but is the same database handle the other steps use. The
         * categoryId column added to TextStyle fills existing rows with 0, but it lasts only until
         * 24 to 25 drops the whole table.
         */
        private val MIGRATION_22_23 = object : Migration(22, 23) {

            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `TextStyleCategory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `categoryId` INTEGER NOT NULL, `categoryName` TEXT NOT NULL)")
                db.execSQL("ALTER TABLE TextStyle ADD COLUMN `categoryId` INTEGER NOT NULL DEFAULT 0")
            }
        }
        private val migration23To24: Migration get() = MIGRATION_23_24

        /**
         * DROP TABLE without IF EXISTS needs TextColorCategory to be present, as it is for files
         * that went through the 5 to 6 step. All of its rows are discarded, and the new TextColor
         * table starts empty.
         */
        private val MIGRATION_23_24 = object : Migration(23, 24) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("DROP TABLE TextColorCategory")
                database.execSQL("CREATE TABLE IF NOT EXISTS `TextColor` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `colorId` INTEGER NOT NULL, `color` TEXT NOT NULL, `productType` INTEGER NOT NULL, `isUnlock` INTEGER NOT NULL, `type` INTEGER NOT NULL)")
            }
        }
        private val migration24To25: Migration get() = MIGRATION_24_25

        /**
         * Replaces TextStyle instead of altering it, so every stored style is lost. The new table
         * has productType and categoryId but no isVideoAd column.
         */
        private val MIGRATION_24_25 = object : Migration(24, 25) {

            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE TextStyle")
                db.execSQL("CREATE TABLE IF NOT EXISTS `TextStyle` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `textStyleId` INTEGER NOT NULL, `preview` TEXT NOT NULL, `url` TEXT NOT NULL, `isUnlock` INTEGER NOT NULL, `productType` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL)")
            }
        }

        /**
         * Volatile makes an instance written inside the lock visible to threads that read it
         * without locking on the fast path of getDatabase.
         */
        @Volatile
        private var instance: RiZaDatabase? = null

        /**
         * Double-checked locking: the first read skips the lock once an instance exists, and the
         * second read inside synchronized stops two threads that both saw null from building two
         * databases. Only the first caller's context is used; later calls return the cached
         * instance and ignore their argument. Room opens the file lazily, so migrations run on the
         * first DAO access, not inside this call.
         */
        fun getDatabase(context: Context): RiZaDatabase {
            return instance ?: synchronized(this) {
                instance ?: buildDatabase(context).also {
                    instance = it
                }
            }
        }

        /**
         * Chooses the storage, applies the migration policy and registers the step migrations. All
         * of this has to be configured before build is called.
         */
        private fun buildDatabase(context: Context): RiZaDatabase {
            // When the check fails, an in-memory database is built instead. It has no file, so its
            // tables are created fresh at version 67, no migration ever runs on it, and its
            // contents are lost when it is closed or the process ends. The choice is made once, on
            // the first getDatabase call, because the instance is cached afterwards.
            val builder = if (FileUtils.isStorageAvailable()) {
                Room.databaseBuilder(context, RiZaDatabase::class.java, "ri_za.db")
            } else {
                Room.inMemoryDatabaseBuilder(context, RiZaDatabase::class.java)
            }

            // Without strict migrations, all tables are dropped and recreated when no migration path exists
            if (!PremiumStatus.FeatureFlags.isStrictMigrationEnabled()) {
                // Passing true also drops tables that Room does not manage, so the file is emptied
                // completely and recreated at version 67. With the flag on, no fallback is set,
                // and opening a file that has no complete migration path throws instead.
                builder.fallbackToDestructiveMigration(true)
            }

            // TRUNCATE keeps a rollback journal and truncates it to zero length at each commit
            // instead of using write-ahead logging. The twenty-two registered steps cover versions
            // 3 to 25. For example, for a file at version 10, Room runs the fifteen steps from 10
            // to 11 through 24 to 25 in order as part of its path.
            return builder
                .setJournalMode(JournalMode.TRUNCATE)
                .addMigrations(
                    migration3To4,
                    migration4To5,
                    migration5To6,
                    migration6To7,
                    migration7To8,
                    migration8To9,
                    migration9To10,
                    migration10To11,
                    migration11To12,
                    migration12To13,
                    migration13To14,
                    migration14To15,
                    migration15To16,
                    migration16To17,
                    migration17To18,
                    migration18To19,
                    migration19To20,
                    migration20To21,
                    migration21To22,
                    migration22To23,
                    migration23To24,
                    migration24To25
                )
                .build()
        }

    }

    /**
     * The auto migration from 29 to 30 must name a spec class. With no rename or delete
     * annotations on it, Room works only from the schema differences it can infer on its own.
     */
    class AutoMigrationSpecOne : AutoMigrationSpec

    /**
     * Same role as the spec above, for the auto migration from 35 to 36.
     */
    class AutoMigrationSpecTwo : AutoMigrationSpec

    /**
     * 43 to 44: VideoEditorFrame's categoryId becomes filterCategoryId; the generated step copies
     * the values over.
     */
    @RenameColumn(tableName = "VideoEditorFrame", fromColumnName = "categoryId", toColumnName = "filterCategoryId")
    class Migration43To44 : AutoMigrationSpec

    /**
     * 55 to 56: DeviceMedia and DeviceMediaCategory give way to DeviceMediaImage and
     * DeviceMediaVideo.
     */
    @DeleteTable(tableName = "DeviceMedia")
    @DeleteTable(tableName = "DeviceMediaCategory")
    class Migration55To56 : AutoMigrationSpec

}
