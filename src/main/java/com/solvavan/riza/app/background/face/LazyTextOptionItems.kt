/*
 * Draws one TextOption row through FaceTitle, showing its name and passing whether its id matches
 * selectedId.
 */
package com.solvavan.riza.app.background.face

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import unnamed.TextOption

private class LazyTextOptionItems(
    private val list: List<TextOption>,
    private val selectedId: Long?,
    private val enabled: Boolean,
    private val onClick: (TextOption) -> Unit
) {
    @Composable
    fun LazyItemScope.drawItem(index: Int) {
        val item = list[index]
        FaceTitle(
            title = item.name,
            isEnabled = selectedId != null && item.id == selectedId,
            modifier = Modifier.clickable(enabled = enabled && !(selectedId != null && item.id == selectedId)) {
                onClick(item)
            })
    }
}
