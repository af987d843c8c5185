package unnamed

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter

object BlackCirclePainter : Painter() {
    // No intrinsic size, so the circle follows the bounds it is drawn in
    override val intrinsicSize = Size.Unspecified

    override fun DrawScope.onDraw() {
        // With no radius or centre given, the circle fills the shorter side, centred. A 100x60
        // area gets radius 30.
        drawCircle(color = Color.Black)
    }
}
