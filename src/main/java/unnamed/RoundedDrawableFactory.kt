/*
 * Turns a bitmap into a rounded-corner drawable, with an optional border stroke and drop shadow.
 * When there is no decoration and the given drawable is a BitmapDrawable over this same bitmap, it
 * returns a RoundedBitmapDrawable directly. Otherwise it renders on Dispatchers.Default into a
 * larger bitmap, painting the shadow first, then the rounded image, then the border. Checks of
 * isActive between steps return null when the coroutine is cancelled, so callers must handle a
 * null result.
 */
package unnamed

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.core.graphics.createBitmap
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

object RoundedDrawableFactory {
    suspend fun roundBitmapDrawable(
        drawable: Drawable,
        resources: Resources,
        bitmap: Bitmap,
        cornerRadius: Float,
        borderWidth: Float,
        borderColor: Int,
        shadowRadius: Float,
    ): Drawable? {
        // The border counts as absent if either its width or its color is 0. Even without
        // decoration, a drawable that does not wrap this bitmap takes the offscreen path below.
        if ((borderWidth == 0f || borderColor == 0) && shadowRadius == 0f) {
            val bitmapDrawable = drawable as? BitmapDrawable

            if (bitmapDrawable?.bitmap == bitmap) {
                return RoundedBitmapDrawableFactory.create(resources, bitmap).apply {
                    this.cornerRadius = cornerRadius
                }
            }
        }

        return withContext(Dispatchers.Default) {
            val roundedDrawable =
                RoundedBitmapDrawableFactory.create(resources, bitmap).apply {
                    this.cornerRadius = cornerRadius
                }

            // Each isActive check lets a cancelled call stop early and return null instead of
            // finishing the remaining drawing.
            if (!isActive) return@withContext null

            val bitmapWidth = bitmap.getWidth().toFloat()
            val bitmapHeight = bitmap.getHeight().toFloat()
            // The canvas grows by one border width plus a shadow margin on each side, and toInt
            // truncates. For example, width 100 with border 4 and shadow 8 gives 100+4+16=120.
            val totalWidth = (bitmapWidth + borderWidth + 2 * shadowRadius).toInt()
            val totalHeight = (bitmapHeight + borderWidth + 2 * shadowRadius).toInt()
            val output = createBitmap(totalWidth, totalHeight)

            if (!isActive) return@withContext null

            // Half the border width is used because the stroke is centered on its path. In the
            // example, the image is inset 8+2=10 on each side, leaving 100 of the 120 pixels.
            val offset = borderWidth / 2
            val canvas = Canvas(output)

            if (shadowRadius > 0) {
                val shadowPaint =
                    Paint().apply {
                        isAntiAlias = true
                        // The blur is three quarters of shadowRadius with no offset, so the shadow
                        // spreads evenly on all sides. Its rectangle is inset one pixel more than
                        // shadowRadius.
                        setShadowLayer(shadowRadius * 3f / 4f, 0f, 0f, Color.BLACK)
                    }
                val shadowRect =
                    RectF(
                        shadowRadius + 1,
                        shadowRadius + 1,
                        output.width - shadowRadius - 1,
                        output.height - shadowRadius - 1,
                    )
                // Adding offset to the corner radius matches the curve of the border's outer edge.
                if (cornerRadius > 0) {
                    canvas.drawRoundRect(
                        shadowRect,
                        cornerRadius + offset,
                        cornerRadius + offset,
                        shadowPaint,
                    )
                } else {
                    canvas.drawRect(shadowRect, shadowPaint)
                }
            }

            val canvasRect =
                RectF(
                    shadowRadius + offset,
                    shadowRadius + offset,
                    output.width - shadowRadius - offset,
                    output.height - shadowRadius - offset,
                )
            // roundOut expands fractional edges to whole pixels so the image covers the whole
            // inset area.
            roundedDrawable.bounds = Rect().also { canvasRect.roundOut(it) }
            roundedDrawable.draw(canvas)

            if (!isActive) return@withContext null

            if (borderWidth > 0 && borderColor != 0) {
                val borderPaint =
                    Paint().apply {
                        style = Paint.Style.STROKE
                        strokeWidth = borderWidth
                        isAntiAlias = true
                        color = borderColor
                    }

                // The stroke is drawn on the image's own rectangle, so half of it overlaps the
                // image and half falls in the border margin.
                canvas.drawRoundRect(RectF(canvasRect), cornerRadius, cornerRadius, borderPaint)
            }

            if (!isActive) return@withContext null

            // The result wraps the offscreen bitmap, not roundedDrawable.
            BitmapDrawable(resources, output)
        }
    }
}
