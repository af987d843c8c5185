/*
 * A touch listener for sticker icons: each move sets the action bar anchor to the horizontal
 * midpoint of two icons and the smaller of their two y values, while down and up keep the
 * interface defaults.
 */
package unnamed

import android.view.MotionEvent
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import kotlin.math.min

class StickerTouchPairListener(
    private val r1: StickerIcon,
    private val r2: StickerIcon,
    private val offsetState: MutableState<Offset>,
): IconTouchListener {
    override fun onDown(event: MotionEvent) = super.onDown(event)

    override fun onUp(event: MotionEvent) = super.onUp(event)

    override fun onMove(event: MotionEvent) {
        offsetState.setOffsetValue(
            Offset((r1.x + r2.x) / 2, min(r1.y, r2.y))
        )
    }
}
