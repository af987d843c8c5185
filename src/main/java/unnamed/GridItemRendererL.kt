/*
 * Renders one grid cell from a GridItem2 list. It compares the item's id with the selected and
 * current ids and passes the flags, the previewImageUrl value and a square clickable modifier to
 * showLabeledChip.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class GridItemRendererL(
    private val items: List<GridItem2>,
    private val selectedId: Long?,
    private val currentId: Long?,
    private val onItemClick: (GridItem2) -> Unit
) {
    @Composable
    fun renderGridItem(scope: LazyGridItemScope, i: Int) {
        val filter = items[i]
        val labelText = filter.previewImageUrl
        val id = filter.id
        val isSelected = selectedId == id
        val isCurrent = currentId == id
        // Both flags need product.isReady, and product.isLoading then picks exactly one of them.
        val isFilterReady = filter.product.isReady && !filter.product.isLoading
        val isLoading = filter.product.isReady && filter.product.isLoading
        val clickableModifier = Modifier.aspectRatio(1.0f).clickable { onItemClick(filter) }
        showLabeledChip(labelText, isSelected, isCurrent, isFilterReady, isLoading, clickableModifier)
    }
}
