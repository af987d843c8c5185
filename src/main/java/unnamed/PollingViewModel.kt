package unnamed

import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Takes two ItemRepository values: factory builds the paged text-font list once, and repository
 * serves the single loads in startPolling.
 */
class PollingViewModel(
    factory: ItemRepository,
    private val repository: ItemRepository,
) : BaseViewModel() {

    /**
     * Each error the pager emits reaches errorLiveData as its localized message.
     */
    val dataSource: DeferredResult<TextFontItem> = factory.getTextFontPager(viewModelScope)
        .also { it.error.observeForever { e -> postErrorMessage(e as Exception?) } }
    val results: LiveData<PagedList<TextFontItem>>
        get() = dataSource.data
    val eventChannel = LiveEvent()
    private var pollJob: Job? = null

    private fun postErrorMessage(e: Exception?) {
        errorLiveData.value = e?.localizedMessage
    }

    fun startPolling(id: Long) {
        // Cancelling first lets a new call replace any load still running.
        pollJob?.cancel()
        pollJob = null
        // Long.MIN_VALUE stands for "nothing to load": report an empty success right away.
        if (id == Long.MIN_VALUE) {
            eventChannel.postEvent(
                LoadResult.Success<TextFontDetail?>(
                    null
                )
            )
            return
        }
        pollJob = viewModelScope.launch {
            val ov: LoadResult<TextFontDetail?> =
                repository.loadTextFont(id)
            runUseCase(
                ov,
                { c ->
                    cancel()
                    eventChannel.postEvent(LoadResult.Success(c))
                },
                { t ->
                    cancel()
                    eventChannel.postEvent(LoadResult.Failure(t))
                    // A failure reaches observers twice: as a Failure event on eventChannel and
                    // through postError.
                    postError(t)
                }
            )
        }
    }
}
