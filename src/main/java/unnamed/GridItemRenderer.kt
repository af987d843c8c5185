/*
 * Renders one cell of a lazy grid of camera filters. It compares the filter's id with the selected
 * and current ids, works out readiness flags, and passes them to showLabeledChip with a square,
 * clickable modifier.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class GridItemRenderer(
    private val items: List<CameraFilterEntity>,
    private val selectedId: Long?,
    private val currentId: Long?,
    private val onItemClick: (CameraFilterEntity) -> Unit
) {
    @Composable
    fun renderGridItem(scope: LazyGridItemScope, i: Int) {
        val filter = items[i]
        val name = filter.name
        val id = filter.id.value
        val isSelected = selectedId == id
        val isCurrent = currentId == id
        // Ready and loading never hold together: both need status.isReady, and isLoading decides
        // which one is true. If isReady is false, both are false.
        val isFilterReady = filter.status.isReady && !filter.status.isLoading
        val isLoading = filter.status.isReady && filter.status.isLoading
        val clickableModifier = Modifier.aspectRatio(1.0f).clickable { onItemClick(filter) }
        showLabeledChip(name, isSelected, isCurrent, isFilterReady, isLoading, clickableModifier, filter.thumbnailUrl, filter.iconRes)
    }
}
