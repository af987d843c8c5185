/*
 * Renders one square grid cell as text with selected, selectable or checked marks, and attaches
 * click handling that depends on canToggle. The expanded flag is one MutableState held by this
 * instance, so every cell rendered from it reads and flips the same value. A long press on any
 * cell therefore switches how taps behave in all cells and whether their marks show. Callers
 * supply the callbacks; this class only decides which one runs for each gesture.
 */
package unnamed

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

/**
 * 网格项内容：带选中/勾选状态的文本，可切换时长按切换展开状态
 */
class GridItemContent(
    val items: List<GridFilterEntry>,
    val selectedId: Long?,
    val canToggle: Boolean,
    val invokeOnToggle: Boolean,
    val onExpandClick: () -> Unit,
    val onSelect: (GridFilterEntry) -> Unit,
    val onItemClick: (GridFilterEntry) -> Unit,
    val expanded: MutableState<Boolean>,
) {
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun renderGridItem(scope: LazyGridItemScope, index: Int) {
        val item = items[index]
        // Selectable and checked never both show: a selectable item with its checked flag set
        // shows as checked, one without it shows as selectable, and a non-selectable item shows
        // neither. Only cell 0 gets a mark box, and only when canToggle and invokeOnToggle are
        // both true.
        TextWithOptions(
            label = item.title,
            selected = selectedId != null && item.id == selectedId,
            isSelectable = item.flags.isSelectable && !item.flags.isChecked,
            isChecked = item.flags.isSelectable && item.flags.isChecked,
            modifier = Modifier.aspectRatio(1f).then(
                if (canToggle) {
                    // While expanded is true, a tap passes the item to onSelect; otherwise it goes
                    // to onItemClick.
                    Modifier.combinedClickable(
                        onLongClick = {
                            expanded.value = !expanded.value
                            if (invokeOnToggle) {
                                onExpandClick()
                            }
                        },
                        onClick = {
                            if (expanded.value) {
                                onSelect(item)
                            } else {
                                expanded.value = false
                                onItemClick(item)
                            }
                        },
                    )
                } else {
                    // Without toggling, a tap always goes straight to onItemClick and long presses
                    // add nothing.
                    Modifier.clickable {
                        onItemClick(item)
                    }
                }
            ),
            markBox = canToggle && index == 0 && invokeOnToggle,
            markVisible = expanded.value,
        )
    }
}
