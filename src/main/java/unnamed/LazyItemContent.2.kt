/*
 * Renders one list row according to the item's type. Labeled entries become clickable text whose
 * selected state comes from FilterItem.ItemEntry.isSelected, which compares the item's key with
 * the current selection. A click passes the item to onItemClick.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * 列表内容渲染逻辑：文本或 Unsupported
 */
class LazyItemContent(
    val items: List<FilterItem>,
    val selected: FilterItem.ItemEntry,
    val onItemClick: (FilterItem) -> Unit,
) {
    @Composable
    fun renderItem(scope: LazyItemScope, index: Int) {
        when (val item = items[index]) {
            is FilterItem.Labeled -> showText(
                item.entry.label,
                selected = FilterItem.ItemEntry.isSelected(item.keyOf, selected),
                modifier = Modifier.clickable { onItemClick(item) },
            )

            // The Unsupported case draws no row; it calls fail with a fixed message instead.
            FilterItem.Other.Unsupported -> fail("Unsupported")
        }
    }
}
