package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PollingViewModel(
    factory: RepositoryFactory,
    private val repository: Repository,
) : BaseViewModel() {

    val dataSource: DeferredResult = factory.create(viewModelScope)
        .also { it.liveData().observeForever { e -> postErrorMessage(e) } }
    val results: LiveData<Any?>
        get() = dataSource.results()
    val eventChannel = LiveEvent<LoadResult<TextFontDetail?>>()
    private var pollJob: Job? = null

    private fun postErrorMessage(e: Exception?) {
        // A null exception clears the message. Setting value directly means this must run on the
        // main thread.
        errorLiveData.value = e?.localizedMessage
    }

    fun startPolling(id: Long) {
        // Cancelling the previous job first keeps one poll alive, so a result for an older id
        // cannot arrive after a newer request.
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
                repository.processAsync(id)
            runUseCase(
                ov,
                { c ->
                    CoroutineScopes.cancel(this)
                    eventChannel.postEvent(LoadResult.Success(c))
                },
                { t ->
                    CoroutineScopes.cancel(this)
                    // Failures reach both the event stream and the shared error handling.
                    eventChannel.postEvent(LoadResult.Failure(t))
                    postError(t)
                }
            )
        }
    }
}
