/*
 * Tests Filter2Repository through ApplicationComponentImpl against a local content server started
 * by ContentServerRule. Each test builds a new component and empties the shared Room tables. It
 * starts listings in a scope that is cancelled afterwards. It then waits for preference keys that
 * the listings write before it reads the DAO. The first test checks that applyFilter removes only
 * the stored blend edits. The second checks that clearAllFilters resets the filter rows but keeps
 * them, and that applyFilterAfterPro removes the rows and the paging flags.
 */
package unnamed

import android.app.Application
import android.content.SharedPreferences
import android.graphics.Color
import com.solvavan.riza.app.background.waitUntil
import com.solvavan.riza.data.data.Filter2KiraKiraData
import dagger.hilt.android.internal.modules.ApplicationContextModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import server.ContentServerRule

/**
 * The Filter2 repository (the launch pipeline's thirteenth stage, as the DI root builds it): its listings load the
 * server's categories, background blends and filters into Room; the launch stage's applyFilter drops only the cached
 * blend edits, applyFilterAfterPro drops every row and paging flag, and clearAllFilters keeps the rows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class Filter2StageTest {
    @get:Rule
    val server = ContentServerRule()

    /**
     * The listings' paging runs in this scope. Its Job is not a child of any runBlocking, so loads
     * keep going between the blocking reads and stop only at the cancel in stopServer.
     */
    private val scope = CoroutineScope(Job())
    private lateinit var component: ApplicationComponentImpl

    @Before
    fun startServer() {
        // A new component per test, so repositories built from its providers do not carry over
        // between tests.
        component = ApplicationComponentImpl(ApplicationContextModule(RuntimeEnvironment.getApplication()))
        // The database is one per process: start each test from empty tables.
        runBlocking(Dispatchers.IO) { component.riZaDatabaseProvider.get().clearAllTables() }
    }

    @After
    fun stopServer() {
        // Stops listing loads that are still running, so they do not write into the next test's
        // tables or preferences.
        scope.cancel()
    }

    /**
     * Blocks until the key has been written at all. Its value, true or false, does not matter
     * here.
     */
    private fun SharedPreferences.awaitKey(key: String) = waitUntil { contains(key) }

    @Test
    fun listsLoadIntoRoomAndLaunchStageDropsOnlyTheBlendEdits() {
        val repository = component.filter2RepositoryProvider.get()
        val dao = component.riZaDatabaseProvider.get().textStyleCategoryDao
        val prefs = component.sharedPreferencesProvider.get()

        // Only the categories listing is kept. The blend listing is started only so that it loads
        // rows into Room.
        val categories = repository.observeHasMoreCategories(scope)
        repository.observeHasMoreBackgroundBlends(scope)
        // Both keys must exist before the counts below are read, or the tables may still be
        // filling.
        prefs.awaitKey("has_more_filter2_categories")
        prefs.awaitKey("has_more_filter2_background_blends")

        // The server's two categories are a short page: plain paging ends, the extra request is still to come.
        val loaded = runBlocking { categories.flow.first() }
        assertEquals(listOf(1L, 2L), loaded.map { it.category.id })
        assertEquals(EffectType.KiraKira, loaded[0].type)
        assertTrue(prefs.getBoolean("has_more_filter2_categories", false))
        assertFalse(prefs.getBoolean("has_more_filter2_categories_plain", true))
        assertEquals(3, runBlocking { dao.countBackgroundBlends() })
        // Three blends are stored, and the blend listing reports no further page.
        assertFalse(prefs.getBoolean("has_more_filter2_background_blends", true))

        // An edit for record id 2. It is stored through insertFilter2Record and read back by the
        // same id.
        val edit = BackgroundBlend(2L, BlendModes.BlendMode2.Multiply, Color.RED, 0.5f)
        runBlocking { repository.insertFilter2Record(edit) }
        assertEquals(edit, runBlocking { repository.fetchRecordById(2L) })

        // applyFilter is the launch-stage clear. The edit is gone, but the category and blend
        // counts and the categories flag stay as loaded.
        runBlocking { repository.applyFilter() }
        assertNull(runBlocking { repository.fetchRecordById(2L) })
        assertEquals(2, runBlocking { dao.countCategories() })
        assertEquals(3, runBlocking { dao.countBackgroundBlends() })
        assertTrue(prefs.contains("has_more_filter2_categories"))
    }

    @Test
    fun clearAllFiltersKeepsRowsAndAfterProDropsRowsAndFlags() {
        val repository = component.filter2RepositoryProvider.get()
        val dao = component.riZaDatabaseProvider.get().textStyleCategoryDao
        val prefs = component.sharedPreferencesProvider.get()

        // Alongside the categories, one listing for category 1 as Plain and one for category 2 as
        // KiraKira. Each writes its own has_more key, built from the category id and, for
        // KiraKira, the type.
        repository.observeHasMoreCategories(scope)
        repository.observeHasMoreByType(scope, CategoryItem.CustomCategory(BackgroundFilterCategoryEntity(1L, ""), EffectType.Plain))
        val kiraKira = repository.observeHasMoreByType(scope, CategoryItem.CustomCategory(BackgroundFilterCategoryEntity(2L, ""), EffectType.KiraKira))
        prefs.awaitKey("has_more_filter2_categories")
        prefs.awaitKey("has_more_filter2_category1")
        prefs.awaitKey("has_more_filter2_categorykirakira2")
        // Each listing keeps the rows of its own category only.
        assertEquals(3, runBlocking { dao.countFilters(1L) })
        assertEquals(0, runBlocking { dao.countFilters(2L) })
        // The KiraKira listing yields ids 4, 5 and 6, in that order.
        assertEquals(listOf(4L, 5L, 6L), runBlocking { kiraKira.flow.first() }.map { it.id })

        // clearAllFilters leaves the rows in place. Both counts drop to 0, yet row 1 and KiraKira
        // row 4 still load, and row 4's progress reads -1.
        runBlocking { repository.clearAllFilters() }
        assertEquals(0, runBlocking { dao.countFilters(1L) })
        assertEquals(0, runBlocking { dao.countKiraKiraFilters(2L) })
        assertNotNull(runBlocking { dao.fetchFilter2FlowItem(1L) })
        val kiraKiraRow: Filter2KiraKiraData? = runBlocking { dao.fetchKiraKiraFlowItem(4L) }
        assertEquals(-1L, kiraKiraRow!!.progress)

        // applyFilterAfterPro goes further: the rows, the categories and every has_more key
        // written above are all gone.
        runBlocking { repository.applyFilterAfterPro() }
        assertNull(runBlocking { dao.fetchFilter2FlowItem(1L) })
        assertNull(runBlocking { dao.fetchKiraKiraFlowItem(4L) })
        assertEquals(0, runBlocking { dao.countCategories() })
        assertFalse(prefs.contains("has_more_filter2_categories"))
        assertFalse(prefs.contains("has_more_filter2_category1"))
        assertFalse(prefs.contains("has_more_filter2_categorykirakira2"))
    }
}
