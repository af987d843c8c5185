package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Renderer for a selectable slider option item.
 */
class SelectableItemRenderer(
    private val items: List<SliderOptionItem>,
    private val selectedValue: Long?,
    private val onSelect: (SliderOptionItem) -> Unit
) {

    /**
     * Render the option item at the given index.
     */
    @Composable
    fun renderItem(scope: LazyItemScope, index: Int) {
        // An index outside items throws before anything is rendered, so callers must pass indices
        // from this same list.
        val item = items[index]
        val label = item.label
        val value = item.value
        // A null selection matches no item, so no label is highlighted.
        val isSelected = selectedValue != null && value == selectedValue
        // Pass click lambda capturing the current item
        val clickModifier = Modifier.clickable(onClick = { onSelect(item) })
        CameraLabelDirect(label, isSelected, clickModifier)
    }
}
