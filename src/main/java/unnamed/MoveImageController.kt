/*
 * Connects a movable image view to the background editor's view model: it decodes an image from a
 * URI, builds a preview bitmap, wraps it in a drawable with rounded corners, border and shadow,
 * and scales the view to fit them. openImage publishes the source bitmap. loadBitmap derives the
 * preview from it and then runs applySettings, which ends in applyScale. The bitmaps and flows
 * live in the view model. loadJob keeps only the newest decode alive, and isDimmed ties
 * prepareCapture to onCaptureFinished so the hidden view's alpha is restored only when it was
 * changed.
 */
package unnamed

import com.solvavan.riza.R

import android.content.res.Resources
import android.net.Uri
import android.util.Size
import android.view.View
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import com.solvavan.riza.app.background.BackgroundActivity
import com.solvavan.riza.app.background.views.MoveImageView
import com.solvavan.riza.app.background.views.ZoomFrameLayout
import com.xiaopo.flying.sticker.StickerParentView
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import kotlin.math.floor
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sqrt

class MoveImageController(
    activity: BackgroundActivity,
    viewModel: BackgroundViewModel,
    zoomFrameLayout: ZoomFrameLayout,
    view: MoveImageView,
    private val overlayView: View,
) : BaseMoveController<MoveImageView>(activity, viewModel, zoomFrameLayout, view) {

    /**
     * Holds the newest openImage coroutine so a later call can cancel an earlier decode before it
     * publishes a bitmap.
     */
    private var loadJob: Job? = null

    /**
     * Set by prepareCapture only when it zeroes the hidden view's alpha, so onCaptureFinished
     * restores that alpha only in that case.
     */
    private var isDimmed: Boolean = false

    override fun release() {
        view.translationX = 0f
        view.translationY = 0f
    }

    override fun setRotation(rotation: Float) {
        view.translationY = rotation
    }

    override fun setScale(scale: Float) {
        view.translationX = scale
    }

    override fun setProgress3(progress: Float) {
        applyScale(progress)
    }

    override fun startAnimation() {
        view.onFinishMoving?.invoke()
    }

    override fun stopAnimation() {
        // Zooming is turned off only when the current style equals SolidBackground(-2).
        zoomFrameLayout.enableZoom = viewModel.styleFlow.value != BackgroundStyle.SolidBackground(-2)
        activity.binding.stickerContainer.selectionMode = 2
        with(view) {
            // These callbacks disable sticker interaction and show the overlay while the image is
            // dragged, then reverse both when the drag ends.
            onStartMoving = { onMoveStart(this@MoveImageController) }
            onMoving = { onMoving(this@MoveImageController) }
            onFinishMoving = { onMoveFinish(this@MoveImageController) }
            onGetZoom = activity.binding.zoomLayout::zoom
        }
    }

    override val previewFrame: Pair<Float, Float>
        get() {
            val background = activity.findViewById<View>(R.id.previewContainer)
            // Gives the pivot plus translation as fractions of the preview container; for example,
            // pivot 500 and translation 100 on a 1200-pixel-wide container give 0.5.
            return ((view.pivotX + view.translationX) / background.width) to ((view.pivotY + view.translationY) / background.height)
        }
    override val startProgress: Float
        get() = view.translationX
    override val endProgress: Float
        get() = view.translationY

    override suspend fun applySettings(setting: BackgroundSetting.Surrounding) {
        // Uses the preview bitmap when it exists and falls back to the source bitmap, so
        // loadThumbnail can clear the preview to draw from the source; with neither bitmap nothing
        // changes.
        val bitmap = viewModel.previewBitmap ?: viewModel.sourceBitmap ?: return
        val drawable = view.drawable
        // The shorter side is the reference length for scaling the corner radius, the border and
        // the shadow.
        val size = min(bitmap.width, bitmap.height).toFloat()
        val resources = view.context.resources
        val corner = setting.scaleCornerRadius(size)
        val border = setting.scaleBorderSize(size)
        val color = setting.borderColor
        val shadow = setting.scaleShadowSize(size)
        val actualDrawable = RoundedDrawableFactory.roundBitmapDrawable(
            drawable,
            resources,
            bitmap,
            corner,
            border,
            color,
            shadow,
        )
        // Skips the result if the coroutine was cancelled while the drawable was built, or if no
        // drawable was produced.
        if (currentCoroutineContext().isActive && actualDrawable != null) {
            view.setImageDrawable(actualDrawable)
            // If no scale is set, the new drawable stays but the view keeps its current scale.
            val scale = viewModel.scaleFlow.value ?: return
            applyScale(scale)
        }
    }

    override suspend fun loadThumbnail() {
        // Clearing the preview makes applySettings draw from the source bitmap.
        viewModel.setPreviewBitmap(null)
        val setting = viewModel.surroundingFlow.value ?: return
        applySettings(setting)
    }

    override suspend fun loadBitmap() {
        val sourceBitmap = viewModel.sourceBitmap ?: return
        val bitmap = try {
            sourceBitmap.buildBackground(
                fullBitmap = viewModel.fullBitmap,
                pivot = viewModel.pivot,
                zoom = viewModel.zoomLevel,
                bulgeEffectParams = viewModel.filterStateFlow.value,
                brightness = viewModel.strengthFlow.value ?: 0f,
                layerMasks = viewModel.imageStateFlow.value?.masks.orEmpty(),
                filterLayers = viewModel.maskListFlow.value.orEmpty(),
            )
        } catch (e: Exception) {
            // A failed build is recorded, and the earlier preview stays as it was.
            Crashlytics.recordException(e)
            return
        }
        // Throws if the job was cancelled during the build, so a stale preview is never published.
        yield()
        viewModel.setPreviewBitmap(bitmap)
        val setting = viewModel.surroundingFlow.value ?: return
        applySettings(setting)
    }

    override fun onCaptureFinished() {
        if (isDimmed) {
            activity.findViewById<View>(R.id.captureHiddenView).alpha = 1f
            isDimmed = false
        }
        activity.resetMagnifier()
    }

    override fun prepareCapture() {
        if (viewModel.styleFlow.value == BackgroundStyle.SolidBackground(0)) {
            activity.findViewById<View>(R.id.captureHiddenView).alpha = 0f
            isDimmed = true
        }
        zoomFrameLayout.findViewById<StickerParentView>(R.id.stickerParent).clearHandlingItem()
        activity.resetMagnifier()
    }

    override fun openImage(
        uri: Uri,
        setting: BackgroundSetting,
        onLoaded: (() -> Unit)?,
    ) {
        val displayMetrics = Resources.getSystem().displayMetrics
        var width = (displayMetrics.widthPixels * 0.8f).roundToInt()
        var height = (displayMetrics.heightPixels * 0.5f).roundToInt()
        // Keep the decoded bitmap (4 bytes per pixel) below 100 MiB
        if (width * height * 4L >= 104857600L) {
            // 26214400 pixels is 104857600 bytes divided by 4, so the square side is 5120.
            val side = floor(sqrt(2.62144E7)).toInt()
            width = side
            height = side
        }

        // Cancels any decode still running so that only the latest URI reaches the view model.
        loadJob?.cancel()
        loadJob = activity.lifecycleScope.launch {
            val bitmap = try {
                activity.loadBitmap(
                    uri,
                    Size(width, height),
                )
            } catch (t: Throwable) {
                // Rethrows when the failure came from cancellation, so a replaced load is not
                // recorded as an error.
                ensureActive()
                Crashlytics.recordException(t)
                Logger3.error(t)
                return@launch
            }
            Logger3.debug("Image size ${bitmap.width}x${bitmap.height}")
            Crashlytics.createTag("ImageSize").log("${bitmap.width}x${bitmap.height}")
            // Clears the overlay and preview bitmaps first, so neither one is left over from the
            // previous image once the new source bitmap is set.
            viewModel.setOverlayBitmap(null)
            viewModel.setPreviewBitmap(null)
            // The editor state is rebuilt only when the URI changes.
            if (viewModel.editorStateFlow.value?.uri != uri) {
                viewModel.updateState(
                    activity.buildEditorState().copy(
                        uri = uri,
                    )
                )
            }
            viewModel.setSourceBitmap(bitmap, true)
            onLoaded?.invoke()
        }
    }

    private fun onMoveStart(controller: MoveImageController) {
        with(controller) {
            activity.binding.stickerContainer.run {
                clearHandlingItem()
                // Stickers stop responding while the image moves; onMoveFinish turns them back on.
                children.filterIsInstance<com.xiaopo.flying.sticker.StickerView>().forEach { it.isInteractive = false }
            }
            overlayView.visible()
            activity.binding.stickerContainer.clearHandlingItem()
        }
    }

    private fun onMoving(controller: MoveImageController) {
        controller.activity.resetMagnifier()
    }

    private fun onMoveFinish(controller: MoveImageController) {
        with(controller) {
            val children = activity.binding.stickerContainer.children
                .filterIsInstance<com.xiaopo.flying.sticker.StickerView>()
            children.forEach { it.isInteractive = true }
            overlayView.gone()
            activity.resetMagnifier()
        }
    }

    private fun applyScale(scale: Float) {
        val setting = viewModel.surroundingFlow.value ?: return
        val sourceBitmap = viewModel.sourceBitmap ?: return
        val aspectRatio = viewModel.aspectRatioFlow.value ?: return
        val width = sourceBitmap.width
        val height = sourceBitmap.height
        val size = min(width, height).toFloat()
        val border = setting.scaleBorderSize(size)
        val shadow = setting.scaleShadowSize(size)
        // Picks the side that limits the fit: width when the bitmap is wider than the target
        // aspect ratio, otherwise height.
        val actualSize = if (width.toFloat() / height > aspectRatio) width else height
        // One border and two shadows are added relative to that side. For example, 4000x3000 at
        // ratio 1 uses 4000; with border 40, shadow 20 and scale 1, this gives 1.02.
        val totalScale = (1f + border / actualSize + 2f * shadow / actualSize) * scale
        view.scaleX = totalScale
        view.scaleY = totalScale
    }
}
