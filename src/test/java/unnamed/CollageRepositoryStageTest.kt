package unnamed

import android.app.Application
import dagger.hilt.android.internal.modules.ApplicationContextModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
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
 * The collage filters and stickers (the launch pipeline's fifteenth stage, as the DI root builds it): a category's
 * filters and the sticker categories are paged in from the server into the database, and the launch stage's clear
 * drops the rows and every has-more flag, the per-category ones included.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class CollageRepositoryStageTest {
    @get:Rule
    val server = ContentServerRule()

    @Test
    fun listsServerPagesAndLaunchStageClearsRowsAndFlags() {
        val scope = CoroutineScope(Job())
        try {
            val component = ApplicationComponentImpl(ApplicationContextModule(RuntimeEnvironment.getApplication()))
            val repository = component.collageRepositoryProvider.get()
            val dao = component.riZaDatabaseProvider.get().textStyleDao
            val prefs = component.sharedPreferencesProvider.get()

            val filters = runBlocking {
                withTimeout(180_000) { repository.observeHasMoreFilters(scope, 1).flow.first { it.isNotEmpty() } }
            }
            assertEquals(listOf(1L, 2L, 3L), filters.map { it.effectType.id })
            assertTrue(filters.all { it.effectType.categoryId == 1L })
            val stickerCategories = runBlocking {
                withTimeout(180_000) { repository.observeHasMoreStickerCategories(scope).flow.first { it.isNotEmpty() } }
            }
            assertEquals(2, stickerCategories.size)
            // A short page is the last one.
            runBlocking { withTimeout(180_000) { while (!prefs.contains("has_more_collage_filters1")) Thread.sleep(20) } }
            assertFalse(prefs.getBoolean("has_more_collage_filters1", true))

            runBlocking { repository.clearHasMoreFlags() }
            assertEquals(0, runBlocking { dao.countFilters(1) })
            assertEquals(0, runBlocking { dao.countStickerCategories() })
            assertFalse(prefs.contains("has_more_collage_filters1"))
            assertFalse(prefs.contains("has_more_collage_sticker_categories"))
        } finally {
            scope.cancel()
        }
    }
}
