/*
 * A graphics-layer block that clips an item and rounds only its outer corners: the start side by
 * 4.dp for index 0 and the end side for the last index.
 */
package unnamed

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.dp

class RoundedItemShapeLayer(
    private val index: Int,
    private val items: List<Unit>
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(p1: GraphicsLayerScope) {
        p1.clip = true
        val corner = if (index == 0) {
            4.dp
        } else {
            0.dp
        }
        val endCorner = if (index == items.lastIndex) {
            4.dp
        } else {
            0.dp
        }
        // The argument order is topStart, topEnd, bottomEnd, bottomStart, so both start corners
        // get corner and both end corners get endCorner. A single item gets all four rounded.
        p1.shape = RoundedCornerShape(corner, endCorner, endCorner, corner)
    }
}
