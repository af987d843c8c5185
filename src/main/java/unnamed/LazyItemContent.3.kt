/*
 * Renders the lazy-list item at an index by wrapping the frame at that index in
 * SegmentItemWrapper.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class LazyItemContent(
    private val frames: List<VideoEditorViewModel.Timeline.Frame>
) {
    @Composable
    fun LazyItemScope.ItemContent(index: Int) {
        SegmentItemWrapper(frame = frames[index])
    }
}
