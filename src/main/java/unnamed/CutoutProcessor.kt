package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.segmentation.Segmentation
import com.google.mlkit.vision.segmentation.selfie.SelfieSegmenterOptions
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * The cut-out camera's work on a shot: crops it to the shape frame ([selectionRect], fractions of
 * the shot), cuts the subject out (the person for the automatic shape, the shape's outline for the
 * others), draws the border and scales a preview.
 */
class CutoutProcessor {

    /** [result] the cut-out with its border, [original] the crop, [preview] result at preview size. */
    class Result(val result: Bitmap, val original: Bitmap, val preview: Bitmap)

    /** Null when the automatic shape finds no person in the frame. */
    fun process(
        rawScreenshot: Bitmap,
        bitmapStore: BitmapStore,
        selectionRect: RectF,
        shapeType: ShapeType,
        cutoutBorder: StrokeStyle,
        cutoutBorderColor: Int,
        maxPreviewSideLength: Int
    ): Result? {
        val frame = Rect(
            (selectionRect.left * rawScreenshot.width).roundToInt().coerceIn(0, rawScreenshot.width - 1),
            (selectionRect.top * rawScreenshot.height).roundToInt().coerceIn(0, rawScreenshot.height - 1),
            (selectionRect.right * rawScreenshot.width).roundToInt().coerceIn(1, rawScreenshot.width),
            (selectionRect.bottom * rawScreenshot.height).roundToInt().coerceIn(1, rawScreenshot.height)
        )
        // A frame over the whole shot gives the shot itself back: the work gets a copy of its own.
        val original = Bitmap.createBitmap(rawScreenshot, frame.left, frame.top, frame.width(), frame.height())
            .let { if (it === rawScreenshot) it.copy(Bitmap.Config.ARGB_8888, false) else it }

        val outline: List<Path>
        val cutout = bitmapStore.get(original.width, original.height, Bitmap.Config.ARGB_8888)
        cutout.eraseColor(Color.TRANSPARENT)
        val canvas = Canvas(cutout)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        if (shapeType == ShapeType.Auto) {
            val mask = segmentPerson(original, bitmapStore) ?: return null
            canvas.drawBitmap(mask, 0f, 0f, paint)
            bitmapStore.put(mask)
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
            canvas.drawBitmap(original, 0f, 0f, paint)
            outline = PathExtractor.extractPaths(cutout, 0.5f, 40f)
        } else {
            val geometry = ShapeGeometry.forType(shapeType)
            val path = Path(geometry.path).apply {
                transform(Matrix().apply { setScale(original.width / geometry.width, original.height / geometry.height) })
            }
            canvas.drawPath(path, paint)
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
            canvas.drawBitmap(original, 0f, 0f, paint)
            outline = listOf(path)
        }

        if (cutoutBorder != StrokeStyle.None) {
            // The stroke is 1/60 of the width; a dashed one runs 5 strokes on, 3 off.
            val stroke = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = cutoutBorderColor
                style = Paint.Style.STROKE
                strokeWidth = max(2f, cutout.width / 60f)
                strokeCap = Paint.Cap.ROUND
                strokeJoin = Paint.Join.ROUND
                if (cutoutBorder == StrokeStyle.Dashed) {
                    pathEffect = DashPathEffect(floatArrayOf(strokeWidth * 5, strokeWidth * 3), 0f)
                }
            }
            outline.forEach { canvas.drawPath(it, stroke) }
        }

        val scale = minOf(1f, maxPreviewSideLength.toFloat() / max(cutout.width, cutout.height))
        val preview = Bitmap.createScaledBitmap(
            cutout,
            max(1, (cutout.width * scale).roundToInt()),
            max(1, (cutout.height * scale).roundToInt()),
            true
        )
        return Result(cutout, original, preview)
    }

    /**
     * The person's mask at the bitmap's size (white, alpha = confidence), or null when less than
     * 1% of the frame shows a person.
     */
    private fun segmentPerson(bitmap: Bitmap, bitmapStore: BitmapStore): Bitmap? {
        val segmenter = Segmentation.getClient(
            SelfieSegmenterOptions.Builder().setDetectorMode(SelfieSegmenterOptions.SINGLE_IMAGE_MODE).build()
        )
        val mask = segmenter.use { Tasks.await(it.process(bitmap, 0)) }
        val pixels = IntArray(mask.width * mask.height)
        val buffer = mask.buffer
        buffer.rewind()
        var covered = 0
        for (i in pixels.indices) {
            val confidence = buffer.float
            pixels[i] = Color.argb((255 * confidence).roundToInt(), 255, 255, 255)
            if (confidence >= 0.5f) covered++
        }
        if (covered < pixels.size / 100) return null
        val small = Bitmap.createBitmap(pixels, mask.width, mask.height, Bitmap.Config.ARGB_8888)
        val result = bitmapStore.get(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        result.eraseColor(Color.TRANSPARENT)
        Canvas(result).drawBitmap(small, null, Rect(0, 0, bitmap.width, bitmap.height), Paint(Paint.FILTER_BITMAP_FLAG))
        small.recycle()
        return result
    }
}
