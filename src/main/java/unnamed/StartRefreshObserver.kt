package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.DefaultLifecycleObserver

/**
 * Lifecycle observer that refreshes on start once the owner has been stopped.
 */
class StartRefreshObserver(
    private val stopped: MutableState<Boolean>,
    private val refresh: State<() -> Unit>
) : DefaultLifecycleObserver {

    /**
     * When starting again after a stop, run the refresh.
     */
    override fun onStart(owner: androidx.lifecycle.LifecycleOwner) {
        super.onStart(owner)
        // The first start after creation does not refresh; only a start that follows onStop does.
        if (stopped.value) {
            refresh.value.invoke()
        }
    }

    /**
     * Remember that the owner was stopped.
     */
    override fun onStop(owner: androidx.lifecycle.LifecycleOwner) {
        super.onStop(owner)
        // Nothing here resets the flag, so every later start also refreshes.
        stopped.value = true
    }

}
