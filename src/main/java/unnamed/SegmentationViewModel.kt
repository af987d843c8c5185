/*
 * Holds the state of a sticker cutout editor in one MutableStateFlow of ScreenState, exposed both
 * as a StateFlow and as LiveData, and changes it by copying the current value. Tool methods switch
 * between painting and erasing and remember a separate size for each, while the toggles flip
 * preview, original and segmentation modes. The screen sends input back through the onAction
 * callback stored inside the state. Choosing tab 1 starts collecting a paged brush list from the
 * segmenter, and choosing a brush fetches its detail through the boundaryDetector.
 * setAnalyticsSource must run before sendAnalytics, which reads the source with requireNotNull.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import androidx.core.graphics.createBitmap
import androidx.core.graphics.scaleMatrix
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Sizes a tool starts with until the user picks another. DefaultStickerSize is also the initial
 * ScreenState.paintSize.
 */
private const val ErasingStickerSize = 20f
private const val DefaultStickerSize = 30f

class SegmentationViewModel(
    private val savedState: SavedStateHandle,
    private val segmenter: RemoteDataSource,
    private val boundaryDetector: EffectCacheFetcher
) : ViewModel() {

    /**
     * onAction is bound into the initial state, and every copy keeps that same callback.
     */
    internal val state = MutableStateFlow(ScreenState(onAction = ::onAction))
    val uiState = state.asStateFlow()

    /**
     * Set by the first requestSegmentation and never cleared, so brush collection starts at most
     * once per ViewModel.
     */
    private var detectionJob: Job? = null
    /**
     * Holds the pending brush-detail fetch so that a newer selection can cancel it.
     */
    private var loadDetailJob: Job? = null
    val stateLiveData = state.asLiveData()

    /**
     * Last size chosen for each tool. ScreenState.paintSize only shows the size of the active
     * tool.
     */
    private var paintSize: Float = DefaultStickerSize
    private var eraserSize: Float = ErasingStickerSize

    // Used for analytics
    private val analyticsTags = mutableSetOf<String>()
    /**
     * Throws IllegalArgumentException if setAnalyticsSource was never called. The value lives in
     * SavedStateHandle.
     */
    private val analyticsSource get() = requireNotNull(savedState.get<String>("analytics_source"))

    /**
     * Must only be called while painting or erasing. Otherwise error throws IllegalStateException
     * and the state stays as it was. Example: setting 12f while erasing stores eraserSize = 12f,
     * and a later startPainting shows paintSize again, 30f by default.
     */
    fun updatePaintSize(size: Float) = updateState {
        // Remember the size separately for the painting and the erasing tool
        if (it.isPainting) {
            paintSize = size
        } else if (it.isErasing) {
            eraserSize = size
        } else {
            error("Wrong state $it")
        }
        it.copy(paintSize = size)
    }

    fun setAnalyticsSource(source: String) = savedState.set("analytics_source", source)

    /**
     * The "eraser" tag is added on every call, but the set keeps it only once.
     */
    fun selectEraser() {
        analyticsTags += "eraser"
        updateState {
            if (it.isErasing) {
                it
            } else {
                it.copy(
                    isPreviewing = false,
                    paintSize = eraserSize,
                    isPainting = false,
                    isErasing = true,
                )
            }
        }
    }

    /**
     * Restores the remembered paint size. Unlike selectEraser, it adds no analytics tag.
     */
    fun startPainting() {
        updateState {
            if (it.isPainting) {
                it
            } else {
                it.copy(
                    isPreviewing = false,
                    paintSize = paintSize,
                    isPainting = true,
                    isErasing = false,
                )
            }
        }
    }

    fun togglePreviewMode() {
        updateState { it.copy(isPreviewing = !it.isPreviewing) }
    }

    /**
     * Leaving segmentation shows the original only when no manual edit can be undone. Returning to
     * segmentation clears isOriginal and isInverse.
     */
    fun toggleOriginal() {
        updateState {
            if (it.isUsingSegmentation) {
                it.copy(
                    isPreviewing = false,
                    isOriginal = !it.canUndo,
                    isUsingSegmentation = false,
                )
            } else {
                it.copy(
                    isPreviewing = false,
                    isOriginal = false,
                    isUsingSegmentation = true,
                    isInverse = false,
                )
            }
        }
    }

    /**
     * A plain read followed by a write, unlike the compare-and-set loop of state.update that the
     * other methods use.
     */
    private fun updateState(block: ShouldUpdate) {
        state.value = block(requireNotNull(state.value))
    }

    /**
     * Uses the same rule as toggleOriginal: isOriginal is true only when segmentation is off and
     * nothing can be undone.
     */
    fun setUndoRedo(canUndo: Boolean, canRedo: Boolean) {
        updateState {
            it.copy(
                canUndo = canUndo,
                canRedo = canRedo,
                isPreviewing = false,
                isOriginal = !it.isUsingSegmentation && !canUndo,
            )
        }
    }

    /**
     * Tags build up across calls. "original" and "automatic" exclude each other, and "manual"
     * follows canUndo. Example: after choosing the eraser, with segmentation on and canUndo true,
     * three events are logged: eraser, automatic and manual.
     */
    fun sendAnalytics() {
        with(requireNotNull(state.value)) {
            if (!isUsingSegmentation) {
                analyticsTags += "original"
            }
            if (isUsingSegmentation) {
                analyticsTags += "automatic"
            }
            if (canUndo) {
                analyticsTags += "manual"
            }

            // Each tag logs a separate event whose single parameter maps the source to that tag.
            for (tag in analyticsTags) {
                AnalyticsApi.logger.logEventWithParams(
                    "sticker_custom_edit_use",
                    mapOf(analyticsSource to tag)
                )
            }

            // A stroke is logged only if a brush detail has loaded and its id is not 0.
            boundaryDetection.brushDetail?.takeIf { it.id != 0L }?.let {
                AnalyticsApi.logger.log("save_cutout_outline_stroke", it.id.toString())
            }
        }
    }

    /**
     * Repeated switches to tab 1 return here without creating a second flow.
     */
    fun requestSegmentation() {
        if (detectionJob != null) return

        // The result pairs a flow of brush lists with a loadMore callback. That callback is put
        // into the state so the screen can ask for more brushes.
        val detectorJob = segmenter.createFlow(viewModelScope, 4)
        state.update { s ->
            s.copy(
                boundaryDetection = s.boundaryDetection.copy(
                    onLoadMoreBrushes = detectorJob.loadMore,
                )
            )
        }

        detectionJob = viewModelScope.launch {
            // Each emitted list replaces the whole brushes list.
            detectorJob.flow.collect { brushes ->
                state.update { s ->
                    s.copy(
                        boundaryDetection = s.boundaryDetection.copy(
                            brushes = brushes,
                        )
                    )
                }
            }
        }
    }

    /**
     * Clears applyOriginal. Nothing in this class sets it to true.
     */
    fun resetState() = updateState { it.copy(applyOriginal = false) }

    /**
     * Exhaustive over the sealed Action hierarchy.
     */
    private fun onAction(action: Action) {
        when (action) {
            is Action.BrushAction -> when (action) {
                is Action.BrushAction.BrushScrolled -> {
                    // Clears scrollTo once the list has scrolled, so the same scroll is not
                    // applied again.
                    state.update { s ->
                        s.copy(
                            boundaryDetection = s.boundaryDetection.copy(
                                scrollTo = null
                            )
                        )
                    }
                }
                is Action.BrushAction.ChangeBrush -> updateBoundary(action.brush)
                is Action.BrushAction.ChangeBrushColor -> {
                    // Picking a color or a size ends eyedropper mode.
                    state.update { s ->
                        s.copy(
                            boundaryDetection = s.boundaryDetection.copy(
                                brushColor = action.color,
                                usingEyedropper = false,
                            )
                        )
                    }
                }
                is Action.BrushAction.ChangeBrushSize -> {
                    state.update { s ->
                        s.copy(
                            boundaryDetection = s.boundaryDetection.copy(
                                brushSize = action.size,
                                usingEyedropper = false,
                            )
                        )
                    }
                }
                is Action.BrushAction.ChangeEyedropperColor -> {
                    // Leaves usingEyedropper as it is, so sampling can go on.
                    state.update { s ->
                        s.copy(
                            boundaryDetection = s.boundaryDetection.copy(
                                eyedropperColor = action.color,
                            )
                        )
                    }
                }
                is Action.BrushAction.ToggleEyedropper -> {
                    state.update { s ->
                        s.copy(
                            boundaryDetection = s.boundaryDetection.copy(
                                usingEyedropper = action.use,
                            )
                        )
                    }
                }
            }
            is Action.ChangeTab -> {
                // Switching tabs always turns the eyedropper off.
                state.update { s ->
                    s.copy(
                        tab = action.tab,
                        boundaryDetection = s.boundaryDetection.copy(
                            usingEyedropper = false,
                        )
                    )
                }
                if (action.tab == 1) {
                    requestSegmentation()
                }
            }
        }
    }

    /**
     * The list scrolls to the brush at once, but selection and brushDetail change only after the
     * fetch succeeds. A failed fetch (getOrNull is null) keeps the previous selection and detail.
     */
    private fun updateBoundary(brushEntity: BrushEntity) {
        val id = brushEntity.id
        // Compares against the confirmed selection, not scrollTo, so picking the same brush again
        // while its load is pending restarts the fetch.
        if (id == state.value.boundaryDetection.selection) return

        // Cancelling keeps a slower earlier fetch from overwriting a newer choice.
        loadDetailJob?.cancel()
        state.update { s ->
            s.copy(
                boundaryDetection = s.boundaryDetection.copy(
                    usingEyedropper = false,
                    scrollTo = id,
                )
            )
        }

        loadDetailJob = viewModelScope.launch {
            val value = boundaryDetector.fetch(brushEntity).getOrNull() ?: return@launch
            state.update { s ->
                s.copy(
                    boundaryDetection = s.boundaryDetection.copy(
                        selection = id,
                        brushDetail = value,
                    )
                )
            }
        }
    }

    /**
     * A member extension that runs on Dispatchers.Default. It draws the receiver, then DST_IN
     * keeps those pixels only where other is opaque, scaled to the receiver's size. Example: a
     * 1000x800 receiver with a 500x400 mask uses scale factors 2 and 2.
     */
    suspend fun Bitmap.mergeMasks(other: Bitmap) = withContext(Dispatchers.Default) {
        val merged = createBitmap(width, height)
        val canvas = Canvas(merged)

        val paint = Paint().also {
            it.isAntiAlias = true
            it.isFilterBitmap = true
            it.isDither = true
        }

        canvas.drawBitmap(this@mergeMasks, 0f, 0f, paint)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        canvas.drawBitmap(other, scaleMatrix(
            width / other.width.toFloat(),
            height / other.height.toFloat()
        ), paint)
        paint.xfermode = null
        merged
    }

    /**
     * Runs in viewModelScope, so the call is cancelled if the ViewModel is cleared first.
     */
    fun onBrushUsed(brush: BrushEntity) {
        viewModelScope.launch {
            segmenter.markUsed(brush.id)
        }
    }

    /** A brush unlocked by a reward ad: it stays unlocked in the list and becomes the selection. */
    fun saveBoundary(brush: BrushEntity) {
        // Marks the brush as used first, then selects it through the same path as ChangeBrush.
        onBrushUsed(brush)
        updateBoundary(brush)
    }

    /**
     * Immutable snapshot of the screen. isPainting and isErasing are kept exclusive by the tool
     * methods.
     */
    data class ScreenState(
        val tab: Int = 0,
        val canUndo: Boolean = false,
        val canRedo: Boolean = false,
        val isPreviewing: Boolean = false,
        val paintSize: Float = DefaultStickerSize,
        val isOriginal: Boolean = false,
        val applyOriginal: Boolean = false,
        val isUsingSegmentation: Boolean = true,
        val isPainting: Boolean = true,
        val isErasing: Boolean = false,
        val isInverse: Boolean = false,
        val boundaryDetection: BoundaryDetection = BoundaryDetection(),
        /** The user, as the screen's collector hands it over (stateCollector). */
        val encode: Entitlement? = null,
        val onAction: (Action) -> Unit,
    ) {
        /**
         * selection 0L means no confirmed brush. sendAnalytics also skips a detail with id 0.
         */
        data class BoundaryDetection(
            val brushSize: Float = 0.3f,
            val brushColor: Int = Color.WHITE,
            val usingEyedropper: Boolean = false,
            val eyedropperColor: Int = Color.TRANSPARENT,
            val brushes: List<BrushEntity> = emptyList(),
            val onLoadMoreBrushes: () -> Unit = {},
            val selection: Long = 0L,
            val scrollTo: Long? = null,
            val brushDetail: BrushStyleDetailEntity? = null,
        )
    }

    /**
     * Input the screen sends through ScreenState.onAction.
     */
    sealed interface Action {
        data class ChangeTab(val tab: Int) : Action

        sealed interface BrushAction : Action {
            data object BrushScrolled : BrushAction
            data class ChangeBrush(val brush: BrushEntity) : BrushAction
            data class ChangeBrushColor(val color: Int) : BrushAction
            data class ChangeBrushSize(val size: Float) : BrushAction
            data class ChangeEyedropperColor(val color: Int) : BrushAction
            data class ToggleEyedropper(val use: Boolean) : BrushAction
        }
    }
}

/**
 * Transform applied by updateState to the current state.
 */
private typealias ShouldUpdate =
        (SegmentationViewModel.ScreenState) -> SegmentationViewModel.ScreenState
