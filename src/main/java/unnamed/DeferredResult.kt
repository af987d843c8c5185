package unnamed

import androidx.lifecycle.LiveData
import androidx.paging.PagedList

/**
 * A paged list with its load error and a way to load it again from the start; events, where the
 * listing has them, tell when a load from the start runs (Loading) and when it has ended (Done).
 */
class DeferredResult<T : Any>(
    val data: LiveData<PagedList<T>>,
    val error: LiveData<*>,
    val reload: () -> Unit = {},
    val events: LiveData<Event>? = null,
) {
    enum class Event { Loading, Done }
}
