/*
 * Draws the painter at its own fixed size, centered at mid-height on a point that lies the given
 * fraction across the width, counted from the start edge.
 */
package unnamed

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.LayoutDirection

/**
 * Draws the painter centred on a point moved horizontally by the fraction, mirrored in RTL.
 */
class DrawCenteredPainter(private val fraction: Float, private val painter: Painter, private val size: Size) : Function1<DrawScope, Unit> {
    private fun drawCentered(drawScope: DrawScope) {

        val isRtl: Boolean = (drawScope.layoutDirection == LayoutDirection.Rtl)

        val startX: Float = (if (isRtl) drawScope.size.width else 0f)
        val endX: Float = (if (isRtl) 0f else drawScope.size.width)

        // For example, width 400 and fraction 0.25 give x 100 in LTR, and 400 + (0 − 400) × 0.25 =
        // 300 in RTL.
        val animatedX: Float = startX + (endX - startX) * fraction
        val centerY: Float = drawScope.center.y

        val topLeft: Float = animatedX - size.width / 2f
        val topTop: Float = centerY - size.height / 2f

        // The shift puts the painter's origin at the top-left. The finally block undoes it, so
        // later drawing is not offset even if draw throws.
        drawScope.drawContext.transform.translate(topLeft, topTop)
        try {
            with(painter) { drawScope.draw(size) }
        } finally {
            drawScope.drawContext.transform.translate(-topLeft, -topTop)
        }

    }

    override operator fun invoke(drawScope: DrawScope) {
        drawCentered(drawScope)
    }
}
