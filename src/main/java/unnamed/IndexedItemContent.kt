/*
 * Renders the lazy-list item at an index as a TimelineFrame, flagging the first and last
 * positions. The last position is measured against shapeItems, not frames.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class IndexedItemContent(
    private val frames: List<VideoEditorViewModel.Timeline.Frame>,
    private val shapeItems: List<Unit>
) {
    @Composable
    fun LazyItemScope.ItemContent(index: Int) {
        val frame = frames[index]
        TimelineFrame(
            frame = frame,
            isFirst = index == 0,
            isLast = index == shapeItems.lastIndex
        )
    }
}
