/*
 * Draws a blurred copy of an input bitmap placed through a layer's geometry, masks it with a layer
 * image loaded by Glide, and lets the user drag and pinch it. applyLayer launches a main-scope
 * coroutine that computes the blur under a mutex, reusing cachedResult when the inputs match, then
 * stores blurredBitmap and layer. It then waits for a pre-draw pass so that LayerLoadRunnable can
 * load the layer image at the view's size into LayerTarget. onDraw draws nothing until
 * loadedBitmap, layer and blurredBitmap are all set, and size changes rerun applyLayer with the
 * stored input and layer.
 */
package unnamed

import com.solvavan.riza.R

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Camera
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.core.view.OneShotPreDrawListener
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import io.alterac.blurkit.BlurKit
import jp.co.cyberagent.android.gpuimage.GPUImage
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlin.math.roundToInt
import com.bumptech.glide.load.engine.DiskCacheStrategy as CacheStrategy
import unnamed.BackgroundFrame2ContentEntity.Layer
import unnamed.MathUtils.distance

class BlurredImageView constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
) : View(context, attributeSet), CoroutineScope {
    init {
        // The software layer gives this view its own offscreen buffer, so the DST_IN paint in
        // onDraw masks only what this view has just drawn.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    // Keeps only the parts of the drawn bitmap that are covered by the loaded layer image.
    private val drawPaint: Paint =
        Paint().apply {
            isAntiAlias = true
            isFilterBitmap = true
            xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        }

    /**
     * Reused on every frame and reset at the start of onDraw, so no transform carries over between
     * frames.
     */
    private val drawMatrix = Matrix()

    /**
     * Serialises computeBlur, so overlapping applyLayer calls never read or write cachedResult at
     * the same time.
     */
    private val mutex = Mutex()
    /**
     * Set at once when applyLayer is called, before its blur finishes; LayerRefreshRunnable passes
     * it back into applyLayer.
     */
    var inputImageBitmap: Bitmap? = null
        private set
    private var blurredBitmap: Bitmap? = null
    /**
     * Stored as a view tag. Segmentation reads it as its source and falls back to the working copy
     * when it is null.
     */
    var originalBitmap: Bitmap?
        get() = getTag(R.id.original_bitmap) as? Bitmap
        set(value) {
            setTag(R.id.original_bitmap, value)
        }

    var originalUri: Uri?
        get() = getTag(R.id.original_uri) as? Uri
        set(value) {
            setTag(R.id.original_uri, value)
        }
    /**
     * Set only once a blur has finished for a non-null layer; computeBlur falls back to it when a
     * call passes no layer.
     */
    var layer: Layer.Image? = null
        private set
    private var loadedBitmap: Bitmap? = null
    /**
     * Inputs and output of the last blurTransform run, compared field by field in computeBlur.
     */
    private var cachedResult: Pair<BitmapTransformation, Bitmap>? = null

    private val rotationYMatrix: Matrix by lazy { Matrix() }
    private val rotationCamera: Camera by lazy { Camera() }

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var startExtraXPercent = 0f
    private var startExtraYPercent = 0f
    private var isDragging = false
    /**
     * Fraction of the view width added as the last translation in onDraw; for example, a 54 px
     * drag on a 540 px wide view adds 0.1.
     */
    var extraXPercent = 0f
    var extraYPercent = 0f

    private var isScaling = false
    var enableScale = false
    private var startScale = 1f
    /**
     * Multiplier applied about the layer centre after every layer transform.
     */
    var extraScale = 1f
    private var startPinchDistance = 0f

    /**
     * Written by onDraw only when a Y rotation is drawn: the camera's Z location divided by the
     * view width.
     */
    var cameraZPercent = 0f

    private var lastTapX = Float.MIN_VALUE
    private var lastTapY = Float.MIN_VALUE
    private var lastTapTime = 0L
    var onDoubleTap: (() -> Unit)? = null
    var onViewChanged: (() -> Unit)? = null

    /**
     * Kept as a field so onSizeChanged can remove a pending copy before posting, which folds a
     * burst of size changes into one refresh.
     */
    private val refreshRunnable = Runnable { refreshLayer(this) }
    private val scope = MainScope()

    /**
     * Rechecks size, blur and layer because they can change between posting and running, then
     * defers the work to the next pre-draw.
     */
    private fun refreshLayer(view: BlurredImageView) {
        if (view.width > 0 && view.height > 0 && view.blurredBitmap != null && view.layer != null) {
            OneShotPreDrawListener.add(view, LayerRefreshRunnable(view, this))
        }
    }

    private fun pinchDistance(event: MotionEvent): Float =
        distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1))

    /**
     * Delegating to MainScope makes launch in applyLayer resume on the main thread, so the fields
     * it writes after the blur are set there.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    fun applyLayer(
        bitmap: Bitmap,
        layer: Layer.Image? = null,
    ) {
        inputImageBitmap = bitmap
        launch {
            val blurred =
                mutex.withLock {
                    computeBlur(bitmap, layer)
                }
            blurredBitmap = blurred
            // A null layer keeps the current layer and loadedBitmap, so the new blur is drawn
            // through the existing mask.
            if (layer != null) {
                this@BlurredImageView.layer = layer
                // Waits for a pre-draw pass so the view has a measured size when the Glide target
                // is sized.
                OneShotPreDrawListener.add(this@BlurredImageView, LayerLoadRunnable(this@BlurredImageView, this@BlurredImageView, layer))
            } else {
                invalidate()
                onViewChanged?.invoke()
            }
        }
    }

    private suspend fun computeBlur(
        bitmap: Bitmap,
        layer: Layer.Image?,
    ): Bitmap {
        // Each parameter comes from the given layer or else from the current one; for example, a
        // null argument with a current blur of 0.5 gives 0.5.
        val blur = layer?.blur ?: this@BlurredImageView.layer?.blur ?: 0f
        val displacement = layer?.displacement ?: this@BlurredImageView.layer?.displacement
        val isSegment = (layer ?: this@BlurredImageView.layer)?.segment == true
        val transformation = BitmapTransformation(bitmap, blur, displacement, isSegment)
        // With no blur, no displacement and no segmentation, the input is returned as it is and
        // the cache is emptied.
        if (transformation.blur == 0f && transformation.displacement == null && !transformation.segment) {
            cachedResult = null
            return bitmap
        }
        // Reuse the last result when the same transformation is requested again.
        val lastTransformation = cachedResult?.first
        val lastBitmap = cachedResult?.second
        // These are the same checks that data-class equality on BitmapTransformation would make,
        // written out against the cached pair.
        if (lastTransformation != null &&
            lastTransformation.bitmap == transformation.bitmap &&
            lastTransformation.blur == transformation.blur &&
            lastTransformation.displacement == transformation.displacement &&
            lastTransformation.segment == transformation.segment &&
            lastBitmap != null
        ) {
            return lastBitmap
        }
        // On running out of memory, the unblurred input is shown and the cache is emptied.
        return try {
            withContext(Dispatchers.Default) {
                blurTransform(bitmap, transformation, this@BlurredImageView)
            }
        } catch (_: OutOfMemoryError) {
            cachedResult = null
            bitmap
        }
    }

    /**
     * Pipeline on the Default dispatcher: a mutable ARGB_8888 copy, optional segmentation, a
     * BlurKit blur, then an optional GPUImage displacement; each path that returns stores its
     * inputs and output in cachedResult.
     */
    private suspend fun blurTransform(
        bitmap: Bitmap,
        transformation: BitmapTransformation,
        view: BlurredImageView,
    ): Bitmap {
        val copy = bitmap.copy(Bitmap.Config.ARGB_8888, true)
        val transformed =
            if (transformation.segment) {
                // If segmentation throws, the error is logged and the unsegmented copy goes on
                // through the pipeline.
                runCatching {
                    val backgroundBitmap = SelfieBackgroundBlur.blurBackground(view.context, view.originalBitmap ?: copy)
                    SelfieBackgroundBlur.applyMask(copy, backgroundBitmap, false)
                }.onFailure(::logError).getOrDefault(copy)
            } else {
                copy
            }
        val blurred =
            if (transformation.blur > 0) {
                // The radius is blur × 24, truncated, plus one; for example, 0.5 gives 13 and 0.01
                // gives 1.
                BlurKit.getInstance().blur(transformed, transformation.blur.times(24).toInt() + 1)
            } else {
                transformed
            }
        // Without a displacement, the blurred bitmap is cached and returned here.
        val displacement = transformation.displacement ?: return blurred.also { view.cachedResult = transformation to blurred }
        val gpuImage = GPUImage(view.context)
        gpuImage.setImage(blurred)
        val displacementFilter = DisplacementFilter()
        // The displacement map is loaded from displacement.value, and its two scales set the X and
        // Y strength.
        displacementFilter.setBitmap(view.context.loadBitmap(displacement.value))
        displacementFilter.setDirectionX(displacement.horizontalScale)
        displacementFilter.setDirectionY(displacement.verticalScale)
        gpuImage.setFilter(displacementFilter)
        return gpuImage.bitmapWithFilterApplied.also { view.cachedResult = transformation to it }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Only the children are cancelled, so an unfinished blur stops while the scope stays
        // usable if the view is attached again.
        coroutineContext.cancelChildren()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val loaded = loadedBitmap
        val layer = this.layer
        val blurred = blurredBitmap
        if (loaded == null || layer == null || blurred == null) {
            return
        }
        // Post operations apply in order: centre on the layer, flip, scale, rotate, Y rotation,
        // user scale, then user offset.
        drawMatrix.reset()
        val centerX = width * layer.bounds.centerX()
        val centerY = height * layer.bounds.centerY()
        // For example, a 1000×800 view with bounds centred at (0.5, 0.5) gives a centre of (500,
        // 400), and a 600×400 bitmap is moved by (200, 200).
        drawMatrix.postTranslate(centerX - blurred.width / 2, centerY - blurred.height / 2)
        drawMatrix.postScale(if (layer.flipHorizontally) -1f else 1f, if (layer.flipVertically) -1f else 1f, centerX, centerY)
        if (layer.fillBounds) {
            // Stretches each axis to the bounds size on its own, then applies layer.scale on top.
            drawMatrix.postScale(
                width * layer.bounds.width() / blurred.width,
                height * layer.bounds.height() / blurred.height,
                centerX,
                centerY,
            )
            drawMatrix.postScale(layer.scale, layer.scale, centerX, centerY)
        } else if (layer.scale == 1f) {
            // Cover scaling takes the larger ratio, plus one pixel; for example, bounds of 0.5×0.5
            // on 1000×800 with a 600×400 bitmap give max(501/600, 401/400) = 1.0025.
            val scaleX = (width * layer.bounds.width() + 1f) / blurred.width
            val scaleY = (height * layer.bounds.height() + 1f) / blurred.height
            val scale = kotlin.math.max(scaleX, scaleY)
            drawMatrix.postScale(scale, scale, centerX, centerY)
        } else {
            drawMatrix.postScale(layer.scale, layer.scale, centerX, centerY)
        }

        drawMatrix.postRotate(layer.rotation, centerX, centerY)

        if (layer.rotationY != 0f && width > 0) {
            // The camera matrix rotates about the origin, so the pre- and post-translations move
            // the pivot to the layer centre; save and restore keep the shared camera unchanged
            // between frames.
            val matrix = rotationYMatrix.also { it.reset() }
            val camera = rotationCamera.also { it.save() }
            camera.rotateY(-layer.rotationY)
            camera.getMatrix(matrix)
            camera.restore()
            matrix.preTranslate(-centerX, -centerY)
            matrix.postTranslate(centerX, centerY)
            drawMatrix.postConcat(matrix)
            cameraZPercent = camera.locationZ / width
        }

        drawMatrix.postScale(extraScale, extraScale, centerX, centerY)
        drawMatrix.postTranslate(extraXPercent * width, extraYPercent * height)
        // The matrix applies only to the blurred bitmap. The loaded image, requested at the view's
        // size, is drawn untransformed at the origin, and its alpha decides which blurred pixels
        // remain.
        val checkpoint = canvas.save()
        canvas.concat(drawMatrix)
        try {
            canvas.drawBitmap(blurred, 0.0f, 0.0f, null)
        } finally {
            canvas.restoreToCount(checkpoint)
        }
        canvas.drawBitmap(loaded, 0f, 0f, drawPaint)
    }

    override fun onSizeChanged(
        w: Int,
        h: Int,
        oldW: Int,
        oldH: Int,
    ) {
        super.onSizeChanged(w, h, oldW, oldH)
        // Refreshes only when there is a blur and a layer to redraw at the new size.
        if (w > 0 && h > 0 && blurredBitmap != null && layer != null) {
            removeCallbacks(refreshRunnable)
            post(refreshRunnable)
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) {
            return false
        }
        val x = event.x
        val y = event.y
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = x
                downY = y
                startExtraXPercent = extraXPercent
                startExtraYPercent = extraYPercent
                // Touches on fully transparent pixels of the loaded image are not handled.
                val pixel =
                    try {
                        // A null bitmap, or coordinates outside it, throws and counts as pixel 0,
                        // so the touch is declined.
                        loadedBitmap!!.getPixel(x.roundToInt(), y.roundToInt())
                    } catch (_: Exception) {
                        0
                    }
                if (pixel == 0) {
                    return false
                }
                isDragging = true
                // When scaling is off, the parent may still intercept the gesture.
                parent?.requestDisallowInterceptTouchEvent(enableScale)
            }

            MotionEvent.ACTION_MOVE -> {
                if (isScaling) {
                    if (event.pointerCount >= 2 && startPinchDistance > 0f && isScaling) {
                        val distance = pinchDistance(event)
                        // For example, a start distance of 200, a current distance of 300 and a
                        // start scale of 1.2 give 1.8.
                        extraScale = (distance / startPinchDistance) * startScale
                        invalidate()
                    }
                } else if (isDragging) {
                    // The offset is relative to the down point in fractions of the view; for
                    // example, a 100 px move on a 1000 px wide view adds 0.1 to the start value.
                    extraXPercent = (x - downX) / width + startExtraXPercent
                    extraYPercent = (y - downY) / height + startExtraYPercent
                    invalidate()
                }
                onViewChanged?.invoke()
            }

            MotionEvent.ACTION_UP -> {
                isScaling = false
                isDragging = false
                // A release within the touch slop counts as a tap. A second tap within the
                // double-tap timeout fires onDoubleTap, and the reset to 0 makes the next tap
                // start a new pair.
                if (distance(downX, downY, x, y) <= touchSlop) {
                    performClick()
                    val now = System.currentTimeMillis()
                    if (now - lastTapTime > ViewConfiguration.getDoubleTapTimeout()) {
                        lastTapX = x
                        lastTapY = y
                        lastTapTime = now
                    } else {
                        onDoubleTap?.invoke()
                        lastTapTime = 0L
                    }
                }
                parent?.requestDisallowInterceptTouchEvent(false)
            }

            MotionEvent.ACTION_POINTER_DOWN -> {
                // The pinch starts only with two pointers and scaling enabled, and the current
                // scale and spread are recorded as its baseline.
                if (event.pointerCount >= 2 && enableScale) {
                    isScaling = true
                    startScale = extraScale
                    startPinchDistance = pinchDistance(event)
                }
            }

            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_POINTER_UP,
            -> {
                // Lifting any pointer ends the whole gesture, so dragging does not resume with the
                // remaining finger.
                isScaling = false
                isDragging = false
                parent?.requestDisallowInterceptTouchEvent(false)
                return false
            }
        }
        return true
    }

    override fun performClick(): Boolean {
        super.performClick()
        return true
    }

    /**
     * Cache key for one blur result; a segment value of true forces processing even when blur is
     * 0.
     */
    data class BitmapTransformation(
        val bitmap: Bitmap,
        val blur: Float,
        val displacement: Displacement?,
        val segment: Boolean,
    )

    private class LayerRefreshRunnable(
        private val view: View,
        private val blurView: BlurredImageView,
    ) : Runnable {
        override fun run() {
            // Reapplies the stored input and layer, which recomputes the blur and reloads the
            // layer image at the current size.
            val bitmap = blurView.inputImageBitmap ?: return
            blurView.applyLayer(bitmap, blurView.layer)
        }
    }

    /**
     * Sized to the view's dimensions, so the mask lines up pixel for pixel with the view canvas in
     * onDraw.
     */
    private class LayerTarget(private val view: BlurredImageView, w: Int, h: Int) : CustomTarget<Bitmap>(w, h) {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            view.loadedBitmap = resource
            view.invalidate()
            view.onViewChanged?.invoke()
        }

        override fun onLoadCleared(placeholder: Drawable?) {
            view.loadedBitmap = null
            view.invalidate()
        }
    }

    private class LayerLoadRunnable(
        private val view: View,
        private val blurView: BlurredImageView,
        private val layer: Layer.Image,
    ) : Runnable {
        override fun run() {
            // While the view has no size, nothing is loaded; a later onSizeChanged posts a refresh
            // that schedules this again, because layer and blurredBitmap are already set.
            if (blurView.width <= 0 || blurView.height <= 0) {
                return
            }
            // Glide.with(blurView) ties the request to the view, and the source is an
            // EffectFileRef built from the layer's image file fields.
            Glide.with(blurView)
                .asBitmap()
                .load(layer.imageFile.let { ImageSource.EffectFileRef(it.filePath, it.secret, it.fileName) })
                .diskCacheStrategy(CacheStrategy.AUTOMATIC)
                .into(LayerTarget(blurView, blurView.width, blurView.height))
        }
    }
}
