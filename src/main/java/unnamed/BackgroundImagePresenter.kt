/*
 * Drives a Frame2View of several BlurredImageView slots and stickers inside the background editor,
 * on top of ImageEffectRenderer. openImage loads a thumbnail for the picked uri, merges the
 * frame's own layers with any saved Frame2 layer infos, and hands the result to the view along
 * with a thumbnail for each slot. afterFrameSet then renders effects into every slot and restores
 * each slot's saved scale and offsets. onUriSelected relies on selectedIndex, which the slot click
 * callback given to setFrame sets beforehand. prepareCapture and onCaptureFinished bracket a
 * capture, and alphaDimmed records whether the dim view must be restored afterwards.
 */
package unnamed

import com.solvavan.riza.app.background.collage.StickerTouchListener
import com.solvavan.riza.presentation.background.BackgroundViewModel
import com.solvavan.riza.R

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.util.Size
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import androidx.collection.ArrayMap
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.solvavan.riza.app.background.BackgroundActivity
import com.solvavan.riza.app.background.frame2.Frame2View
import com.solvavan.riza.app.background.views.ZoomFrameLayout
import com.xiaopo.flying.sticker.StickerParentView
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import unnamed.BackgroundFill.SolidBackground
import unnamed.BackgroundFrameEntity.Layer
import unnamed.BackgroundFrameEntity.Layer.ImageLayer
import unnamed.BackgroundFrameEntity.Layer.StickerLayer
import unnamed.BackgroundSetting.FrameSetting
import kotlin.coroutines.coroutineContext

/**
 * Presents a multi-image frame layout ([Frame2View]) in the background editor.
 */
