/*
 * Renders one content row of a lazy list. It marks the row as selected when it equals selectedRow
 * and passes it to ToolPanel with readiness flags and a modifier that reports clicks on that row.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class RowItemRenderer(
    private val rows: List<FilterPanelState.Content.Section.ContentRow>,
    private val selectedRow: FilterPanelState.Content.Section.ContentRow,
    private val onRowClick: (FilterPanelState.Content.Section.ContentRow) -> Unit
) {
    @Composable
    fun renderItem(scope: LazyItemScope, i: Int) {
        val row = rows[i]
        val isSelected = row == selectedRow
        // Rows that are not Loaded have no entry, so both flags stay false for them.
        val loaded = row as? FilterPanelState.Content.Section.ContentRow.Loaded
        val item = if (loaded != null) loaded.entry else null
        val isReady = item?.status?.isReady == true && !item.status.isLoading
        val isLoading = loaded != null && item!!.status.isReady && item.status.isLoading
        val clickableModifier = Modifier.clickable { onRowClick(row) }
        ToolPanel(row, isSelected, clickableModifier, isReady, isLoading)
    }
}
