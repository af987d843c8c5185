package unnamed

import android.content.SharedPreferences
import androidx.core.content.edit
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Builds the paged listings of the repositories: the rows come from [PaginationEntity.flow] (a
 * database query), and pages are fetched into the database on demand. Whether the server has more
 * pages is kept in the preferences under hasMoreKey, so a listing opened again goes on where it
 * stopped; a missing key means nothing was fetched yet.
 */
object PaginationStrategy {

    @JvmStatic
    fun <T> create(
        scope: CoroutineScope,
        dispatcher: CoroutineDispatcher,
        preferences: SharedPreferences,
        hasMoreKey: String,
        cacheHasData: suspend () -> Boolean,
        loadPage: suspend () -> Boolean?,
        sourceFlow: Flow<List<T>>
    ): PaginationEntity<T> {
        val state = MutableStateFlow<PaginationEntity.LoadState>(PaginationEntity.LoadState.Idle)
        var running: Job? = null

        // initial: the first page, fetched only while the database holds no rows for the listing.
        // Otherwise the next page, fetched only while the server reported more.
        fun fetch(initial: Boolean) {
            if (running?.isActive == true) return
            running = scope.launch {
                val cached = withContext(dispatcher) { cacheHasData() }
                val hasMore = preferences.getBoolean(hasMoreKey, true)
                if (initial && cached || !initial && !hasMore) {
                    state.value = if (hasMore) PaginationEntity.LoadState.Idle else PaginationEntity.LoadState.End(cached)
                    return@launch
                }
                state.value = if (initial) PaginationEntity.LoadState.InitialLoading else PaginationEntity.LoadState.AppendLoading
                try {
                    // null: the page could not be fetched; nothing is stored and the listing may try again.
                    val more = withContext(dispatcher) { loadPage() } ?: run {
                        state.value = PaginationEntity.LoadState.Idle
                        return@launch
                    }
                    preferences.edit { putBoolean(hasMoreKey, more) }
                    state.value = if (more) {
                        PaginationEntity.LoadState.Idle
                    } else {
                        PaginationEntity.LoadState.End(withContext(dispatcher) { cacheHasData() })
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    state.value = if (initial) PaginationEntity.LoadState.InitialError(e) else PaginationEntity.LoadState.AppendError(e)
                }
            }
        }

        fetch(initial = true)
        return PaginationEntity(sourceFlow, state, { fetch(initial = false) }, { fetch(initial = true) })
    }
}
