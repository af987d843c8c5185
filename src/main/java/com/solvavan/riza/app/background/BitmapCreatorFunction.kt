/*
 * Adapts a BaseMoveController into a () -> Bitmap function; each call delegates to its
 * createBitmap.
 */
package com.solvavan.riza.app.background

import android.graphics.Bitmap
import unnamed.BaseMoveController

class BitmapCreatorFunction(
    private val renderer: BaseMoveController
) : () -> Bitmap {
    override fun invoke(): Bitmap = renderer.createBitmap()
}
