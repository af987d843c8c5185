/*
 * Runs an image cutout editor. It reads an input image URI and an analytics source from its
 * launching Intent, loads the image with Glide and runs an ML Kit selfie segmenter on the loaded
 * bitmap, then hands the mask to the mask view. Two LiveData observers on the editor view model
 * keep the toolbar, preview, brush size and mask-view flags in step with state. They switch
 * between the painting tab (0) and the boundary tab (1), and re-run brush segmentation when the
 * chosen boundary id changes. A Compose panel picks boundaries, sending locked ones to a rewarded
 * ad or a purchase flow whose result reloads the cutout view model.
 */
package com.solvavan.riza.app.background.segmentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.net.toUri
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnNextLayout
import androidx.core.view.drawToBitmap
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.lifecycle.Observer
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.snackbar.Snackbar
import com.google.mlkit.vision.segmentation.Segmentation
import com.google.mlkit.vision.segmentation.Segmenter
import com.google.mlkit.vision.segmentation.selfie.SelfieSegmenterOptions
import com.mellarel.riza.library.draw.EyedropperView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ActivityBackgroundSegmentationBinding
import unnamed.ActivityRequester
import unnamed.AsyncStateViewModel
import unnamed.BackPressHelper
import unnamed.DialogHelper
import unnamed.DensityUtils as DimensionUtils
import unnamed.Logger3 as Logger
import unnamed.CameraConfig
import unnamed.Segmentation
import unnamed.SegmentationViewModel
import unnamed.setAppContent

/**
 * Editor screen whose views all come from the binding set in onCreate, so every listener set up
 * below depends on that assignment having happened first.
 */
@AndroidEntryPoint
class SegmentationActivity : Hilt_SegmentationActivity() {

    /**
     * Holds the editor UI state (tab, undo/redo, preview, paint size, boundary detection) that the
     * back handler, both observers and the Compose panel read.
     */
    val editorViewModel by viewModels<SegmentationViewModel>()
    /**
     * Its success state decides whether the purchase flow is shown, load() refreshes it after
     * purchase flows, and isStarted() is reported back as "got_pro".
     */
    private val cutoutViewModel by viewModels<AsyncStateViewModel>()

    @Inject
    lateinit var dialogHelper: DialogHelper

    /**
     * Used here only to build the pro purchase Intent for the "cutout_outline_stroke" entry point.
     */
    @Inject
    lateinit var navigator: CameraConfig

    lateinit var binding: ActivityBackgroundSegmentationBinding

