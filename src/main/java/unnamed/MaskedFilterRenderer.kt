package unnamed

import android.graphics.Bitmap
import kotlin.math.sqrt

/**
 * Draws the masked filters onto a photo on the CPU, as the masked filter's preview draws them on
 * the GPU (applyMask, MaskedRegionFilter): mask after mask, each of its adjustments drawn by
 * AdjustmentRenderer over the photo and mixed into it by the mask's soft-edged circle (full inside
 * half the radius, none past the radius). No masks, the photo as it is.
 */
fun List<BackgroundSetting.MaskedFilter>.applyTo(bitmap: Bitmap): Bitmap {
    if (isEmpty()) return bitmap
    val width = bitmap.width
    val height = bitmap.height
    val ratio = width.toFloat() / height
    val pixels = IntArray(width * height)
    bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
    for (mask in this) {
        val radius = sqrt(ratio * ratio + 1f) * MathUtils.lerp(0.02f, 1f, mask.radius)
        for (adjustment in mask.adjustments) {
            val renderer = AdjustmentRenderer(adjustment)
            renderer.setValue(adjustment.progress)
            val filtered = renderer.render(pixels, width, height) ?: continue
            for (i in pixels.indices) {
                val dx = ((i % width + 0.5f) / width - mask.centerX) * ratio
                val dy = (i / width + 0.5f) / height - mask.centerY
                val t = ((sqrt(dx * dx + dy * dy) - radius * 0.5f) / (radius * 0.5f)).coerceIn(0f, 1f)
                val weight = 1f - t * t * (3f - 2f * t)
                if (weight > 0f) pixels[i] = mix(pixels[i], filtered[i], weight)
            }
        }
    }
    return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
}

/**
 * Draws the adjustments panel's layers onto a photo on the CPU, as the masked filter's preview
 * draws them under its masks (each AdjustmentRenderer at its strength, in turn, over the whole
 * photo: no person mask is found here); an adjustment without a CPU form leaves the photo as it is.
 */
fun drawAdjustments(layers: Collection<FilterEffect>, bitmap: Bitmap): Bitmap {
    if (layers.isEmpty()) return bitmap
    val width = bitmap.width
    val height = bitmap.height
    var pixels = IntArray(width * height)
    bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
    for (layer in layers) {
        val renderer = AdjustmentRenderer(layer)
        renderer.setValue(layer.progress)
        pixels = renderer.render(pixels, width, height) ?: pixels
    }
    return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
}

private fun mix(from: Int, to: Int, weight: Float): Int {
    var color = from and -0x1000000
    for (shift in intArrayOf(16, 8, 0)) {
        val a = (from shr shift) and 0xFF
        val b = (to shr shift) and 0xFF
        color = color or (Math.round(a + (b - a) * weight) shl shift)
    }
    return color
}
