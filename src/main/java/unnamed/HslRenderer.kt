package unnamed

import android.graphics.Bitmap
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Draws the HSL tool's adjustments onto a photo on the CPU, as HsvWhiteBalanceFilter's shader
 * does on the GPU: each colour's hue, saturation and value moved by the nine hue bands (each
 * measured from the colour's own hue), then its white balance moved by the kelvin and tint.
 */
fun HslEntity.applyTo(bitmap: Bitmap): Bitmap {
    val changes = getMatrix()
    val temperature = (kelvin - 5000f) / 3000f
    val tintShift = tint / 100f
    val width = bitmap.width
    val height = bitmap.height
    val pixels = IntArray(width * height)
    bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
    val hsv = FloatArray(3)
    val rgb = FloatArray(3)
    for (i in pixels.indices) {
        val color = pixels[i]
        rgbToHsv(((color shr 16) and 0xFF) / 255f, ((color shr 8) and 0xFF) / 255f, (color and 0xFF) / 255f, hsv)
        val hue = hsv[0]
        for (band in 0 until 9) transform(hsv, hue, changes, band, BAND_TARGETS[band], BAND_RANGES[band])
        hsvToRgb(hsv, rgb)
        // White balance: the temperature moves I, the tint Q, in YIQ.
        val y = 0.299f * rgb[0] + 0.587f * rgb[1] + 0.114f * rgb[2]
        val iq = (0.596f * rgb[0] - 0.274f * rgb[1] - 0.322f * rgb[2] + temperature).coerceIn(-0.5957f, 0.5957f)
        val q = (0.212f * rgb[0] - 0.523f * rgb[1] + 0.311f * rgb[2] + tintShift).coerceIn(-0.5226f, 0.5226f)
        val r = y + 0.956f * iq + 0.621f * q
        val g = y - 0.272f * iq - 0.647f * q
        val b = y - 1.106f * iq + 1.703f * q
        pixels[i] = (color and -0x1000000) or (level(r) shl 16) or (level(g) shl 8) or level(b)
    }
    return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
}

private val BAND_TARGETS = floatArrayOf(0f, 15f, 30f, 50f, 120f, 180f, 240f, 300f, 330f)
private val BAND_RANGES = floatArrayOf(30f, 30f, 30f, 45f, 80f, 28f, 80f, 40f, 20f)

private fun level(value: Float): Int = (value.coerceIn(0f, 1f) * 255f).roundToInt()

private fun rgbToHsv(r: Float, g: Float, b: Float, out: FloatArray) {
    val max = maxOf(r, g, b)
    val delta = max - minOf(r, g, b)
    val s = if (max != 0f) delta / max else 0f
    var h = 0f
    if (s != 0f) {
        h = when (max) {
            r -> (g - b) / delta
            g -> 2f + (b - r) / delta
            else -> 4f + (r - g) / delta
        } * 60f
        if (h < 0f) h += 360f
    }
    out[0] = h
    out[1] = s
    out[2] = max
}

private fun hsvToRgb(hsv: FloatArray, out: FloatArray) {
    val v = hsv[2]
    val s = hsv[1]
    if (s == 0f) {
        out.fill(v)
        return
    }
    val h = hsv[0] / 60f
    val i = floor(h).toInt()
    val f = h - i
    val p = v * (1f - s)
    val q = v * (1f - s * f)
    val t = v * (1f - s * (1f - f))
    when (i) {
        0 -> { out[0] = v; out[1] = t; out[2] = p }
        1 -> { out[0] = q; out[1] = v; out[2] = p }
        2 -> { out[0] = p; out[1] = v; out[2] = t }
        3 -> { out[0] = p; out[1] = q; out[2] = v }
        4 -> { out[0] = t; out[1] = p; out[2] = v }
        else -> { out[0] = v; out[1] = p; out[2] = q }
    }
}

/** One band: the colour moved by the band's change, fully at its target hue, not at all past its range. */
private fun transform(hsv: FloatArray, hue: Float, changes: FloatArray, band: Int, target: Float, range: Float) {
    val dh = changes[band * 3]
    val ds = changes[band * 3 + 1]
    val dv = changes[band * 3 + 2]
    if (dh == 0f && ds == 0f && dv == 0f) return
    val delta = abs(hue - target)
    val distance = min(delta, 360f - delta)
    if (distance > range) return
    val t = (1f - distance / range).coerceIn(0f, 1f)
    val ratio = t * t * (3f - 2f * t)
    var h = hsv[0] + dh * 18.3f * ratio
    if (h >= 360f) h -= 360f else if (h < 0f) h += 360f
    val s = hsv[1]
    hsv[0] = h
    hsv[1] = (s + s * ds * ratio).coerceIn(0f, 1f)
    hsv[2] = (hsv[2] + hsv[2] * s * dv * ratio).coerceIn(0f, 1f)
}
