package unnamed

import android.graphics.Bitmap
import kotlin.math.abs
import kotlin.math.roundToInt

/** Shapes of camera bitmaps. */
object BitmapFormats {
    /**
     * The centre of the bitmap cropped to the width/height [ratio] (the preview's), or the same
     * bitmap when it already has that ratio.
     */
    fun cropToAspectRatio(bitmap: Bitmap, ratio: Float): Bitmap {
        val current = bitmap.width.toFloat() / bitmap.height
        if (abs(current - ratio) < 0.01f) return bitmap
        return if (current > ratio) {
            val width = (bitmap.height * ratio).roundToInt()
            Bitmap.createBitmap(bitmap, (bitmap.width - width) / 2, 0, width, bitmap.height)
        } else {
            val height = (bitmap.width / ratio).roundToInt()
            Bitmap.createBitmap(bitmap, 0, (bitmap.height - height) / 2, bitmap.width, height)
        }
    }
}
