/*
 * Sticker touch listener that acts only on finger up. It releases the handling sticker, and it
 * clears the face-sticker selection only when no other face sticker is left. Down and move events
 * go to the interface defaults.
 */
package com.solvavan.riza.app.background

import android.view.MotionEvent
import unnamed.BackgroundSetting
import unnamed.StickerTouchListener

class ClearSelectionTouchListener(private val activity: BackgroundActivity) :
    StickerTouchListener {
    override fun onActionDown(event: MotionEvent?) {
        super.onActionDown(event)
    }

    override fun onActionMove(event: MotionEvent?) {
        super.onActionMove(event)
    }

    override fun onActionUp(event: MotionEvent?) {
        val stickerView = activity.binding.stickerParentView
        val sticker = stickerView.getCurrentSticker()
        // Another face sticker remains: only release the handling sticker
        if (stickerView.stickers.any {
                // Stickers whose tag is not a StickerSetting count as non-face. The current
                // sticker, which may be null, is excluded from the check.
                it != sticker && (it.tag as? BackgroundSetting.StickerSetting)?.isFaceSticker == true
            }
        ) {
            stickerView.removeHandlingItem()
            return
        }
        // This is reached only when no other face sticker exists. The selection is cleared before
        // the handling item is released.
        activity.editorViewModel.selectFaceSticker(null)
        stickerView.removeHandlingItem()
    }
}
