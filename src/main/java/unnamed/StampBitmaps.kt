package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter

/**
 * The stamp set of a buffered brush in the stroke's colour: each stamp is copied, its shape kept
 * (its alpha) and filled with color.
 */
fun List<Bitmap>.pointsForIndex(color: Int): List<Bitmap> {
    val paint = Paint().apply {
        isAntiAlias = true
        isFilterBitmap = true
        colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
    }
    return map { stamp ->
        val tinted = Bitmap.createBitmap(stamp.width, stamp.height, Bitmap.Config.ARGB_8888)
        Canvas(tinted).drawBitmap(stamp, 0f, 0f, paint)
        tinted
    }
}
