package unnamed

import android.app.Application
import dagger.hilt.android.internal.modules.ApplicationContextModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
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
 * The camera's and video editor's filter reader (FilterLoader, through the camera's repository as
 * the DI root builds it): a filter package's config becomes its effect chain with the package's
 * images, and a face effect's package is read from its filterConf.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class MaterialReadersTest {
    @get:Rule
    val server = ContentServerRule()

    private val scope = CoroutineScope(Job())
    private lateinit var component: ApplicationComponentImpl

    @Before
    fun createComponent() {
        component = ApplicationComponentImpl(ApplicationContextModule(RuntimeEnvironment.getApplication()))
        runBlocking(Dispatchers.IO) { component.riZaDatabaseProvider.get().clearAllTables() }
    }

    @After
    fun cancelScope() {
        scope.cancel()
    }

    private fun firstFilter(type: Int): CameraFilterEntity = runBlocking {
        val repository = component.cameraFilterRepositoryProvider.get()
        withTimeout(180_000) {
            val category = repository.categories(scope, type).flow.first { it.isNotEmpty() }.first()
            repository.filters(scope, category).flow.first { it.isNotEmpty() }.first()
        }
    }

    @Test
    fun aCameraFilterAndAFaceEffectAreReadFromTheirPackages() {
        val repository = component.cameraFilterRepositoryProvider.get()
        val filter = firstFilter(1)
        val detail = (runBlocking { repository.loadFilter(filter) } as LoadResult.Success).data
        // config.json: a look-up table image at full intensity, and no adjustments.
        val lut = detail.filters.single() as CameraFilterDetail.Effect2.Lut
        assertEquals(64, lut.bitmap.width)
        assertEquals(1f, detail.defaultIntensity)
        assertEquals(filter.key, detail.key)

        // A face effect's package: its filterConf holds no filter of its own.
        val face = firstFilter(2)
        val faceDetail = (runBlocking { repository.loadFilter(face) } as LoadResult.Success).data
        assertEquals(2, faceDetail.key.groupType)
        assertTrue(faceDetail.filters.isEmpty())
    }
}
