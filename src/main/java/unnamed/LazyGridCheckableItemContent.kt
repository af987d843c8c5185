/*
 * Draws one option of a lazy grid as labeled content and sends clicks to the section-aware select
 * callback.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

class LazyGridCheckableItemContent(
    private val items: List<OptionItem>,
    private val selected: Boolean?,
    private val onSelect: (OptionItem, OptionSection) -> Unit,
    private val first: OptionSection,
) {
    @Composable
    operator fun invoke(holder: LazyGridItemScope, index: Int) {
        val item = items[index]
        val label = item.label
        // The flag is true only when selected is exactly false (null gives false) and the item is
        // selectable. The click action is remembered per callback, section and item.
        HomeComposables.ShowLabeledContent(
            label,
            item.description,
            if (selected == false && item.selectable) true else false,
            Modifier.clickable(onClick = remember(onSelect, first, item) { PairInvokeAction(onSelect, first, item) }),
        )
    }
}
