/*
 * Renders one sticker entry of a lazy list by index. It marks the entry selected when the shared
 * selection state is Selected with a matching id, and it forwards clicks to the supplied callback.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ItemsListItemContent(
    private val items: List<StickerItem>,
    private val selectionState: EditorViewModel.ColorProvider.SelectionState,
    private val onClick: (StickerItem) -> Unit,
) {
    @Composable
    fun LazyItemScope.ItemContent(
        itemIndex: Int,
    ) {
        val item = items[itemIndex]
        // An active item shows its sticker when it is not pending and shows the overlay when it is
        // pending. An inactive item gets neither.
        AspectRatioItemWithSize(
            builtinItem = item.title(),
            modifier = Modifier.clickable {
                onClick(item)
            },
            isSelected = selectionState is EditorViewModel.ColorProvider.SelectionState.Selected && item.id() == selectionState.id(),
            withSticker = item.state().isActive() && !item.state().isPending(),
            isOverlayVisible = item.state().isActive() && item.state().isPending()
        )
    }
}
