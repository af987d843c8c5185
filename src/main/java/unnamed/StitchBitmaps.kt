/*
 * Loads every URI as a bitmap in parallel, draws them in order on one white canvas and adds labels
 * on top. Each bitmap gets its own Matrix. The Matrix scales it to a shared width (orientation 0)
 * or height (orientation 1) and shifts it past the bitmaps already placed. Any exception becomes a
 * Failure unless the caller's scope was cancelled.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

class StitchBitmaps(
    private val uris: List<Uri>,
    private val orientation: Int,
    private val stitcher: BitmapStitcher,
    private val labels: List<String>,
    private val offsetX: Int,
    private val offsetY: Int,
) {
    suspend operator fun invoke(scope: CoroutineScope): LoadResult<Bitmap> {
        return try {
            // Slots are filled by index, so the drawing order follows uris whichever load finishes
            // first.
            val bitmaps = MutableList<Bitmap?>(size = uris.size) { null }
            // coroutineScope waits for all launched loads; a failing load cancels the rest and its
            // exception reaches the catch below.
            coroutineScope {
                uris.forEachIndexed { index, uri ->
                    launch {
                        bitmaps[index] = stitcher.context.loadBitmap(uri)
                    }
                }
            }
            // Throws IllegalArgumentException if any slot is still null.
            val constBitmaps = bitmaps.requireNoNulls()
            val matrices = MutableList(size = uris.size) { Matrix() }
            val outputWidth: Int
            val outputHeight: Int
            when (orientation) {
                // Stack vertically, scaled to the narrowest width
                0 -> {
                    // An empty uri list makes minOf throw, which ends as a Failure.
                    outputWidth = constBitmaps.minOf { it.width }
                    var totalHeight = 0f
                    constBitmaps.forEachIndexed { index, bitmap ->
                        val matrix = matrices[index]
                        // Height keeps the aspect ratio, truncated to whole pixels: with
                        // outputWidth 100, a 200x300 bitmap becomes 150 high, scaled by 0.5 on
                        // both axes.
                        val height = (outputWidth / (bitmap.width.toFloat() / bitmap.height)).toInt().toFloat()
                        matrix.postScale(outputWidth / bitmap.width.toFloat(), height / bitmap.height)
                        matrix.postTranslate(0f, totalHeight)
                        totalHeight += height
                    }
                    outputHeight = totalHeight.toInt()
                }

                // Stack horizontally, scaled to the lowest height
                1 -> {
                    outputHeight = constBitmaps.minOf { it.height }
                    var totalWidth = 0f
                    constBitmaps.forEachIndexed { index, bitmap ->
                        val matrix = matrices[index]
                        val width = (bitmap.width.toFloat() / bitmap.height * outputHeight).toInt().toFloat()
                        matrix.postScale(width / bitmap.width.toFloat(), outputHeight / bitmap.height.toFloat())
                        matrix.postTranslate(totalWidth, 0f)
                        totalWidth += width
                    }
                    outputWidth = totalWidth.toInt()
                }

                else -> error("Unknown orientation " + orientation)
            }
            val canvasBitmap = Bitmap.createBitmap(outputWidth, outputHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(canvasBitmap)
            canvas.drawColor(Color.WHITE)
            constBitmaps.forEachIndexed { index, bitmap ->
                canvas.drawBitmap(bitmap, matrices[index], stitcher.paint)
            }
            stitcher.drawLabels(canvas, labels = labels, paddingX = offsetX, paddingY = offsetY)
            LoadResult.Success(canvasBitmap)
        } catch (throwable: Throwable) {
            // Throws CancellationException when the scope is no longer active, so cancellation is
            // not reported as a Failure.
            scope.ensureActive()
            LoadResult.Failure(throwable)
        }
    }
}
