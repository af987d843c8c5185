/*
 * Registers one observer that forwards pause, destroy and resume to the given lambdas, unset ones
 * doing nothing, and returns it so the caller can remove it later.
 */
package unnamed

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/**
 * Adds an observer that runs [onPause], [onDestroy] and [onResume] on those lifecycle events.
 */
fun Lifecycle.observeEvents(
    onPause: () -> Unit = {},
    onDestroy: () -> Unit = {},
    onResume: () -> Unit = {},
): DefaultLifecycleObserver {
    val pauseAction = onPause
    val destroyAction = onDestroy
    val resumeAction = onResume
    val observer = object : DefaultLifecycleObserver {
        override fun onPause(owner: LifecycleOwner) = pauseAction()

        override fun onDestroy(owner: LifecycleOwner) = destroyAction()

        override fun onResume(owner: LifecycleOwner) = resumeAction()
    }
    // Adding to a lifecycle that is already resumed delivers the catch-up onResume at once.
    addObserver(observer)
    return observer
}
