/*
 * Renders one lazy-list item by looking up the frame at the given index and drawing it as a
 * LivePhotoTimelineFrame inside a graphics layer. RoundedItemShapeLayer decides the clip shape
 * from the index and the last index of shapeItems.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer

class IndexedGraphicsLayerContent(
    private val frames: List<VideoEditorViewModel.Timeline.Frame>,
    private val shapeItems: List<Unit>
) {
    @Composable
    fun LazyItemScope.ItemContent(index: Int) {
        val frame = frames[index]
        // Keyed on index and shapeItems, so the layer block is rebuilt only when either of them
        // changes.
        val shapeLayer = remember(index, shapeItems) { RoundedItemShapeLayer(index, shapeItems) }
        LivePhotoTimelineFrame(
            frame = frame,
            modifier = Modifier.graphicsLayer(shapeLayer)
        )
    }
}
