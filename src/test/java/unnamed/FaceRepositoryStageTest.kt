package unnamed

import android.app.Application
import dagger.hilt.android.internal.modules.ApplicationContextModule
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
 * The face repository (the launch pipeline's tenth stage, as the DI root builds it): the plump list and the reshape
 * products come from the local server into Room, and the stage's run() drops the rows and the stored paging and
 * fetch flags again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class FaceRepositoryStageTest {
    @get:Rule
    val server = ContentServerRule()

    @Test
    fun listsFromServerAndLaunchRunClearsThem() {
        val component = ApplicationComponentImpl(ApplicationContextModule(RuntimeEnvironment.getApplication()))
        val repository = component.faceRepositoryProvider.get()
        val dao = component.riZaDatabaseProvider.get().stickerHistoryDao
        val prefs = component.sharedPreferencesProvider.get()
        runBlocking {
            val listing = repository.observe(this)
            val state = listing.state.first {
                it is PaginationEntity.LoadState.End || it is PaginationEntity.LoadState.InitialError
            }
            assertEquals(PaginationEntity.LoadState.End(true), state)
            val plumps = listing.flow.first().map { it as FacePlumpEntity }
            assertEquals(listOf(1L, 2L, 3L), plumps.map { it.facialPlumpId })
            assertEquals("name 1", plumps[0].name)
            assertFalse(prefs.getBoolean("has_more_face_plumps", true))

            // The server's reshape products are stored; none is a locked type 2 or 3, so the lock map is empty.
            assertEquals(emptyMap<ReshapeItem, ReshapeEntry>(), repository.getState().first())
            assertEquals(3, dao.observeReshapes().first().size)
            assertTrue(prefs.getBoolean("got_face_reshapes", false))

            repository.run()
            assertEquals(0, dao.countPlumps())
            assertEquals(0, dao.observeReshapes().first().size)
            assertFalse(prefs.contains("has_more_face_plumps"))
            assertFalse(prefs.contains("got_face_reshapes"))
        }
    }
}
