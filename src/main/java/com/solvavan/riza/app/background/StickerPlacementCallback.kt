/*
 * Places a newly added sticker over the region given by a blur result and makes it the handling
 * sticker. It then resumes the coroutine waiting on the continuation.
 */
package com.solvavan.riza.app.background

import android.graphics.Matrix
import com.xiaopo.flying.sticker.StickerView
import unnamed.BlurHelper
import kotlinx.coroutines.CancellableContinuation

class StickerPlacementCallback(
    private val blurResult: BlurHelper.BlurResult,
    private val activity: BackgroundActivity,
    private val continuation: CancellableContinuation<Unit>
) : (StickerView) -> Unit {
    override fun invoke(stickerItem: StickerView) {
        val sticker = stickerItem.sticker
        val width = sticker.width
        val height = sticker.height
        val rect = blurResult.bounds
        val matrix = Matrix()
        // The bounds are used as fractions of the parent view's size. For example, a centerX of
        // 0.5 on a 1000 px wide view gives 500.
        val centerX = rect.centerX() * activity.binding.stickerParentView.width
        val centerY = rect.centerY() * activity.binding.stickerParentView.height
        // Moves the sticker so its center lands on that point. For example, a 200 px wide sticker
        // centered at 500 gets its left edge at 400.
        matrix.postTranslate(
            centerX - width / 2f,
            centerY - height / 2f
        )
        val targetWidth = rect.width() * activity.binding.stickerParentView.width
        // Uses one scale factor so the sticker's width matches the region's width, for example 0.3
        // * 1000 / 200 = 1.5. The height is scaled by the same factor.
        val scale = targetWidth / width
        // Because the scale is about the already placed center, that center stays fixed.
        matrix.postScale(
            scale,
            scale,
            centerX,
            centerY
        )
        stickerItem.sticker.setMatrix(
            matrix
        )
        activity.binding.stickerParentView.setHandlingSticker(stickerItem)
        // Resumes only after the matrix is set and the sticker is handling, so the suspended
        // caller sees it ready.
        continuation.resumeWith(
            Result.success(
                Unit
            )
        )
    }
}
