package unnamed

import androidx.compose.runtime.MutableState

/**
 * Leaves the state untouched when pendingList yields null; otherwise stores the loaded list.
 */
suspend fun loadList(source: MutableState<Any?>, state: MutableState<List<Any?>?>) {
    val loaded = pendingList(source) ?: return
    setItems(state, loaded)
}
