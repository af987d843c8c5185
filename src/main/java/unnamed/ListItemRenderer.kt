/*
 * Renders one row of a lazy list of camera filters. It looks up the filter at the index, compares
 * its id with the selected and current ids, and passes the name, thumbnail, flags and a clickable
 * modifier to showTextItem.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ListItemRenderer(
    private val items: List<CameraFilterEntity>,
    private val selectedId: Long?,
    private val currentId: Long?,
    private val onItemClick: (CameraFilterEntity) -> Unit
) {
    @Composable
    fun renderItem(scope: LazyItemScope, i: Int) {
        val filter = items[i]
        val name = filter.name
        val thumbnailUrl = filter.thumbnailUrl
        val id = filter.id.value
        val isSelected = selectedId == id
        val isCurrent = currentId == id
        // Both flags need status.isReady, and status.isLoading chooses which one is true.
        val isFilterReady = filter.status.isReady && !filter.status.isLoading
        val isLoading = filter.status.isReady && filter.status.isLoading
        val clickableModifier = Modifier.clickable { onItemClick(filter) }
        showTextItem(name, thumbnailUrl, isSelected, isCurrent, isFilterReady, isLoading, clickableModifier)
    }
}
