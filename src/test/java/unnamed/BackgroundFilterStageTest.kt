/*
 * Seeds one filter category, one filter in it and one frame category through a single DI
 * component, and marks two filter paging keys in its shared preferences. It then runs the stage's
 * execute once and reads the same DAO and preferences back, so the seeded data is exactly what the
 * stage saw.
 */
package unnamed

import android.app.Application
import com.solvavan.riza.data.data.BackgroundFilterCategoryData
import com.solvavan.riza.data.data.BackgroundFilterData
import com.solvavan.riza.data.data.BackgroundFrameCategoryData
import dagger.hilt.android.internal.modules.ApplicationContextModule
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The background filters (the launch pipeline's third stage, as the DI root builds it): the stage drops the stored
 * filter categories, the filters and every filter paging key, and leaves the frame tables of the same DAO alone.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BackgroundFilterStageTest {
    @Test
    fun launchStageClearsFiltersAndTheirPagingKeys() {
        val component = ApplicationComponentImpl(ApplicationContextModule(RuntimeEnvironment.getApplication()))
        val dao = component.riZaDatabaseProvider.get().backgroundFilterDao
        val prefs = component.sharedPreferencesProvider.get()
        runBlocking {
            dao.saveFilterCategoriesAsync(listOf(BackgroundFilterCategoryData(categoryId = 5, categoryName = "a")))
            // Category 5 here matches the "filter_5" key below, so the row and its key belong to
            // the same category.
            dao.saveFiltersAsync(5, listOf(BackgroundFilterData(filterId = 7, filterName = "f", preview = "", url = "", isUnlock = 1)))
            dao.saveFrameCategoriesAsync(listOf(BackgroundFrameCategoryData(categoryId = 3, categoryName = "c", tpType = 1, isUnlock = 1)))
        }
        // The keys are built with the same prefixedKey helper the assertions use, and commit
        // writes them synchronously before the stage runs.
        prefs.edit().putBoolean(PagedBoundaryLoader.prefixedKey("filter_category"), false)
            .putBoolean(PagedBoundaryLoader.prefixedKey("filter_5"), false).commit()

        runBlocking { component.backgroundFilterRepositoryProvider.get().execute() }

        assertEquals(0, runBlocking { dao.countFilterCategories() })
        assertEquals(0, runBlocking { dao.countFilters(5) })
        // A size of 1 means the seeded frame category (id 3) is still there.
        assertEquals(1, runBlocking { dao.frameCategoryFlow(0).first() }.size)
        assertFalse(prefs.contains(PagedBoundaryLoader.prefixedKey("filter_category")))
        assertFalse(prefs.contains(PagedBoundaryLoader.prefixedKey("filter_5")))
    }
}
