/*
 * Loads a banner set once, shows the banner at a page index, advances that index on a timer while
 * resumed, and turns a search term into results. currentItem combines items with pageIndex, and
 * the rotation loop reads items.value, so it advances only after a load has emitted. onResume
 * starts the rotation job and onPause cancels it.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds

/**
 * Exposes the loaded banners, the currently shown banner, search results and a ticker to the UI.
 */
class BannerViewModel(
    private val repository: BannerRepository,
) : ViewModel() {

    /**
     * Emits only on success; otherwise items never gets a value and rotation never advances.
     */
    val items: LiveData<BannerSet> = liveData {
        val result = repository.load()
        if (result is Result2.Success) emit(result.data)
    }

    private val pageIndex = MutableStateFlow(0)

    val currentItem = items.asFlow()
        .combine(pageIndex) {
            // An index past the end gives null, which filterNotNull drops, so the previous banner
            // stays shown.
            bannerSet, pageIndex -> bannerSet.items.elementAtOrNull(pageIndex)
        }
        .filterNotNull()
        .asLiveData()

    private var autoRotateJob: Job? = null

    private var autoRotate = true

    private val query = MutableLiveData<String?>(null)

    fun setQuery(term: String?) { query.value = term }

    val searchResults = query
        .distinctUntilChanged()
        .switchMap { liveSearch(it) }

    val tickerValue = liveData { emit(repository.ticker(viewModelScope, -9223372036854775806L)) }

    private fun liveSearch(term: String?): LiveData<PaginationEntity<*>?> = liveData {
        // A null or blank term emits null without calling the repository.
        if (term.isNullOrBlank()) emit(null)
        else emit(repository.search(viewModelScope, term))
    }

    fun startAutoRotate() {

        if (!autoRotate) return

        // Cancelling first keeps a single loop running when onResume is called again.
        autoRotateJob?.cancel()
        autoRotateJob = viewModelScope.launch {
            while (true) {
                delay(2.seconds)
                // With 3 items the index runs 0, 1, 2, 0; an empty or unloaded set leaves it
                // unchanged.
                items.value?.items?.size?.let { size ->
                    if (size != 0) pageIndex.update { (it + 1) % size }
                }
            }
        }
    }

    fun setAutoRotate(value: Boolean = true) {
        // With false, later startAutoRotate calls return early until true is set again.
        autoRotate = value
        autoRotateJob?.cancel()
    }

    fun scheduleAdvance(delayMs: Long) {
        viewModelScope.launch {
            repository.advance(delayMs)
        }
    }

    // sticker panel: the search bar shows the hints one after another while the panel is resumed
    fun panelState(): LiveData<BannerSet.Hint> = currentItem

    fun onResume() = startAutoRotate()

    fun onPause() {
        autoRotateJob?.cancel()
    }
}
