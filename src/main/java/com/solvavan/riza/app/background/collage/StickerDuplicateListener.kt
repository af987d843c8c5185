package com.solvavan.riza.app.background.collage

import android.view.MotionEvent
import com.xiaopo.flying.sticker.StickerParentView
import unnamed.GestureListener
import unnamed.ResourceInfo
import unnamed.StickerDrawable

/**
 * 长按时复制当前选中的贴纸，并把副本添加到贴纸容器中
 */
class StickerDuplicateListener(
    private val stickerView: StickerParentView,
    private val activity: CollageActivity
) : GestureListener {
    override fun onTouchDown(event: MotionEvent?) {
        super.onTouchDown(event)
    }

    override fun onTouchMove(event: MotionEvent?) {
        super.onTouchMove(event)
    }

    override fun onLongPress(event: MotionEvent?) {
        super.onLongPress(event)
        val currentSticker = stickerView.currentSticker
        // A long press with no selected sticker does nothing.
        if (currentSticker == null) return
        // Data must be ResourceInfo; the copy receives the same metadata instance.
        val metaInfo = currentSticker.data as ResourceInfo
        val clonedSticker = StickerDrawable(
            currentSticker.source(),
            metaInfo
        )

        // 复制源贴纸的状态和变换矩阵
        clonedSticker.setFlipped(currentSticker.isFlipped())
        // Copy the matrix before translating, so the offset applies after the source transform: a
        // 1000x800 container gives 50, 40.
        clonedSticker.matrix().set(currentSticker.matrix())
        // 副本向右下角偏移容器尺寸的 5%
        clonedSticker.matrix().postTranslate(
            (activity.getStickerParentView()?.width?.toFloat() ?: 0f) * 0.05f,
            (activity.getStickerParentView()?.height?.toFloat() ?: 0f) * 0.05f
        )
        // Adds the copy to the same container as the original.
        stickerView.m(clonedSticker)
    }

}