class BackgroundImagePresenter(
    activity: BackgroundActivity,
    viewModel: BackgroundViewModel,
    zoomFrameLayout: ZoomFrameLayout,
    view: Frame2View
) : ImageEffectRenderer(activity, viewModel, zoomFrameLayout, view) {
    /**
     * offsetX and offsetY hold whatever setScale and setRotation last received, and are returned
     * as the start and end progress; both start at zero.
     */
    private var offsetX = 0f
    private var offsetY = 0f
    /**
     * Last uri and frame handled by openImage; when a later call brings the same pair, the layout
     * rebuild is skipped.
     */
    private var pendingUri: Uri? = null
    private var currentProject: BackgroundFrameEntity? = null
    /**
     * True only between prepareCapture zeroing the dim view's alpha and onCaptureFinished putting
     * it back.
     */
    private var alphaDimmed = false

    /**
     * Gathers the current effect inputs from the view model, using 0 when intensity is unset and
     * empty lists when effects or layers are unset, and passes them to renderFrame with null in
     * the fifth position.
     */
    private suspend fun renderBitmap(source: Bitmap): Bitmap {
        val origin = viewModel.sourceBitmap
        val cache = viewModel.cachedPair
        val scale = viewModel.scale
        val intensity = viewModel.intensity.value ?: 0f
        val effects = viewModel.backgroundInfo.value?.effects ?: emptyList()
        val layers = viewModel.dataLayers.value ?: emptyList()
        return renderFrame(
            source,
            origin,
            cache,
            scale,
            null,
            intensity,
            effects,
            layers
        )
    }

    /**
     * The box is the system screen width minus 60dp, but never under half the width; e.g. width
     * 1080 and 60dp = 180px gives 900, so a 900x900 target is requested.
     */
    private suspend fun createThumbnail(uri: Uri): Bitmap {
        val maxSize = Resources.getSystem().displayMetrics.widthPixels.toFloat()
        val targetSize = (maxSize - activity.dpToPx(60)).coerceAtLeast(maxSize / 2f).toInt()
        return activity.loadBitmap(uri, Size(targetSize, targetSize))
    }

    /**
     * Renders every BlurredImageView child from the bitmap stored under originalBitmapTag;
     * children with no such tag are skipped. Results are cached per source bitmap, so slots
     * sharing one source render only once. A failed render is logged and leaves that slot
     * unchanged while the rest go on.
     */
    override suspend fun loadBitmap() {
        val cacheMap = ArrayMap<Bitmap, Bitmap>()
        view.children.filterIsInstance<BlurredImageView>().forEach { v ->
            val sourceBitmap = v.getTag(R.id.originalBitmapTag) as? Bitmap ?: return@forEach
            // Keys are matched with ===, so only the very same Bitmap instance counts as a hit,
            // and the lookup on the next line relies on that key being present.
            if (cacheMap.keys.indexOfFirst { it === sourceBitmap } != -1) {
                // Reuse cache
                v.applyBitmap(checkNotNull(cacheMap[sourceBitmap]))
                return@forEach
            }
            val bitmap = try {
                renderBitmap(sourceBitmap)
            } catch (e: Exception) {
                ErrorLogger.log(e)
                return@forEach
            }
            // Stops here if the coroutine was cancelled during rendering, so a stale result is
            // neither cached nor shown.
            coroutineContext.ensureActive()
            cacheMap[sourceBitmap] = bitmap
            v.applyBitmap(bitmap)
        }
    }

    /**
     * Clears the view model's source bitmap and puts each slot's unprocessed originalBitmap back;
     * slots without one are left as they are.
     */
    override suspend fun loadThumbnail() {
        viewModel.setSourceBitmap(null)
        view.children.filterIsInstance<BlurredImageView>().forEach { v ->
            v.originalBitmap.run { v.applyBitmap(this ?: return@forEach) }
        }
    }

    override fun startAnimation() {

    }

    /**
     * Undoes prepareCapture: the dim view gets alpha 1 again only when prepareCapture had set it
     * to 0.
     */
    override fun onCaptureFinished() {
        if (alphaDimmed) {
            activity.findViewById<View>(R.id.dimView).alpha = 1f
            alphaDimmed = false
        }
        activity.resetMagnifier()
    }

    /**
     * The preview point is fixed at the centre.
     */
    override fun getPreviewFrame(): Pair<Float, Float> {
        return 0.5f to 0.5f
    }

    override fun getStartProgress(): Float {
        return offsetX
    }

    override fun getEndProgress(): Float {
        return offsetY
    }

    /**
     * Wires the editing callbacks: zoom on the container is turned off, moving the frame clears
     * the sticker view's handling, and any view change resets the magnifier.
     */
    override fun stopAnimation() {
        // Setup callbacks
        zoomFrameLayout.enableZoom = false
        view.onViewChanged = {
            activity.resetMagnifier()
        }
        view.onViewMoved = activity.binding.stickerView::clearHandling
        activity.binding.stickerView.selectionMode = 1
        view.setOnStickerOperationListener(object : StickerParentView.a {
            // Selecting a sticker closes the sticker panel and opens the opacity panel at the
            // sticker's current alpha.
            override fun c(sticker: StickerItem2) {
                viewModel.stickerPanel.value = null
                // Show opacity panel
                activity.findViewById<View>(R.id.opacityPanel).visibility = View.VISIBLE
                // Show the sticker's current opacity
                activity.findViewById<SeekBar>(R.id.opacitySeekBar).progress =
                    ((sticker.drawable.alpha / 255f) * 100).toInt()
            }

            override fun e() {
                view.onViewChanged?.invoke()
            }

            // Closes the sticker panel and hides the opacity panel again.
            override fun k(sticker: StickerItem2) {
                viewModel.stickerPanel.value = null
                // Hide opacity panel
                activity.findViewById<View>(R.id.opacityPanel).visibility = View.GONE
            }
        })
        // All four icon actions share a 20dp size and differ in drawable, event and the index 0 to
        // 3.
        val size = activity.dpToPx(20)
        val icons = buildList {
            add(StickerIconAction(activity.drawable(R.drawable.zoomIcon), 0).apply {
                setIconSize(size)
                setEvent(ZoomStickerEvent(view))
            })
            add(StickerIconAction(activity.drawable(R.drawable.duplicateIcon), 1).apply {
                setIconSize(size)
                setEvent(object : StickerTouchListener {
                    override fun onTouchDown(event: MotionEvent) {}
                    override fun onTouchMove(event: MotionEvent) {}
                    // Duplicating happens on touch-up only and does nothing without a current
                    // sticker. The sticker's tag must be a Pair or the cast throws.
                    override fun onTouchUp(event: MotionEvent) {
                        view.run {
                            val sticker = currentSticker ?: return@run
                            val scaledCenterPoint = sticker.center
                            val (first, second) = sticker.tag as Pair<*, *>
                            // Copy the sticker's drawable
                            val bitmap = sticker.drawable.toBitmap()
                            val drawable = BitmapDrawable(activity.resources, bitmap).apply {
                                isAntiAlias = true
                                isFilterBitmap = true
                            }
                            // Add a slightly offset copy of the sticker
                            val item = StickerDrawable(drawable).apply {
                                tag = first to second
                                setMatrix(sticker.matrix)
                                tint = getDrawableTint(sticker.drawable)
                                alpha = sticker.drawable.alpha
                            }
                            // Position and width are passed as fractions of the view size, moved
                            // by 0.03; e.g. centre x 540 in a 1080-wide view gives 0.5 + 0.03 =
                            // 0.53.
                            l(
                                item,
                                scaledCenterPoint.x / width + 0.03f,
                                scaledCenterPoint.y / height + 0.03f,
                                sticker.currentAngle,
                                sticker.currentWidth / width,
                                sticker.flippedHorizontally,
                                sticker.flippedVertically,
                                true
                            )
                        }
                    }

                })
            })
            add(StickerIconAction(activity.drawable(R.drawable.flipIcon), 2).apply {
                setIconSize(size)
                setEvent(FlipStickerEvent(view))
            })
            add(StickerIconAction(activity.drawable(R.drawable.deleteIcon), 3).apply {
                setIconSize(size)
                setEvent(DeleteStickerEvent(view))
            })
        }
        view.G(icons)
    }

    /**
     * Child index of the slot whose image picker was opened, or -1 when none; set by the slot
     * click callback in openImage.
     */
    private var selectedIndex = -1
    /**
     * With selectedIndex at -1, getChildAt gives null and the method returns without work.
     */
    override fun onUriSelected(uri: Uri) {
        viewModel.clearCallback?.invoke()
        // Get current image view
        val imageView = view.getChildAt(selectedIndex) as? BlurredImageView ?: return
        // The launch is asynchronous, so selectedIndex is reset to -1 right away, before the
        // thumbnail loads; the target imageView was captured beforehand.
        activity.lifecycleScope.launch {
            val bitmap = createThumbnail(uri)
            val frame = (viewModel.editorState.value as? EditorState.Loaded)?.frame
            // When the loaded frame has isMaintainTheSameImage set, every slot gets the new image;
            // otherwise only the picked one does.
            val imageViews = if (frame != null && frame.isMaintainTheSameImage) {
                // Consider all image views in the layout
                view.children.filterIsInstance<BlurredImageView>().toList()
            } else {
                listOf(imageView)
            }
            // Assign new bitmap
            imageViews.forEach { v ->
                v.originalUri = uri
                v.originalBitmap = bitmap
            }
            // restoreBitmap runs before loadBitmap so the re-render of all slots uses the new
            // bitmap.
            activity.lifecycleScope.launch {
                viewModel.restoreBitmap(bitmap)
                // Render image
                loadBitmap()
            }
        }
        // Reset image index
        selectedIndex = -1
    }

    /**
     * Readies the layout for a capture by clearing selection on both the sticker parent view and
     * the frame, and resetting the magnifier.
     */
    override fun prepareCapture() {
        // Hide the dim view on a solid color 0 background
        if (viewModel.backgroundColor.value == SolidBackground(0)) {
            activity.findViewById<View>(R.id.dimView).alpha = 0f
            alphaDimmed = true
        }
        // Hide selection views
        zoomFrameLayout.findViewById<StickerParentView>(R.id.stickerParentView)
            .clearHandling()
        view.clearHandling()
        activity.resetMagnifier()
    }

    /**
     * Only the frame's translation is reset.
     */
    override fun release() {
        view.translationX = 0f
        view.translationY = 0f
    }

    override suspend fun applySettings(surrounding: BackgroundSetting.Surrounding) {

    }

    override fun applyExtraScale(scale: Float) {
        view.applyExtraScale(scale)
    }

    /**
     * Stored as the start progress.
     */
    override fun setScale(scale: Float) {
        offsetX = scale
    }

    /**
     * Stored as the end progress.
     */
    override fun setRotation(rotation: Float) {
        offsetY = rotation
    }

    /**
     * Returns at once for a finishing or destroyed activity. If the editor state is not Loaded,
     * the coroutine stops before onComplete runs.
     */
    override fun openImage(uri: Uri, setting: BackgroundSetting, onComplete: (() -> Unit)?) {
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        activity.lifecycleScope.launch {
            // Load the selected image
            val bitmap = createThumbnail(uri)
            val frame =
                (viewModel.editorState.value as? EditorState.Loaded)?.frame ?: return@launch
            val frame2Setting =
                setting.frameSetting as? FrameSetting.Frame2
            // The layout is rebuilt only when the uri or frame changed; the filter, sticker and
            // text steps below run either way.
            if (pendingUri != uri || currentProject != frame) {
                viewModel.setBaseBitmap(bitmap, true)
                currentProject = frame
                pendingUri = uri
                val layers = buildList<Layer> {
                    // Saved layer infos are used only when the setting belongs to this same frame;
                    // otherwise the frame's layers are taken as they are.
                    if (setting.frameSetting?.entity != frame) {
                        // Use the frame's own layers
                        this += frame.layers
                    } else {
                        val userLayers = (setting.frameSetting as? FrameSetting.Frame2)?.layerInfos
                        frame.layers.forEachIndexed { index: Int, layer: Layer ->
                            val userLayer = userLayers?.getOrNull(index)
                            // A sticker slot takes the saved sticker's id and image, with an empty
                            // RectF and 0f, and keeps the frame layer's isMobile.
                            if (layer is StickerLayer && userLayer is FrameSetting.Frame2.LayerInfo.StickerLayer) {
                                // Use user sticker data if index is the same
                                this += StickerLayer(
                                    userLayer.sticker.id,
                                    userLayer.sticker.image,
                                    RectF(),
                                    0f,
                                    layer.isMobile
                                )
                            } else {
                                this += layer
                            }
                        }
                        // Fill in stickers for the newer layers
                        for (index in frame.layers.size..(userLayers?.lastIndex ?: 0)) {
                            val userLayer = userLayers?.getOrNull(index)
                            if (userLayer is FrameSetting.Frame2.LayerInfo.StickerLayer) {
                                // Extra sticker layers are mobile
                                this += StickerLayer(
                                    userLayer.sticker.id,
                                    userLayer.sticker.image,
                                    RectF(),
                                    0f,
                                    true
                                )
                            }
                        }
                    }
                }
                val updatedFrame = frame.copy(layers = layers)
                // Collect the user image layers of the requested frame
                val userImageLayers = (frame2Setting?.layerInfos ?: updatedFrame.layers.filterIsInstance<ImageLayer>()
                    .map {
                        FrameSetting.Frame2.LayerInfo.UserImageLayer()
                    }).filterIsInstance<FrameSetting.Frame2.LayerInfo.UserImageLayer>()
                val imageUris = userImageLayers
                    .map {
                        it.imageUri
                    }
                // Generate thumbnail
                val thumbs = imageUris.map {
                    // Slots with no saved uri reuse the picked uri and bitmap; the others load
                    // their own thumbnails one after another.
                    if (it == null) {
                        uri to bitmap
                    } else {
                        // New bitmap
                        it to createThumbnail(it)
                    }
                }
                // Each call of the provider takes the next thumbnail in order and stores it on the
                // slot; once thumbs runs out it falls back to the picked uri and bitmap.
                var index = 0
                view.setFrame(updatedFrame, viewModel.previewState, {
                    val (thumbUri, thumbBitmap) = thumbs.getOrNull(index++) ?: (uri to bitmap)
                    originalUri = thumbUri
                    originalBitmap = thumbBitmap
                    thumbBitmap
                }, {
                    // A slot click remembers its index for onUriSelected and opens the picker with
                    // request code 300.
                    selectedIndex = it
                    activity.startActivityForResult(
                        activity.toolbarHolder.createImagePickerIntent(activity, true),
                        300
                    )
                }) {
                    afterFrameSet(frame2Setting)
                }
            }
            // Apply filter
            val frameId = frame.frameId
            val filterUrl = frame.filterUrl
            // A filter is chosen only when the frame has both an id and a filter url; the other
            // fields get 0L and empty strings.
            if (frameId != null && filterUrl != null) {
                val filter = BackgroundFilterEntity(
                    frameId, 0L, "", "", filterUrl
                )
                viewModel.selectFilter(filter)
            }
            // Remove layer stickers
            activity.binding.stickerView.stickers.filter {
                // Layer stickers are removed unless their PersistentStickerKey extra is exactly
                // true.
                it.getExtra(LayerKey) != null && it.getExtra(PersistentStickerKey) != true
            }.forEach {
                activity.binding.stickerView.x(it)
            }
            // Apply text stickers
            val textStickers =
                frame.textStickers.map {
                    BackgroundViewModel.TextItem(
                        it.style, it.center, it.text, false, true
                    )
                }
            viewModel.setStickers(textStickers)
            // Invoke callback
            onComplete?.invoke()
        }
    }

    /**
     * Footer visibility follows hasPremium. Rendering is launched, and applyLayerExtras is posted
     * so it runs after the children created by setFrame exist.
     */
    private fun afterFrameSet(frameSetting: FrameSetting.Frame2?) {
        activity.findViewById<View>(R.id.footerView)?.isVisible = activity.hasPremium()
        activity.lifecycleScope.launch {
            loadBitmap()
        }
        view.post { applyLayerExtras(frameSetting) }
    }

    /**
     * Saved infos are paired with visible children by position: info i goes to the i-th visible
     * child, and only when that child is a BlurredImageView and the info is a UserImageLayer.
     */
    private fun applyLayerExtras(frameSetting: FrameSetting.Frame2?) {
        val imageViews = (view.children.filter {
            it.isVisible
        }).toList()
        frameSetting?.layerInfos?.forEachIndexed { index, layerInfo ->
            val imageView = imageViews.getOrNull(index) ?: return@forEachIndexed
            val userImage =
                layerInfo as? FrameSetting.Frame2.LayerInfo.UserImageLayer ?: return@forEachIndexed
            if (imageView is BlurredImageView) {
                imageView.extraScale = userImage.extraScale
                imageView.extraXPercent = userImage.extraXPercent
                imageView.extraYPercent = userImage.extraYPercent
                imageView.invalidate()
            }
        }
    }
}
