package unnamed

import androidx.compose.runtime.State

private fun pageSelectionCollector(
    offset: Int,
    listener: State<(Any?) -> Unit>,
    list: State<List<Any?>>,
): suspend (Int) -> Unit =
    { page ->
        readFilterListener(listener)(readFilterList(list).getOrNull(page - offset))
    }
