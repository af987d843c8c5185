/*
 * Bundles a page list flow, a LoadState flow and the load and refresh callbacks, and adapts them
 * for lifecycle-aware UI. Each flow becomes one lazily created LiveData per instance. register
 * attaches observers for a LifecycleOwner and returns a handle that detaches them. mapFlow derives
 * an entity with a transformed list that shares the state and callbacks.
 */
package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import kotlinx.coroutines.flow.Flow

class PaginationEntity<T>(
    val flow: Flow<List<T>>,
    val state: Flow<LoadState>,
    @JvmField val loadMore: () -> Unit,
    val refresh: (() -> Unit)? = null,
) {
    /**
     * Created once and reused, so every register call observes the same LiveData instead of
     * collecting the flow again.
     */
    val flowLiveData: LiveData<List<T>> by lazy {
        flow.asLiveData()
    }
    val stateLiveData: LiveData<LoadState> by lazy {
        // Equal consecutive states, such as two Idle values, reach observers only once.
        state.asLiveData().distinctUntilChanged()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaginationEntity<*>) return false
        // Flows and lambdas compare by their own equals, so entities built with separate {}
        // lambdas count as different.
        if (flow != other.flow) return false
        if (state != other.state) return false
        if (loadMore != other.loadMore) return false
        if (refresh != other.refresh) return false
        return true
    }

    override fun hashCode(): Int {
        var result = flow.hashCode()
        result = 31 * result + state.hashCode()
        result = 31 * result + loadMore.hashCode()
        result = 31 * result + (refresh?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val flowValue = flow
        val stateValue = state
        val loadMoreValue = loadMore
        val refreshValue = refresh
        return "PaginationEntity(flow=$flowValue, state=$stateValue, loadMore=$loadMoreValue, refresh=$refreshValue)"
    }

    fun register(owner: LifecycleOwner, updateList: (List<T>) -> Unit = {}, updateState: (LoadState) -> Unit = {}): Registration {
        val listObserver = Observer(updateList)
        flowLiveData.observe(owner, listObserver)
        val stateObserver = Observer(updateState)
        stateLiveData.observe(owner, stateObserver)
        return object : Registration {
            // Removes only the two observers added by this call.
            override fun unregister() {
                flowLiveData.removeObserver(listObserver)
                stateLiveData.removeObserver(stateObserver)
            }
        }
    }

    /**
     * The result gets its own lazy LiveData for the mapped flow.
     */
    fun <R> mapFlow(fn: (Flow<List<T>>) -> Flow<List<R>>) = PaginationEntity(fn(flow), state, loadMore, refresh)

    sealed interface LoadState {
        data object Idle: LoadState
        data object InitialLoading: LoadState
        data class InitialError(val throwable: Throwable): LoadState
        data object AppendLoading: LoadState
        data class AppendError(val throwable: Throwable): LoadState
        data class End(val hasData: Boolean): LoadState
    }

    interface Registration {
        fun unregister()
    }
}
