package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import androidx.core.graphics.BitmapCompat
import androidx.core.graphics.scaleMatrix
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.segmentation.Segmentation
import com.google.mlkit.vision.segmentation.selfie.SelfieSegmenterOptions
import io.alterac.blurkit.BlurKit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.tasks.await
import kotlin.math.roundToInt
import unnamed.MathUtils as MathUtils3

object SelfieBackgroundBlur {
    /**
     * Build a blurred red mask of the person in a bitmap using ML Kit's selfie segmentation.
     *
     * @param context Android context
     * @param bitmap The input image
     * @return The blurred mask, scaled to the size of the input image
     */
    suspend fun blurBackground(context: Context, bitmap: Bitmap): Bitmap {
        val segmenter = Segmentation.getClient(
            SelfieSegmenterOptions.Builder()
                .setDetectorMode(SelfieSegmenterOptions.SINGLE_IMAGE_MODE)
                .enableRawSizeMask()
                .build()
        )

        // The segmenter is closed by use once the mask arrives, including when processing fails.
        val mask = segmenter.use { it.process(bitmap, 0).await() }

        val maskWidth = mask.width
        val maskHeight = mask.height
        val totalPixels = maskWidth * maskHeight
        val pixels = IntArray(totalPixels)
        val buffer = mask.buffer

        // The buffer holds one float per mask pixel in row order, read in sequence. Below 0.5
        // confidence a pixel is fully transparent; at or above it, red with an alpha derived from
        // the confidence.
        for (i in pixels.indices) {
            val confidence = buffer.getFloat()
            pixels[i] = if (confidence >= 0.5f) {
                val alpha = MathUtils3.normalize(0.5f, 1.0f, confidence)
                ColorBlend.blend(Color.RED, alpha)
            } else 0
        }
        // Puts the buffer back at its start so the mask can be read again; otherwise its position
        // stays at the end.
        buffer.rewind()

        // Build mask bitmap and scale to match input dimensions
        var scaledMask = Bitmap.createBitmap(pixels, maskWidth, maskHeight, Bitmap.Config.ARGB_8888)
        // The raw-size mask can differ from the input size. The old bitmap is recycled only after
        // the scaled copy exists.
        if (bitmap.width != maskWidth || bitmap.height != maskHeight) {
            val resized = Bitmap.createScaledBitmap(scaledMask, bitmap.width, bitmap.height, true)
            scaledMask.recycle()
            scaledMask = resized
        }

        // Blur the mask
        BlurKit.init(context)
        val blurredInput = BlurKit.getInstance().blur(scaledMask, 12.5f.roundToInt())

        return blurredInput
    }

    /**
     * Returns the original when analyze finds nothing, the refined bitmap when process is set and
     * refine succeeds, and otherwise the masked image.
     */
    fun applyMask(original: Bitmap, selfieMask: Bitmap, process: Boolean): Bitmap {
        val out = Bitmap.createBitmap(original.width, original.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(out)
        val painter = Paint().apply {
            isAntiAlias = true
            isFilterBitmap = true
            isDither = true
        }
        // draw the original bitmap to the canvas
        canvas.drawBitmap(original, 0f, 0f, painter)

        // Draw the mask over the original bitmap but only keep the intersecting image
        painter.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        // These factors stretch the mask over the whole original, e.g. a 256x256 mask on 1024x768
        // gives scaleX 4 and scaleY 3.
        val scaleX = original.width.toFloat() / selfieMask.width
        val scaleY = original.height.toFloat() / selfieMask.height
        canvas.drawBitmap(selfieMask, scaleMatrix(scaleX, scaleY), painter)
        painter.xfermode = null

        val mask = BlurHelper.BlurResult.from(out)
        if (mask.shouldSkip()) return original

        if (process) {
            val mosaicBitmap = BlurHelper.refine(out, mask)
            if (mosaicBitmap != null) return mosaicBitmap
        }

        return out
    }


    /**
     * Runs on the IO dispatcher because Tasks.await blocks its thread and throws if called on the
     * main thread.
     */
    suspend fun segmentPerson(capture: Bitmap): Bitmap? = withContext(Dispatchers.IO) {
        val originalWidth = capture.width
        val originalHeight = capture.height

        // 1. Setup the ML Kit Segmenter
        val builder = SelfieSegmenterOptions.Builder()
            .setDetectorMode(SelfieSegmenterOptions.SINGLE_IMAGE_MODE)
            .build()
        val segmenter = Segmentation.getClient(builder)

        // 2. Downscale the bitmap for the ML model
        val aspectRatio = originalWidth.toFloat() / originalHeight.toFloat()
        val maxDimension = 1000
        var scaledBitmap = capture

        // Scales the longer side down to 1000 and keeps the aspect ratio: 4000x3000 becomes
        // 1000x750 and 3000x4000 becomes 750x1000. Square images take the else branch.
        if (originalWidth > maxDimension || originalHeight > maxDimension) {
            scaledBitmap = if (originalWidth > originalHeight) {
                BitmapCompat.createScaledBitmap(capture, maxDimension, (maxDimension / aspectRatio).toInt(), null, true)
            } else {
                BitmapCompat.createScaledBitmap(capture, (maxDimension * aspectRatio).toInt(), maxDimension, null, true)
            }
        }

        // 3. Process with ML Kit
        val mask = try {
            segmenter.use { Tasks.await(it.process(scaledBitmap, 0)) }
        } finally {
            // Recycles only the temporary scaled copy, even if processing throws. The caller's
            // bitmap is never recycled.
            if (scaledBitmap != capture) {
                scaledBitmap.recycle()
            }
        }

        // 4. Convert Mask Buffer to Bitmap Pixels
        val maskWidth = mask.width
        val maskHeight = mask.height
        val totalPixels = maskWidth * maskHeight
        val colorPixels = IntArray(totalPixels)
        val buffer = mask.buffer

        var coverage = 0
        for (i in 0 until totalPixels) {
            // the intensity of each pixel is a float (0 to 1), where 0 means the background and 1 means the foreground
            val confidence = buffer.float
            // White with alpha following confidence, so 1.0 gives 255 and 0 gives fully
            // transparent.
            colorPixels[i] = Color.argb((255f * confidence).roundToInt(), 255, 255, 255)

            // Coverage uses a lower cut (0.2) than full opacity, so faint foreground still counts.
            if (confidence >= 0.2f) {
                coverage++
            }
        }
        buffer.rewind()

        // check the total area of the mask, if it's too small then we can safely ignore it
        val ratio = coverage / totalPixels.toFloat()
        // For a 256x256 mask (65536 pixels), 3276 or fewer covered pixels returns null.
        if (ratio <= 0.05f) return@withContext null

        // Final mask at the size determined by the model
        return@withContext Bitmap.createBitmap(colorPixels, maskWidth, maskHeight, Bitmap.Config.ARGB_8888)
    }
}
