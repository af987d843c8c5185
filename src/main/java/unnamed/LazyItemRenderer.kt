/*
 * Renders one lazy-list entry as a color swatch. The item at the index supplies the name, color
 * and id. A click hands the item to the action's click handler, and the item's state sets the
 * enabled and warning flags.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

public class LazyItemRenderer(private val items: List<ColorItem2>,
                              private val enabled: Boolean,
                              private val action: CameraUiAction) {

    @Composable
    public operator fun invoke(lazyItemScope: LazyItemScope, index: Int) {
        val configPartListItem = items[index]
        val displayName = configPartListItem.displayName
        val color = configPartListItem.color
        val modifier = Modifier
            .clickable(enabled = enabled) {
                action.onItemClick.invoke(configPartListItem)
            }
        val key = configPartListItem.id
        val selectedKey = action.selectedId
        val selected = selectedKey != null && key == selectedKey
        // Shadows the constructor flag, which only gates clicks; the swatch gets this per-item
        // value instead.
        val enabled = configPartListItem.state.isAvailable && !configPartListItem.state.isLocked
        // Available but locked items get warning set and enabled cleared.
        val warning = configPartListItem.state.isAvailable && configPartListItem.state.isLocked
        colorSwatchHelper(
            displayName,
            color,
            modifier,
            selected,
            enabled,
            warning
        )
    }

}
