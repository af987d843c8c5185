/*
 * Renders one lazy-list row of entries as a label that is selected when its id matches, and passes
 * the entry to the callback on click.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

private class SelectableListItemContent(
    private val items: List<ListEntry>,
    private val selectedId: Long?,
    private val onClick: (ListEntry) -> Unit
) {
    @Composable
    fun renderItem(scope: LazyItemScope, index: Int) {
        val entry = items[index]
        val isSelected = selectedId != null && entry.id == selectedId
        // Keyed on the callback and the entry, the lambda is reused across recompositions until
        // either changes.
        val clickAction = remember(onClick, entry) {
            { onClick(entry) }
        }
        ShowLabel(
            text = entry.name,
            select = isSelected,
            modifier = Modifier.clickable(onClick = clickAction)
        )
    }
}
