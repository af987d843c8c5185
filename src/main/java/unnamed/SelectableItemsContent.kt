/*
 * Draws one filter category as a clickable label, marked selected when its id equals selectedId;
 * clicking passes the entry to onSelect.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class SelectableItemsContent(private val items: List<FilterCategoryEntity>, private val selectedId: Long?, private val onSelect: (FilterCategoryEntity) -> Unit) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val entry = items[index]
        val name = entry.name
        val id = entry.id
        // A null selectedId means no row is selected.
        val selected = selectedId != null && id == selectedId
        ShowLabel(name, selected, Modifier.clickable(onClick = ItemSelectAction(onSelect, entry)))
    }
}
