/*
 * Renders one row of a lazy list of ColorItem2 entries through FaceText, flagging the row whose id
 * matches selectedId and sending clicks to onClick. drawItem extends LazyItemScope, so it is
 * called from a lazy list's item content with this instance in scope.
 */
package com.solvavan.riza.app.background.face

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import unnamed.ColorItem2

private class LazyColorItems(
    private val list: List<ColorItem2>,
    private val selectedId: Long?,
    private val enabled: Boolean,
    private val onClick: (ColorItem2) -> Unit
) {
    @Composable
    fun LazyItemScope.drawItem(index: Int) {
        val item = list[index]
        FaceText(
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
