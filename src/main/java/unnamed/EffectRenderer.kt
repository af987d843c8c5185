/*
 * Produces a new bitmap from a source image in one of two ways: a Tint fills the source's opaque
 * area with a single color, and a File effect draws a loaded backdrop image, scaled to cover a
 * region, that is then cut to the source's alpha. createMaskBitmap separately turns a float buffer
 * of per-pixel values into a black mask bitmap, or null when no value reaches the threshold.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import java.nio.Buffer
import unnamed.BitmapEffects.Effect.File
import unnamed.BitmapEffects.Effect.Tint

object EffectRenderer {

    /**
     * Renders the bitmap effect
     */
    suspend fun render(
        context: Context,
        source: Bitmap,
        effect: BitmapEffects.Effect,
    ): Bitmap? {
        // The output always matches the source dimensions, and every drawing step below targets it
        // through one shared canvas.
        val output = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)

        if (effect is Tint) {
            val originalPaint = Paint()
            originalPaint.isAntiAlias = true
            originalPaint.isFilterBitmap = true
            originalPaint.isDither = true
            // With SRC_IN, each pixel takes the tint color but keeps the source pixel's alpha, so
            // transparent areas stay transparent.
            originalPaint.colorFilter = PorterDuffColorFilter(effect.color(), PorterDuff.Mode.SRC_IN)
            canvas.drawBitmap(source, 0f, 0f, originalPaint)
            return output
        }
        val effectFile = (effect as? File)?.source() ?: let {
            throw NoWhenBranchMatchedException()
            return null
        }

        // When the blur result is empty, the unused output is recycled and the caller receives the
        // source bitmap itself, not a copy.
        val blurResult = BlurHelper.BlurResult.of(source)
        if (blurResult.isEmpty()) {
            output.recycle()
            return source
        }

        val sourceWidth = source.width.toFloat()
        val sourceHeight = source.height.toFloat()
        // The bounds are multiplied by the source size, so they are treated as fractions; for
        // example, a left of 0.25 on a 400 px wide source becomes 100 px.
        val effectBounds = RectF(
            sourceWidth * blurResult.bounds.left,
            sourceHeight * blurResult.bounds.top,
            sourceWidth * blurResult.bounds.right,
            sourceHeight * blurResult.bounds.bottom,
        )

        val backdrop = context.loadBitmap(effectFile)
        // Scales uniformly so the backdrop covers the region and centers it; for example, a
        // 1000×500 backdrop (ratio 2) on a 300×300 region gives scaledWidth 600 and scale 0.6,
        // with 150 px overflow on each side.
        val matrix = Matrix().apply {
            val imageAspectRatio = backdrop.width.toFloat() / backdrop.height
            var scaledWidth = effectBounds.width()
            var scaledHeight = effectBounds.height()
            // Scale uniformly so the backdrop covers the effect bounds
            if (imageAspectRatio >= scaledWidth / scaledHeight) {
                scaledWidth = imageAspectRatio * scaledHeight
            } else {
                scaledHeight = scaledWidth / imageAspectRatio
            }
            val scale = scaledWidth / backdrop.width.toFloat()

            postScale(scale, scale)
            postTranslate(effectBounds.centerX() - scaledWidth / 2, effectBounds.centerY() - scaledHeight / 2)
        }

        // Clipping inside a save and restore limits the backdrop to the region while leaving the
        // final source draw unclipped.
        val key = canvas.save()
        canvas.clipRect(effectBounds)
        try {
            val backdropPaint = Paint()
            backdropPaint.isAntiAlias = true
            backdropPaint.isFilterBitmap = true
            backdropPaint.isDither = true
            canvas.drawBitmap(backdrop, matrix, backdropPaint)
        } finally {
            canvas.restoreToCount(key)
        }

        val originalPaint = Paint()
        originalPaint.isAntiAlias = true
        originalPaint.isFilterBitmap = true
        originalPaint.isDither = true
        // DST_IN keeps what is already drawn only where the source has alpha, scaled by that
        // alpha, so the backdrop takes the source's shape.
        originalPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        canvas.drawBitmap(source, 0f, 0f, originalPaint)

        return output
    }

    fun createMaskBitmap(mask: MaskSource.Data): Bitmap? = with(mask) {
        // The buffer must hold at least width × height floats, read in row order, one per pixel.
        val pixels = IntArray(width * height)

        var isOpaque = false
        buffer.let { buffer ->
            repeat(pixels.size) { i ->
                val value = buffer.float
                // Values below 0.6 become transparent; from 0.6 upward the value's position
                // between 0.6 and 1 is passed to blend with opaque black, so 0.8 passes 0.5.
                if (value >= 0.6f) {
                    pixels[i] = 0xFF000000.toInt().blend(inverseLerp(0.6f, 1f, value))
                    isOpaque = true
                } else {
                    pixels[i] = Color.TRANSPARENT
                }
            }
        }
        (buffer as Buffer).rewind()

        // Returns null when no pixel reached the threshold, so callers must treat a fully
        // transparent mask as absent.
        if (isOpaque) Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888) else null
    }

}
