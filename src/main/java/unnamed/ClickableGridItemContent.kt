/*
 * Renders one live-photo frame of a lazy grid by position, with item placement animation and a
 * click that reports that frame to the callback.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ClickableGridItemContent(
    private val items: List<LivePhotoFrame>,
    private val onClick: (LivePhotoFrame) -> Unit
) {
    @Composable
    fun LazyGridItemScope.renderItem(i: Int) {
        // i must be a valid index into items.
        val frame = items[i]

        val onClickAction = { onClick(frame) }
        val animModifier = Modifier.animateItem()

        livePhotoRestart(
            frame = frame,
            modifier = animModifier.clickable(onClick = onClickAction)
        )
    }
}
