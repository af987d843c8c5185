package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class LazyListItemContent(
    private val items: List<ListEntry>,
    private val selectedId: Long?,
    private val onSelect: (ListEntry) -> Unit,
) {
    /**
     * Renders the row at [index] from a [LazyListScope.items] call. The row is marked when its id
     * matches [selectedId]; tapping it hands the item to [onSelect].
     */
    @Composable
    fun LazyItemScope.invoke(index: Int) {
        // index comes from the lazy list and must lie within items.
        val entry = items[index]
        // The null check leaves every row unmarked when nothing is selected.
        val isSelected = selectedId != null && entry.id == selectedId
        // breadcrumb carries the selection mark.
        updatePaletteCategory(
            label = entry.name,
            breadcrumb = isSelected,
            modifier = Modifier.clickable(onClick = {
                onSelect(entry)
            }),
        )
    }
}
