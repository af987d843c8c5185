/*
 * Records the touch points of one stroke and paints them onto a Canvas, either as an eraser or as
 * one of many drawing effects chosen by the DrawElement subtype. The touch callbacks only append
 * points (and draw immediately for brush effects), while draw() rebuilds a smoothed path from all
 * points into the shared StrokeBuffers and hands it to a per-effect renderer. Renderers borrow the
 * shared Paint, temporarily changing its xfermode, shader, alpha, color or filters. drawPointDown
 * must come first because it clears the points, and most renderers read points.first(). drawnCount
 * persists across draw calls so throttled stamp renderers can skip stamps already painted.
 */
package com.mellarel.riza.library.draw

import android.graphics.BitmapShader
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import android.text.TextPaint
import com.mellarel.riza.library.draw.DrawElement.BlankElement
import com.mellarel.riza.library.draw.DrawElement.BrushElement
import com.mellarel.riza.library.draw.DrawElement.BufferedElement
import com.mellarel.riza.library.draw.DrawElement.ColorElement
import com.mellarel.riza.library.draw.DrawElement.EmptyElement
import com.mellarel.riza.library.draw.DrawElement.ImageElement
import com.mellarel.riza.library.draw.DrawElement.ItemList
import com.mellarel.riza.library.draw.DrawElement.LazyBitmapElement
import com.mellarel.riza.library.draw.DrawElement.MirroredBitmap
import com.mellarel.riza.library.draw.DrawElement.NoneElement
import com.mellarel.riza.library.draw.DrawElement.PixelBitmapElement
import com.mellarel.riza.library.draw.DrawElement.Radius
import com.mellarel.riza.library.draw.DrawElement.TextElement
import kotlin.math.atan2
import kotlin.math.roundToInt
import unnamed.DrawMode
import unnamed.DrawMode.DRAW
import unnamed.DrawMode.ERASER
import unnamed.TouchPoint
import unnamed.DrawUtils
import unnamed.PaintScopes

/**
 * paint is mutated during every draw, so it should not be shared with code drawing at the same
 * time; buffers supplies reusable scratch objects, and throttled plus onFirstDraw are read only by
 * the bitmap-stamping renderers.
 */
