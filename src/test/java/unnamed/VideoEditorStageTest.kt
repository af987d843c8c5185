package unnamed

import android.app.Application
import com.solvavan.riza.app.background.waitUntil
import dagger.hilt.android.internal.modules.ApplicationContextModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import server.ContentServerRule

/**
 * The video editor's materials (the launch pipeline's twelfth stage, as the DI root builds it): the sticker
 * listings store the server's pages in the database; the stage's collect drops the rows and keeps the paging
 * flags, collectAfterPro drops the flags too, and other keys stay.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class VideoEditorStageTest {
    @get:Rule
    val server = ContentServerRule()

    @Test
    fun listingsStoreServerPagesAndLaunchStageClearsThem() {
        val scope = CoroutineScope(Job())
        try {
            val component = ApplicationComponentImpl(ApplicationContextModule(RuntimeEnvironment.getApplication()))
            val repository = component.videoEditorRepositoryProvider.get()
            val stage: TwelfthStageSource = repository
            val dao = component.riZaDatabaseProvider.get().backgroundHistoryStickerDao
            val prefs = component.sharedPreferencesProvider.get()
            prefs.edit().putBoolean("has_more_hair_colors", false).apply()

            repository.getStickerCategories(scope)
            repository.getStickers(scope, 1L)
            waitUntil { prefs.contains("has_more_video_editor_sticker_categories") && prefs.contains("has_more_video_editor_stickers1") }
            assertEquals(2, runBlocking { dao.countStickerCategories() })
            val stickers = runBlocking { dao.getStickers(1L) }
            assertTrue(stickers.isNotEmpty())
            // The page of category 1 is stored under it.
            assertTrue(stickers.all { it.downloadId == 1L })
            // Short pages: the server has no more.
            assertFalse(prefs.getBoolean("has_more_video_editor_sticker_categories", true))

            runBlocking { stage.collect() }
            assertEquals(0, runBlocking { dao.countStickerCategories() })
            assertEquals(0, runBlocking { dao.countStickers(1L) })
            assertTrue(prefs.contains("has_more_video_editor_sticker_categories"))
            assertTrue(prefs.contains("has_more_video_editor_stickers1"))

            runBlocking { stage.collectAfterPro() }
            assertFalse(prefs.contains("has_more_video_editor_sticker_categories"))
            assertFalse(prefs.contains("has_more_video_editor_stickers1"))
            assertTrue(prefs.contains("has_more_hair_colors"))
        } finally {
            scope.cancel()
        }
    }

    /** The face effect panel's categories: the server's page, stored and read back through the repository's flow. */
    @Test
    fun faceEffectCategoriesListTheServersPage() {
        val scope = CoroutineScope(Job())
        try {
            val component = ApplicationComponentImpl(ApplicationContextModule(RuntimeEnvironment.getApplication()))
            val categories = component.videoEditorRepositoryProvider.get().getFaceEffectCategories(scope)
            var listed = emptyList<FilterCategoryEntity>()
            scope.launch { categories.flow.collect { listed = it } }
            waitUntil { listed.isNotEmpty() }
            assertEquals(listOf(1L to "categoryName 1", 2L to "categoryName 2"), listed.map { it.id to it.name })
        } finally {
            scope.cancel()
        }
    }

    /** The app's database is one per process: this test's rows must not stand in the next test. */
    @org.junit.After
    fun closeDatabase() = com.solvavan.riza.data.db.closeRiZaDatabase()
}
