package unnamed

import android.app.Application
import dagger.hilt.android.internal.modules.ApplicationContextModule
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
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
 * The camera's face sticker search (FilterRepository, as the DI root builds it) loads its first page from the local
 * server through the app's Retrofit and the checked-in Moshi adapters, and lists the stickers as the camera's filters.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class FaceStickerSearchTest {
    @get:Rule
    val server = ContentServerRule()

    @Test
    fun searchListsFaceStickersFromServer() {
        val component = ApplicationComponentImpl(ApplicationContextModule(RuntimeEnvironment.getApplication()))
        val repository = component.filterRepositoryProvider.get()
        runBlocking {
            val listing = repository.search(this, "search")
            val state = listing.state.first {
                it is PaginationEntity.LoadState.End || it is PaginationEntity.LoadState.InitialError
            }
            assertEquals(PaginationEntity.LoadState.End(true), state)
            val filters = listing.flow.first()
            assertEquals(6, filters.size)
            val first = filters[0]
            assertEquals("faceStickerName 1", first.name)
            assertEquals(CameraFilterEntity.Key(1, 2, 1), first.key)
            assertTrue(first.isFromSearch)
            assertTrue(first.url, first.url.startsWith(server.url() + "files/"))
        }
    }
}
