/*
 * Repeats another drawable across the whole canvas: the source is turned into a bitmap once at
 * construction and wrapped in a shader, and draw fills the canvas with that shader's paint. Alpha
 * and color filter change that shared paint, and opacity is always reported as translucent.
 */
package unnamed

import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Shader
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.toBitmap

class TiledDrawable(drawable: Drawable, tileMode: Shader.TileMode) : Drawable() {
    private val paint = Paint().apply {
        // The same tile mode applies to both axes.
        shader = BitmapShader(drawable.toBitmap(), tileMode, tileMode)
    }

    override fun draw(canvas: Canvas) {
        canvas.drawPaint(paint)
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }
}
