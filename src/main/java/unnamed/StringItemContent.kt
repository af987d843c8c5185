/*
 * Renders one lazy-list row per category and reports clicks with the category itself rather than
 * an index. Each row shows the category's name and is marked selected when its id equals
 * selectedId.
 */
package unnamed

import com.solvavan.riza.R

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

class StringItemContent(
    private val items: List<CameraFilterCategoryEntity>,
    private val selectedId: Long?,
    private val onItemClick: (CameraFilterCategoryEntity) -> Unit,
) {
    @Composable
    fun LazyItemScope.renderItem(index: Int) {
        val filter = items[index]
        val text =
            if (filter.id == Long.MIN_VALUE) {
                stringResource(R.string.placeholderCategoryName)
            } else {
                filter.name
            }
        // When selectedId is null, no row is selected.
        val selected = (selectedId != null) && (filter.id == selectedId)
        filterTextLabel(text, selected, modifier = Modifier.clickable { onItemClick(filter) })
    }
}
