package unnamed

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/**
 * Adds an observer that runs [onPause] and [onDestroy] on those lifecycle events.
 */
fun Lifecycle.observeEvents(
    onPause: () -> Unit = {},
    onDestroy: () -> Unit = {},
): DefaultLifecycleObserver {
    val pauseAction = onPause
    val destroyAction = onDestroy
    val observer = object : DefaultLifecycleObserver {
        override fun onPause(owner: LifecycleOwner) = pauseAction()

        override fun onDestroy(owner: LifecycleOwner) = destroyAction()
    }
    addObserver(observer)
    return observer
}
