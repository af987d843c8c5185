/*
 * Maps the source's LiveData into Resource values; load runs the repository step in
 * viewModelScope, then may trigger the settings worker.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import unnamed.WorkerRunner as AsyncStore

class AsyncStateViewModel(
        source: LiveDataSource,
        private val repository: Repository,
        private val settingsStore: AsyncStore,
) : ViewModel() {
    /**
     * Set by load and never cleared.
     */
    private var started = false

    val state: LiveData<Resource> = source.observe(Unit).map(::Resource)

    fun isStarted(): Boolean {
        return started
    }

    fun load() {
        started = true
        viewModelScope.launch {
            repository.process()
            // Read after process finishes; a null or false value skips the worker call.
            if (state.value?.data == true) {
                settingsStore.processAsync(AsyncStore.Params(true))
            }
        }
    }
}
