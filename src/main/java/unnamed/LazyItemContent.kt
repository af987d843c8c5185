/*
 * Renders each SelectedSticker in a lazy list as an ItemLabel showing its nested item's name. The
 * row animates placement changes with animateItem. A tap passes the whole SelectedSticker to
 * onItemClick.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private class LazyItemContent(
    private val items: List<SelectedSticker>,
    private val onItemClick: (SelectedSticker) -> Unit
) {
    @Composable
    fun lazyItem(
        scope: LazyItemScope,
        index: Int
    ) {
        val item = items[index]
        ItemLabel(
            name = item.item.name,
            modifier = with(scope) { Modifier.animateItem() }
                .clickable { onItemClick(item) }
        )
    }
}
