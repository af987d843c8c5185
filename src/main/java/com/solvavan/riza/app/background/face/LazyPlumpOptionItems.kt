/*
 * Draws one PlumpOption row of a lazy list through UpdateFacePlumpItem, deriving its selected,
 * clickable, locked and unlocked flags from the item and the constructor values.
 */
package com.solvavan.riza.app.background.face

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import unnamed.PlumpOption

private class LazyPlumpOptionItems(
    private val list: List<PlumpOption>,
    private val selectedId: Long?,
    private val enabled: Boolean,
    private val onClick: (PlumpOption) -> Unit
) {
    @Composable
    fun LazyItemScope.drawItem(index: Int) {
        // The index must lie within list, or the lookup throws.
        val item = list[index]
        UpdateFacePlumpItem(
            title = item.title,
            subtitle = item.subtitle,
            selected = selectedId != null && item.id == selectedId,
            modifier = Modifier.clickable(enabled = enabled && !(selectedId != null && item.id == selectedId)) {
                onClick(item)
            },
            locked = item.access.isRestricted && !item.access.isGranted,
            unlocked = item.access.isRestricted && item.access.isGranted)
    }
}
