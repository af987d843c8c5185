/*
 * Renders one gallery photo of a lazy grid by position, with placement animation. The selected
 * flag comes from the predicate, the item's toggle control calls onToggle, and clicking the item
 * itself calls onItemClick.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import unnamed.GalleryRepository.GalleryPhoto as MediaItem2

class SelectableGridItemContent(
    private val items: List<MediaItem2>,
    private val isSelected: (MediaItem2) -> Boolean,
    private val onToggle: (MediaItem2) -> Unit,
    private val onItemClick: (MediaItem2) -> Unit
) {
    @Composable
    fun LazyGridItemScope.renderItem(i: Int) {
        val photo = items[i]

        // Evaluated during composition, so the item shows the selection as of this composition.
        val isSelected_ = isSelected(photo)
        val onToggleAction = { onToggle(photo) }
        val onItemClickAction = { onItemClick(photo) }
        // animateItem is only available on the LazyGridItemScope receiver, which is why renderItem
        // is declared as an extension on it.
        val animModifier = Modifier.animateItem()

        cameraGalleryItem(
            photo = photo,
            isSelected = isSelected_,
            onToggle = onToggleAction,
            modifier = animModifier.clickable(onClick = onItemClickAction)
        )
    }
}
