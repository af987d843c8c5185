package unnamed

import android.view.MotionEvent

/**
 * A sticker icon's touch handler as the editor's icon listeners write it: the icon event
 * (IconTouchListener) under the names of its touch's down, move and up.
 */
interface StickerTouchListener : IconTouchListener {
    fun onActionDown(event: MotionEvent?) {}

    fun onActionMove(event: MotionEvent?) {}

    fun onActionUp(event: MotionEvent?) {}

    override fun onDown(event: MotionEvent?) = onActionDown(event)

    override fun onMove(event: MotionEvent?) = onActionMove(event)

    override fun onUp(event: MotionEvent?) = onActionUp(event)
}
