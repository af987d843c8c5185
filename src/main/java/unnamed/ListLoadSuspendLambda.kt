/*
 * Copies a list from source into state, leaving state unchanged when source holds null.
 */
package unnamed

import androidx.compose.runtime.MutableState

suspend fun loadList(source: MutableState<Any?>, state: MutableState<List<Any?>?>) {
    @Suppress("UNCHECKED_CAST")
    val loaded = source.value as List<Any?>? ?: return
    state.value = loaded
}
