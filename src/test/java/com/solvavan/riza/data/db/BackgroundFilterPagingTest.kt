/*
 * Builds the app's database from the DI component, empties it, stores filters through
 * backgroundFilterDao, then reads the first page of a paging source the DAO returns. firstPage
 * turns the source's callback into a plain list, so assertions can check the order and every
 * stored field of a page. One test stores filters under two categories and reads one category. The
 * other stores a favourite and reads back its extra fields.
 */
package com.solvavan.riza.data.db

import android.app.Application
import androidx.paging.DataSource
import androidx.paging.PositionalDataSource
import com.solvavan.riza.data.data.BackgroundFilterData
import dagger.hilt.android.internal.modules.ApplicationContextModule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import unnamed.ApplicationComponentImpl

/**
 * The photo editor's filter lists as the background filter repository pages them (the app's database as the DI
 * root builds it): a category's page holds only its filters, local ones first, with every stored value read back;
 * a favourite keeps the filter's extra texts.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BackgroundFilterPagingTest {
    /**
     * Set in emptyDatabase before each test.
     */
    private lateinit var database: RiZaDatabase

    @Before
    fun emptyDatabase() {
        val component = ApplicationComponentImpl(ApplicationContextModule(RuntimeEnvironment.getApplication()))
        database = component.riZaDatabaseProvider.get()
        // The tables are cleared on Dispatchers.IO because Room's clearAllTables refuses to run on
        // the main thread.
        runBlocking(Dispatchers.IO) { database.clearAllTables() }
    }

    /** The first page of a source, loaded off the main thread as the paged list's fetch executor does. */
    private fun <T : Any> firstPage(factory: DataSource.Factory<Int, T>): List<T> = runBlocking {
        withContext(Dispatchers.IO) {
            // The callback is expected to fire before loadInitial returns; if it does not, the
            // empty list is returned.
            var page: List<T> = emptyList()
            (factory.create() as PositionalDataSource<T>).loadInitial(
                PositionalDataSource.LoadInitialParams(0, 20, 20, false),
                object : PositionalDataSource.LoadInitialCallback<T>() {
                    // Both result overloads store the data, whichever one the source calls.
                    override fun onResult(data: List<T>, position: Int, totalCount: Int) { page = data }
                    override fun onResult(data: List<T>, position: Int) { page = data }
                })
            page
        }
    }

    /**
     * Fields derive from the id, e.g. filter(2, 1) has position 1, localTitle "t2", detailUrl
     * "u2", and only id 2 is selected.
     */
    private fun filter(filterId: Long, position: Int) =
        BackgroundFilterData(0, filterId, "f$filterId", "p.png", "https://x/$filterId.zip", "r", 1, 0, "New",
            listOf(BackgroundFilterData.Label("hot", "#f00")), "d").apply {
            this.position = position; isSelected = filterId == 2L; localTitle = "t$filterId"; detailUrl = "u$filterId"
        }

    @Test
    fun aCategoryPageHoldsItsFiltersLocalOnesFirst() {
        val dao = database.backgroundFilterDao
        runBlocking {
            // Each filter's categoryId is set to match the category it is saved under.
            dao.saveFiltersAsync(5, listOf(filter(1, 0), filter(2, 1)).onEach { it.categoryId = 5 })
            dao.saveFiltersAsync(6, listOf(filter(3, 1)).onEach { it.categoryId = 6 })
        }

        // The source is asked for category 5 only, so filter 3 of category 6 must not appear.
        val page = firstPage(dao.filterDataSourceFactoryById(5))

        // Filter 2 comes before filter 1, although filter 1 was saved first with position 0.
        assertEquals(listOf(2L, 1L), page.map { it.filterId })
        val local = page.first()
        assertEquals(5L, local.categoryId)
        assertEquals(1, local.position)
        assertEquals(true, local.isSelected)
        // Only the selected flag of filter 2 is stored as true.
        assertEquals(false, page[1].isSelected)
        assertEquals(listOf(BackgroundFilterData.Label("hot", "#f00")), local.labelList)
        assertEquals("t2", local.localTitle)
        assertEquals("u2", local.detailUrl)
    }

    @Test
    fun aFavouriteKeepsTheFiltersExtraTexts() {
        val dao = database.backgroundFilterDao
        // extraIndex is set on the favourite after toFavorite, so it is not taken from the filter.
        runBlocking { dao.insertFavoriteFilter(filter(7, 0).toFavorite().apply { extraIndex = 1 }) }

        // single() fails unless exactly one favourite is stored.
        val favourite = firstPage(dao.favoriteFilterDataSourceFactory()).single()

        assertEquals(7L, favourite.filterId)
        assertEquals(1, favourite.extraIndex)
        // The favourite's extra1 and extra11 carry the filter's localTitle and detailUrl, "t7" and
        // "u7".
        assertEquals("t7", favourite.extra1)
        assertEquals("u7", favourite.extra11)
        assertEquals(listOf(BackgroundFilterData.Label("hot", "#f00")), favourite.labelList)
    }
}
