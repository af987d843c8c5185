package unnamed

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Builds a paged listing whose has-more flag the repository keeps itself, read through hasMore and
 * written through setHasMore: the rows come from [PaginationEntity.flow] (a database query) and
 * pages are fetched into the database on demand. A load from the start (refresh) runs clear first;
 * the first load goes on from the rows already stored.
 */
object PagerFactory {

    @JvmStatic
    fun <T> createPager(
        scope: CoroutineScope,
        dispatcher: CoroutineDispatcher,
        hasMore: () -> Boolean,
        setHasMore: (Boolean) -> Unit,
        clear: suspend () -> Unit,
        loadPage: suspend () -> Boolean,
        dataFlow: Flow<List<T>>,
    ): PaginationEntity<T> {
        val state = MutableStateFlow<PaginationEntity.LoadState>(PaginationEntity.LoadState.Idle)
        var running: Job? = null

        // initial: the listing's first load or a refresh (its errors are initial errors); refresh
        // also clears the stored rows and fetches even when the server reported no more pages.
        fun fetch(initial: Boolean, refresh: Boolean) {
            if (running?.isActive == true) return
            running = scope.launch {
                if (!refresh && !hasMore()) {
                    state.value = PaginationEntity.LoadState.End(withContext(dispatcher) { dataFlow.first().isNotEmpty() })
                    return@launch
                }
                state.value = if (initial) PaginationEntity.LoadState.InitialLoading else PaginationEntity.LoadState.AppendLoading
                try {
                    val more = withContext(dispatcher) {
                        if (refresh) clear()
                        loadPage()
                    }
                    setHasMore(more)
                    state.value = if (more) {
                        PaginationEntity.LoadState.Idle
                    } else {
                        PaginationEntity.LoadState.End(withContext(dispatcher) { dataFlow.first().isNotEmpty() })
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    state.value = if (initial) PaginationEntity.LoadState.InitialError(e) else PaginationEntity.LoadState.AppendError(e)
                }
            }
        }

        fetch(initial = true, refresh = false)
        return PaginationEntity(dataFlow, state, { fetch(initial = false, refresh = false) }, { fetch(initial = true, refresh = true) })
    }

    /**
     * A listing kept in memory, pageSize items a page: the first page loads at once, each loadMore
     * the next; a short page ends the list. A load under way or an ended list ignores loadMore.
     */
    @JvmStatic
    fun <T> inMemory(
        scope: CoroutineScope,
        dispatcher: CoroutineDispatcher,
        pageSize: Int,
        fetch: suspend (page: Int) -> List<T>,
    ): PaginationEntity<T> {
        val items = MutableStateFlow<List<T>>(emptyList())
        val state = MutableStateFlow<PaginationEntity.LoadState>(PaginationEntity.LoadState.Idle)
        var page = 0
        var job: Job? = null
        fun loadMore() {
            if (job?.isActive == true || state.value is PaginationEntity.LoadState.End) return
            val first = page == 0
            state.value = if (first) PaginationEntity.LoadState.InitialLoading else PaginationEntity.LoadState.AppendLoading
            job = scope.launch {
                try {
                    val found = withContext(dispatcher) { fetch(page + 1) }
                    page++
                    items.value = items.value + found
                    state.value = if (found.size < pageSize) PaginationEntity.LoadState.End(items.value.isNotEmpty())
                    else PaginationEntity.LoadState.Idle
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    state.value = if (first) PaginationEntity.LoadState.InitialError(e) else PaginationEntity.LoadState.AppendError(e)
                }
            }
        }
        loadMore()
        return PaginationEntity(items, state, ::loadMore)
    }
}
