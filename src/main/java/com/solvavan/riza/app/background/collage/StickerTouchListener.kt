/*
 * Watches each gesture for movement past the touch slop. The first time it gets there, it asks the
 * sticker parent view to release its handling item.
 */
package com.solvavan.riza.app.background.collage

import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import unnamed.MathUtils as MathUtils3

/**
 * 手指移动距离超过触摸阈值时通知贴纸容器，事件本身不消费
 */
class StickerTouchListener(private val activity: CollageActivity) : View.OnTouchListener {
    /**
     * The system slop for this context, in pixels, scaled for the screen.
     */
    private val touchSlop: Int = ViewConfiguration.get(activity).scaledTouchSlop
    /**
     * The start point is set only on ACTION_DOWN, so distance is measured from where the gesture
     * began, not from the previous move.
     */
    private var lastTouchX = 0f
    private var lastTouchY = 0f
    /**
     * Makes the release happen at most once per gesture, until the next ACTION_DOWN resets it.
     */
    private var isDragging = false

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (event == null) return false
        val currentX = event.x
        val currentY = event.y
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchX = currentX
                lastTouchY = currentY
                isDragging = false
            }

            MotionEvent.ACTION_MOVE -> {
                if (!isDragging && MathUtils3.distance(
                        currentX,
                        currentY,
                        lastTouchX,
                        lastTouchY
                    ) >= touchSlop
                ) {
                    isDragging = true
                    // If there is no sticker parent view, the call is skipped but the gesture
                    // still counts as dragging.
                    activity.getStickerParentView()?.releaseHandlingItem()
                }
            }
        }
        // Always false, so other handlers still get every event, including ACTION_DOWN.
        return false
    }
}
