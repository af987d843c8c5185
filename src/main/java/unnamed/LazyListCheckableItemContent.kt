/*
 * Draws one option of a lazy list as a switch row and sends clicks with that option to the select
 * callback.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

class LazyListCheckableItemContent(
    private val items: List<OptionItem>,
    private val selected: Boolean?,
    private val onSelect: (OptionItem) -> Unit,
) {
    @Composable
    operator fun invoke(holder: LazyItemScope, index: Int) {
        val item = items[index]
        val label = item.label
        // The boolean passed is true only when selected is exactly false (null gives false) and
        // the item is selectable.
        HomeComposables.homeSwitchItem(
            label,
            item.description,
            if (selected == false && item.selectable) true else false,
            Modifier.clickable(onClick = remember(onSelect, item) { ClickForwarder(onSelect, item) }),
        )
    }
}
