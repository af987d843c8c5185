/*
 * Renders one lazy-list row as a clickable text label, which is marked selected when its id
 * matches selectedId and hands the tapped entity to onClick.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * 行内容（文本）
 */
class DeviceItemContent(
    val items: List<FilterCategoryEntity>,
    val selectedId: Long?,
    val onClick: (FilterCategoryEntity) -> Unit,
) {
    @Composable
    fun renderItem(scope: LazyItemScope, index: Int) {
        val child = items[index]
        // A null selectedId means no row shows as selected.
        ShowLabel(
            text = child.name,
            select = selectedId != null && child.id == selectedId,
            modifier = Modifier.clickable { onClick(child) },
        )
    }
}
