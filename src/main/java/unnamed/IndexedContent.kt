/*
 * Renders items[index] as a 58 dp selection thumbnail from its cached content URI; a tap reports
 * both the position and the item to onItemClick, so callers can act on the index directly.
 */
package unnamed

import unnamed.GalleryRepository.GalleryPhoto

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class IndexedContent(
    private val items: List<GalleryPhoto>,
    private val onItemClick: (Int, GalleryPhoto) -> Unit,
) {
    @Composable
    fun LazyItemScope.renderItem(index: Int) {
        val item = items[index]
        SelectionItem(
            item.cachedContentUri.toString(),
            modifier = Modifier
                .size(58.dp)
                .clickable { onItemClick(index, item) },
        )
    }
}
