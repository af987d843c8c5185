package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/**
 * Runs [block] with this owner as receiver, so the observers it adds live as long as the owner.
 */
fun LifecycleOwner.runWhenActive(block: LifecycleOwner.() -> Unit) = block()

/**
 * Observes [data] for as long as this owner is started and passes each value to [block].
 */
fun <T> LifecycleOwner.observeValue(data: LiveData<T>, block: (T) -> Unit) = observeValue(this, data, block)

/**
 * Observes [data] with the fragment's view lifecycle and passes each non-null value to [block].
 */
fun <T : Any> Fragment.observeNonNullValue(data: LiveData<T?>, block: (T) -> Unit) {
    data.observe(viewLifecycleOwner) { if (it != null) block(it) }
}

/**
 * Observes one-off events with the fragment's view lifecycle: each event reaches [block] once.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Fragment.observeEvent(data: LiveData<out OneShotEvent<T>>, block: (T) -> Unit) {
    EventObservers.observeEventInFragment(this, data) { block(it as T) }
}

/**
 * Whether the fragment still has its view, so a callback that arrives late can tell it is stale.
 */
val Fragment.isCollected: Boolean get() = view != null
