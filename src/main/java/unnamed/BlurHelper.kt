package unnamed

import android.graphics.Bitmap
import android.graphics.RectF

/**
 * Where a bitmap shows anything: the bounds of its visible (non-transparent) pixels.
 */
object BlurHelper {

    /**
     * bounds are fractions of the bitmap's size: a 400x200 bitmap visible only in its right half
     * gives (0.5, 0, 1, 1). A bitmap with no visible pixel gives empty bounds.
     */
    class BlurResult(val bounds: RectF) {

        /**
         * Nothing shows, so there is nothing to work on.
         */
        fun shouldSkip(): Boolean = bounds.isEmpty

        companion object {
            fun from(bitmap: Bitmap): BlurResult {
                val width = bitmap.width
                val height = bitmap.height
                var left = width
                var top = height
                var right = -1
                var bottom = -1
                val row = IntArray(width)
                for (y in 0 until height) {
                    bitmap.getPixels(row, 0, width, 0, y, width, 1)
                    for (x in 0 until width) {
                        if (row[x] ushr 24 != 0) {
                            if (x < left) left = x
                            if (x > right) right = x
                            if (y < top) top = y
                            bottom = y
                        }
                    }
                }
                if (right < 0) return BlurResult(RectF())
                return BlurResult(
                    RectF(
                        left.toFloat() / width,
                        top.toFloat() / height,
                        (right + 1).toFloat() / width,
                        (bottom + 1).toFloat() / height
                    )
                )
            }

            /** [bitmap] cut to what shows (`refine`); null when nothing shows. */
            fun copyBitmap(bitmap: Bitmap): Bitmap? = BlurHelper.refine(bitmap, from(bitmap))
        }
    }

    // selfie segmentation (SelfieBackgroundBlur.applyMask): the masked photo cut to what shows
    /** The part of [bitmap] within the result's bounds; null when nothing shows. */
    fun refine(bitmap: Bitmap, result: BlurResult): Bitmap? {
        if (result.shouldSkip()) return null
        val bounds = result.bounds
        val left = (bounds.left * bitmap.width).toInt()
        val top = (bounds.top * bitmap.height).toInt()
        val right = (bounds.right * bitmap.width).toInt().coerceAtMost(bitmap.width)
        val bottom = (bounds.bottom * bitmap.height).toInt().coerceAtMost(bitmap.height)
        return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top)
    }
}
