/*
 * Renders one lazy-list row of page items as a titled label with an image, showing selected,
 * locked and premium flags, and passes the item to the callback on click.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

private class SelectableDetailItemContent(
    private val items: List<PageItem>,
    private val selectedId: Long?,
    private val onClick: (PageItem) -> Unit
) {
    @Composable
    fun renderItem(scope: LazyItemScope, index: Int) {
        val item = items[index]
        val title = item.name
        val imageUrl = item.previewImageUrl
        val id = item.id
        // A null selectedId leaves every row unselected.
        val isSelected = selectedId != null && id == selectedId
        // Both flags need an unlocked product, and isSelected splits them, so at most one of them
        // is true.
        val isLocked = item.product.isUnlocked && !item.product.isSelected
        val isPremium = item.product.isUnlocked && item.product.isSelected
        // Keyed on the callback and the item, the same action is reused across recompositions
        // until either changes.
        val clickAction = remember(onClick, item) {
            ItemClickAction2(onClick, item)
        }
        ShowTitledLabel(
            text = title,
            imageUrl = imageUrl,
            isSelected = isSelected,
            isLocked = isLocked,
            isPremium = isPremium,
            modifier = Modifier.clickable(
                onClick = clickAction
            )
        )
    }
}
