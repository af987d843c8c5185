@file:JvmName("LiveDataObservers")

package unnamed

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/**
 * Runs [onCreate] when the lifecycle is created and [onDestroy] when it is destroyed, and stops
 * observing it then.
 */
fun Lifecycle.doOnLifecycle(onCreate: () -> Unit = {}, onDestroy: () -> Unit = {}) {
    addObserver(object : DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) {
            onCreate()
        }

        override fun onDestroy(owner: LifecycleOwner) {
            onDestroy()
            owner.lifecycle.removeObserver(this)
        }
    })
}

/**
 * Observes [data] for as long as [owner] is started and passes each value to [block].
 */
@JvmName("observe")
fun <T> observeValue(owner: LifecycleOwner, data: LiveData<T>, block: (T) -> Unit) {
    data.observe(owner) { block(it) }
}
