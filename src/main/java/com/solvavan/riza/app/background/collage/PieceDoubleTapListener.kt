/*
 * Gesture listener that sends a double tap to the activity's slot click handler with its fixed
 * slot index, and consumes the tap.
 */
package com.solvavan.riza.app.background.collage

import android.view.GestureDetector
import android.view.MotionEvent

class PieceDoubleTapListener(private val index: Int, private val activity: CollageActivity) :
    GestureDetector.SimpleOnGestureListener() {
    override fun onDoubleTap(e: MotionEvent): Boolean {
        activity.onSlotClicked(index)
        return true
    }
}
