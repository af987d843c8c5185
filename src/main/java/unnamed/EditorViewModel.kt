/*
 * Backs an editor screen with paged data: a category list starts loading as soon as the view model
 * is created, and an item list loads for whichever id is selected. A selected id goes through
 * loadDeferred to a DeferredResult, and switchMap then exposes that result's data as
 * resultLiveData. Errors from the category load and from the current item load both reach
 * errorLiveData as localized messages. Separately, loadItem applies one item in a cancellable
 * coroutine and stores its result in selectedItem and blendMode; reset clears those fields, and
 * both report the change through eventLiveData.
 */
package unnamed

import androidx.collection.ArrayMap
import androidx.collection.arrayMapOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.PagedList
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class EditorViewModel(
    private val executor: RequestExecutor
) : BaseViewModel() {

    /**
     * Holds the coroutine from the latest loadItem call so that the next loadItem or reset can
     * cancel it.
     */
    private var job: Job? = null

    @Suppress("UNCHECKED_CAST")
    val deferred = executor.prefetch(viewModelScope).also {
        (it.error as LiveData<Throwable?>).observeForever(Observer(::onDeferredError))
        it.events?.observeForever(Observer(::onEventChanged))
    }
    @Suppress("UNCHECKED_CAST")
    val resultState = deferred.data as LiveData<PagedList<BackgroundFilterCategoryEntity>>

    private val selectedIdLiveData = MutableLiveData<Long?>()
    val idSource: LiveData<Long?> get() = selectedIdLiveData

    private var observedError: LiveData<Throwable?>? = null
    private val observedErrorObserver = Observer<Throwable?>(::onObservedError)

    private val deferredLiveData = idSource.map(::loadDeferred)

    val resultLiveData = deferredLiveData.switchMap(::observeDeferred)

    /**
     * The map is created only the first time cacheMap is read.
     */
    private val cache = lazy { arrayMapOf<Any, Any>() }

    val cacheMap: ArrayMap<Any, Any> get() = cache.value

    val eventLiveData = MutableLiveData<OneShotEvent<Unit>>()

    var currentPosition: Int = -1

    var pendingPosition: Int? = null

    private fun loadDeferred(id: Long?): DeferredResult<*>? {
        return when {
            // With a null id, switchMap gets null and resultLiveData has no source.
            id == null -> null
            // This sentinel id is loaded without passing an id
            id == -9223372036854775807L -> {
                executor.fetchImage(viewModelScope)
            }
            else -> executor.fetchWithTimeout(viewModelScope, id)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun observeDeferred(deferredResult: DeferredResult<*>?): LiveData<PagedList<BackgroundFilterEntity>>? {
        // Only the deferred result that is currently switched to has the error observer.
        observedError?.removeObserver(observedErrorObserver)
        // Reassigning only after removing the observer means errors from an earlier id no longer
        // change errorLiveData.
        observedError = deferredResult?.error as LiveData<Throwable?>?
        observedError?.observeForever(observedErrorObserver)
        return deferredResult?.data as LiveData<PagedList<BackgroundFilterEntity>>?
    }

    private fun onDeferredError(e: Throwable?) {
        errorLiveData.value = e?.localizedMessage
    }

    private fun onObservedError(e: Throwable?) {
        errorLiveData.value = e?.localizedMessage
    }

    private fun onEventChanged(event: DeferredResult.Event?) {
        // Setting the same id again makes LiveData dispatch it again, so an observed
        // resultLiveData reruns loadDeferred and gets a fresh DeferredResult for that id.
        if (event == DeferredResult.Event.Done) {
            selectedIdLiveData.value = idSource.value
        }
    }

    fun selectId(id: Long?) {
        // An unchanged id is ignored, so the current DeferredResult is not rebuilt. Only
        // onEventChanged forces a reload.
        if (selectedIdLiveData.value != id) {
            selectedIdLiveData.value = id
        }
    }

    fun executeWithCache(item: BackgroundFilterEntity, fromCache: Boolean) {
        viewModelScope.launch {
            executor.executeWithCache(item, fromCache)
        }
    }

    var selectedItem: BackgroundFilterEntity? = null
    var blendMode: BlendModes? = null
    fun loadItem(item: BackgroundFilterEntity) {
        // Cancelling the previous job makes sure only the most recently requested item is applied.
        job?.let { if (it.isActive) it.cancel() }
        job = viewModelScope.launch {
            (executor.executeAsync(item) as Result2<BlendModes>).runUseCase(
                {
                    // A job cancelled after its result arrived, for example by reset, does not
                    // overwrite the cleared state.
                    if (isActive) {
                        selectedItem = item
                        blendMode = it
                        eventLiveData.value = OneShotEvent(Unit)
                    }
                },
                {
                    // Cancellation comes from loadItem or reset, so it is not reported as an
                    // error.
                    if (it !is CancellationException) errorLiveData.value = it.localizedMessage
                }
            )
        }
    }

    fun reset() {
        job?.let { if (it.isActive) it.cancel() }
        job = null
        selectedItem = null
        blendMode = null
        // Observers get an event here too, so they can tell the selection was cleared.
        eventLiveData.value = OneShotEvent(Unit)
    }
}
