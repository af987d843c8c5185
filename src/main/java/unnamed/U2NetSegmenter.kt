/*
 * Produces cut-out and outlined versions of bitmaps. Segmentation runs a LiteRT model, loaded from
 * assets, through shared input and output buffers, and one mutex serializes both loading and
 * inference. If the model is unavailable or anything throws, segmentation falls back to
 * SelfieBackgroundBlur's person segmentation. Loading starts in the constructor and is awaited
 * again before each inference. Outlining blurs a copy of the image, extracts contour paths and
 * strokes the large ones onto the given bitmap.
 */
package unnamed

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF
import androidx.core.graphics.BitmapCompat
import com.google.ai.edge.litert.Accelerator
import com.google.ai.edge.litert.CompiledModel
import com.google.ai.edge.litert.TensorBuffer
import io.alterac.blurkit.BlurKit
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import unnamed.MathUtils as MathUtils3

class U2NetSegmenter constructor(
    private val application: Application,
    private val dispatchers: AppCoroutineDispatchers
) : Segmenter {

    /**
     * Written under the mutex on the io dispatcher and read without it in segmentWithModel's
     * readiness check, hence volatile.
     */
    @Volatile
    private var model: CompiledModel? = null

    @Volatile
    private var inputBuffers: List<TensorBuffer>? = null

    @Volatile
    private var outputBuffers: List<TensorBuffer>? = null

    /**
     * Set in finally, so it is true after a failed load as well; readiness therefore also requires
     * the model and buffers to be non-null, and a failed load is never retried.
     */
    @Volatile
    private var initialized = false
    private val mutex = Mutex()

    init {
        // Eager load in the app scope; segmentWithModel calls loadModel again, which waits on the
        // mutex if this load is still running.
        dispatchers.scope().launch {
            loadModel()
        }
    }

    override suspend fun copyBitmap(bitmap: Bitmap): Bitmap? = withContext(dispatchers.default) {
        BlurHelper.BlurResult.copyBitmap(bitmap)
    }

    override suspend fun applyOutline(
        bitmap: Bitmap,
        color: Int,
        dashed: Boolean
    ): Bitmap = withContext(dispatchers.default) {
        // The top byte of the ARGB color is alpha; for example 0x00FF0000 gives 0, so a fully
        // transparent outline returns the bitmap untouched.
        val alpha = (color shr 24) and 0xFF

        if (alpha == 0) {
            return@withContext bitmap
        }

        // Extract outline
        BlurKit.init(application)
        // Blurs a mutable ARGB_8888 copy, so the bitmap passed in changes only through the final
        // stroke; the copy is recycled once its paths are extracted.
        val blurredBitmap = BlurKit.getInstance().blur(bitmap.copy(Bitmap.Config.ARGB_8888, true), 0.65f)

        val paths = PathExtractor.extractPaths(blurredBitmap, 0.1f, 40f)
        val bitmapArea = (blurredBitmap.width * blurredBitmap.height)

        blurredBitmap.recycle()

        val filteredPaths = mutableListOf<Path>()

        val bounds = RectF()
        for (path in paths) {
            path.computeBounds(bounds, true)

            val area = (bounds.width() * bounds.height())
            // Bounding-box area over image area; for example a 200x300 box in a 1000x1000 image
            // gives 0.06, which is under 0.1, so that path is dropped.
            val proportion = area / bitmapArea
            if (proportion >= 0.1f) {
                filteredPaths += path
            }
        }

        // No path is large enough: fall back to the longest one
        if (filteredPaths.isEmpty() && paths.isNotEmpty()) {
            // Chooses by measured length, keeping the earlier path on ties because only a strictly
            // longer one replaces it.
            var largest = paths.first()

            if (paths.size > 1) {
                val pathMeasure = PathMeasure().apply { setPath(largest, false) }
                var largestSize = pathMeasure.length
                for (i in paths.indices) {
                    val path = paths[i]
                    pathMeasure.setPath(path, false)
                    val size = pathMeasure.length
                    if (largestSize < size) {
                        largest = path
                        largestSize = size
                    }
                }
            }

            filteredPaths += largest
        }

        val pathList = filteredPaths.toList()

        if (pathList.isEmpty()) return@withContext bitmap

        val canvas = Canvas(bitmap)
        val strokePaint = Paint().apply {
            isAntiAlias = true
            isDither = true
            isFilterBitmap = true
            this.color = color
            style = Paint.Style.STROKE
            // The stroke scales with width: a 1200-pixel-wide bitmap gets a 20-pixel stroke, and
            // when dashed, 100-pixel dashes with 60-pixel gaps.
            strokeWidth = bitmap.width * 0.0166666666666f
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND

            if (dashed) {
                val dash = strokeWidth * 5f
                val space = strokeWidth * 3f

                pathEffect = DashPathEffect(floatArrayOf(dash, space), 0f)
            }
        }

        pathList.forEach { path ->
            canvas.drawPath(path, strokePaint)
        }

        return@withContext bitmap
    }

    override suspend fun segment(bitmap: Bitmap): Bitmap? {
        return withContext(dispatchers.default) {
            try {
                segmentWithModel(bitmap)
            } catch (e: Throwable) {
                // Throws if the coroutine was cancelled, so cancellation is neither reported nor
                // hidden by the fallback.
                ensureActive()

                CrashReporter.report(e)
                Logger3.e(e)
                val mask = SelfieBackgroundBlur.segmentPerson(bitmap) ?: return@withContext null
                SelfieBackgroundBlur.applyMask(bitmap, mask, false)
            }
        }
    }

    private suspend fun segmentWithModel(bitmap: Bitmap): Bitmap? {
        val inputWidth = 320
        val inputHeight = inputWidth
        val scaledBitmap =
            BitmapCompat.createScaledBitmap(bitmap, inputWidth, inputHeight, null, true)

        val numChannels = 3
        val intValues = IntArray(inputWidth * inputHeight)
        scaledBitmap.getPixels(intValues, 0, inputWidth, 0, 0, inputWidth, inputHeight)

        // Only a new scaled copy is recycled; the caller's bitmap stays usable.
        if (scaledBitmap != bitmap) {
            scaledBitmap.recycle()
        }

        val inputSize = inputWidth * inputHeight * numChannels
        val floatValues = FloatArray(inputSize)
        val imgData = floatValues

        var pixel = 0
        // Intensities are first scaled to 0..1 and then shifted and divided per channel; for
        // example red 255 becomes (1 - 0.485) / 0.229 ≈ 2.25.
        val means = floatArrayOf(0.485f, 0.456f, 0.406f)
        val stds = floatArrayOf(0.229f, 0.224f, 0.225f)

        // Normalize each RGB channel with its mean and standard deviation
        for (i in 0 until inputHeight) {
            for (j in 0 until inputWidth) {
                val pixelValue = intValues[pixel]

                val r = ((((pixelValue shr 16) and 0xFF) / 255.0f) - means[0]) / stds[0]
                val g = ((((pixelValue shr 8) and 0xFF) / 255.0f) - means[1]) / stds[1]
                val b = (((pixelValue and 0xFF) / 255.0f) - means[2]) / stds[2]

                imgData[pixel * 3] = r
                imgData[pixel * 3 + 1] = g
                imgData[pixel * 3 + 2] = b

                pixel++
            }
        }

        loadModel()

        if (!initialized || model == null || inputBuffers == null || outputBuffers == null) {
            val mask = SelfieBackgroundBlur.segmentPerson(bitmap) ?: return null
            return SelfieBackgroundBlur.applyMask(bitmap, mask, false)
        }

        // The buffers are shared, so writing, running and reading happen under one lock to keep
        // concurrent calls from overwriting each other's input or output.
        val floats = mutex.withLock {
            inputBuffers!![0].writeFloat(floatValues)
            model!!.run(inputBuffers!!, outputBuffers!!)
            outputBuffers!![0].readFloat()
        }

        // One output value per input pixel, read in the same row-major order; the mask is white,
        // with opacity taken from the model value.
        val maskPixels = IntArray(inputWidth * inputWidth)
        val threshold = 0.2f
        var filled = 0

        for (idx in maskPixels.indices) {
            val value = floats[idx]
            val opacity = if (value < threshold) {
                0f
            } else {
                // Values from the threshold up are rescaled by MathUtils3.normalize; below 0.2 the
                // pixel is fully transparent, and filled counts the rescaled opacity, not the raw
                // value.
                MathUtils3.normalize(threshold, 1f, value)
            }

            maskPixels[idx] = Color.argb((opacity * 255).toInt().coerceIn(0, 255), 255, 255, 255)

            if (opacity >= threshold) {
                filled++
            }
        }

        val filledRatio = filled.toFloat() / maskPixels.size

        // Coverage of five percent or less counts as no subject; for example 5120 of 102400 pixels
        // is exactly 0.05 and returns null without trying the fallback.
        if (filledRatio <= 0.05f) {
            return null
        }

        // Create mask bitmap
        val maskBitmap = Bitmap.createBitmap(maskPixels, inputWidth, inputWidth, Bitmap.Config.ARGB_8888)

        return SelfieBackgroundBlur.applyMask(bitmap, maskBitmap, false)
    }

    private suspend fun loadModel() {
        withContext(dispatchers.io) {
            // Unlocked fast path; the second check inside the lock stops a caller that was waiting
            // from loading the model twice.
            if (initialized) {
                return@withContext
            }
            mutex.withLock {
                if (initialized) {
                    return@withContext
                }

                try {
                    model = CompiledModel.create(
                        application.assets,
                        "u2netp_float32.tflite",
                        CompiledModel.Options(Accelerator.GPU, Accelerator.CPU)
                    )

                    inputBuffers = model?.createInputBuffers()
                    outputBuffers = model?.createOutputBuffers()
                } catch (ex: Throwable) {
                    CrashReporter.report(ex)
                    Logger3.e(ex)
                } finally {
                    initialized = true
                }
            }
        }
    }
}
