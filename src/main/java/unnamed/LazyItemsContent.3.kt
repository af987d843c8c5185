/*
 * Draws one collage menu item in a lazy list. A labelled status item shows its label, is marked
 * selected when ItemStatus.matches pairs its status with the current one, and passes a click to
 * onItemClick. ItemClickEvent throws IllegalStateException, and any other item type throws
 * NoWhenBranchMatchedException.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import unnamed.CollageData.CollageMenu.CollageItem.ItemContent

class LazyItemsContent(private val items: List<CollageData.CollageMenu.CollageItem.ItemContent>, private val status: ItemContent.ItemStatus, private val onItemClick: (ItemContent) -> Unit) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        when (item) {
            is ItemContent.ItemStatusWithLabel -> {
                val label = item.value.label
                val selected = ItemContent.ItemStatus.matches(item.status, status)
                showLabel(label, selected, Modifier.clickable(onClick = ItemClick(onItemClick, item)))
            }
            ItemContent.ItemEvent.ItemClickEvent -> error("Unsupported")
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
