package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData

/**
 * Observes [liveData] for as long as this fragment lives; each value is passed to [observer].
 */
fun <T> Fragment.observe(liveData: LiveData<T>, observer: (T) -> Unit) {
    liveData.observe(this) { value -> observer(value) }
}
