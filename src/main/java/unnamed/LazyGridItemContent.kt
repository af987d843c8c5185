/*
 * Renders one face sticker entity of a lazy grid by index, marking it selected by id and making it
 * clickable to report that entity.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class LazyGridItemContent(
    private val items: List<FaceStickerItemEntity>,
    private val selectedItemId: Long?,
    private val locked: Boolean,
    private val onItemClick: (FaceStickerItemEntity) -> Unit
) {
    @Composable
    fun LazyGridItemScope.renderItem(index: Int) {
        val item = items[index]
        val isSelected = selectedItemId == item.id
        // When locked is true, both status flags are false whatever the product says; otherwise
        // available products are split into unlocked and locked.
        showItem(item.name, isSelected, !locked && item.product.isAvailable && !item.product
            .isLocked, !locked && item.product.isAvailable && item.product.isLocked,
            Modifier.clickable { onItemClick(item) })
    }
}
