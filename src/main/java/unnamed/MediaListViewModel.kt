/*
 * Drives media selection from a selected category id: selectedId becomes a FrameCategory, either
 * loaded from the repository or built in place, and currentItem pairs that category's media with
 * the category. At start it selects the first category the dispatcher emits if none is chosen yet.
 * selectItem loads a FavoriteFrameState into result; the remaining methods pass favourite and seek
 * requests to the repository.
 */
package unnamed

import android.os.Parcelable
import androidx.collection.ArrayMap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

internal class MediaListViewModel(private val repository: FrameRepository) : BaseViewModel() {
    val dispatcher = repository.createDispatcher(viewModelScope, 0)

    private val mutableSelectedId = MutableLiveData<Long?>()

    val selectedId = mutableSelectedId as LiveData<Long?>

    /**
     * distinctUntilChanged keeps a repeated id from restarting the load. mutableSelectedId is only
     * set through setSelectedId, which takes a non-null Long, so the id!! below holds.
     */
    val selectedItemSource = selectedId.distinctUntilChanged()
        .switchMap {
            loadItemLive(it)
        }


    private val mutableCurrentId: MutableLiveData<Long?> = MutableLiveData<Long?>()
    val currentId = mutableCurrentId as LiveData<Long?>

    /**
     * Follows the selected category, not currentId; currentId is only stored for observers.
     */
    val currentItem = selectedItemSource.distinctUntilChanged().switchMap {
        loadItemForModel(it)
    }

    val items = repository.observeItems().asLiveData()

    val cache = ArrayMap<Any, Parcelable?>()

    init {
        viewModelScope.launch {
            // Selects the first category once, then stops listening
            dispatcher.flow.collectLatest { categories ->
                if (mutableSelectedId.value == null && categories.isNotEmpty()) {
                    val first = categories.first().id
                    setSelectedId(first)
                    setCurrentId(first)
                    cancel()
                }
            }
        }
    }
    private var loadJob: Job? = null

    val result = MutableLiveData<LoadResult<*>?>()

    private fun loadItemLive(id: Long?) = liveData {
        when (id) {
            // Long.MIN_VALUE is a special id with no repository lookup: a FrameCategory with an
            // empty name is emitted directly, and loadItemForModel then asks for allMedia instead
            // of one category.
            Long.MIN_VALUE -> {
                val info = FrameCategory(id!!, "", false)
                emit(info)
            }

            else -> emitSource(repository.observeCategory(0, id!!).asLiveData())
        }
    }

    private fun loadItemForModel(info: FrameCategory?) = liveData {
        if (info == null) return@liveData

        val media = when (info.id) {
            Long.MIN_VALUE -> repository.allMedia(viewModelScope)
            else -> repository.mediaForCategory(viewModelScope, id = info.id)
        }

        val cached = media to info

        emit(cached)
    }

    fun setCurrentId(item: Long) {
        mutableCurrentId.value = item
    }


    fun selectItem(item: FavoriteFrameState?) {
        // Cancelling the previous job keeps an older, slower load from overwriting result after a
        // newer one; a null item posts Success(null) without calling the repository.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            val loadResult = when {
                item == null -> LoadResult.Success(null)
                else -> repository.load(item)
            }
            result.value = loadResult
        }
    }

    fun clearCurrentId() {
        mutableCurrentId.value = null
    }

    fun setSelectedId(id: Long) {
        mutableSelectedId.value = id
    }

    fun updateItem(item: FavoriteFrameState, favorite: Boolean) {
        viewModelScope.launch {
            repository.updateFavorite(item, favorite)
        }
    }

    fun seek(id: Long) {
        viewModelScope.launch {
            repository.seek(id)
        }
    }
}
