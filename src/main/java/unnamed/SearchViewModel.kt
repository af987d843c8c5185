/*
 * Turns a selected id, a search query and a page index into LiveData streams backed by
 * FrameRepository, and forwards queue, delete and update requests to the repository in
 * viewModelScope. On creation, a coroutine watches the paged session's pages and seeds the
 * selection from the first non-empty page, unless an id is already selected. The selected id then
 * flows through trackSource into selectedTrack. Each step is switchMapped, so a new value drops
 * the previous source. TrackSource and SearchSource wrap repository list flows, turning each
 * FavoriteFrameState into a PageItem.Frame.
 */
package unnamed

import androidx.collection.ArrayMap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

/**
 * ViewModel that powers the search experience.
 *
 * The class coordinates data requests for tracks, search queries and user selections while
 * delegating persistence work to [FrameRepository].
 */
class SearchViewModel(
    private val repository: FrameRepository,
) : ViewModel() {
    companion object {
        /**
         * The session is tied to viewModelScope, so its work ends when the ViewModel is cleared;
         * lazySession calls this at most once.
         */
        private fun SearchViewModel.openSession(): PaginationEntity = repository.createSession(viewModelScope)

        // Long.MIN_VALUE stands for a placeholder entry that is not loaded from the repository.
        private fun SearchViewModel.trackLiveData ( id: Long? ): LiveData<FrameCategory> = liveData {
            // The placeholder id is emitted as a blank, unflagged FrameCategory without touching
            // the repository; any other id is loaded as page 1 through trackPage.
            if (id != null && id == Long.MIN_VALUE) {
                var placeholder = FrameCategory(id, "", false)
                emit(placeholder)
            } else {
                val data = repository.trackPage(1, id!!).asLiveData()
                emitSource(data)
            }
        }

        private fun SearchViewModel.searchLiveData ( query: String? ): LiveData<PaginationEntity> = liveData {
            // A null or blank query gives an entity with no pages and a state that is already
            // End(false), so observers see a finished, empty search.
            val result = if (query.isNullOrBlank()) {
                PaginationEntity(
                    pageFlow = emptyFlow(),
                    stateFlow = flowOf(PaginationEntity.LoadState.End(false)),
                    onClear = SearchSource::emptyResult
                )
            } else {
                // Non-blank queries go to searchTracks, and wrapSearchFlow turns each result list
                // into PageItem.Frame items.
                repository.searchTracks(viewModelScope, query).mapFlow(SearchSource::wrapSearchFlow)
            }

            emit(result)
        }

        private fun SearchViewModel.selectedTrackLiveData ( category: FrameCategory? ): LiveData<Pair<PaginationEntity, FrameCategory>> = liveData {
            // A null category emits nothing, so selectedTrack produces no value for it.
            if(category == null) return@liveData
            val entities = when (category.id)
            {
                // The placeholder category selects every track, with each one wrapped as a
                // PageItem.Frame; a real id is looked up on its own through trackById.
                Long.MIN_VALUE -> repository.allTracks(viewModelScope).mapFlow(TrackSource::wrapFlow)
                else -> repository.trackById(viewModelScope, category.id)
            }
                val selection = Pair(entities, category)
                emit(selection)
        }
    }

    private val pageIndex = MutableLiveData(0)
    /**
     * Setting the same index twice does not notify observers again.
     */
    val distinctPageIndex: LiveData<Int> = pageIndex.distinctUntilChanged()

    // Paged session whose first page seeds the initial selection.
    val sessionFlow = repository.createPagedSession(viewModelScope, 1)

    private val selectedIdInput = MutableLiveData<Long?>()
    val selectedId: LiveData<Long?> = selectedIdInput

    // Resolves the selected id into its category entry.
    val trackSource = selectedId
        .distinctUntilChanged()
        .switchMap { trackLiveData(it) }

    private val pendingId = MutableLiveData<Long?>()
    val pendingIdLive: LiveData<Long?> = pendingId

    /**
     * It pairs the entities with the category they came from, so observers know which selection
     * the entities belong to.
     */
    val selectedTrack = trackSource.distinctUntilChanged().switchMap { selectedTrackLiveData(it) }

    // Session created on first access.
    val lazySession by lazy { openSession() }

    private val queryInput = MutableLiveData<String?>()

    // Listens to the search input and requests paginated results from the repository.
    val searchResults = queryInput.distinctUntilChanged().switchMap { searchLiveData(it) }

    val resultCache = ArrayMap<Any, Any>()

    init {
        viewModelScope.launch {
            sessionFlow.pageFlow.collect { pageItems ->
                val firstId = if(selectedIdInput.value == null && pageItems.isNotEmpty()) pageItems.first().id else return@collect
                // viewModelScope runs on the main dispatcher, which these value assignments
                // require.
                setSelectedIdInput(firstId)
                setPendingId(firstId)
                // This cancels the launched job, so only the first page that qualifies seeds the
                // selection and later pages cannot override the user's choice.
                coroutineContext.cancel()
            }
        }
    }

    /**
     * Sets the pending id published through [pendingIdLive].
     */
    fun setPendingId(id: Long) {
        pendingId.value = id
    }

    fun setPageIndex(index: Int) {
        pageIndex.value = index
    }

    /**
     * Updates the search query. A null or blank query yields an empty result.
     */
    fun setQuery(query: String?) {
        queryInput.value = query
    }

    /**
     * Clears any pending track id once the caller has consumed it.
     */
    fun clearPendingId() {
        // Setting the value to null rather than removing it lets observers of pendingIdLive tell
        // that the pending id has been consumed.
        pendingId.value = null
    }

    /**
     * Directly sets the selected track id.
     */
    fun setSelectedIdInput(id: Long) {
        selectedIdInput.value = id
    }

    fun queueItem(item: FavoriteFrameState, isMaster: Boolean )
    {
        // When isMaster is true, enqueue is called with push set; the call runs asynchronously,
        // and the method returns before it finishes.
        viewModelScope.launch {
            repository.enqueue(
                item = item,
                push = isMaster
            )
        }
    }

    fun deleteTrack( id: Long ) {
        viewModelScope.launch {
            repository.delete(id)
        }
    }
    fun updateItem( item: FavoriteFrameState )
    {
        viewModelScope.launch {
            repository.update(item)
        }
    }

    /**
     * Maps repository lists to [PageItem.Frame] items.
     */
    private object TrackSource {
        fun wrapFlow(flow: Flow<List<FavoriteFrameState>>): Flow<List<PageItem>> = TrackFlowWrapper(flow)

        private class TrackFlowWrapper(
            private val upstream: Flow<List<FavoriteFrameState>>,
        ) : Flow<List<PageItem>> {
            // Nothing upstream runs until this wrapper is collected, and each collection starts a
            // fresh upstream collection.
            override suspend fun collect(collector: FlowCollector<List<PageItem>>) {
                upstream.collect(TrackEmitter(collector))
            }

            private class TrackEmitter(
                private val collector: FlowCollector<List<PageItem>>,
            ) : FlowCollector<List<FavoriteFrameState>> {
                override suspend fun emit(value: List<FavoriteFrameState>) {
                    // Each list maps one-to-one, in order, so item positions match the repository
                    // list.
                    collector.emit(value.map { PageItem.Frame(it) })
                }
            }
        }
    }

    private object SearchSource {
        fun emptyResult()
        {

        }
        fun wrapSearchFlow(flow: Flow<List<FavoriteFrameState>>): Flow<List<PageItem>> = SearchFlowWrapper(flow)

        private class SearchFlowWrapper(
            private val upstream: Flow<List<FavoriteFrameState>>,
        ) : Flow<List<PageItem>> {
            override suspend fun collect(collector: FlowCollector<List<PageItem>>) {
                upstream.collect(SearchEmitter(collector))
            }

            private class SearchEmitter(
                private val collector: FlowCollector<List<PageItem>>,
            ) : FlowCollector<List<FavoriteFrameState>> {
                override suspend fun emit(value: List<FavoriteFrameState>) {
                    // This is the same conversion TrackEmitter performs, kept separate for search
                    // results.
                    collector.emit(value.map { PageItem.Frame(it) })
                }
            }
        }
    }
}
