@file:JvmName("LifecycleCoroutines")

package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Collects [flow] while this fragment's view is started; each value goes to [action].
 */
fun <T> Fragment.collect(flow: Flow<T>, action: (T) -> Unit): Job {
    val owner = viewLifecycleOwner
    return owner.lifecycleScope.launch {
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            flow.collect { value -> action(value) }
        }
    }
}

/**
 * As [collect], but a new value cancels the handling of the previous one.
 */
fun <T> Fragment.collectLatest(flow: Flow<T>, action: (T) -> Unit): Job {
    val owner = viewLifecycleOwner
    return owner.lifecycleScope.launch {
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            flow.collectLatest { value -> action(value) }
        }
    }
}
