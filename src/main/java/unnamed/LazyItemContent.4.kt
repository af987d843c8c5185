/*
 * Renders one entry of a lazy list by index and marks it selected when its id equals selected. The
 * entry's flags set its enabled and active states, and a click passes the item to onClick.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class LazyItemContent(
    private val items: List<ListItem>,
    private val selected: Long?,
    private val onClick: (ListItem) -> Unit,
) {

    @Composable
    fun LazyItemScope.renderItem(index: Int) {
        val item = items[index]
        // Visible and enabled items are enabled, visible but disabled ones are active, and hidden
        // items are neither.
        drawItem(
            title = item.title,
            subtitle = item.subtitle,
            selected = selected == item.id,
            enabled = item.flags.let { it.isVisible && it.isEnabled },
            active = item.flags.let { it.isVisible && !it.isEnabled },
            modifier = Modifier.clickable { onClick(item) }
        )
    }
}
