package unnamed

import android.content.Context
import android.graphics.Bitmap
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter
import java.io.File

/**
 * The filters a picture goes through, in order (Camera-I's import applies the palette's with it).
 * An empty list leaves the picture as it is.
 */
class BitmapFilter(val filters: List<GPUImageFilter>)

/**
 * The picture with the filter drawn over it, in the filters' order: a look-up table (a palette's)
 * on the CPU (applyLookupTable, as the collage's filters), the other filters rendered off screen by
 * GPUImage; the same bitmap when the filter has nothing to apply.
 */
fun Bitmap.applyFilter(context: Context, filter: BitmapFilter): Bitmap {
    var bitmap = this
    val run = ArrayList<GPUImageFilter>()
    fun drawRun() {
        if (run.isEmpty()) return
        val gpuImage = GPUImage(context)
        gpuImage.setFilter(run.singleOrNull() ?: GPUImageFilterGroup(run.toList()))
        bitmap = gpuImage.getBitmapWithFilterApplied(bitmap)
        run.clear()
    }
    for (step in filter.filters) {
        if (step is LookupTableFilter) {
            drawRun()
            bitmap = bitmap.applyLookupTable(step.table, step.intensity)
        } else {
            run += step
        }
    }
    drawRun()
    return bitmap
}

/** GPUImage's look-up table filter that keeps its table and strength, for the picture's CPU drawing. */
class LookupTableFilter(val table: Bitmap, val intensity: Float) : GPUImageLookupFilter(intensity) {
    init {
        setBitmap(table)
    }
}

/** The file emptied for a new output: an earlier file of that name is deleted, its folder made. */
fun File.resetFile(): File {
    if (exists()) delete()
    parentFile?.mkdirs()
    return this
}
