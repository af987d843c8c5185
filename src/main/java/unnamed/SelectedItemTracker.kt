/*
 * Suspending callback that takes list layout info and whether the list can scroll forward. It
 * picks an active item and writes the key of that item's group into the selection state.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListLayoutInfo
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

class SelectedItemTracker(
    private val items: List<ProductKey>,
    private val selected: State<ProductKey?>,
    private val groups: Set<Map.Entry<ProductKey?, List<ProductKey>>>,
    private val selection: MutableState<ProductKey?>
) : suspend (Pair<LazyListLayoutInfo, Boolean>) -> Unit {

    override suspend fun invoke(state: Pair<LazyListLayoutInfo, Boolean>) {
        val (layout, canScrollForward) = state
        val visible = layout.visibleItemsInfo

        val selectedGlobal = selected.currentSelected()?.get(ProductKey.ReshapeSide.Global)
        val index = items.indexOf(selectedGlobal)
        val indices = visible.map { it.index }

        // When the selected item is off-screen, fall back to the last item or the middle visible one.
        val newActiveIndex = when {
            indices.contains(index) -> index
            // At the end of the list the last item wins; for example, with 10 items, 7..9 visible
            // and the selection at 2, index 9 is chosen.
            !canScrollForward -> items.lastIndex
            else -> visible.getOrNull(visible.size / 2)?.index ?: -1
        }

        // An index of -1, from an empty visible list, gives null here, so the selection is left
        // unchanged.
        items.getOrNull(newActiveIndex)?.let { item ->
            val group = groups.first { it.value.contains(item) }
            group.key?.let { selection.setSelected(it) }
        }
    }
}
