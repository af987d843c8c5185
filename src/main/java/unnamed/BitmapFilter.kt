package unnamed

import android.content.Context
import android.graphics.Bitmap
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import java.io.File

/**
 * The filters a picture goes through, in order (Camera-I's import applies the palette's with it).
 * An empty list leaves the picture as it is.
 */
class BitmapFilter(val filters: List<GPUImageFilter>)

/**
 * The picture with the filter drawn over it, rendered off screen by GPUImage; the same bitmap
 * when the filter has nothing to apply.
 */
fun Bitmap.applyFilter(context: Context, filter: BitmapFilter): Bitmap {
    if (filter.filters.isEmpty()) return this
    val gpuImage = GPUImage(context)
    gpuImage.setFilter(filter.filters.singleOrNull() ?: GPUImageFilterGroup(filter.filters))
    return gpuImage.getBitmapWithFilterApplied(this)
}

/** The file emptied for a new output: an earlier file of that name is deleted, its folder made. */
fun File.resetFile(): File {
    if (exists()) delete()
    parentFile?.mkdirs()
    return this
}
