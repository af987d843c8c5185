/*
 * Builds a suspend callback that maps a pager page to a list element at page minus offset and
 * hands it to the current listener. Out-of-range pages pass null, so page 0 with offset 1 gives
 * null.
 */
package unnamed

import androidx.compose.runtime.State

private fun pageSelectionCollector(
    offset: Int,
    listener: State<(Any?) -> Unit>,
    list: State<List<Any?>>,
): suspend (Int) -> Unit =
    { page ->
        listener.value(list.value.getOrNull(page - offset))
    }
