/*
 * Serves a paged list of magnifier colors that reads from the database and fills itself from a
 * Retrofit API in pages of 30. When the local rows run out, PagedBoundaryLoader fetches the next
 * page, adds fixed rows on the first and last pages, and saves them through the DAO.
 * LivePagedListBuilder then reads those rows through converter. Load errors reach liveData as
 * DataSourceException, and a refresh clears the loader key and forces a new boundary load.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.solvavan.riza.data.data.BackgroundMagnifierColorData
import com.solvavan.riza.data.db.RiZaDatabase
import kotlinx.coroutines.CoroutineScope
import retrofit2.Retrofit
import kotlin.coroutines.CoroutineContext as CoroutineScope2

class MagnifierColorRepositoryImpl(
    private val fetchContext: CoroutineScope2,
    private val context: Context,
    private val preferences: SharedPreferences,
    private val database: RiZaDatabase,
    private val serviceLocator: Retrofit,
    private val converter: MagnifierColorMapper,
) : Converter {

    override suspend fun clear() {
        database.backgroundFilterDao.clearMagnifierColors()
        // The rows and the loader key "magnifier_color" are cleared together, so no stale key
        // outlives the rows.
        PagedBoundaryLoader.clearKey(preferences, "magnifier_color")
    }

    override fun colors(scope: CoroutineScope): DeferredResult<BackgroundMagnifierColorEntity> {
        val liveData = MutableLiveData<DataSourceException>()
        val service = database.backgroundFilterDao
        val api = serviceLocator.create(MagnifierColorApi::class.java)
        // The loader gets three lambdas: a clearing step, a page fetch that reports whether more
        // pages remain, and an error handler.
        val boundaryCallback = PagedBoundaryLoader(scope, fetchContext, preferences, "magnifier_color", {
            service.clearMagnifierColors()
        }, {
            val offset = service.countMagnifierColors()
            var magnifierColors = CoroutineScopeUtils.runTask {
                // Page number from the stored row count: offset 0 gives page 1, and offset 35
                // (five fixed rows plus 30 fetched) gives 35 / 30 + 1 = 2.
                api.getColors(offset / 30 + 1, 30).execute().unwrap()
            }
            // A full page of 30 means more may follow, and anything shorter marks the last page.
            val more = magnifierColors.size >= 30
            // True for any offset from 0 to 6. For example, offset 0 gives -6, which is coerced to
            // 0.
            if ((offset - 6).coerceAtLeast(0) == 0) {
                // This is first page, insert predefined colors.
                val predefinedUnlocked = if (magnifierColors.any { it.isUnlock == 0 }) 0 else 1
                // Added rows take ids counting down from Long.MAX_VALUE, through Long.MAX_VALUE -
                // 5 for the trailing row.
                magnifierColors = listOf(
                    BackgroundMagnifierColorData(colorId = Long.MAX_VALUE, color = "#FFFFFF", isUnlock = 1),
                    BackgroundMagnifierColorData(colorId = Long.MAX_VALUE - 1, color = "#323232", isUnlock = 1),
                    BackgroundMagnifierColorData(colorId = Long.MAX_VALUE - 2, color = "#D96C6C", isUnlock = predefinedUnlocked),
                    BackgroundMagnifierColorData(colorId = Long.MAX_VALUE - 3, color = "#E8A06E", isUnlock = predefinedUnlocked),
                    BackgroundMagnifierColorData(colorId = Long.MAX_VALUE - 4, color = "#FFE495", isUnlock = predefinedUnlocked),
                ) + magnifierColors
            }
            // A short first page gets both the leading fixed rows and this trailing row.
            if (!more) {
                // This is last page, append one more entry.
                magnifierColors = magnifierColors + listOf(
                    BackgroundMagnifierColorData(colorId = Long.MAX_VALUE - 5, color = "#FFFFFF", isUnlock = 1),
                )
            }
            service.saveMagnifierColorsAsync(magnifierColors)
            more
        }, {
            liveData.postValue(DataSourceException.from(it, context))
        })
        val refreshSignal = MutableLiveData<Unit>()
        // Each refresh builds a new state that starts as Loading and turns to Done when the forced
        // load calls back.
        val refreshState = refreshSignal.switchMap {
            val state = MutableLiveData<DeferredResult.Event>()
            state.value = DeferredResult.Event.Loading
            PagedBoundaryLoader.clearKey(preferences, "magnifier_color")
            boundaryCallback.loadBoundary(true) {
                state.postValue(DeferredResult.Event.Done)
            }
            return@switchMap state
        }
        val factory = service.magnifierColorDataSourceFactory().map {
            converter.map(it)
        }
        // The page size of 30 matches the API page size. Fetches run on an executor made from
        // fetchContext.
        val itemList = LivePagedListBuilder(factory, PagedList.Config.Builder().setPageSize(30).setEnablePlaceholders(false).build()).setFetchExecutor(CoroutineScopeUtils.asExecutor(fetchContext)).setBoundaryCallback(boundaryCallback as PagedList.BoundaryCallback<BackgroundMagnifierColorEntity>).build()
        return DeferredResult(itemList, liveData, {
            // The refresh sets LiveData.value, so it has to be called on the main thread.
            refreshSignal.value = Unit
        }, refreshState)
    }
}
