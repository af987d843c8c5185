/*
 * Renders one face item of a lazy list as a card, marking it selected when its id matches
 * selectedId and drawing its image or animation cropped to fill the card.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale

private class LazyItemsContent(
    private val items: List<FaceItem>,
    private val selectedId: Long?,
    private val onClick: (FaceItem) -> Unit,
) {
    @Composable
    fun LazyItemScope.renderItem(index: Int) {
        val item = items[index]
        val isSelect = item.id == selectedId
        FaceItemCard(
            name = item.name,
            modifier = Modifier.clickable(!isSelect) { onClick(item) },
            isSelect = isSelect,
            showVip = item.state.isLocked && !item.state.isFree,
            showFree = item.state.isLocked && item.state.isFree,
        ) {
            ComposeUtils.imageOrPag(
                item.imageUrl,
                Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        }
    }
}
