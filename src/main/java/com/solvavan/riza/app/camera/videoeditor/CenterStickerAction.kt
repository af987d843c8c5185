package com.solvavan.riza.app.camera.videoeditor

/**
 * Moves the sticker to the middle of the container and scales it so s * A() is half of viewW.
 */
class CenterStickerAction(
    private val activity: VideoEditorActivity,

    ) : (com.xiaopo.flying.sticker.a) -> Unit {

    /**
     * 居中贴纸
     */
    override fun invoke(sticker: com.xiaopo.flying.sticker.a) {
        val viewW = activity.binding.stickerView.width.toFloat()
        val viewH = activity.binding.stickerView.height.toFloat()

        // 移动到视图中心
        val matrix = sticker.sticker.u()
        // Translate first so the scale below, pivoting on the view center, keeps the sticker
        // centered.
        matrix.postTranslate(
            viewW / 2f - sticker.sticker.A() / 2f,
            viewH / 2f - sticker.sticker.q() / 2f
        )

        // 缩放为一半
        val s = viewW * 0.5f / sticker.sticker.A()
        // e.g. viewW 1000, A() 200: s = 2.5.
        matrix.postScale(s, s, viewW / 2f, viewH / 2f)
    }
}
