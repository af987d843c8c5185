/*
 * Filters a bitmap with GPUImage and checks the results for non-zero pixels. processBitmap returns
 * the full-size filtered bitmap if isBitmapBlank finds a non-zero pixel in it. Otherwise it
 * filters a half-size copy and, if that result has a non-zero pixel, scales it back to the input
 * size. If neither result has one, it returns a mutable ARGB_8888 copy of the input. isBitmapBlank
 * returns false for null and for all-zero bitmaps.
 */
package unnamed

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import android.content.Context
import android.graphics.Bitmap
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.util.Rotation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun Bitmap?.isBlank() = isBitmapBlank(this)

suspend fun processBitmap(
	bitmap: Bitmap,
	context: Context,
	filter: GPUImageFilter,
	flipHorizontal: Boolean = false,
	flipVertical: Boolean = false,
): Bitmap? = withContext(Dispatchers.Default) {
	val gpuImage = GPUImage(context).apply {
		setImage(bitmap)
		setFilter(filter)
		setRotation(Rotation.NORMAL, flipHorizontal, flipVertical)
	}
	val imageNotBlankCheck = gpuImage.bitmapWithFilterApplied

	if (imageNotBlankCheck.isBlank()) return@withContext imageNotBlankCheck

	val resizedImage =
		Bitmap.createScaledBitmap(bitmap, bitmap.width / 2, bitmap.height / 2, true)
	gpuImage.setImage(resizedImage)
	val processedImage = gpuImage.bitmapWithFilterApplied


	if (processedImage.isBlank()) {
		resizedImage.recycle()
		// The scaled bitmap is a new bitmap, so processedImage can be recycled once it has been
		// created.
		val scaledImage = Bitmap.createScaledBitmap(processedImage, bitmap.width, bitmap.height, true)

		processedImage.recycle()

		return@withContext scaledImage
	}

	resizedImage.recycle()
	processedImage.recycle()

	bitmap.copy(Bitmap.Config.ARGB_8888, true)
}

suspend fun isBitmapBlank(bitmap: Bitmap?): Boolean {
	if (bitmap == null) return false

	// A non-zero first pixel returns true at once, which skips the full pixel copy and the scan.
	if (bitmap.getPixel(0, 0) != 0) return true

	val cachedBitmap = IntArray(bitmap.width * bitmap.height)

	bitmap.getPixels(cachedBitmap, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)

	return try {
		withContext(Dispatchers.Default) {
			coroutineScope {
				// One coroutine per row. A non-zero pixel ends the scan with an IllegalStateException.
				repeat(bitmap.height) {
					launch {
						repeat(bitmap.width) { x ->
							if (cachedBitmap[it * bitmap.width + x] != 0) throw IllegalStateException()

						}
					}
				}
			}
		}

		false
	} catch (e: IllegalStateException) {
		// In kotlinx.coroutines, CancellationException extends IllegalStateException, so it is
		// rethrown here; otherwise a cancelled scan would be read as a non-zero pixel.
		if (e is CancellationException) throw e
		true
	}
}
