package unnamed

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter

/**
 * Painter that fills the largest circle centred in its draw area with black, reporting no
 * intrinsic size so that layout sets its bounds.
 */
object CirclePainter : Painter() {
	public override val intrinsicSize: Size
		get() = Size.Unspecified

	override fun DrawScope.onDraw() {
		drawCircle(Color.Black)
	}
}
