/*
 * Coroutine body that draws the sticker overlay and then the activity's bitmap onto one canvas,
 * then lowers a shared countdown by a fixed step.
 */
package com.solvavan.riza.app.background

import android.graphics.Canvas
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import unnamed.paintBitmap

class DrawCanvasCoroutine(
    private val canvas: Canvas,
    private val activity: BackgroundActivity,
    private val remaining: Ref.LongRef,
    private val step: Long,
    private val list: List<*>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(
        scope: CoroutineScope
    ) {
        BackgroundActivity.drawStickerOverlay(
            list,
            activity, remaining, canvas
        )
        activity.paintBitmap(
            canvas
        )
        // The Ref is shared with the caller, so remaining 100 with step 20 leaves 80 there after
        // this call.
        remaining.element -= step
    }
}