class StrokePainter(
    val paint: Paint = Paint(),
    val points: MutableList<TouchPoint> = mutableListOf(),
    val mode: DrawMode = DrawMode.DRAW,
    val effect: DrawElement = BlankElement(),
    val startWidth: Float = 0f,
    val endWidth: Float = 0f,
    var angle: Float = 0f,
    var thickness: Float = 0f,
    val buffers: StrokeBuffers,
    val throttled: Boolean = false,
    val onFirstDraw: (() -> Unit)? = null
) {

    var tag: Any? = null
    /**
     * Running total of bitmaps stamped across all draw calls; it is not reset by drawPointDown.
     * Throttled renderers skip stamp indices below drawnCount - 1, so with drawnCount 5 a redraw
     * skips indices 0 to 3 and paints from index 4 on.
     */
    private var drawnCount = 0

    /**
     * Scratch objects reused on every draw to avoid allocating per frame. strokeWidth is a base
     * width used to size the glow and outline halos (times 4), the default CLEAR xfermode makes
     * drawEraser wipe pixels, values receives the nine Matrix entries, and textPaint is built only
     * when text is first drawn.
     */
    class StrokeBuffers @JvmOverloads constructor(
        val strokeWidth: Float,
        val linePath: Path = Path(),
        val fillPath: Path = Path(),
        val bounds: RectF = RectF(),
        val xfermode: PorterDuffXfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR),
        val pathMeasure: PathMeasure = PathMeasure(),
        val matrix: Matrix = Matrix(),
        val values: FloatArray = FloatArray(9),
        val textPaint: Lazy<TextPaint> = lazy {
            TextPaint().apply {
                isAntiAlias = true
                isFilterBitmap = true
                isDither = true
            }
        },
    )

    /**
     * Starts a new stroke by discarding earlier points; only a BrushElement in DRAW mode paints
     * here, every other effect waits for draw().
     */
    fun drawPointDown(canvas: Canvas, x: Float, y: Float) {
        points.clear()
        points += TouchPoint(x, y)
        if (mode == DRAW) {
            (effect as? BrushElement)?.beginStroke(canvas, x, y, paint)
        }

    }

    fun drawPointMove(canvas: Canvas, x: Float, y: Float) {
        points += TouchPoint(x, y)
        if (mode == DRAW) {
            (effect as? BrushElement)?.drawCurve(canvas, x, y, paint)
        }
    }

    /**
     * The last flag marks the final point; drawBitmapEnd draws its end bitmap only when the newest
     * point carries it.
     */
    fun drawPointUp(canvas: Canvas, x: Float, y: Float) {
        points += TouchPoint(x, y, last = true)
        if (mode == DRAW) {
            (effect as? BrushElement)?.stampAt(canvas, x, y, paint)
        }

    }

    // Builds a path through the points smoothed with quadratic segments,
    // or lets the effect build its own path when it provides one.
    private fun makeSmoothPath(path: Path, smooth: Boolean = true) {
        path.reset()
        // When the effect builds its own path, the point list is cut down to its first three
        // entries and stays cut, so the builder, not the points, shapes the path.
        if (smooth && effect.pathBuilder != null) {
            while (points.size > 3) points.removeLastOrNull()
            checkNotNull(effect.pathBuilder).invoke(path)
        } else if (points.size > 1) {
            var prev: TouchPoint? = null
            points.forEachIndexed { index, curr ->
                when (index) {
                    0 -> path.moveTo(curr.x, curr.y)
                    else -> {
                        val previous = requireNotNull(prev)
                        // Each segment ends at the midpoint of two neighbouring points and uses
                        // the earlier point as its control, so curves join smoothly. For
                        // (0,0),(10,0),(20,10): moveTo(0,0), lineTo(5,0), quadTo(10,0, 15,5).
                        val x = (curr.x + previous.x) / 2
                        val y = (curr.y + previous.y) / 2
                        if (index == 1) path.lineTo(x, y)
                        else path.quadTo(previous.x, previous.y, x, y)
                    }
                }
                prev = curr
            }
            // The loop stops at the last midpoint, so this line carries the path on to the final
            // touch point, e.g. lineTo(20,10) above.
            path.lineTo(prev!!.x, prev!!.y)
        }
    }

    private fun angleBetween(n1: TouchPoint, n2: TouchPoint): Float {
        // A segment with no horizontal change returns 180 when it points up and 0 otherwise.
        if (n2.x - n1.x == 0f) return if (n2.y < n1.y) 180f else 0f
        // atan2 takes the x difference first and the result is negated, so a step of (+10, 0)
        // gives -90 degrees.
        val angle =
            (-atan2((n2.x - n1.x).toDouble(), (n2.y - n1.y).toDouble())).toFloat()
        return Math.toDegrees(angle.toDouble()).toFloat()
    }

    private fun drawEraser(canvas: Canvas) {
        // With CLEAR the path removes canvas pixels instead of painting; passing false skips only
        // the effect's pathBuilder, the quadratic smoothing still applies.
        paint.xfermode = buffers.xfermode
        val linePath = buffers.linePath
        makeSmoothPath(linePath, false)
        canvas.drawPath(linePath, paint)
        paint.xfermode = null
    }

    fun draw(canvas: Canvas) {
        when (mode) {
            // BrushElement paints nothing here because it already drew during the touch callbacks.
            DRAW -> when (effect) {
                is BlankElement -> drawPlainPath(canvas)
                is NoneElement -> drawPlainPath(canvas)
                is ColorElement -> drawOutlinedFill(canvas)
                is EmptyElement -> drawGlow(canvas)
                is Radius -> drawWithAlpha(canvas)
                is ItemList -> drawBitmapList(canvas)
                is BufferedElement -> drawBitmapStamps(canvas)
                is ImageElement -> drawRepeatShader(canvas)
                is MirroredBitmap -> drawBitmapEnd(canvas)
                is BrushElement -> Unit
                is LazyBitmapElement -> drawShaderPath(canvas)
                is PixelBitmapElement -> drawRepeatStamps(canvas)
                is TextElement -> drawTextOnPath(canvas)
            }
            ERASER -> drawEraser(canvas)
        }
    }

    /**
     * Radius is fixed at 30% of paint.strokeWidth at first use (width 20 gives 6); later width
     * changes do not alter it.
     */
    private val blurFilter by lazy { BlurMaskFilter((paint.strokeWidth * 0.3f), BlurMaskFilter.Blur.NORMAL) }

    private fun drawWithAlpha(canvas: Canvas) {
        (effect as? Radius)?.let { radius ->
            val alpha = (paint.alpha).toInt()
            // The radius value is used as an opacity fraction, e.g. 0.5 gives alpha 127; the
            // original alpha is restored after drawing.
            paint.alpha = (255 * radius.radius).toInt()
            val linePath = buffers.linePath
            makeSmoothPath(linePath)
            canvas.drawPath(linePath, paint)
            paint.alpha = alpha
        }
    }

    private fun drawBitmapEnd(canvas: Canvas) {
        val linePath = buffers.linePath
        makeSmoothPath(linePath)
        canvas.drawPath(linePath, paint)
        val mirroredBitmap = effect
        require(mirroredBitmap is MirroredBitmap)
        val end = points.lastOrNull()
        if (end != null) {
            val endBitmap = mirroredBitmap.bitmap
            if (end.last) {
                // The start point lies four points before the end, so the direction comes from the
                // last few points; with fewer than five points no end bitmap is drawn.
                val start = points.getOrNull(points.lastIndex - 4)
                if (start != null) {
                    val colorFilter = paint.colorFilter
                    // SRC_ATOP tints the bitmap's visible pixels with the paint color while
                    // keeping its transparency; the previous filter is restored after drawing.
                    paint.colorFilter = PorterDuffColorFilter(paint.color, PorterDuff.Mode.SRC_ATOP)
                    val matrix = Matrix()

                    // The bitmap is scaled to five stroke widths about its centre, e.g. stroke 10
                    // and bitmap width 100 give scale 0.5, then rotated by 180 degrees plus the
                    // end direction and shifted so its centre lands on the end point.
                    val targetWidth = (paint.strokeWidth * 5)
                    val baseScale = targetWidth / endBitmap.width
                    matrix.postScale(baseScale, baseScale, endBitmap.width / 2f, endBitmap.height / 2f)
                    matrix.postRotate(
                        180f + angleBetween(start, end),
                        endBitmap.width / 2f,
                        endBitmap.height / 2f
                    )
                    matrix.postTranslate(end.x - endBitmap.width / 2f, end.y - endBitmap.height / 2f)
                    canvas.drawBitmap(endBitmap, matrix, paint)
                    paint.colorFilter = colorFilter
                }
            }
        }
    }

    private fun drawBitmapList(canvas: Canvas) {
        val linePath = buffers.linePath
        makeSmoothPath(linePath)
        val items = (effect as ItemList).items
        if (items.isNotEmpty()) {
            // The narrowest bitmap sets the spacing. baseScale makes it two stroke widths wide, so
            // stamps sit 2 x strokeWidth apart: stroke 10, width 50 gives scale 0.4 and distance
            // 20.
            val bitmap = items.minByOrNull { it.width } ?: items.first()
            val width = bitmap.width
            val pathMeasure = buffers.pathMeasure
            pathMeasure.setPath(linePath, false)
            val baseScale = paint.strokeWidth / width * 2.0f
            val distance = width * baseScale
            val pathLength = pathMeasure.length
            val matrix = buffers.matrix
            // A zero-length path means a tap or coincident points, so the first item is centred
            // once on the first point; throttled painters draw it only if nothing has been drawn
            // yet.
            if (pathLength == 0f) {
                if (drawnCount <= 0 || !throttled) {
                    // The update callback may veto a stamp by returning false; with no callback
                    // the stamp is drawn.
                    val shouldUpdate = effect.updateCallback?.invoke(0f) != false
                    if (shouldUpdate) {
                        matrix.reset()
                        val touchPoint = points.first()
                        val firstBitmap = items.first()
                        matrix.preScale(baseScale, baseScale)
                        matrix.postTranslate(
                            touchPoint.x - (firstBitmap.width * baseScale) / 2.0f,
                            touchPoint.y - (firstBitmap.height * baseScale) / 2.0f
                        )
                        canvas.drawBitmap(firstBitmap, matrix, paint)
                        drawnCount++
                    }
                }
            } else {
                // Fires while exactly one stamp has been counted, which is the case after the tap
                // dot when the path first gains length.
                if (drawnCount == 1) {
                    onFirstDraw?.invoke()
                }
                // Rounds the stamp count up: length 50 and distance 20 give 2 plus a remainder of
                // 10, so 3 stamps at 0, 20 and 40.
                var drawCount = (pathLength / distance).toInt()
                val remainder = pathLength % distance
                if (remainder > 0.0f) {
                    drawCount++
                }
                for (index in 0 until drawCount) {
                    if (throttled && index + 1 < drawnCount) continue
                    val delta = index * distance
                    matrix.reset()
                    // Items are cycled in order along the stroke.
                    val currentBitmap = items[index % items.size]
                    val position = delta.coerceAtMost(pathLength)
                    // The callback receives the stamp's progress along the stroke, from 0 up to
                    // just under 1.
                    val shouldUpdate = effect.updateCallback?.invoke(position / pathLength) != false
                    if (shouldUpdate) {
                        // getMatrix moves to the path point and turns to its tangent; the pre
                        // calls act on bitmap coordinates first, scaling the bitmap and then
                        // shifting it so its scaled centre sits on the path.
                        pathMeasure.getMatrix(position, matrix, PathMeasure.POSITION_MATRIX_FLAG or PathMeasure.TANGENT_MATRIX_FLAG)
                        matrix.preTranslate(-((currentBitmap.width * baseScale) / 2.0f), -((currentBitmap.height * baseScale) / 2.0f))
                        matrix.preScale(baseScale, baseScale)
                        canvas.drawBitmap(currentBitmap, matrix, paint)
                        drawnCount++
                    }
                }
            }
        }
    }

    private fun drawShaderPath(canvas: Canvas) {
        val linePath = buffers.linePath
        makeSmoothPath(linePath)
        val bitmapEffect = effect as LazyBitmapElement
        // Without a bitmap nothing is drawn and the shader is left untouched.
        val bitmap = bitmapEffect.bitmap ?: return
        // The shader has no local matrix, so the bitmap is pinned to the canvas origin and CLAMP
        // stretches its edge pixels beyond it; the path only reveals that region.
        paint.shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        PaintScopes.withMaskFilter(paint, bitmapEffect.createBlurFilter(paint.strokeWidth)) {
            canvas.drawPath(linePath, paint)
        }
        paint.shader = null
    }

    private fun drawGlow(canvas: Canvas) {
        // A single point yields no path, so nothing is drawn.
        if (points.size <= 1) return
        val linePath = buffers.linePath
        makeSmoothPath(linePath)
        val fillPath = buffers.fillPath
        // getFillPath turns the stroke into its outline at the current width; that outline is
        // drawn blurred with four times the base width as a halo, then the centre line is painted
        // over it in white.
        paint.getFillPath(linePath, fillPath)
        paint.maskFilter = blurFilter
        PaintScopes.withStrokeWidth(paint, buffers.strokeWidth * 4) {
            canvas.drawPath(fillPath, paint)
        }
        paint.maskFilter = null
        DrawUtils.withColor(paint, Color.WHITE) {
            canvas.drawPath(linePath, paint)
        }
    }

    private fun drawOutlinedFill(canvas: Canvas) {
        if (points.size > 1) {
            val colorElement = effect as ColorElement
            val linePath = buffers.linePath
            makeSmoothPath(linePath)
            val fillPath = buffers.fillPath
            paint.getFillPath(linePath, fillPath)
            // Color 0 draws a black halo under the line in the paint color, 1 draws a halo in the
            // paint color under a white line, and any other value draws nothing.
            when (colorElement.color) {
                0 -> {
                    val strokeWidth = paint.strokeWidth
                    val color = paint.color
                    paint.strokeWidth = buffers.strokeWidth * 4
                    // Keeps only the paint's alpha and turns the color black, e.g. 0x80FF0000
                    // becomes alpha 128 black.
                    paint.color = Color.argb((color shr 24) and 0xff, 0, 0, 0)
                    canvas.drawPath(fillPath, paint)
                    paint.strokeWidth = strokeWidth
                    paint.color = color
                    canvas.drawPath(linePath, paint)
                }
                1 -> {
                    val strokeWidth = paint.strokeWidth
                    paint.strokeWidth = buffers.strokeWidth * 4
                    canvas.drawPath(fillPath, paint)
                    paint.strokeWidth = strokeWidth
                    val color = paint.color
                    paint.color = Color.WHITE
                    canvas.drawPath(linePath, paint)
                    paint.color = color
                }
            }
        }
    }

    private fun drawRepeatShader(canvas: Canvas) {
        val linePath = buffers.linePath
        makeSmoothPath(linePath)
        // REPEAT tiles the image over the whole canvas from its origin, so the pattern stays fixed
        // while the stroke reveals it.
        paint.shader = BitmapShader(
            (effect as ImageElement).image,
            Shader.TileMode.REPEAT,
            Shader.TileMode.REPEAT
        )
        canvas.drawPath(linePath, paint)
        paint.shader = null
    }

    private fun drawPlainPath(canvas: Canvas) {
        val linePath = buffers.linePath
        makeSmoothPath(linePath)
        canvas.drawPath(linePath, paint)
    }

    private val textPaint: TextPaint
        /**
         * Resolves the lazy TextPaint from the buffers, creating it on first use and reusing it
         * afterwards.
         */
        inline get() = buffers.textPaint.value

    private fun drawTextOnPath(canvas: Canvas) {
        val linePath = buffers.linePath
        makeSmoothPath(linePath)
        val pathMeasure = buffers.pathMeasure
        val textPaint = textPaint

        // Text height follows the stroke width.
        textPaint.textSize = paint.strokeWidth
        pathMeasure.setPath(linePath, false)
        val length: Float = pathMeasure.length

        val textEffect = (effect as TextElement)
        val text = textEffect.text
        if (text.isEmpty()) return

        if (textPaint.typeface != textEffect.typeface) {
            textPaint.typeface = textEffect.typeface
        }
        val width = textPaint.measureText(text)
        // A zero width would divide by zero in the repeat count and the fraction below.
        if (width <= 0f) return

        val textBuilder = StringBuilder()
        // Whole copies of the text that fit along the path, rounded down.
        for (i in 0 until (length / width).toInt()) {
            textBuilder.append(text)
        }

        // The leftover fraction of one copy is turned into a character count as if all characters
        // were equally wide, then one more character is added. Length 250, width 100 and text
        // "abcd" give 2 copies, diff 0.5, extraCount 2, so "abc" is appended.
        val diff = (length - width * (textBuilder.length / text.length)) / width
        val extraCount = (diff * text.length).toInt()
        if (extraCount > 0 && extraCount <= text.lastIndex) {
            textBuilder.append(text.substring(0, extraCount + 1))
        }
        val textOnPath = textBuilder.toString()

        if (textPaint.typeface != textEffect.typeface) {
            textPaint.typeface = textEffect.typeface
        }
        val color = textEffect.color
        // A nonzero color first draws an outline of the text at 1/15 of the stroke width, then the
        // filled text in the paint color is drawn over it.
        if (color != 0) {
            textPaint.style = Paint.Style.STROKE
            textPaint.color = color
            textPaint.strokeWidth = paint.strokeWidth / 15f
            canvas.drawTextOnPath(textOnPath, linePath, 0f, 0f, textPaint)
        }

        textPaint.style = Paint.Style.FILL
        textPaint.color = paint.color
        textPaint.textSize = paint.strokeWidth
        canvas.drawTextOnPath(textOnPath, linePath, 0f, 0f, textPaint)
    }

    private fun drawBitmapStamps(canvas: Canvas) {
        val linePath = buffers.linePath
        makeSmoothPath(linePath)
        val bitmapEffect = effect as BufferedElement
        val bitmapSet = bitmapEffect.getBuffer()
        // The first buffer bitmap sets the scale and spacing, and strokeSize scales the gap, so
        // 0.5 halves it and stamps overlap; first() fails if the buffer is empty.
        val bitmap = bitmapSet.first()
        val width = bitmap.width
        val pathMeasure = buffers.pathMeasure
        pathMeasure.setPath(linePath, false)
        val baseScale = paint.strokeWidth / width * 2
        val distance = width * baseScale * bitmapEffect.strokeSize
        val length = pathMeasure.length
        val matrix = buffers.matrix
        if (length == 0f) {
            // Throttled painters skip the tap dot once anything has been drawn.
            if (drawnCount > 0 && throttled) return
            val shouldUpdate = effect.updateCallback?.invoke(0f) != false
            if (shouldUpdate) {
                matrix.reset()
                val touchPoint = points.first()
                matrix.preScale(baseScale, baseScale)
                matrix.postTranslate(
                    touchPoint.x - ((bitmap.width * baseScale) / 2.0f),
                    touchPoint.y - ((bitmap.height * baseScale) / 2.0f)
                )
                canvas.drawBitmap(bitmap, matrix, paint)
                drawnCount++
            }
        } else {
            if (drawnCount == 1) {
                onFirstDraw?.invoke()
            }
            var drawCount: Int = (length / distance).toInt()
            val remainder = length % distance
            if (remainder > 0.0f) {
                drawCount++
            }
            for (index in 0 until drawCount) {
                if (throttled && index + 1 < drawnCount) continue
                val delta = index * distance
                val position = delta.coerceAtMost(length)
                val shouldUpdate = effect.updateCallback?.invoke(position / length) != false
                if (shouldUpdate) {
                    matrix.reset()
                    // With isClosed the stamps turn with the path tangent; otherwise they are only
                    // positioned and keep their own orientation.
                    pathMeasure.getMatrix(
                        position, matrix,
                        if (bitmapEffect.isClosed) PathMeasure.POSITION_MATRIX_FLAG or PathMeasure.TANGENT_MATRIX_FLAG
                        else PathMeasure.POSITION_MATRIX_FLAG
                    )
                    if (bitmapEffect.isSmooth) {
                        // Adds a rotation that steps by 60 degrees per stamp, cycling 0, 60, ...,
                        // 300.
                        matrix.preRotate((index * 60 % 360).toFloat())
                    }
                    matrix.preTranslate(-((bitmap.width * baseScale) / 2.0f), -((bitmap.height * baseScale) / 2.0f))
                    matrix.preScale(baseScale, baseScale)
                    // Bitmaps from the set are cycled by index, while the sizing still comes from
                    // the first one.
                    canvas.drawBitmap(bitmapSet[index % bitmapSet.size], matrix, paint)
                    drawnCount++
                }
            }
        }
    }

    private fun drawRepeatStamps(canvas: Canvas) {
        val linePath = buffers.linePath
        makeSmoothPath(linePath)
        val textureImage = effect as PixelBitmapElement
        val textureBitmap = textureImage.source
        val width = textureBitmap.width
        val pathMeasure = buffers.pathMeasure
        pathMeasure.setPath(linePath, false)

        val baseScale = paint.strokeWidth / width * 2.0f
        val distance = width * baseScale * textureImage.size
        val length = pathMeasure.length
        // Count rounds down here, and coerceAtLeast(1) below ensures a single point still gets one
        // stamp.
        val drawCount = (length / distance).toInt()
        val matrix = buffers.matrix

        for (index in 0 until drawCount.coerceAtLeast(1)) {
            if (throttled && drawnCount > index + 1) continue
            val delta = index * distance
            matrix.reset()

            // getMatrix fails when there is no path, such as for a single point; the stamp then
            // falls back to the first touch point without rotation, and is skipped if there are no
            // points.
            if (!pathMeasure.getMatrix(
                    delta,
                    matrix,
                    PathMeasure.POSITION_MATRIX_FLAG or PathMeasure.TANGENT_MATRIX_FLAG
                )
            ) {
                matrix.reset()

                val touchPoint = points.firstOrNull() ?: continue
                matrix.postTranslate(
                    touchPoint.x,
                    touchPoint.y
                )
            }

            // The matrix translation is the stamp's centre on the canvas, where the texture color
            // is sampled.
            val values = buffers.values
            matrix.getValues(values)
            val x = values[Matrix.MTRANS_X]
            val y = values[Matrix.MTRANS_Y]
            // SRC_IN replaces the bitmap's colors with the sampled color while keeping its alpha
            // shape.
            paint.colorFilter = PorterDuffColorFilter(
                textureImage.colorAt(x.roundToInt(), y.roundToInt()),
                PorterDuff.Mode.SRC_IN
            )

            // When isOpaque is set, each stamp is turned another 60 degrees, as in
            // drawBitmapStamps.
            if (textureImage.isOpaque) {
                matrix.preRotate((index * 60 % 360).toFloat())
            }

            matrix.preTranslate(
                -((textureBitmap.width * baseScale) / 2.0f),
                -((textureBitmap.height * baseScale) / 2.0f)
            )
            matrix.preScale(baseScale, baseScale)
            canvas.drawBitmap(textureBitmap, matrix, paint)
            drawnCount++
        }
    }
}
