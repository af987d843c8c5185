package unnamed

import android.view.MotionEvent
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import kotlin.math.min

class StickerTouchPairListener(
    private val r1: StickerIconAction<*>,
    private val r2: StickerIconAction<*>,
    private val offsetState: MutableState<Offset>,
): StickerTouchListener {
    override fun onTouchDown(event: MotionEvent) = super.onTouchDown(event)

    override fun onTouchUp(event: MotionEvent) = super.onTouchUp(event)

    /**
     * The anchor is the horizontal midpoint of the two icons and the top of the higher one. For
     * example, icons at (100, 40) and (200, 60) give (150, 40).
     */
    override fun onTouchMove(event: MotionEvent) {
        offsetState.setOffsetValue(
            Offset((r1.x + r2.x) / 2, min(r1.y, r2.y))
        )
    }
}
