/*
 * Centres a sticker in the container, scales it about the centre to half the container width,
 * shifts it by i × 5% of that width, then passes it to the wrapped callback.
 */
package com.solvavan.riza.app.camera.videoeditor

import com.xiaopo.flying.sticker.StickerView

class OffsetStickerAction(
    private val activity: VideoEditorActivity,
    private val i: Int,
    private val function: (StickerView) -> Unit

) : (StickerView) -> Unit {

    override fun invoke(sticker: StickerView) {
        val viewW = activity.binding.stickerView.width.toFloat()
        val viewH = activity.binding.stickerView.height.toFloat()

        // 移动到视图中心
        val matrix = sticker.sticker.matrix
        matrix.postTranslate(
            viewW / 2f - sticker.sticker.width / 2f,
            viewH / 2f - sticker.sticker.height / 2f
        )

        // 缩放为一半
        val s = 0.5f * viewW / sticker.sticker.width
        matrix.postScale(s, s, viewW / 2f, viewH / 2f)

        // 按 i 偏移视图宽度的 0.05 倍
        matrix.postTranslate(
            i * viewW * 0.05f,
            viewW * i * 0.05f
        )

        // Runs after the offset, which uses viewW on both axes, e.g. viewW 1000 and i 2 give 100
        // px right and 100 px down.
        function(sticker)
    }
}
