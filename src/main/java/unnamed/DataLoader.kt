/*
 * Places image stickers on a sticker host, runs an eyedropper over the composed scene, and renders
 * that scene into a large bitmap. Setting either `size` or `holder` calls reloadStickers, which
 * only acts once both are usable, stickerPaths is non-empty and no earlier load has finished; it
 * then decodes the files concurrently and lays them out with grid matrices. applyStickerContent
 * adds one element per call, and every drawable it creates is tagged with its element.
 * takeSnapshot reads those tags to reload each source at full size and redraw it over the
 * background at TAKE_LONG resolution.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.util.Size
import android.widget.ImageView
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.IntSize
import androidx.core.graphics.BlendModeCompat
import androidx.core.view.drawToBitmap
import com.mellarel.riza.library.draw.EyedropperView
import com.xiaopo.flying.sticker.StickerParentView
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

class DataLoader(
    private val context: Context,
    private val scope: CoroutineScope,
    private val stickerPaths: List<String>,
    private val scale: Float
) {
    /**
     * Snapshot bitmap plus every element found in the host's sticker tags, in host order.
     */
    data class TakeResult(
        val bitmap: Bitmap,
        val stickerContents: List<SegmentationStickerViewModel.ViewState.Element>
    )

    /**
     * Becomes true only at the end of a completed load coroutine, after which reloadStickers
     * returns at once.
     */
    private var stickersLoaded = false

    /**
     * IntSize.Zero means the layout size is not known yet; applyStickerContent and reloadStickers
     * do nothing until it is set.
     */
    var size = IntSize.Zero
        set(value) {
            field = value
            reloadStickers()
        }

    var holder: StickerHolder? = null
        set(value) {
            field = value
            reloadStickers()
        }

    fun disableEyedropper() {
        val h = holder ?: return
        h.eyedropper?.release()
    }

    fun applyStickerContent(content: SegmentationStickerViewModel.ViewState.Element) {
        // Captured before launching, so the bitmap is decoded for the size at call time even if
        // `size` changes meanwhile.
        val targetSize = size
        if (targetSize == IntSize.Zero) return
        scope.launch {
            val image: Any
            val blendMode: BlendModeCompat?
            when (content) {
                is SegmentationStickerViewModel.ViewState.Element.Sticker -> {
                    blendMode = null
                    image = content.detail.source
                }
                is SegmentationStickerViewModel.ViewState.Element.Image -> {
                    image = content.uri
                    blendMode = null
                }
                else -> {
                    throw NoWhenBranchMatchedException()
                    return@launch
                }
            }
            val h = holder ?: return@launch
            val host = h.stickerParent ?: return@launch
            // Any failure, including a null result hitting `!!`, drops the element without adding
            // anything.
            val bitmap = try {
                loadBitmap(
                    context,
                    image,
                    resolution = Size(targetSize.width, targetSize.height),
                    scaleType = ImageView.ScaleType.FIT_CENTER
                )!!
            } catch (_: Throwable) {
                return@launch
            }
            // The element tag lets takeSnapshot find and reload this sticker's source later.
            val sticker = StickerDrawable(BitmapDrawable(context.resources, bitmap)).apply {
                tag = content
                setBlendMode(blendMode)
            }
            host.addSticker(sticker, 0.5f, 0.5f, 0f, 0.5f, false, false, true) {}
        }
    }

    /**
     * Acts as a toggle: a call while the eyedropper is active only releases it. Clearing callbacks
     * first keeps one listener at a time.
     */
    fun pickColor(onColor: (Color) -> Unit, onFinish: () -> Unit) {
        val h = holder ?: return
        val host = h.eyedropper ?: return
        if (host.eyedropperEnabled) {
            host.release()
            return
        }
        host.callbacks.clear()
        val listener = object : EyedropperView.EyedropperListener {
            override fun onColorSampled(color: Int) {
                onColor(Color(color))
            }

            // The sampled image is the background view's bitmap with the sticker layer drawn over
            // it at view resolution, so colors come from the composed scene.
            override fun getContent(): Bitmap? {
                val hh = holder
                if (hh == null) {
                    throw IllegalStateException("Required value was null.")
                    return null
                }
                hh.stickerParent.releaseHandlingItem()
                val bitmap = hh.backgroundView.drawToBitmap()
                val canvas = Canvas(bitmap)
                canvas.let {
                    hh.stickerParent.draw(it)
                }
                return bitmap
            }

            // The listener removes itself after the pointer lifts, so each pickColor call gives
            // one sampling session followed by onFinish.
            override fun onUp() {
                host.release()
                host.callbacks.remove(this)
                onFinish.invoke()
            }
        }
        host.callbacks.add(listener)
        host.startAt(0.5f, 0.5f)
    }

    suspend fun takeSnapshot(): TakeResult? {
        val current = holder ?: run {
            throw IllegalStateException("Required value was null.")
            return null
        }
        val container = current.backgroundView
        val w = container.width
        val h = container.height
        // The longer edge gets TAKE_LONG pixels and the shorter edge keeps the view's ratio. For
        // example, a 1080x1920 view gives ratio 0.5625, so th=4000 and tw=2250. A 1920x1080 view
        // gives 4000x2250, and a square view gives 4000x4000. coerceAtLeast(1) keeps extreme
        // ratios from producing a zero edge.
        val ratio = w.toFloat() / h
        val tw: Int
        val th: Int
        if (ratio >= 1f) {
            tw = TAKE_LONG
            th = (tw / ratio).toInt().coerceAtLeast(1)
        } else {
            th = TAKE_LONG
            tw = (th * ratio).toInt().coerceAtLeast(1)
        }
        val take = Bitmap.createBitmap(tw, th, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(take)
        val paint = Paint().apply {
            isAntiAlias = true
            isFilterBitmap = true
            isDither = true
        }
        // The background comes from the container's tag. A null tag leaves the snapshot
        // transparent beneath the stickers.
        when (val bg = container.tag as? CanvasBackground) {
            CanvasBackground.NoSelection -> {
                // opaque white
                canvas.drawColor(-1)
            }

            is CanvasBackground.Color -> {
                canvas.drawColor(bg.color)
            }

            is CanvasBackground.ColorSelection -> {
                canvas.drawColor(bg.color)
            }

            is CanvasBackground.Image -> {
                // The image is requested at exactly tw x th with CENTER_CROP and drawn at the
                // origin to fill the canvas.
                canvas.drawBitmap(
                    loadBitmap(
                        context,
                        bg.source,
                        resolution = Size(tw, th),
                        scaleType = ImageView.ScaleType.CENTER_CROP
                    )!!,
                    0f,
                    0f,
                    paint
                )
            }

            is CanvasBackground.UriImage -> {
                canvas.drawBitmap(
                    loadBitmap(
                        context,
                        bg.uri,
                        resolution = Size(tw, th),
                        scaleType = ImageView.ScaleType.CENTER_CROP
                    )!!,
                    0f,
                    0f,
                    paint
                )
            }

            null -> Unit

            else -> {
                throw NoWhenBranchMatchedException()
                return null
            }
        }
        val stickers = current.stickerParent.stickers
        // Only StickerDrawables tagged with an element are redrawn; anything else on the host is
        // skipped.
        for (it in stickers.filterIsInstance<StickerDrawable>()) {
            val content = it.tag ?: continue
            if (content !is SegmentationStickerViewModel.ViewState.Element) {
                continue
            }
            // The source is reloaded instead of reusing the on-screen drawable, so the snapshot
            // can use a larger bitmap than the view.
            val bitmap = when (content) {
                is SegmentationStickerViewModel.ViewState.Element.Image -> context.loadBitmap(content.uri)
                is SegmentationStickerViewModel.ViewState.Element.Sticker -> loadBitmap(
                    context,
                    content.detail.source
                )!!
                else -> {
                    throw NoWhenBranchMatchedException()
                    return null
                }
            }
            val matrix = Matrix()
            val values = FloatArray(9)
            it.matrix.getValues(values)
            matrix.setValues(values)
            // The sticker matrix maps the drawable's intrinsic size to view pixels, so the
            // reloaded bitmap is first scaled back to that size. An intrinsic width of 500 with a
            // 2000-wide bitmap gives preScaleX=0.25.
            val preScaleX = 1f / (bitmap.width.toFloat() / it.drawable.intrinsicWidth)
            val preScaleY = 1f / (bitmap.height.toFloat() / it.drawable.intrinsicHeight)
            matrix.preScale(preScaleX, preScaleY)
            // Converts view pixels to snapshot pixels, for example 2250/1080 ≈ 2.083 for the
            // portrait case above.
            matrix.postScale(tw / w.toFloat(), th / h.toFloat())
            // Sticker alpha is stored as 0–255 and converted to a 0–1 fraction here.
            paint.runWithAlpha(it.alpha / 255F) {
                drawStickerWithMatrix(paint, it, canvas, bitmap, matrix)
            }
        }
        return TakeResult(
            bitmap = take,
            stickerContents = current.stickerParent.stickers.mapNotNull { it.tag as? SegmentationStickerViewModel.ViewState.Element }
        )
    }

    /**
     * Each sticker's layer mode is applied around its own draw call.
     */
    private fun drawStickerWithMatrix(
        paint: Paint,
        it: StickerDrawable,
        canvas: Canvas,
        bitmap: Bitmap,
        matrix: Matrix
    ) {
        paint.runWithLayerMode(it.layerMode) {
            canvas.drawBitmap(bitmap, matrix, paint)
        }
    }

    /**
     * Can run several times because both setters call it. Each guard returns quietly, so the load
     * happens once the last missing input arrives.
     */
    fun reloadStickers() {
        if (stickersLoaded) return
        val h = holder ?: return
        val host = h.stickerParent ?: return
        if (stickerPaths.isEmpty()) return
        if (size == IntSize.Zero) return
        scope.launch {
            // Paths are decoded in parallel. A failed decode yields null and is filtered out,
            // which keeps `loaded`, `bitmaps` and `matrices` aligned by index.
            val loaded = stickerPaths.map { path ->
                async {
                    try {
                        path to context.loadBitmap(Uri.fromFile(File(path)))
                    } catch (_: Throwable) {
                        null
                    }
                }
            }.awaitAll().filterNotNull()
            val bitmaps = loaded.map { it.second }
            val renderSize = fitSizeToRatio(size, scale)
            val stickerSizes = bitmaps.map { IntSize(it.width, it.height) }
            val matrices = calculateGridMatrices(renderSize, stickerSizes)
            // Whatever the host held before is cleared, so the loaded grid replaces it.
            host.removeAllViews()
            bitmaps.forEachIndexed { index, bitmap ->
                val sticker = StickerDrawable(BitmapDrawable(context.resources, bitmap)).apply {
                    // The tag is the file's URI, so takeSnapshot can reload the file through the
                    // Image branch.
                    tag = SegmentationStickerViewModel.ViewState.Element.Image(Uri.fromFile(File(loaded[index].first)))
                }
                host.addSticker(sticker, false) {
                    // Each sticker's placement is set inside the add callback to its grid matrix
                    // at the same index.
                    it.sticker.matrix.set(matrices[index])
                }
            }
            stickersLoaded = true
        }
    }

    /**
     * Holds the snapshot's long-edge size used by takeSnapshot.
     */
    private companion object {
        // Length in pixels of the snapshot's longer edge
        const val TAKE_LONG = 4000
    }
}
