package unnamed

import androidx.lifecycle.LiveData
import androidx.paging.PagedList

/**
 * A paged list with its load error and a way to load it again from the start.
 */
class DeferredResult<T : Any>(
    val data: LiveData<PagedList<T>>,
    val error: LiveData<Exception>,
    val reload: () -> Unit,
)
