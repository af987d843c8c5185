/*
 * Draws one ColorOption row through ColorOptionItem, using two separate selection notions:
 * selectedId marks a single current row and blocks clicks on it, while selectedIds marks any
 * number of rows.
 */
package com.solvavan.riza.app.background.face

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import unnamed.ColorOption

private class LazySelectableItems(
    private val list: List<ColorOption>,
    private val selectedId: Long?,
    private val enabled: Boolean,
    private val onClick: (ColorOption) -> Unit,
    private val selectedIds: Set<Long>
) {
    @Composable
    fun LazyItemScope.drawItem(index: Int) {
        val item = list[index]
        ColorOptionItem(
            title = item.title,
            summary = item.summary,
            selected = selectedId != null && item.id == selectedId,
            modifier = Modifier.clickable(enabled = enabled && !(selectedId != null && item.id == selectedId)) {
                onClick(item)
            },
            locked = item.access.isRestricted && !item.access.isGranted,
            unlocked = item.access.isRestricted && item.access.isGranted,
            itemSelected = selectedIds.contains(item.id),
        )
    }
}
