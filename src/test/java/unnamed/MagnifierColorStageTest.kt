package unnamed

import android.app.Application
import android.content.Context
import com.solvavan.riza.app.background.waitUntil
import dagger.hilt.android.internal.modules.ApplicationContextModule
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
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
 * The magnifier colours (the launch pipeline's second stage, as the DI root builds it): a reload of the listing stores
 * the server's page with the built-in colours in the database, and the launch stage's clear drops the rows and the
 * stored paging state again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class MagnifierColorStageTest {
    @get:Rule
    val server = ContentServerRule()

    @Test
    fun reloadStoresServerColorsAndLaunchStageClearsThem() {
        val scope = CoroutineScope(Job())
        try {
            val component = ApplicationComponentImpl(ApplicationContextModule(RuntimeEnvironment.getApplication()))
            val repository = component.magnifierColorRepositoryProvider.get()
            val dao = component.riZaDatabaseProvider.get().backgroundFilterDao
            val prefs = component.sharedPreferencesProvider.get()

            val listing = repository.colors(scope)
            val events = listing.events!!
            events.observeForever { }
            listing.reload()
            waitUntil { events.value == DeferredResult.Event.Done }
            assertEquals(DeferredResult.Event.Done, events.value)

            val colorIds = runBlocking { dao.magnifierColorFlow().first() }.map { it.colorId }
            // The server's short page (5 colours) is the last one: it gets the closing white after it.
            assertTrue(colorIds.toString(), colorIds.containsAll(listOf(5L, Long.MAX_VALUE - 1, Long.MAX_VALUE - 5)))
            assertFalse(prefs.getBoolean(PagedBoundaryLoader.prefixedKey("magnifier_color"), true))

            runBlocking { repository.clear() }
            assertEquals(0, runBlocking { dao.countMagnifierColors() })
            assertFalse(prefs.contains(PagedBoundaryLoader.prefixedKey("magnifier_color")))
        } finally {
            scope.cancel()
        }
    }

    /** A reload asked for while a page load runs is told Done once that load ends, not before. */
    @Test
    fun aReloadAskedForDuringAPageLoadIsDoneWhenThatLoadEnds() {
        val scope = CoroutineScope(Job())
        try {
            val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("paging", Context.MODE_PRIVATE)
            val page = CompletableDeferred<Unit>()
            val loader = PagedBoundaryLoader(scope, Dispatchers.IO, prefs, "magnifier_color", {}, { page.await(); true }, {})
            val done = AtomicBoolean()
            loader.onItemAtEndLoaded(Unit)
            loader.loadBoundary(refresh = true) { done.set(true) }
            assertFalse(done.get())
            page.complete(Unit)
            waitUntil { done.get() }
        } finally {
            scope.cancel()
        }
    }
}
