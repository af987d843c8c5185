package com.solvavan.riza.app.background

import android.view.MotionEvent
import android.view.ViewGroup
import androidx.transition.TransitionManager
import unnamed.GestureListener
import unnamed.StickerEditPanel

/**
 * Gesture listener that, on touch up, resets the panel state to 0 and swaps the panel container's
 * content for a new sticker edit panel.
 */
class ViewResetListener(
    private val activity: BackgroundActivity,
) : GestureListener {
    override fun onTouchUp(event: MotionEvent) {
        super.onTouchUp(event)
        activity.editorViewModel.setPanelState(0)
        // The delayed transition must begin before the views change, so that the removal and the
        // addition are animated.
        TransitionManager.beginDelayedTransition(activity.binding.panelContainer)
        activity.binding.panelContainer.removeAllViews()
        activity.binding.panelContainer.addView(
            StickerEditPanel(activity).apply { setUp(activity) },
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
    }
}
