/*
 * Draws the grid entry at an index as a square Tag. Expandable grids give each cell a click and a
 * long-press handler that share the expanded state, while other grids give a plain click. The
 * toggle indicator is shown only on the first cell, and only when the grid is expandable and
 * showToggle is set.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

class LazyGridItemsContent(private val items: List<GridEntry>, private val selectedId: Long?, private val isExpandable: Boolean, private val showToggle: Boolean, private val onToggle: () -> Unit, private val onSelectionClick: (GridEntry) -> Unit, private val onClick: (GridEntry) -> Unit, private val expanded: MutableState<Boolean>) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        val entry = items[index]
        val label = entry.label
        val id = entry.id
        // A null selectedId means no cell is selected.
        val isSelected = selectedId != null && id == selectedId
        // A disabled entry is neither enabled nor checked; an enabled one is checked if selected
        // and enabled otherwise.
        val isEnabled = entry.status.isEnabled && !entry.status.isSelected
        val isChecked = entry.status.isEnabled && entry.status.isSelected
        val baseModifier = Modifier.aspectRatio(1.0f)
        // A long press toggles the expanded state; a click acts according to it.
        val clickModifier = if (isExpandable) {
            // The long press also calls onToggle, but only when showToggle is set.
            Modifier.combinedClickable(onClick = SelectionClickAction(onSelectionClick, entry, onClick, expanded), onLongClick = { expanded.value = !expanded.value; if (showToggle) onToggle() })
        } else {
            Modifier.clickable(onClick = ItemClickAction(onClick, entry))
        }
        Tag(label, isSelected, isEnabled, isChecked, baseModifier.then(clickModifier), isExpandable && index == 0 && showToggle, expanded.value)
    }
}
