/*
 * Exercises TextRepository against the local content server, using the component's Room database
 * and shared preferences. The font and colour refreshes come first and must succeed. Reads then
 * check the stored sentences grouped by TextStyleKey and the colour groups. The category and
 * watermark pagers run in a scope until they reach End. clearTextCache must then empty every table
 * checked and remove the paging keys.
 */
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
 * The text repository (the launch pipeline's fifth stage, as the DI root builds it): it stores the server's preset
 * sentences, colours, style categories and watermarks, lists the sentences by category, and the launch stage's clear
 * drops them all with their paging state.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class TextStageTest {
    @get:Rule
    val server = ContentServerRule()

    @Test
    fun loadsTextContentFromServerAndLaunchStageClearsIt() {
        // The pagers' scope lies outside runBlocking. It is cancelled in finally, so its loads
        // stop even when an assertion throws.
        val scope = CoroutineScope(Job())
        try {
            val component = ApplicationComponentImpl(ApplicationContextModule(RuntimeEnvironment.getApplication()))
            val repository = component.textRepositoryProvider.get()
            val database = component.riZaDatabaseProvider.get()
            val prefs = component.sharedPreferencesProvider.get()
            runBlocking {
                // Both refreshes must finish with Success before the flows are read, so the first
                // emitted values reflect the server's data.
                assertTrue(repository.refreshTextFonts() is LoadResult.Success)
                assertTrue(repository.refreshTextColors() is LoadResult.Success)
                val contents = repository.getTextContent().first()
                // Two categories, keyed by id and name, hold two sentences and one sentence; the
                // order within each list is checked too.
                assertEquals(mapOf(TextStyleKey(1, "Greetings") to listOf("Hello", "Good morning"), TextStyleKey(2, "Travel") to listOf("On the road")),
                    contents.mapValues { (_, sentences) -> sentences.map { it.content } })
                val colors = repository.observeCategoryFlow().first()
                // Colour groups 0 to 4 must exist, with 2 colours in group 0 and 1 in each of the
                // others; getValue throws if a group is missing.
                assertEquals(listOf(2, 1, 1, 1, 1), (0..4).map { colors.getValue(it).size })

                // The 180 s limit turns a pager that never reaches End into a failure instead of a
                // hang.
                withTimeout(180_000) {
                    repository.getTextCategoryPager(scope).state.first { it is PaginationEntity.LoadState.End }
                    val watermarks = repository.getWatermarkPager(scope)
                    watermarks.state.first { it is PaginationEntity.LoadState.End }
                    assertEquals(listOf(1L, 2L, 3L), watermarks.flow.first().map { it.id })
                }
                // The category pager stored two style categories. The watermark flag being false
                // means its paging ended.
                assertEquals(2, database.backgroundFilterDao.textStyleCategoryCount())
                assertFalse(prefs.getBoolean("has_more_text_watermark", true))

                repository.clearTextCache()
                assertTrue(repository.getTextContent().first().isEmpty())
                assertEquals(0, database.textCategoryDao.size())
                assertEquals(0, database.backgroundFilterDao.textColorCount())
                assertEquals(0, database.backgroundFilterDao.textStyleCategoryCount())
                assertEquals(0, database.textWatermarkDao.count())
                // Both paging keys are removed rather than reset to a value, so contains is false.
                assertFalse(prefs.contains("text_style_category"))
                assertFalse(prefs.contains("has_more_text_watermark"))
            }
        } finally {
            scope.cancel()
        }
    }
}