    /**
     * Reloads the cutout state whatever the purchase screen returned, so a purchase made there is
     * picked up on return.
     */
    private val purchaseLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        cutoutViewModel.load()
    }

    /**
     * Ignores anything but RESULT_OK; otherwise it reloads when the cutout state is already a
     * success, and opens the purchase screen when it is not.
     */
    private val outlineLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode != Activity.RESULT_OK) return@registerForActivityResult
        ActivityRequester(this).request {
            if (cutoutViewModel.state.value?.takeSuccess() == null) {
                purchaseLauncher.launch(navigator.createProIntent(this, "cutout_outline_stroke"))
            } else {
                cutoutViewModel.load()
            }
        }
    }

    /**
     * A missing analytics extra ends the activity before the layout is inflated, so none of the
     * listeners below are set up in that case.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent?.getStringExtra("analaytics_source")?.let { analyticsSource ->
            editorViewModel.setAnalyticsSource(analyticsSource)
        } ?: return finish()
        // The window background is dropped so the root view paints the screen; the magnifier later
        // reads that root background as a ColorDrawable.
        window?.setBackgroundDrawable(null)
        binding = ActivityBackgroundSegmentationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Keeps the layout clear of system bars: the bottom guideline sits 242dp above the
        // navigation bar, the canvas is padded 69dp below the status bar and the magnifier 17dp
        // below it. Example at density 2 with a 24dp status bar: top padding is 48 + 138 = 186px.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systems = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            binding.guidelineBottom.updateLayoutParams<ConstraintLayout.LayoutParams> {
                guideEnd = systems.bottom + DimensionUtils.dpToPx(this@SegmentationActivity, 242)
            }
            binding.layoutCanvas.updatePadding(top = systems.top + DimensionUtils.dpToPx(this, 69))
            binding.magnifierView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = systems.top + DimensionUtils.dpToPx(this@SegmentationActivity, 17)
            }
            insets
        }
        setUpListeners()
        setUpViews()
    }

    /**
     * Resetting the zoom to 1 shows the whole canvas; animate=false is used for the first fit so
     * no transition plays on open.
     */
    fun fitCanvas(animate: Boolean = true) {
        binding.zoomLayout.zoomTo(1f, animate)
    }

    private fun setUpListeners() {

        // Asks for confirmation only when work would be lost. On tab 0 that means undo history; on
        // other tabs it also counts a selected boundary with a non-zero id, so brushDetail id 7
        // with no undo history still prompts.
        onBackPressedDispatcher.addCallback(this) {
            val state = editorViewModel.uiState.value
            val hasChanges = when (state.tab) {
                0 -> state.canUndo
                else -> state.boundaryDetection.brushDetail?.id ?: 0L != 0L || state.canUndo
            }
            if (hasChanges) {
                BackPressHelper.confirmExit(this@SegmentationActivity) {
                    finishWithResult()
                }
            } else {
                finishWithResult()
            }
        }

        // Routed through the dispatcher so the on-screen back button gets the same confirmation
        // logic as the system back gesture.
        binding.btnBack.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        // Sizes the canvas to the zoom layout's viewport. If that size is not known yet, a
        // one-shot listener copies it on the first layout and then removes itself, so later layout
        // changes leave the canvas size alone.
        if (binding.zoomLayout.isLaidOut && !binding.zoomLayout.isLayoutRequested) {
            binding.layoutCanvas.updateLayoutParams<ViewGroup.LayoutParams> {
                width = binding.zoomLayout.width
                height = binding.zoomLayout.height
            }
        } else {
            binding.zoomLayout.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    v.removeOnLayoutChangeListener(this)
                    binding.layoutCanvas.updateLayoutParams {
                        width = v.width
                        height = v.height
                    }
                }
            })
        }

        // Posted so the fit runs after the zoom layout has been measured.
        binding.zoomLayout.post {
            fitCanvas(false)
        }

        // Both buttons stay off until Glide delivers the bitmap in onResourceReady.
        binding.btnSegment.isEnabled = false
        binding.btnPreview.isEnabled = false

        // Without an input URI the activity finishes and the rest of this method's setup is
        // skipped.
        val inputUri: Uri =
            intent?.getStringExtra("input_uri")?.toUri()
                ?: return finish()
        // Shared by tap handlers so a new segment tap cancels the previous run.
        var segmentationJob: Job? = null
        Glide.with(binding.imageOriginal)
            .asBitmap()
            .load(inputUri)
            .listener(object : RequestListener<Bitmap> {

                // Returning false lets Glide carry on with its normal failure handling for the
                // target.
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }

                // Returning false at the end lets Glide still place the bitmap into imageOriginal
                // after this work.
                override fun onResourceReady(
                    resource: Bitmap,
                    model: Any,
                    target: Target<Bitmap>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    val bitmap = resource
                    // Matches the mask view's shape to the image, e.g. a 1080x1920 bitmap gives
                    // ratio "1080:1920", so mask pixels line up with the displayed image.
                    binding.maskView.updateLayoutParams<ConstraintLayout.LayoutParams> {
                        dimensionRatio = "${bitmap.width}:${bitmap.height}"
                    }
                    // Clears any earlier mask so none is shown while the new one is computed.
                    binding.maskView.setSegmentationMask(null)
                    // SINGLE_IMAGE_MODE suits a still image; enableRawSizeMask asks ML Kit for the
                    // mask at the model's output size rather than scaled to the input.
                    val segmenter: Segmenter = com.google.mlkit.vision.segmentation.Segmentation.getClient(
                        SelfieSegmenterOptions.Builder()
                            .setDetectorMode(SelfieSegmenterOptions.SINGLE_IMAGE_MODE)
                            .enableRawSizeMask().build()
                    )
                    // Rotation 0 treats the bitmap as upright. The listeners hop to the UI thread
                    // before touching views, and the segmenter is closed once the task completes,
                    // whether it succeeded or failed.
                    segmenter.process(bitmap, 0)
                        .addOnSuccessListener {
                            runOnUiThread {
                                binding.maskView.setSegmentationMask(it)
                            }
                        }
                        .addOnFailureListener {
                            Logger.e(it)
                            runOnUiThread {
                                Snackbar.make(
                                    binding.root, it.message.toString(),
                                    Snackbar.LENGTH_SHORT
                                ).show()
                            }
                        }
                        .addOnCompleteListener {
                            segmenter.close()
                        }
                    // Enabled as soon as the image is shown, before the mask arrives.
                    binding.btnSegment.isEnabled = true
                    binding.btnPreview.isEnabled = true
                    return false
                }
            })
            .into(binding.imageOriginal)

        binding.btnSegment.setOnClickListener {

            // Taps that arrive before the mask view has a size are dropped.
            if (!binding.maskView.isLaidOut) return@setOnClickListener

            segmentationJob?.cancel()
            segmentationJob = lifecycleScope.launch {

                // Drawing on the draw view is switched on only while segmentFromTap runs with the
                // current mask bitmap and is switched off afterwards; a cancelled run stops before
                // that last step.
                val maskBitmap = binding.maskView.getMaskBitmap()
                withContext(context = Dispatchers.Main) {
                    binding.drawView.setCanDraw(true)
                }
                segmentFromTap(
                    binding.imageOriginal.context,
                    binding.maskView,
                    binding.imageOriginal,
                    binding.drawView,
                    maskBitmap
                )
                withContext(context = Dispatchers.Main) {
                    binding.drawView.setCanDraw(false)
                }
            }
        }
    }

    fun setUpViews() {
        binding.btnUndo.setOnClickListener { binding.maskView.undo() }
        binding.btnRedo.setOnClickListener { binding.maskView.redo() }
        // Undo/redo availability flows into the view model, and the first observer then enables or
        // disables the buttons.
        binding.maskView.setOnUndoRedoChanged { canUndo, canRedo ->
            editorViewModel.setUndoRedo(canUndo, canRedo)
        }

        // Press and hold: a press fits the canvas and turns preview on, and release or cancel
        // turns it off. Every event is consumed, so no click is ever delivered to this button.
        binding.btnPreview.setOnTouchListener { _, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    if (!editorViewModel.uiState.value.isPreviewing) {
                        fitCanvas()
                        editorViewModel.togglePreviewMode()
                    }
                    return@setOnTouchListener true
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (editorViewModel.uiState.value.isPreviewing) {
                        editorViewModel.togglePreviewMode()
                    }
                    return@setOnTouchListener true
                }
            }
            true
        }

        binding.seekBarSize.mode = 1
        // Maps the slider fraction to a paint size in dp, e.g. 0.4 gives 20dp. It updates the live
        // size showcase, and on its first appearance the showcase takes the mask view's current
        // stroke width instead.
        binding.seekBarSize.listener = {
            val strokeSize = it * 50f
            editorViewModel.updatePaintSize(strokeSize)
            val strokeDp = DimensionUtils.dpToPxFloat(this, strokeSize)
            binding.paintShowcase.setFillStrokeWidth(strokeDp)
            if (binding.paintShowcase.visibility != View.VISIBLE) {
                binding.paintShowcase.visibility = View.VISIBLE
                binding.paintShowcase.setFillStrokeWidth(binding.maskView.getStrokeWidth())
            }
        }
        // The showcase is visible only while the slider is being dragged.
        binding.seekBarSize.onStopTrackingListener = {
            binding.paintShowcase.visibility = View.GONE
        }

        // Follows the finger. The showcase sits at the touch point, and the magnifier gets that
        // point moved into canvas coordinates (adding the mask view's left/top) and then through
        // the zoom matrix into screen position.
        binding.maskView.setOnMove { x: Float, y: Float ->
            with(binding.paintShowcase) {
                visibility = View.VISIBLE
                setFillStrokeWidth(binding.maskView.getStrokeWidth())
                showX = x
                showY = y
            }

            val transformedMatrix = FloatArray(2).apply {
                this[0] = x + binding.maskView.getLeft()
                this[1] = y + binding.maskView.getTop()
            }
            binding.zoomLayout.engine.matrix.mapPoints(transformedMatrix)
            binding.magnifierView.show(
                x, y,
                binding.maskView.width.toFloat(),
                binding.maskView.height.toFloat(),
                transformedMatrix[0],
                transformedMatrix[1],
                binding.zoomLayout.zoom
            ) {
                // Fills with the root background color first so transparent areas match the
                // screen. It then draws the canvas shifted by the mask view's offset so the mask
                // view's origin lands at the magnifier canvas origin.
                it.drawColor((binding.root.background as ColorDrawable).color)
                val deltaX = -binding.maskView.left.toFloat()
                val deltaY = -binding.maskView.top.toFloat()
                val count2 = it.save()
                it.translate(deltaX, deltaY)
                // The restore is in finally so the translate never leaks into later drawing on
                // this canvas, even if drawing throws.
                try {
                    binding.layoutCanvas.draw(it)
                } finally {
                    it.restoreToCount(count2)
                }
            }
        }
        // Hides both overlays when the gesture ends; -1 coordinates mark the showcase as having no
        // position.
        binding.maskView.setOnMoveDone {
            binding.paintShowcase.visibility = View.GONE
            binding.paintShowcase.showX = -1f
            binding.paintShowcase.showY = -1f
            binding.magnifierView.visibility = View.GONE
        }
        // Each label forwards to its button so both share one handler and one selected state.
        binding.btnMatting.setOnClickListener { editorViewModel.toggleOriginal() }
        binding.textMatting.setOnClickListener { binding.btnMatting.performClick() }
        binding.btnPaint.setOnClickListener { editorViewModel.startPainting() }
        binding.textPaint.setOnClickListener { binding.btnPaint.performClick() }
        binding.btnEraser.setOnClickListener { editorViewModel.selectEraser() }
        binding.textEraser.setOnClickListener { binding.btnEraser.performClick() }

        var brushPreviewJob: Job? = null
        editorViewModel.stateLiveData.observe(this, Observer {
            // Tab 0 has a white bar with paint tools and an editable mask. Tab 1 (area mode) has a
            // transparent bar, and the mask view is disabled there.
            val toolbarColor = if (it.tab == 0) Color.WHITE else Color.TRANSPARENT
            binding.viewBackground.setBackgroundColor(toolbarColor)
            binding.layoutPaintTools.isVisible = it.tab == 0
            binding.btnUndo.isEnabled = it.canUndo
            binding.btnRedo.isEnabled = it.canRedo
            val isAreaMode = it.tab == 1
            binding.maskView.setEnabled(!isAreaMode)

            // Preview is on while previewing or in area mode. btnPreview's selected flag remembers
            // the state last applied, so the preview bitmap is rebuilt only when turning on and
            // cleared only when turning off.
            val showPreview = it.isPreviewing || isAreaMode
            if (showPreview && !binding.btnPreview.isSelected) {
                brushPreviewJob?.cancel()
                brushPreviewJob = lifecycleScope.launch {
                    // True only for preview on tab 0: that shows the cut on a checkerboard and
                    // hides the original. Tab 1 overlays the preview on the still visible
                    // original.
                    val originalPreview = it.isPreviewing && !isAreaMode
                    val previewBitmap = getCutPreView(
                        binding.root.context, binding.imagePreview, binding.drawView, originalPreview
                    )
                    withContext(context = Dispatchers.Main.immediate) {
                        binding.imagePreview.clearColorFilter()
                        binding.imagePreview.showCheckBoard(originalPreview)
                        binding.imagePreview.setImageBitmap(previewBitmap)
                        binding.imageOriginal.alpha = if (originalPreview) 0f else 1f
                    }
                }
            } else if (!showPreview && binding.btnPreview.isSelected) {
                brushPreviewJob?.cancel()
                binding.imagePreview.setImageDrawable(null)
                binding.imagePreview.background = null
                binding.imageOriginal.alpha = 1f
            }

            binding.btnPreview.isSelected = showPreview
            // Sync paint size in VM and brush
            binding.seekBarSize.progress = it.paintSize / 50f
            binding.maskView.setStrokeWidth(DimensionUtils.dpToPxFloat(this, it.paintSize))
            // When the view model asks to apply the original, the mask view's edits are wiped and
            // resetState is called on the view model.
            if (it.applyOriginal) {
                binding.maskView.reset()
                editorViewModel.resetState()
            }

            binding.btnMatting.isSelected = it.isUsingSegmentation
            binding.textMatting.isSelected = binding.btnMatting.isSelected
            // The mask view is told whether matting (segmentation) and erasing are active so its
            // drawing follows the selected tool.
            binding.maskView.setEnableMatting(it.isUsingSegmentation)

            binding.btnPaint.isSelected = it.isPainting
            binding.textPaint.isSelected = binding.btnPaint.isSelected

            binding.btnEraser.isSelected = it.isErasing
            binding.textEraser.isSelected = binding.btnEraser.isSelected
            binding.maskView.setErasing(it.isErasing)
        })

        // Can't set the gesture exclusion when the view is not laid out.
        if (binding.zoomLayout.isLaidOut && !binding.zoomLayout.isLayoutRequested) {
            // Excludes the whole zoom layout from system gestures, so strokes starting at the
            // screen edge reach the canvas instead of triggering back navigation.
            ViewCompat.setSystemGestureExclusionRects(
                binding.zoomLayout,
                listOf(
                    Rect(
                        0,
                        0,
                        binding.zoomLayout.width,
                        binding.zoomLayout.height
                    )
                )
            )
        } else {
            // Runs once after the next layout, when width and height are real.
            binding.zoomLayout.doOnNextLayout { view ->
                ViewCompat.setSystemGestureExclusionRects(
                    view,
                    listOf(Rect(0, 0, view.width, view.height))
                )
            }
        }

        // The panel recomposes from uiState, collected only while the lifecycle is active.
        binding.composeView.setAppContent {
            val state by editorViewModel.uiState.collectAsStateWithLifecycle()
            Segmentation(
                state = state,
                startAddBoundary = {
                    if (hasSegment(binding.drawView)) {
                        lifecycleScope.launch {
                            SegmentationUtils.detectCutout(
                                binding.drawView, cutoutViewModel, editorViewModel, binding.imageOriginal
                            )
                        }
                    }
                },
                onSelected = {
                    if (!it.product.isLocked) {
                        state.onAction(SegmentationViewModel.Action.BrushAction.ChangeBrush(it))
                    } else if (it.product.isUnlockable) {
                        dialogHelper.showRewardedAd(this) {
                            editorViewModel.saveBoundary(it)
                        }
                    } else {
                        outlineLauncher.launch(navigator.createProIntent(this, "cutout_outline_stroke"))
                    }
                },
                modifier = Modifier.fillMaxSize()
            )
        }

        // Drawing stays off until a segment tap turns it on for the length of a run.
        binding.drawView.setCanDraw(false)
        binding.eyedropperView.callbacks.add(object : EyedropperView.EyedropperListener {
            override fun onColorSampled(color: Int) {
                editorViewModel.uiState.value.onAction(
                    SegmentationViewModel.Action.BrushAction.ChangeEyedropperColor(color)
                )
            }

            // The sampled image is the preview with the draw view's strokes painted on top, so the
            // picked color matches what the user sees.
            override fun getContent(): Bitmap {
                val bitmap = binding.imagePreview.drawToBitmap()
                val canvas = Canvas(bitmap)
                binding.drawView.draw(canvas)
                return bitmap
            }

            // On release the sampled eyedropper color is committed as the brush color.
            override fun onUp() {
                binding.eyedropperView.release()
                with(editorViewModel.uiState.value) {
                    onAction(
                        SegmentationViewModel.Action.BrushAction.ChangeBrushColor(
                            boundaryDetection.eyedropperColor
                        )
                    )
                }
            }
        })

        // State kept across emissions by this observer: the last tab, boundary id and color
        // applied. tab is seeded from the current state so the first emission is not seen as a tab
        // change; brushEntityId 0 means no boundary applied yet.
        var tab = editorViewModel.uiState.value.tab
        var brushEntityId = 0L
        var paintColor = 0
        var updateSegmentJob: Job? = null
        editorViewModel.stateLiveData.observe(this, Observer { state ->
            if (state.tab != tab) {
                // A tab change clears the segment and zeroes the remembered id and color, so the
                // next matching state is applied again. The draw view shows only on tab 1, and
                // zoom works only on tab 0.
                tab = state.tab
                clearSegment(binding.drawView)
                brushEntityId = 0L
                paintColor = 0
                binding.drawView.visibility = if (tab == 1) View.VISIBLE else View.GONE
                binding.zoomLayout.setZoomEnabled(tab == 0)
                fitCanvas()
            }

            val boundaryUIState = state.boundaryDetection
            binding.drawView.setDrawColor(boundaryUIState.brushColor)
            // brushSize is a fraction scaled to dp, e.g. 0.2 gives 10dp, then converted for the
            // draw view.
            val drawWidth = DimensionUtils.dp(
                binding.drawView,
                boundaryUIState.brushSize * 50f
            )
            binding.drawView.setDrawWidth(drawWidth)

            val boundaryId = boundaryUIState.brushDetail?.id ?: 0L
            // Brush segmentation re-runs only when the boundary id changed and the mask and image
            // are ready. If they are not, the id is left unrecorded and a later emission retries:
            // id 7 chosen before the image loads runs on the next emission after it loads.
            if (boundaryId != brushEntityId &&
                binding.maskView.isLaidOut &&
                binding.maskView.width > 0 && binding.maskView.height > 0 &&
                binding.imageOriginal.drawable != null
            ) {
                updateSegmentJob?.cancel()
                brushEntityId = boundaryId
                updateSegmentJob = lifecycleScope.launch {
                    SegmentationUtils.segmentWithBrush(
                        binding.imageOriginal.context,
                        binding.maskView,
                        binding.imageOriginal,
                        binding.drawView,
                        boundaryUIState.brushDetail,
                        boundaryId
                    )
                }
            } else if (boundaryUIState.brushColor != paintColor) {
                // The color is recorded even when no segment exists, so it is not reapplied later;
                // it refreshes only an existing segment.
                paintColor = boundaryUIState.brushColor
                if (hasSegment(binding.drawView)) {
                    lifecycleScope.launch {
                        SegmentationUtils.refreshSegmentation(
                            binding.maskView, binding.imageOriginal, binding.drawView
                        )
                    }
                }
            }

            // The eyedropper starts at the center of its view whenever the state asks for it.
            if (boundaryUIState.usingEyedropper) {
                binding.eyedropperView.startAt(0.5f, 0.5f)
            } else {
                binding.eyedropperView.release()
            }
        })
    }

    /**
     * Leaving through back handling always reports RESULT_CANCELED; "got_pro" carries whether the
     * cutout view model has started.
     */
    private fun finishWithResult() {
        setResult(
            Activity.RESULT_CANCELED,
            Intent()
                .putExtra(
                    "got_pro",
                    cutoutViewModel.isStarted()
                )
        )
        finish()
    }

    companion object {
        /**
         * Builds the launch Intent with the two extras that onCreate and setUpListeners read;
         * without either one the activity finishes at once.
         */
        fun createIntent(
            context: Context,
            inputUri: Uri,
            analyticsSource: String
        ): Intent {
            return Intent(context, SegmentationActivity::class.java)
                .putExtra("input_uri", inputUri.toString())
                .putExtra("analaytics_source", analyticsSource)
        }
    }
}
