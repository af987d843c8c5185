package unnamed

import android.content.Context
import android.graphics.Bitmap
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup

/**
 * The photo with every colour mapped through the look-up table (8 x 8 tiles), mixed with its own
 * by intensity (0 leaves it, 1 takes the table's); a table too small for its tiles leaves it.
 */
fun Bitmap.applyLookupTable(table: Bitmap, intensity: Float): Bitmap {
    val bitmap = this
    val tile = table.width / 8
    if (tile == 0 || table.height < tile * 8) return bitmap
    val lutPixels = IntArray(table.width * table.height)
    table.getPixels(lutPixels, 0, table.width, 0, 0, table.width, table.height)
    val width = bitmap.width
    val height = bitmap.height
    val pixels = IntArray(width * height)
    bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
    val strength = intensity.coerceIn(0f, 1f)
    for (i in pixels.indices) {
        val color = pixels[i]
        val r = (color shr 16) and 0xFF
        val g = (color shr 8) and 0xFF
        val b = color and 0xFF
        val cell = b * 63 / 255
        val x = (cell % 8) * tile + r * (tile - 1) / 255
        val y = (cell / 8) * tile + g * (tile - 1) / 255
        val mapped = lutPixels[y * table.width + x]
        val mr = r + (((mapped shr 16) and 0xFF) - r) * strength
        val mg = g + (((mapped shr 8) and 0xFF) - g) * strength
        val mb = b + ((mapped and 0xFF) - b) * strength
        pixels[i] = (color and -0x1000000) or (mr.toInt() shl 16) or (mg.toInt() shl 8) or mb.toInt()
    }
    return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
}

/**
 * Draws a list of GPU filters over a picture in their order, in one GPUImage group
 * (processBitmap); no filter, or nothing drawn, the picture itself.
 */
object FilterRenderer {
    suspend fun render(context: Context, bitmap: Bitmap, filters: List<GPUImageFilter>): Bitmap =
        if (filters.isEmpty()) bitmap else processBitmap(bitmap, context, GPUImageFilterGroup(filters)) ?: bitmap
}
