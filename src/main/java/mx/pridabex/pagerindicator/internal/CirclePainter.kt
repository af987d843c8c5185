/*
 * A Painter with no intrinsic size that draws a black circle centred in its bounds, its diameter
 * the smaller side.
 */
package mx.pridabex.pagerindicator.internal

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter

internal object CirclePainter : Painter() {

    override val intrinsicSize: Size = Size.Unspecified

    override fun DrawScope.onDraw() {
        drawCircle(Color.Black)
    }
}
