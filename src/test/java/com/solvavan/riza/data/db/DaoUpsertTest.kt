/*
 * Each test stores one row through a DAO, stores the same key again with a changed field, and
 * checks that a single row is left with the new value and the other fields kept. The database
 * comes from the DI component and is emptied before each test. Rows whose key is set by the
 * database are first read back, so that the second store reuses the stored id.
 */
package com.solvavan.riza.data.db

import android.app.Application
import com.solvavan.riza.data.data.CameraFaceFilterData
import com.solvavan.riza.data.data.FaceStickerData
import com.solvavan.riza.data.data.VideoEditorFilterData
import dagger.hilt.android.internal.modules.ApplicationContextModule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import unnamed.ApplicationComponentImpl
import unnamed.ExtraFields

/**
 * The tables whose DAOs store a list through an insert and an update adapter (the app's database as the DI root
 * builds it): storing a row that is already there (same key) updates it in place instead of failing on the key.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DaoUpsertTest {
    private lateinit var database: RiZaDatabase

    @Before
    fun emptyDatabase() {
        val component = ApplicationComponentImpl(ApplicationContextModule(RuntimeEnvironment.getApplication()))
        database = component.riZaDatabaseProvider.get()
        // The database is one per process: start each test from empty tables.
        runBlocking(Dispatchers.IO) { database.clearAllTables() }
    }

    /**
     * Every face filter has id 12, so the two saves below share one key and differ only in name.
     */
    private fun faceFilter(name: String) = CameraFaceFilterData(12, 40, name, "#fff", "p.png", "https://x/f.zip",
        listOf("a.png", "b.png"), "r", 2, 1, "New").apply { displayName = "fav"; sortOrder = 3; enabled = true; extraText11 = "k" }

    @Test
    fun cameraFaceFiltersStoredAgainFromTheServerAreUpdated() = runBlocking {
        val dao = database.textFontDao
        dao.saveFaceFilters(listOf(faceFilter("Blush")))
        // A plain insert would fail on the key here; the test needs it to update instead.
        dao.saveFaceFilters(listOf(faceFilter("Blush 2")))

        // single() proves that the second save added no row.
        val stored = dao.getAllFaceFilters().single()
        assertEquals(12L, stored.id)
        assertEquals("Blush 2", stored.faceStickerName)
        assertEquals(listOf("a.png", "b.png"), stored.groupPreviewList)
        assertEquals("fav", stored.displayName)
        // sortOrder is compared as a Long, 3L.
        assertEquals(3L, stored.sortOrder)
        assertEquals(true, stored.enabled)
        assertEquals("k", stored.extraText11)
    }

    @Test
    fun faceStickerReadBackAndStoredAgainIsUpdated() = runBlocking {
        val dao = database.backgroundFrameCategoryDao
        // The sticker is built with id 0, and its stored id is read back below.
        dao.insertStickers(listOf(FaceStickerData(0, 8, "t.png", "i.png", 3, "r", 0).apply {
            sortOrder = 4; fields = ExtraFields(field0 = "x")
        }))
        // first() takes only the flow's current emission, so the test does not keep collecting.
        val first = dao.observeStickers(4).first().single()

        // copy carries only constructor values, so sortOrder and fields are set again to keep the
        // body properties.
        dao.insertStickers(listOf(first.copy(thumb = "t2.png").apply { sortOrder = 4; fields = first.fields }))

        val stored = dao.observeStickers(4).first().single()
        // An equal id shows that the row was updated, not added.
        assertEquals(first.id, stored.id)
        assertEquals("t2.png", stored.thumb)
        assertEquals("x", stored.fields!!.field0)
    }

    @Test
    fun videoEditorFilterReadBackAndStoredAgainIsUpdated() = runBlocking {
        val dao = database.backgroundHistoryStickerDao
        dao.saveFilters(listOf(VideoEditorFilterData(0, 5, "Warm", "p.png", "https://x/w.zip", "r", 2, 1).apply {
            categoryId = 9; sortIndex = 1; fields = ExtraFields()
        }))
        val first = dao.getFilters(9).single()

        // The copy keeps the read-back id, and sortIndex changes from 1 to 2 so that the update of
        // a body property is checked too.
        dao.saveFilters(listOf(first.copy(filterName = "Warmer").apply { categoryId = 9; sortIndex = 2; fields = first.fields }))

        val stored = dao.getFilters(9).single()
        assertEquals(first.id, stored.id)
        assertEquals("Warmer", stored.filterName)
        assertEquals(2, stored.sortIndex)
    }
}
