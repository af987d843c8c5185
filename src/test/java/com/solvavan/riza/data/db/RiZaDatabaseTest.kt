package com.solvavan.riza.data.db

import android.content.Context
import android.os.Environment
import androidx.sqlite.driver.AndroidSQLiteDriver
import androidx.sqlite.execSQL
import org.robolectric.RuntimeEnvironment
import com.solvavan.riza.data.data.HairColorData
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowEnvironment

/**
 * The app's database as RiZaDatabase.getDatabase builds it: a fresh one stores and reads a row
 * through a DAO, and one left at an older version is migrated to the current one with its rows.
 */
@RunWith(RobolectricTestRunner::class)
class RiZaDatabaseTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @After
    fun closeDatabase() {
        // getDatabase keeps one instance per process; each test starts without it.
        closeRiZaDatabase()
    }

    @Test
    fun freshDatabaseStoresAndReadsARow() = runBlocking {
        val dao = RiZaDatabase.getDatabase(context).textContentCategoryDao
        dao.saveAll(listOf(HairColorData(0, 7, "Ash", "p.png", "https://x/ash.zip", "r", 2, 1)))

        val color = dao.searchByName("https://x/ash.zip")
        assertNotNull(color)
        assertEquals(7L, color!!.hairdyeId)
        assertEquals("Ash", color.name)
    }

    @Test
    fun olderDatabaseIsMigratedWithItsRows() = runBlocking {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // The schema of version 60: the current tables less those that 60 to 67 add, and
        // Filter2Category before 62 to 63 gave it effectType.
        val file = context.getDatabasePath("ri_za.db").apply { parentFile!!.mkdirs() }
        val connection = AndroidSQLiteDriver().open(file.path)
        RiZaDatabase_Impl().createOpenDelegate().createAllTables(connection)
        for (table in listOf("SegmentationCameraWork", "CameraIPromotion", "CameraFaceColor", "Filter2KiraKira",
                "Filter2Glow", "Filter2BackgroundBlend", "Filter2BackgroundBlendCache", "FaceBundle", "BackgroundBorderColor",
                "SegmentationCameraStickerBackgroundCategory", "SegmentationCameraStickerBackgroundColor",
                "SegmentationCameraStickerBackgroundImage", "SegmentationCameraStickerStickerCategory",
                "SegmentationCameraStickerSticker", "Filter2Category")) {
            connection.execSQL("DROP TABLE `$table`")
        }
        connection.execSQL("CREATE TABLE `Filter2Category` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `categoryId` INTEGER NOT NULL, `categoryName` TEXT NOT NULL)")
        val insert = connection.prepare("INSERT INTO HairColor (hairdyeId, name, preview, url, repGyo, productType, isUnlock, field0, field1, field2, field3, field4, field5, field6, field7, field8, field9, fieldA) VALUES (?, ?, ?, ?, ?, ?, ?, '', '', '', '', '', '', '', '', '', '', '')")
        insert.bindLong(1, 9)
        insert.bindText(2, "Rose")
        insert.bindText(3, "p.png")
        insert.bindText(4, "https://x/rose.zip")
        insert.bindText(5, "r")
        insert.bindLong(6, 2)
        insert.bindLong(7, 0)
        insert.step()
        insert.close()
        connection.execSQL("PRAGMA user_version = 60")
        connection.close()

        val database = RiZaDatabase.getDatabase(context)
        val color = database.textContentCategoryDao.searchByName("https://x/rose.zip")

        assertNotNull(color)
        assertEquals(9L, color!!.hairdyeId)
        assertEquals("Rose", color.name)
        // A table the migrations added is there to be written.
        database.backgroundStickerDao.insertAll(emptyList())
        assertEquals(0, database.backgroundStickerDao.getCount())
        database.openHelper.readableDatabase.query("PRAGMA user_version").use {
            it.moveToFirst()
            assertEquals(67, it.getInt(0))
        }
    }
}

/** The app's database is one per process (RiZaDatabase.getDatabase keeps it): closes it and lets the next test open its own. */
fun closeRiZaDatabase() {
    val field = RiZaDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }
    (field.get(null) as RiZaDatabase?)?.close()
    field.set(null, null)
}
