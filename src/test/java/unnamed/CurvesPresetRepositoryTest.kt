/*
 * Checks CurvesPresetRepository on a Robolectric application context: one preset id is saved
 * twice, read back and then cleared. The repository is given a real Room database, the default
 * shared preferences, a Retrofit aimed at localhost and an AppSettings whose get throws.
 */
package unnamed

import android.content.Context
import androidx.preference.PreferenceManager
import com.solvavan.riza.data.db.RiZaDatabase
import com.solvavan.riza.data.db.closeRiZaDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit

/**
 * The curves the user changed from a preset are kept under the preset's id until the launch
 * pipeline's clearPresets drops them.
 */
@RunWith(RobolectricTestRunner::class)
class CurvesPresetRepositoryTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @After
    fun closeDatabase() {
        // Closes the database that RiZaDatabase.getDatabase opened for this test's repository.
        closeRiZaDatabase()
    }

    @Test
    fun changedCurvesAreKeptUntilTheLaunchClearsThem() = runBlocking {
        val repository = CurvesPresetRepository(Dispatchers.IO, Retrofit.Builder().baseUrl("http://localhost/").build(),
            PreferenceManager.getDefaultSharedPreferences(context), RiZaDatabase.getDatabase(context),
            object : AppSettings {
                // Any setting read throws, so a get reached by savePreset, getPreset or
                // clearPresets fails the test.
                override fun <T> get(): T = throw UnsupportedOperationException()
                override fun start() {}
            })
        val straight = CurvesEntity.defaultPoints()
        // Differs from the default points, so the equality check shows which of the four curve
        // slots holds it.
        val lifted = listOf(CurvesEntity.Point(0f, 0.25f), CurvesEntity.Point(0.5f, 0.75f), CurvesEntity.Point(1f, 1f))

        repository.savePreset(CurvesEntity(5, lifted, straight, straight, straight))
        // Saving again under the same preset replaces the stored curves.
        repository.savePreset(CurvesEntity(5, straight, lifted, straight, straight))
        // Equality covers all four curves, so this fails if the first save's lifted first curve is
        // still stored.
        assertEquals(CurvesEntity(5, straight, lifted, straight, straight), repository.getPreset(5))

        repository.clearPresets()
        // After clearPresets, id 5 reads as null rather than as default curves.
        assertNull(repository.getPreset(5))
    }
}
