/*
 * On finger up, switches the editor to no edit operation. It then replaces the container's
 * contents with a new StickerEditView and animates the swap.
 */
package com.solvavan.riza.app.background

import android.view.MotionEvent
import android.view.ViewGroup
import androidx.transition.TransitionManager
import com.solvavan.riza.app.background.sticker2.StickerEditView
import unnamed.StickerTouchListener

class ViewResetTouchListener(private val activity: BackgroundActivity) :
    StickerTouchListener {
    override fun onActionDown(event: MotionEvent?) = super.onActionDown(event)

    override fun onActionMove(event: MotionEvent?) = super.onActionMove(event)

    override fun onActionUp(event: MotionEvent?) {
        super.onActionUp(event)
        activity.editorViewModel.setEditMode(unnamed.NoEditOperation, false)
        // This must run before the views change, so the removal and the addition are captured as
        // one transition.
        TransitionManager.beginDelayedTransition(
            activity.binding.layoutContainer
        )
        activity.binding.layoutContainer.removeAllViews()
        // A value of -1 is MATCH_PARENT, so the new view fills the container in both directions.
        activity.binding.layoutContainer.addView(
            StickerEditView(activity).also {
                // setUp runs on the new view before it is added to the container.
                it.setUp(activity)
            },
            ViewGroup.LayoutParams(
                -1,
                -1
            )
        )
    }
}
