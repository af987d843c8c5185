/*
 * Draws one option of a lazy list as a text row and sends clicks with that option to the select
 * callback.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

class LazyTitleItemContent(
    private val items: List<OptionItem>,
    private val onSelect: (OptionItem) -> Unit,
) {
    @Composable
    operator fun invoke(holder: LazyItemScope, index: Int) {
        val item = items[index]
        // Description goes first and label second. The click action is keyed on callback and item,
        // so recomposition reuses it.
        HomeComposables.homeTextItem(
            item.description,
            item.label,
            Modifier.clickable(onClick = remember(onSelect, item) { ItemSelectClickAction(onSelect, item) }),
        )
    }
}
