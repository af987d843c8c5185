/*
 * Canvas callback that paints the background activity's bitmap onto whatever canvas it receives.
 */
package com.solvavan.riza.app.background

import android.graphics.Canvas
import unnamed.paintBitmap

class DrawFilterRichNameFunction(private val receiver: BackgroundActivity) : Function1<Canvas, Unit> {
    override fun invoke(canvas: Canvas) {
        (receiver as BackgroundActivity).paintBitmap(
            canvas
        )
    }
}
