package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.switchMap
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import androidx.paging.PositionalDataSource

/**
 * The pages loaded so far as a paged list (for the FastAdapter paged lists of the legacy sticker
 * panel): each new page gives a new list, and reaching the end of a list asks for the next page.
 */
fun <T : Any> PaginationEntity<T>.toPagedLists(): LiveData<PagedList<T>> = flowLiveData.switchMap { items ->
    LivePagedListBuilder(ListDataSourceFactory(items), PagedList.Config.Builder().setPageSize(30).setEnablePlaceholders(false).build())
        .setBoundaryCallback(object : PagedList.BoundaryCallback<T>() {
            override fun onZeroItemsLoaded() = loadMore()
            override fun onItemAtEndLoaded(itemAtEnd: T) = loadMore()
        })
        .build()
}

/** A data source over a list that is already loaded. */
class ListDataSourceFactory<T : Any>(private val items: List<T>) : DataSource.Factory<Int, T>() {
    override fun create(): DataSource<Int, T> = object : PositionalDataSource<T>() {
        override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<T>) {
            val start = computeInitialLoadPosition(params, items.size)
            val size = computeInitialLoadSize(params, start, items.size)
            callback.onResult(items.subList(start, start + size), start, items.size)
        }

        override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<T>) {
            callback.onResult(items.subList(params.startPosition, minOf(items.size, params.startPosition + params.loadSize)))
        }
    }
}
