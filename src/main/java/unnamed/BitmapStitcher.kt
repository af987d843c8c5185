package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint

/**
 * What StitchBitmaps draws with: the context its photos are read through, the paint they are
 * drawn with (filtered when scaled) and the labels over the stitched picture, one line each from
 * the top left at the given padding.
 */
class BitmapStitcher(val context: Context) {
    val paint = Paint(Paint.FILTER_BITMAP_FLAG)

    fun drawLabels(canvas: Canvas, labels: List<String>, paddingX: Int, paddingY: Int) {
        val text = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK; textSize = canvas.width / 20f }
        labels.forEachIndexed { index, label ->
            canvas.drawText(label, paddingX.toFloat(), paddingY + text.textSize * (index + 1), text)
        }
    }
}
