package unnamed

import android.graphics.Bitmap
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

/**
 * Draws a tone curve onto a photo, as the GPU tone-curve filter does: each colour goes through
 * its channel's curve, then through the composite curve. A curve is the natural cubic spline
 * through its control points (computeSplineTangents), flat before the first point and after the
 * last.
 */
fun CurvesEntity.applyTo(bitmap: Bitmap): Bitmap {
    val rgb = toneTable(rgbPoints)
    val red = toneTable(redPoints)
    val green = toneTable(greenPoints)
    val blue = toneTable(bluePoints)
    val width = bitmap.width
    val height = bitmap.height
    val pixels = IntArray(width * height)
    bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
    for (i in pixels.indices) {
        val color = pixels[i]
        val r = rgb[red[(color shr 16) and 0xFF]]
        val g = rgb[green[(color shr 8) and 0xFF]]
        val b = rgb[blue[color and 0xFF]]
        pixels[i] = (color and -0x1000000) or (r shl 16) or (g shl 8) or b
    }
    return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
}

// The curve's value (0..255) for each of the 256 input levels.
private fun toneTable(points: List<CurvesEntity.Point>): IntArray {
    val knots = points.map { IntOffset((it.x * 255).roundToInt(), (it.y * 255).roundToInt()) }
        .sortedBy { it.x }.distinctBy { it.x }
    if (knots.size < 2) return IntArray(256) { it }
    val second = computeSplineTangents(knots)
    var segment = 0
    return IntArray(256) { x ->
        when {
            x <= knots.first().x -> knots.first().y
            x >= knots.last().x -> knots.last().y
            else -> {
                while (knots[segment + 1].x < x) segment++
                val p0 = knots[segment]
                val p1 = knots[segment + 1]
                val h = (p1.x - p0.x).toDouble()
                val a = (p1.x - x) / h
                val b = (x - p0.x) / h
                val y = a * p0.y + b * p1.y +
                    ((a * a * a - a) * second[segment] + (b * b * b - b) * second[segment + 1]) * h * h / 6
                y.roundToInt()
            }
        }.coerceIn(0, 255)
    }
}
