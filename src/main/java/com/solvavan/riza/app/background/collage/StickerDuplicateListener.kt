/*
 * On finger-up over the duplicate icon, makes a new sticker from the selected one's drawable and
 * resource info, copies its flips and matrix, moves it slightly and adds it to the same parent.
 */
package com.solvavan.riza.app.background.collage

import android.view.MotionEvent
import com.xiaopo.flying.sticker.StickerParentView
import unnamed.DrawableSticker
import unnamed.IconTouchListener
import unnamed.ResourceInfo

/**
 * 点按复制图标时复制当前选中的贴纸，并把副本添加到贴纸容器中
 */
class StickerDuplicateListener(
    private val stickerView: StickerParentView,
    private val activity: CollageActivity
) : IconTouchListener {
    override fun onUp(event: MotionEvent?) {
        // The base onUp runs first, before any cloning.
        super.onUp(event)
        // The nullable cast lets "no selection" come through as null; a selected sticker of
        // another type makes it throw.
        val currentSticker = stickerView.currentSticker as DrawableSticker?
        // A tap with no selected sticker does nothing.
        if (currentSticker == null) return
        // The sticker's data must be a ResourceInfo, or this cast throws.
        val metaInfo = currentSticker.data as ResourceInfo
        val clonedSticker = DrawableSticker(
            currentSticker.drawable,
            metaInfo
        )

        // 复制源贴纸的状态和变换矩阵
        clonedSticker.isFlippedHorizontally = currentSticker.isFlippedHorizontally
        clonedSticker.isFlippedVertically = currentSticker.isFlippedVertically
        // The matrix is copied before the shift so the offset is added on top of the original
        // transform. Example: a 400x600 active view moves the copy by 20,30; a null view means no
        // shift.
        clonedSticker.matrix.set(currentSticker.matrix)
        // 副本向右下角偏移容器尺寸的 5%
        clonedSticker.matrix.postTranslate(
            (activity.getActiveStickerView()?.width?.toFloat() ?: 0f) * 0.05f,
            (activity.getActiveStickerView()?.height?.toFloat() ?: 0f) * 0.05f
        )
        // The copy goes into stickerView, which may differ from the view the offset was measured
        // on.
        stickerView.addStickerImmediately(clonedSticker, true, null)
    }

}
