/*
 * Renders one lazy-list row per index as a text label and reports clicks by the row's index. A row
 * is marked selected when its index equals selectedIndex.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private class IndexedStringItemContent(
    private val items: List<*>,
    private val selectedIndex: Int,
    private val onItemClick: (Int) -> Unit,
) {
    @Composable
    fun LazyItemScope.renderItem(index: Int) {
        // The index must be in range and the element must be a String, or this line throws.
        val filterName = items[index] as String
        val selected = index == selectedIndex
        filterTextLabel(filterName, selected, modifier = Modifier.clickable { onItemClick(index) })
    }
}
