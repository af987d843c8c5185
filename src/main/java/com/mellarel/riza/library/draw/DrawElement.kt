/*
 * Models the kinds of items a drawing surface can hold as a sealed hierarchy, so callers can
 * branch over every subtype with an exhaustive when. Most subtypes only carry data. The stateful
 * ones are the brush, which stamps a tip bitmap along smoothed strokes; the buffered element,
 * which caches a derived bitmap list per index; and the elements that build their bitmap on
 * demand. For those on-demand elements, prepare builds and caches the bitmap and silently gives up
 * if building throws, and LazyBitmapElement's release drops it again. isVisible defaults to true,
 * and each overriding subtype ties it to a flag of its own.
 */
package com.mellarel.riza.library.draw

import com.solvavan.riza.R

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.MaskFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Typeface
import android.util.Size
import androidx.core.graphics.withMatrix
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import unnamed.BitmapEffects
import unnamed.StrokePoint
import unnamed.pointsForIndex
import kotlin.math.ceil
import kotlin.math.max

sealed class DrawElement {

    open val isVisible = true

    var updateCallback: ((Float) -> Boolean)? = null
    var pathBuilder: ((Path) -> Unit)? = null

    /**
     * These do nothing by default; within this hierarchy only PixelBitmapElement and
     * LazyBitmapElement override them.
     */
    open fun prepare() {}
    open fun release() {}

    companion object

    class Radius(val radius: Float) : DrawElement()

    class ItemList(val items: List<Bitmap>) : DrawElement() {
        init {
            // An empty list fails here with IllegalArgumentException, so every ItemList holds at
            // least one bitmap.
            require(items.isNotEmpty())
        }

        var enabled = false

        override val isVisible: Boolean get() = enabled
    }

    class MirroredBitmap(val bitmap: Bitmap, val isMirrored: Boolean) : DrawElement()

    /**
     * Call beginStroke once at touch-down to seed the tracking points, then drawCurve for each
     * later position; stampAt draws a single stamp without touching that state.
     */
    class BrushElement(
        private val tip: Bitmap,
        val spacing: Float = 0.2f
    ) : DrawElement() {

        constructor(context: Context) : this(
            BitmapFactory.decodeResource(context.resources, R.drawable.epr_ic_empty)
        )

        private var visible = false
        override val isVisible get() = visible

        fun beginStroke(canvas: Canvas, x: Float, y: Float, paint: Paint) {
            // All tracking points start at the touch-down position, so the first curve bends from
            // here. The drawSegment call then returns at once because the distance is zero.
            previousMid.set(x, y)
            lastPoint.set(x, y)
            currentPoint.set(x, y)
            drawSegment(canvas, x, y, paint)
        }

        private fun stamp(canvas: Canvas, x: Float, y: Float, paint: Paint) {
            matrix.reset()
            matrix.postTranslate(-20f, -65f)
            // getBrushScale multiplies by 17, so dividing by 17 leaves strokeWidth in dp over 50:
            // a 100 px stroke at density 2 gives 17, then 1.
            val scale = getBrushScale(paint) / 17f
            matrix.postScale(scale, scale)
            matrix.postTranslate(x, y)
            canvas.withMatrix(matrix) { canvas.drawBitmap(tip, 0f, 0f, paint) }
        }

        private fun getBrushScale(paint: Paint): Float {
            return (paint.strokeWidth / Resources.getSystem().displayMetrics.density / 50f) * 17f
        }

        private fun drawSegment(canvas: Canvas, x: Float, y: Float, paint: Paint) {
            val startX = currentPoint.x
            val startY = currentPoint.y
            val deltaX = x - startX
            val deltaY = y - startY
            val distance = currentPoint.distanceTo(x, y)
            // This is the gap between stamps in pixels, rounded and at least 1; scale 17 gives
            // rint(2.55) = 3.
            val offset = max(Math.rint((getBrushScale(paint) * 0.15f).toDouble()).toFloat(), 1f)
            // Short moves draw nothing and leave currentPoint unchanged, so distance builds up
            // across calls until it covers one gap.
            if (distance < offset) return
            val progressStep = offset / distance
            var progress = 0f
            // Stamps land at fixed spacing along the line: for distance 10 and offset 3 the step
            // is 0.3, stamps fall at progress 0, 0.3 and 0.6, and the loop stops at 0.9.
            while (progress <= 1f - progressStep) {
                drawPoint.x = startX + progress * deltaX
                drawPoint.y = startY + progress * deltaY
                stamp(canvas, drawPoint.x, drawPoint.y, paint)

                progress += progressStep
            }
            // currentPoint moves to the first unstamped position (0.9 in the example), not to the
            // target, so the next segment starts there and keeps the spacing even.
            currentPoint.x = startX + progress * deltaX
            currentPoint.y = startY + progress * deltaY
        }

        // Quadratic curve from the previous midpoint through the last point to the new midpoint.
        fun drawCurve(canvas: Canvas, x: Float, y: Float, paint: Paint) {
            midPoint.x = (lastPoint.x + x) / 2
            midPoint.y = (lastPoint.y + y) / 2
            val scale = getBrushScale(paint)
            val offset = max(Math.rint((scale * 0.15f).toDouble()).toFloat(), 1f)
            // Five samples are taken per gap along the chord between midpoints: a 6 px chord with
            // offset 3 gives 2, so steps is 10 and t runs from 0.1 to 0.9. Coincident midpoints
            // give 0 steps, and only the final segment runs.
            val distance = ceil(previousMid.distanceToPoint(midPoint) / offset).toInt()
            val steps = distance * 5
            for (i in 1 until steps) {
                val t = i.toFloat() / steps
                val tt = t * t
                val u = 1.0f - t
                val uu = u * u
                // This is a quadratic Bézier with previousMid as start, lastPoint as control and
                // midPoint as end; drawSegment spaces the actual stamps between samples.
                drawPoint.x = midPoint.x * tt + lastPoint.x * (t * 2 * u) + previousMid.x * uu
                drawPoint.y = tt * midPoint.y + (t * 2 * u) * lastPoint.y + uu * previousMid.y
                drawSegment(canvas, drawPoint.x, drawPoint.y, paint)
            }
            drawSegment(canvas, midPoint.x, midPoint.y, paint)
            // Shifting the state here makes the next curve start where this one ended, so
            // consecutive curves join.
            previousMid.set(midPoint)
            lastPoint.set(x, y)
        }

        fun stampAt(canvas: Canvas, x: Float, y: Float, paint: Paint) {
            stamp(canvas, x, y, paint)
        }

        /**
         * These are allocated once and changed on every call; because they hold the stroke state,
         * one BrushElement follows only one stroke at a time.
         */
        private val matrix = Matrix()
        private val previousMid = StrokePoint(0f, 0f)
        private val lastPoint = StrokePoint(0f, 0f)
        private val midPoint = StrokePoint(0f, 0f)
        private val currentPoint = StrokePoint(0f, 0f)
        private val drawPoint = StrokePoint(0f, 0f)

        companion object
    }

