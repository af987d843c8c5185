/*
 * Turns a chosen category id into a category, then into a PaginationEntity paired with that
 * category, and keeps a most-recent-first list of sticker items saved through localHistoryStore.
 * setQueryId feeds queryId, historyResults resolves the id to a category, and pagedSearch maps
 * each category to its page source. Two sentinel ids skip the store: Long.MIN_VALUE gives the
 * remote list and Long.MIN_VALUE + 1 gives the live recent list.
 */
package unnamed

import unnamed.BackgroundStickerCategoryEntity as BackgroundStickerCategory

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class HistoryViewModel(
    private val scopeProvider: AppCoroutineDispatchers,
    private val historyStore: BannerRepository,
    private val remoteSource: RemoteSource,
    initialSource: InitialSource,
    private val localHistoryStore: TruncatedListFlow
) : BaseViewModel() {
    val paginator: PaginationEntity<BackgroundStickerCategory> =
        historyStore.paginator(viewModelScope)

    private val queryIdInput = MutableLiveData<Long>()

    val queryId: LiveData<Long> = queryIdInput
    val historyResults = queryId.distinctUntilChanged().switchMap { id -> itemLiveData(id) }
    private val recentItems = MutableStateFlow<List<BackgroundStickerEntity>>(emptyList())

    init {
        viewModelScope.launch { recentItems.value = initialSource.process() }
    }
    private val clearSignal = MutableLiveData(Unit)
    /**
     * clearSignal starts out holding Unit, so the first category passes at once, and each
     * clearQuery repeats the last category, which makes switchMap build a new PaginationEntity.
     */
    val pagedSearch = historyResults.distinctUntilChanged().asFlow().combine(clearSignal.asFlow()) { query, _ -> query }.asLiveData().switchMap { query -> resultLiveData(query) }

    fun setQueryId(id: Long) {
        queryIdInput.value = id
    }

    fun removeItem(item: BackgroundStickerEntity) {
        recentItems.update { items -> (items - item) }
        saveRecent()
    }

    fun saveRecent() {
        val snapshot = recentItems.value.toList()
        // The snapshot is taken before launching, and the write runs in scopeProvider's scope
        // rather than viewModelScope.
        scopeProvider.scope().launch { localHistoryStore.process(snapshot) }
    }

    fun clearQuery() {
        clearSignal.value = Unit
    }

    fun addItem(item: BackgroundStickerEntity) {
        val list = recentItems.value.toMutableList()
        val url = item.imageUrl
        // Removing entries with the same imageUrl moves a re-added item to the front instead of
        // duplicating it.
        list.removeAll { s -> s.imageUrl == url }
        list.add(0, item)
        // Keeps the list at no more than 98 entries
        val last = list.size - 1
        // Example: 98 entries plus a new url gives 99, so last is 98 and the oldest is dropped;
        // re-adding an existing url keeps 98 and trims nothing.
        if (last == 98) list.removeAt(last)
        recentItems.update { list }
        saveRecent()
    }

    fun deleteById(id: Long) {
        viewModelScope.launch { historyStore.delete(id) }
    }

    fun pinById(id: Long) {
        viewModelScope.launch { historyStore.pin(id) }
    }

    // Long.MIN_VALUE and Long.MIN_VALUE + 1 are placeholder ids without a stored category
    private fun itemLiveData(id: Long?) = liveData {
        if (id == Long.MIN_VALUE || id == Long.MIN_VALUE + 1)
            emit(BackgroundStickerCategory(id!!, ""))
        else
            emitSource(historyStore.categoryFlow(id!!).asLiveData())
    }

    // Long.MIN_VALUE shows the remote list, Long.MIN_VALUE + 1 the recent items
    private fun resultLiveData(category: BackgroundStickerCategory?) =
        liveData {
            // A null category emits nothing.
            if (category == null) return@liveData
            emit(
                (when (category.id) {
                    // remoteSource is called once per build, so this list stays fixed until a
                    // rebuild; loadMore does nothing.
                    Long.MIN_VALUE -> PaginationEntity(flowOf(remoteSource.process()), flowOf(PaginationEntity.LoadState.Idle), {})
                    Long.MIN_VALUE + 1 -> PaginationEntity(recentItems, flowOf(PaginationEntity.LoadState.Idle), {})
                    else -> historyStore.categoryPaginator(viewModelScope, category.id)
                }) to category)
        }
}
