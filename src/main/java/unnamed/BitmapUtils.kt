package unnamed

import android.graphics.Bitmap
import android.graphics.Matrix

/** Mirroring of camera bitmaps, and bitmaps made ready for a blur. */
object BitmapUtils {
    /** The bitmap flipped left-right. */
    fun mirror(bitmap: Bitmap): Bitmap = applyMirroring(bitmap, true, false)

    /** The bitmap flipped as asked; the same bitmap when neither flip is asked. */
    fun applyMirroring(bitmap: Bitmap, horizontal: Boolean, vertical: Boolean): Bitmap {
        if (!horizontal && !vertical) return bitmap
        val matrix = Matrix().apply { setScale(if (horizontal) -1f else 1f, if (vertical) -1f else 1f) }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /**
     * The bitmap made ready for an in-place blur (BlurKit): an ARGB_8888 copy when [copy], mutable
     * when [mutable]; the bitmap itself when neither is asked.
     */
    fun prepareBitmap(bitmap: Bitmap, copy: Boolean, mutable: Boolean): Bitmap =
        if (copy || mutable) bitmap.copy(Bitmap.Config.ARGB_8888, mutable) else bitmap
}
