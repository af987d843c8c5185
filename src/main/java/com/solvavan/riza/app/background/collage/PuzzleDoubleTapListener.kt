package com.solvavan.riza.app.background.collage

import android.view.GestureDetector
import android.view.MotionEvent

/**
 * Double-tap listener for one puzzle slot: each double tap calls the activity's slot click handler
 * with the stored index and returns true to consume it.
 */
class PuzzleDoubleTapListener(
    private val index: Int,
    private val activity: CollageActivity
) : GestureDetector.SimpleOnGestureListener() {
    override fun onDoubleTap(e: MotionEvent): Boolean {
        activity.onSlotClicked(index)
        return true
    }
}