    class BufferedElement(
        val strokeSize: Float,
        val isSmooth: Boolean = true,
        val isClosed: Boolean = true
    ) : DrawElement() {

        var active = false

        override val isVisible: Boolean get() = active

        /**
         * Changing the index discards the cached list so getBuffer rebuilds it, while setting the
         * same value keeps the cache.
         */
        var sourceIndex = 0
            set(value) {
                if (field == value) return
                field = value
                buffer.clear()
            }
        private lateinit var source: List<Bitmap>

        private val buffer = mutableListOf<Bitmap>()
        /**
         * The list is filled from source on the first call after a reset, and the same list
         * instance is returned each time. Calling this before setSource throws, because source is
         * lateinit.
         */
        fun getBuffer(): List<Bitmap> {
            if (buffer.isEmpty()) {
                buffer.addAll(source.pointsForIndex(sourceIndex))
            }
            return buffer
        }

        fun setSource(list: List<Bitmap>) {
            require(list.isNotEmpty())
            source = list
            // The buffer is cleared here explicitly because the sourceIndex setter skips the clear
            // when the index is already 0.
            buffer.clear()
            sourceIndex = 0
        }
    }

    class EmptyElement : DrawElement()

    class NoneElement : DrawElement()

    class BlankElement : DrawElement()

    class PixelBitmapElement(
        val size: Float,
        val source: Bitmap,
        val isOpaque: Boolean,
        private val factory: () -> Bitmap
    ) : DrawElement() {

        private var ready = false
        override val isVisible: Boolean get() = ready

        private var cached: Bitmap? = null

        /**
         * The cache is built once; a throwing factory leaves cached null, so the next prepare
         * tries again.
         */
        override fun prepare() {
            if (cached != null) return
            try {
                cached = factory()
            } catch (t: Throwable) {
                return
            }
        }


        /**
         * Coordinates are clamped into the bitmap, so on a 100-wide cache x = -5 reads column 0
         * and x = 150 reads column 99. Before a successful prepare this returns Color.RED.
         */
        fun colorAt(x: Int, y: Int): Int {
            return cached?.let {
                it.pixelAt(
                    x, 0 until it.width,
                    y, 0 until it.height
                )
            } ?: Color.RED
        }

        companion object {

            private fun Bitmap.pixelAt(
                x: Int, xRange: IntRange,
                y: Int, yRange: IntRange
            ) = getPixel(x.coerceIn(xRange), y.coerceIn(yRange))
        }
    }

    class ImageElement(val image: Bitmap) : DrawElement()

    class ColorElement(val color: Int) : DrawElement() {

        companion object {

        }
    }

    class TextElement(
        var text: String,
        val typeface: Typeface,
        val color: Int
    ) : DrawElement()

    abstract class LazyBitmapElement(private val bitmapProvider: () -> Bitmap) : DrawElement() {

        open var isLoaded = false

        override fun prepare() {
            // prepare returns early when isLoaded is false and a bitmap is already stored;
            // otherwise it calls the provider again and runs applyFilter on the new bitmap.
            if (!isLoaded && bitmap != null) return

            // Any Throwable from the provider ends prepare quietly, keeping the previous bitmap
            // and blur filter.
            val bitmap = try {
                bitmapProvider()
            } catch (t: Throwable) {
                return
            }
            applyFilter(bitmap)
            // Dropping the cached blur filter makes the next createBlurFilter rebuild it.
            blurFilter = null
        }

