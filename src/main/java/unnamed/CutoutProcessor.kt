package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * The cut-out camera's work on a shot: crops it to the shape frame ([selectionRect], fractions of
 * the shot), cuts the subject out (the person for the automatic shape, through the
 * [segmenter]; the shape's outline for the others), has the segmenter draw the border around what
 * shows and scales a preview.
 */
class CutoutProcessor(private val segmenter: Segmenter) {

    /** [result] the cut-out with its border, [original] the crop, [preview] result at preview size. */
    class Result(val result: Bitmap, val original: Bitmap, val preview: Bitmap)

    /** Null when the automatic shape finds no person in the frame. */
    suspend fun process(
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

        val cutout = bitmapStore.get(original.width, original.height, Bitmap.Config.ARGB_8888)
        cutout.eraseColor(Color.TRANSPARENT)
        val canvas = Canvas(cutout)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        if (shapeType == ShapeType.Auto) {
            val subject = segmenter.segment(original) ?: return null
            canvas.drawBitmap(subject, 0f, 0f, paint)
        } else {
            val geometry = ShapeGeometry.forType(shapeType)
            val path = Path(geometry.path).apply {
                transform(Matrix().apply { setScale(original.width / geometry.width, original.height / geometry.height) })
            }
            canvas.drawPath(path, paint)
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
            canvas.drawBitmap(original, 0f, 0f, paint)
        }

        if (cutoutBorder != StrokeStyle.None) {
            segmenter.applyOutline(cutout, cutoutBorderColor, cutoutBorder == StrokeStyle.Dashed)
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
}
