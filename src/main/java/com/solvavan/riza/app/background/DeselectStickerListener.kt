/*
 * On finger up, passes the current sticker, if there is one, to the operation listener's g. It
 * then selects the tab at the renderer's getEighthTabIndex.
 */
package com.solvavan.riza.app.background

import android.view.MotionEvent
import unnamed.StickerTouchListener

class DeselectStickerListener(private val activity: BackgroundActivity) :
    StickerTouchListener {
    override fun onActionDown(event: MotionEvent?) = Unit

    override fun onActionMove(event: MotionEvent?) = Unit

    override fun onActionUp(event: MotionEvent?) {
        activity.binding.stickerParentView.getCurrentSticker()?.let { sticker ->
            activity.binding.stickerParentView.getOnStickerOperationListener()?.g(sticker)
        }

        val tabItem = activity
            .binding
            .tabLayout.getTabAt(activity.renderer.getEighthTabIndex())

        // getTabAt returns null for an out-of-range index, and then no tab is selected.
        tabItem?.select()
    }
}
