package com.solvavan.riza.app.camera.videoeditor

import com.xiaopo.flying.sticker.StickerView

/**
 * Moves the sticker to the middle of the container and scales it so s * width is half of viewW.
 */
class CenterStickerAction(
    private val activity: VideoEditorActivity,

    ) : (StickerView) -> Unit {

    /**
     * 居中贴纸
     */
    override fun invoke(sticker: StickerView) {
        val viewW = activity.binding.stickerView.width.toFloat()
        val viewH = activity.binding.stickerView.height.toFloat()

        // 移动到视图中心
        val matrix = sticker.sticker.matrix
        // Translate first so the scale below, pivoting on the view center, keeps the sticker
        // centered.
        matrix.postTranslate(
            viewW / 2f - sticker.sticker.width / 2f,
            viewH / 2f - sticker.sticker.height / 2f
        )

        // 缩放为一半
        val s = viewW * 0.5f / sticker.sticker.width
        // e.g. viewW 1000, width 200: s = 2.5.
        matrix.postScale(s, s, viewW / 2f, viewH / 2f)
    }
}
