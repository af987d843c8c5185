/*
 * Renders one FrameSource row of a lazy list as a clickable timestamp item, marking it selected
 * when its option equals the selected one.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Renderer for a selectable frame source.
 */
class SelectableListItem(
    private val items: List<FrameSource>,
    private val selected: FrameSource.TimestampOption,
    private val onSelect: (FrameSource) -> Unit
) {

    /**
     * Render the item at the given index.
     */
    @Composable
    fun renderSelectable(scope: LazyItemScope, index: Int) {
        val item = items[index]
        val label = item.label
        val isSelected = item.option == selected
        val clickModifier = Modifier.clickable(onClick = { onSelect(item) })
        // active and locked are exclusive: both need status.active, and locked decides which is
        // true; an inactive item sets neither.
        timestampItem(
            label = label,
            selected = isSelected,
            modifier = clickModifier,
            active = item.status.active && !item.status.locked,
            locked = item.status.active && item.status.locked
        )
    }

}