        override fun release() {
            storeBitmap(null)
            blurFilter = null
        }

        abstract val bitmap: Bitmap?
        abstract fun applyFilter(bitmap: Bitmap)
        abstract fun storeBitmap(bitmap: Bitmap?)

        open var blurRadius = 0f
        private var blurFilter: MaskFilter? = null
        /**
         * Once a filter exists it is returned, so a different scale is ignored until prepare or
         * release clears it; scale 2 with blurRadius 5 gives radius 10. A radius of 0 or less
         * yields null, and because null is not kept, the check runs again on every call.
         */
        fun createBlurFilter(scale: Float): MaskFilter? {
            blurFilter?.let { return it }
            return (if (blurRadius > 0f) {
                val radius = scale * blurRadius
                BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL)
            } else null).also { blurFilter = it }
        }
    }

    class ContextFilterElement(
        bitmapProvider: () -> Bitmap,
        private val context: Context,
        private val strength: Float
    ) : LazyBitmapElement(bitmapProvider) {
        /**
         * Each subclass keeps its own result field. applyFilter passes the provider's bitmap
         * through one effect and stores the output, and release clears it through
         * storeBitmap(null).
         */
        private var result: Bitmap? = null
        override val bitmap get() = result
        override fun applyFilter(bitmap: Bitmap) {
            storeBitmap(BitmapEffects.applyGpuImageBlur(bitmap, context, strength))
        }

        override fun storeBitmap(bitmap: Bitmap?) {
            this.result = bitmap
        }
    }

    class ScaledSizeElement(
        bitmapProvider: () -> Bitmap,
        private val targetSize: Size
    ) : LazyBitmapElement(bitmapProvider) {
        private var result: Bitmap? = null
        override val bitmap get() = result
        override fun applyFilter(bitmap: Bitmap) {
            storeBitmap(BitmapEffects.applyShaderTiles(bitmap, targetSize))
        }

        override fun storeBitmap(bitmap: Bitmap?) {
            this.result = bitmap
        }
    }

    class IndexedFilterElement(
        bitmapProvider: () -> Bitmap,
        private val amount: Int
    ) : LazyBitmapElement(bitmapProvider) {
        private var result: Bitmap? = null
        override val bitmap: Bitmap? get() = result
        override fun applyFilter(bitmap: Bitmap) {
            storeBitmap(BitmapEffects.applyTriangleMosaic(bitmap, amount))
        }

        override fun storeBitmap(bitmap: Bitmap?) {
            this.result = bitmap
        }
    }

    class IntFilterElement(
        bitmapProvider: () -> Bitmap,
        private val levels: Int
    ) : LazyBitmapElement(bitmapProvider) {
        private var result: Bitmap? = null
        override val bitmap: Bitmap? get() = result
        override fun applyFilter(bitmap: Bitmap) {
            storeBitmap(BitmapEffects.applyHexagonMosaic(bitmap, levels))
        }

        override fun storeBitmap(bitmap: Bitmap?) {
            this.result = bitmap
        }
    }

    class GpuFilterElement(
        bitmapProvider: () -> Bitmap,
        private val context: Context,
        private val filter: GPUImageFilter
    ) : LazyBitmapElement(bitmapProvider) {
        private var result: Bitmap? = null
        override val bitmap get() = result
        override fun applyFilter(bitmap: Bitmap) {
            // A new GPUImage is built on every applyFilter call, and the filter given at
            // construction is set on it.
            storeBitmap(GPUImage(context).apply {
                setFilter(filter)
            }.getBitmapWithFilterApplied(bitmap, true))
        }

        override fun storeBitmap(bitmap: Bitmap?) {
            this.result = bitmap
        }
    }

    class SizedFilterElement(
        bitmapProvider: () -> Bitmap,
        private val targetSize: Size
    ) : LazyBitmapElement(bitmapProvider) {
        private var result: Bitmap? = null
        override val bitmap get() = result
        override fun applyFilter(bitmap: Bitmap) {
            storeBitmap(BitmapEffects.applyColorTiles(bitmap, targetSize))
        }

        override fun storeBitmap(bitmap: Bitmap?) {
            this.result = bitmap
        }
    }

    class ResourceOverlayElement(
        private val context: Context,
        bitmapProvider: () -> Bitmap,
        private val targetSize: Size
    ) : LazyBitmapElement(bitmapProvider) {
        private var result: Bitmap? = null
        override val bitmap get() = result
        override fun applyFilter(bitmap: Bitmap) {
            // The overlay resource is decoded again on every applyFilter call.
            storeBitmap(
                BitmapEffects.applyOverlayTiles(
                    bitmap,
                    targetSize,
                    BitmapFactory.decodeResource(context.resources, R.drawable.epr_ic_error)
                )
            )
        }

        override fun storeBitmap(bitmap: Bitmap?) {
            this.result = bitmap
        }
    }
}
