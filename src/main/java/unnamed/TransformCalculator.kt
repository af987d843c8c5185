/*
 * Builds a GestureState from the source fitted into the viewport, a caller-supplied matrix update
 * and the viewport center.
 */
package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.center

class TransformCalculator(private val sourceSize: Size, private val offset: Offset) {
    @Suppress("NAME_SHADOWING")
    fun transform(viewport: Viewport, update: (Matrix2D, Bounds?) -> Matrix2D): GestureState {
        val clamp = Bounds.fit(viewport.viewSize(), sourceSize)
        val scaleRatio = clamp.origin()

        // Net result is offset minus center times scaleRatio: offset (300,200), ratio 2 and a
        // 400x300 viewport give (-50,-50), then (-100,-100).
        val rawOffset = (offset / scaleRatio + Offset.Zero - viewport.size().center - Offset.Zero)
        val offset = rawOffset * scaleRatio

        val content = viewport.contentSize()
        val initialMatrix = Matrix2D.create(content, offset)
        val matrix = update(initialMatrix, clamp)

        return GestureState(matrix.translation(), clamp.scale(), viewport.size().center)
    }
}
