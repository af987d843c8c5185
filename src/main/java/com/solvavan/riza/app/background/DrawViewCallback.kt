/*
 * Adapts a DrawView into a (Canvas) -> Unit that draws the view onto the given canvas.
 */
package com.solvavan.riza.app.background

import android.graphics.Canvas
import com.mellarel.riza.library.draw.DrawView

class DrawViewCallback(
    private val view: DrawView
) : (Canvas) -> Unit {
    override fun invoke(canvas: Canvas) = view.draw(canvas)
}
