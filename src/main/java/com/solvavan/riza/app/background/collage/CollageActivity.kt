/*
 * Hosts a photo-collage editor: it takes image URIs from its intent and lays them out either as a
 * grid collage in a puzzle view or as a stitched strip in a scroll view, then lets the user place
 * stickers, apply filters and export the result. CollageViewModel's state drives the screen. A
 * mode observer swaps the inflated content binding kept in layoutContent.tag and attaches a
 * matching per-mode observer, while a Compose panel turns user choices into view-model events.
 * Activity-result launchers bring picked images, purchases and logins back into the view model.
 * Images load only after layoutContent has a measured non-zero size, and the deep link is applied
 * right after that load is requested.
 */
package com.solvavan.riza.app.background.collage

import com.solvavan.riza.R

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Size
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.IntentCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.children
import androidx.core.view.drawToBitmap
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Observer
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.xiaopo.flying.sticker.StickerParentView
import com.xiaopo.flying.sticker.StickerView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlin.coroutines.cancellation.CancellationException
import unnamed.AnalyticsApi
import unnamed.AppTipsLayoutBinding
import unnamed.AccountViewModel
import unnamed.BackPressHelper
import unnamed.CollageLayoutBinding
import com.solvavan.riza.presentation.background.CollageViewModel
import com.solvavan.riza.presentation.background.CollageViewModel.Screen as CollageUiState
import com.solvavan.riza.presentation.background.CollageViewModel.Screen.Action as CollageEvent
import com.solvavan.riza.presentation.background.CollageViewModel.Screen.CollageMode
import unnamed.DeleteIconEvent
import unnamed.DialogHelper
import unnamed.CollageSwitchAlert
import unnamed.DrawableSticker
import unnamed.ImageExporter
import unnamed.FeatureFlags
import unnamed.FlipIconEvent
import unnamed.ActivityCollageBinding
import unnamed.CameraConfig
import unnamed.ImageSource
import unnamed.LayerInfo
import unnamed.LoadResult
import unnamed.MemoryUtils
import unnamed.ActivityRequester
import unnamed.PuzzleImage
import unnamed.ResourceInfo
import unnamed.ResourceUtils
import unnamed.CollageSaved
import unnamed.ScreenUtils
import unnamed.StickerIcon
import unnamed.StickerInfo
import unnamed.FragmentCameraBinding
import me.drakeet.support.toast.ToastCompat
import unnamed.ZoomIconEvent
import unnamed.bindSingle
import unnamed.dpToPx
import unnamed.DensityUtils
import unnamed.getCollageLayout
import unnamed.loadBitmap
import unnamed.toMessage
import unnamed.setAppContent
import unnamed.toLaunchIntent
import unnamed.toRoute

@AndroidEntryPoint
class CollageActivity : Hilt_CollageActivity() {

    /**
     * Set in onCreate before any other member touches it; getActiveStickerView and captureBitmap
     * read it, so calling them before onCreate would fail.
     */
    private lateinit var binding: ActivityCollageBinding

    @Inject
    lateinit var picker: CameraConfig

    @Inject
    lateinit var adManager: DialogHelper

    @Inject
    lateinit var preferences: SharedPreferences

    val viewModel: CollageViewModel by viewModels()
    private val pickerViewModel: AccountViewModel by viewModels()

    /**
     * Result of the picker opened by pickReplacement. The target slot is read back from
     * viewModel.replaceIndex, where -1 means no slot is waiting, so a result with no pending slot
     * is dropped. Resetting to -1 afterwards stops a later result from overwriting the same slot
     * again.
     */
    private val pickImageLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
        val uri = result.data?.data ?: return@registerForActivityResult
        val slot = viewModel.replaceIndex
        if (slot != -1) {
            viewModel.replaceImage(slot, uri)
            viewModel.onImageReplaced()
            viewModel.replaceIndex = -1
        }
    }

    /**
     * The account is reloaded whatever result code comes back, so a cancelled login still
     * refreshes state.
     */
    private val refreshLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { pickerViewModel.refresh() }

    /**
     * Opened for locked filters and stickers that cannot be unlocked by an ad; a cancelled or
     * failed result leaves everything unchanged.
     */
    private val purchaseLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
        ActivityRequester(this).request {
            // Without a signed-in user the purchase is followed by the login screen
            if (pickerViewModel.account.value?.user == null) {
                refreshLauncher.launch(picker.createAuthIntent(this))
            } else {
                pickerViewModel.refresh()
            }
        }
    }

    /**
     * First step of adding a custom sticker: the picked image's URI is passed into a second intent
     * whose result lands in pickPuzzleLauncher. That launcher is declared further down, but the
     * callback reads it only when a result arrives, well after both properties are initialized.
     */
    private val pickGalleryLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
        val uri = result.data?.data ?: return@registerForActivityResult
        val options = picker.createSegmentationIntent(this, uri, "puzzle")
        pickPuzzleLauncher.launch(options)
    }

    private val pickPuzzleLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.data?.getBooleanExtra("got_pro", false) == true) {
            pickerViewModel.refresh()
        }

        if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult

        val uri = result.data?.data ?: return@registerForActivityResult
        // The returned URI becomes a sticker through the view model; pendingStickers then delivers
        // it for placement.
        viewModel.addCustomSticker(uri)
    }

    /** The collage's view model, as the puzzle's listeners reach it. */
    fun viewModel(): CollageViewModel = viewModel

    /** A piece was chosen: the photo picked next goes in it. */
    fun onSlotClicked(index: Int) = pickReplacement(index)

    /**
     * Same lookup as getActiveStickerView, so it is null while no content binding matching the
     * current mode is in place.
     */
    fun getStickerParentView(): StickerParentView? = getActiveStickerView()

    /** Places one sticker as the sticker menu's add does; onAdded has the sticker's view. */
    suspend fun addStickerSuspend(stickerView: StickerParentView, resource: ResourceInfo, index: Int, select: Boolean, onAdded: (StickerView) -> Unit) =
        addSticker(stickerView, resource, index, select) { (it as? StickerView)?.let(onAdded) }

    /**
     * Resolves the sticker layer from the binding stored in layoutContent.tag by the mode
     * observer. It yields null when the tag does not match the mode's binding type, for example
     * before the first mode change has been handled. In stitching mode, orientation 0 picks the
     * top layer and any other value picks the bottom one.
     */
    fun getActiveStickerView(): StickerParentView? {
        val uiState = viewModel.uiState.value
        return when (uiState.mode) {
            CollageMode.Collage -> (binding.layoutContent.tag as? CollageLayoutBinding)?.stickerView

            CollageMode.Stitching -> {
                if (uiState.stitchingState.orientation == 0) {
                    (binding.layoutContent.tag as? FragmentCameraBinding)?.stickerTop
                } else {
                    (binding.layoutContent.tag as? FragmentCameraBinding)?.stickerBottom
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCollageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // An intent with no URIs, or with no image_uris extra at all, closes the screen at once,
        // so all code below can rely on at least one image.
        val imageUris = IntentCompat.getParcelableArrayExtra(intent, "image_uris", Uri::class.java)
            ?.filterIsInstance<Uri>() ?: emptyList()
        if (imageUris.isEmpty()) {
            finish()
            return
        }

        window?.apply {
            setBackgroundDrawable(null)

            // The navigation-bar contrast setting exists only from Android Q (API 29), hence the
            // version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                isNavigationBarContrastEnforced = false
            }
        }

        // The status-bar spacer view takes the height of the top system-bar inset. The insets are
        // returned unconsumed, so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            binding.viewStatusBar.updateLayoutParams<ViewGroup.LayoutParams> {
                height = bars.top
            }

            insets
        }

        binding.btnBack.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        // Saving is possible only while the state holds images.
        viewModel.uiStateLiveData.observe(this) {
            binding.btnSave.isEnabled = it.images.isNotEmpty()
        }
        binding.btnSave.setOnClickListener {
            val uiState = viewModel.uiState.value

            AnalyticsApi.logger.logEvent("main_function_save", "puzzle_to_picture")

            // Builds the analytics detail string. For example, three images in collage mode at
            // ratio 1.0 with layoutIndex 0 give "layout_3_11_1", and two images stitched
            // horizontally give "longpicture_2_horizontal".
            val detail = when (uiState.mode) {
                CollageMode.Collage -> buildString {
                    append("layout_")
                    append(uiState.images.size)
                    append("_")
                    val ratio = uiState.layoutState.ratio
                    append(
                        when (ratio) {
                            // Float matching here is exact equality, so the ratio must be one of
                            // these values exactly (1.3333334f is 4f/3f as a Float). Any other
                            // ratio throws from inside the click handler.
                            0.75f -> "34"
                            1.0f -> "11"
                            1.3333334f -> "43"
                            0.5625f -> "916"
                            1.7777778f -> "169"
                            0.6666667f -> "23"
                            1.5f -> "32"
                            else -> throw IllegalStateException("Unsupported ratio $ratio")
                        }
                    )
                    append("_")
                    // layoutIndex is zero-based; the logged number is one-based.
                    append(uiState.layoutState.layoutIndex + 1)
                }

                CollageMode.Stitching -> buildString {
                    append("longpicture_")
                    append(uiState.images.size)
                    append("_")
                    val orientation = uiState.stitchingState.orientation
                    append(
                        when (orientation) {
                            0 -> "vertical"
                            1 -> "horizontal"
                            else -> error("Unsupported orientation $orientation")
                        }
                    )
                }
            }
            AnalyticsApi.logger.logEvent("puzzle_layout_save", detail)

            uiState.selectedFilter?.let {
                AnalyticsApi.logger.logEvent("puzzle_save_filter", it.info.id.toString())
            }

            // Logs one event per placed sticker whose data is a ResourceInfo; stickers carrying
            // other data are skipped.
            getActiveStickerView()?.stickers?.map { it.data }?.filterIsInstance<ResourceInfo>()
                ?.forEach { item ->
                    AnalyticsApi.logger.logEvent("puzzle_save_sticker", item.id.toString())
                }

            // Unless high-quality saving is forced, this branch is taken when high-quality saving
            // is off, memory is low or lite mode is on. Both branches pass the same on-screen
            // capture plus a lambda that captures again. The only difference is that this branch
            // calls export directly, while the second calls it inside a lifecycleScope coroutine.
            // Both capture from the state read at click time.
            if (
                !FeatureFlags.isHighQualitySaveForced() &&
                (!ScreenUtils.isHighQualitySaveEnabled(this) || MemoryUtils.isLowMemory(this) || FeatureFlags.isLiteMode())
            ) {
                viewModel.export(ImageExporter.ExportInput.OnScreenSize(captureBitmap(uiState))) {
                    ImageExporter.ExportInput.OnScreenSize(captureBitmap(uiState))
                }
                return@setOnClickListener
            }

            lifecycleScope.launch {
                viewModel.export(ImageExporter.ExportInput.OnScreenSize(captureBitmap(uiState))) {
                    ImageExporter.ExportInput.OnScreenSize(captureBitmap(uiState))
                }
            }
        }
        // The tip banner is pinned below the top bar; pickReplacement later updates the tip
        // preference and hides a view with the id layoutCollageTip.
        if (ScreenUtils.shouldShowCollageTip(preferences)) {
            binding.root.addView(AppTipsLayoutBinding.inflate(layoutInflater).apply {
                tvTips.text = getString(R.string.collageReplaceTip)
            }.root, ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                topToBottom = R.id.layoutTopBar
            })
        }
        val editView = binding.layoutContent
        // A zero or negative content size means there is no room to lay out the images, so the
        // screen closes. Otherwise the images are requested at the content's pixel size, and only
        // after that is the deep link applied.
        fun initializeComposeUi(width: Int, height: Int) {
            if (width <= 0 || height <= 0) {
                finish()
                return
            }

            viewModel.loadImages(imageUris, Size(width, height))

            handleDeepLinkIntent()
        }
        // If layoutContent already has a valid layout, its current size is used at once. Otherwise
        // the code waits for the first layout pass, and the listener removes itself so images are
        // loaded only once.
        if (
            editView.isLaidOut &&
            !editView.isLayoutRequested
        ) {
            val width = editView.width
            val height = editView.height

            initializeComposeUi(width, height)
        } else {
            editView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int,
                ) {
                    view.removeOnLayoutChangeListener(this)

                    val width = view.width
                    val height = view.height

                    initializeComposeUi(width, height)
                }
            })
        }

        // These caches hold what collageObserver last pushed to the puzzle view, so each state
        // only updates what changed. NaN never equals any float, even NaN, so the first state
        // always applies its ratio. Likewise -1 is never a valid layout index.
        var collageLayoutIndex = -1
        var collageRatio = Float.NaN
        var collageImages = emptyList<CollageUiState.ImageItem>()
        val collageObserver = Observer<CollageUiState> { state ->
            val holder = binding.layoutContent.tag as? CollageLayoutBinding ?: return@Observer
            val puzzleView = holder.puzzleView
            val layoutState = state.layoutState
            if (layoutState.layoutIndex != collageLayoutIndex) {
                collageLayoutIndex = layoutState.layoutIndex
                // The layout is chosen from the initial URI count and the selected index, not from
                // the current number of images in state.
                puzzleView.setPuzzleLayout(
                    PuzzleLayoutKt.createPuzzleLayout(getCollageLayout(imageUris.size, layoutState.layoutIndex))
                )
            }
            if (layoutState.ratio != collageRatio) {
                collageRatio = layoutState.ratio
                // ConstraintLayout reads a plain float string as width divided by height, so 0.75
                // gives a view three units wide for every four units high.
                puzzleView.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    dimensionRatio = layoutState.ratio.toString()
                }
            }

            // Lists are compared by element equality. With the same count, only pieces whose
            // bitmap object changed (checked by reference) are updated. A replacement with the
            // piece's exact width and height is assigned in place; any other is handed to
            // puzzleView.replace. A different count, or the first state, rebuilds every piece
            // through setImages.
            if (state.images != collageImages) {
                if (collageImages.isNotEmpty() && state.images.size == collageImages.size) {
                    // Same number of images: only swap the pieces whose bitmap changed
                    puzzleView.puzzlePieces.forEachIndexed { index, piece ->
                        val item = state.images[index]
                        val uri = item.uri
                        val bitmap = item.bitmap
                        if (piece.image.bitmap !== bitmap) {
                            val image = PuzzleImage(BitmapDrawable(resources, bitmap), uri, bitmap, bitmap)
                            if (piece.width == bitmap.width && piece.height == bitmap.height) {
                                piece.image = image
                            } else {
                                puzzleView.replace(image, index)
                            }
                        }
                    }
                    puzzleView.invalidate()
                } else {
                    puzzleView.setImages(state.images.map { item ->
                        val bitmap = item.bitmap
                        PuzzleImage(BitmapDrawable(resources, bitmap), item.uri, bitmap, bitmap)
                    })
                }
                // Stored only after the view is updated, so the next state is compared against
                // what is actually shown.
                collageImages = state.images
            }
        }

        // The first state with orientation 0 matches this initial value, so it skips the
        // visibility block and keeps the layout as inflated.
        var stitchingOrientation = 0
        var stitchingImages = emptyList<CollageUiState.ImageItem>()
        val stitchingObserver = Observer<CollageUiState> { state ->
            val holder = binding.layoutContent.tag as FragmentCameraBinding
            val orientation = state.stitchingState.orientation
            // Switching orientation shows the matching scroll view and clears the other container.
            // It also empties the image cache, which forces the next block to rebuild every child
            // view.
            if (orientation != stitchingOrientation) {
                when (orientation) {
                    0 -> {
                        holder.verticalScroll.visibility = View.VISIBLE
                        holder.horizontalScroll.visibility = View.GONE
                        holder.bottomContainer.removeAllViews()
                    }

                    1 -> {
                        holder.verticalScroll.visibility = View.GONE
                        holder.topContainer.removeAllViews()
                        holder.horizontalScroll.visibility = View.VISIBLE
                    }

                    else -> error("Unknown orientation $orientation")
                }
                stitchingOrientation = orientation
                stitchingImages = emptyList()
            }

            if (state.images != stitchingImages) {
                val container = when (orientation) {
                    0 -> holder.topContainer
                    1 -> holder.bottomContainer
                    else -> error("Unknown orientation $orientation")
                }
                // With the same count, each ImageView's tag holds the ImageItem it shows, so only
                // views whose item changed get a new bitmap. This assumes the container has
                // exactly one child per image.
                if (stitchingImages.isNotEmpty() && state.images.size == stitchingImages.size) {
                    for (index in 0 until container.childCount) {
                        val view = container.getChildAt(index)
                        require(view is ImageView)

                        val item = state.images[index]
                        if (item != view.tag) {
                            view.setImageBitmap(item.bitmap)
                            view.tag = item
                        }
                    }
                } else {
                    // Full rebuild: each child gets its own tap detector bound to its index, so
                    // tapping the n-th image replaces slot n. Vertical strips use full width and
                    // wrap height; horizontal strips do the reverse.
                    container.removeAllViews()
                    state.images.forEachIndexed { index, item ->
                        container.addView(AppCompatImageView(this@CollageActivity).apply {
                            adjustViewBounds = true
                            setImageBitmap(item.bitmap)
                            tag = item

                            GestureDetector(
                                this@CollageActivity,
                                createPieceTapListener(index)
                            ).bindSingle(this)
                        }, if (orientation == 0) {
                            ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                        } else {
                            ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                            )
                        })
                    }
                }

                stitchingImages = state.images
            }
        }

        // Reacts only when the mode changes. It clears the content, resets both observers' caches
        // and detaches both observers, then inflates the new mode's binding, stores it in the tag
        // and attaches the matching observer. The caches are reset so the new observer treats its
        // first state as fresh.
        var currentMode: CollageMode? = null
        viewModel.uiStateLiveData.observe(this) { state ->
            val mode = state.mode
            if (mode == currentMode) return@observe
            currentMode = mode

            binding.layoutContent.removeAllViews()
            collageLayoutIndex = -1
            collageRatio = Float.NaN
            collageImages = emptyList()
            viewModel.uiStateLiveData.removeObserver(collageObserver)
            stitchingOrientation = 0
            stitchingImages = emptyList()
            binding.layoutContent.tag = null
            viewModel.uiStateLiveData.removeObserver(stitchingObserver)

            when (mode) {
                CollageMode.Collage -> {
                    val holder = CollageLayoutBinding.inflate(layoutInflater, binding.layoutContent, true)
                    val puzzleView = holder.puzzleView
                    // A tap on a piece starts replacing that piece's photo. Touching the puzzle
                    // drops the current sticker selection, and returning false lets the puzzle
                    // view still handle the touch itself.
                    puzzleView.setOnPieceSelectedListener { _, index -> pickReplacement(index) }
                    puzzleView.setOnPuzzleListener(PuzzleEventListener(this@CollageActivity))
                    puzzleView.setOnTouchListener { _, _ ->
                        getActiveStickerView()?.releaseHandlingItem()
                        false
                    }
                    binding.layoutContent.tag = holder
                    viewModel.uiStateLiveData.observe(this, collageObserver)
                    setupStickerMenu(holder.stickerView)
                }

                CollageMode.Stitching -> {
                    val holder = FragmentCameraBinding.inflate(layoutInflater, binding.layoutContent, true)
                    // Scrolling either strip drops the current sticker selection.
                    val listener = View.OnScrollChangeListener { _, _, _, _, _ ->
                        getActiveStickerView()?.releaseHandlingItem()
                    }
                    holder.verticalScroll.setOnScrollChangeListener(listener)
                    holder.horizontalScroll.setOnScrollChangeListener(listener)
                    binding.layoutContent.tag = holder
                    viewModel.uiStateLiveData.observe(this, stitchingObserver)
                    setupStickerMenu(holder.stickerTop)
                    setupStickerMenu(holder.stickerBottom)
                }
            }
        }

        binding.composeView.setAppContent {
            val uiState = viewModel.uiState.collectAsStateWithLifecycle()
            // Holds a tab or layout switch that is waiting for the user to confirm in
            // CollageSwitchAlert; null means no alert is shown.
            var pendingAction by remember { mutableStateOf<(() -> Unit)?>(null) }
            Collage(
                uiState.value,
                imageUris.size,
                { mode ->
                    if (mode != uiState.value.mode) {
                        val run = {
                            uiState.value.onEvent(CollageEvent.TabSelectedEvent(mode))
                        }
                        // Switching discards the placed stickers, so ask first
                        if ((getActiveStickerView()?.childCount ?: 0) > 0) {
                            pendingAction = run
                        } else {
                            run()
                        }
                    }
                },
                { index ->
                    val run = {
                        uiState.value.onEvent(CollageEvent.LayoutSelectedEvent(index))
                    }
                    // Unlike the tab handler, a layout selection is not compared with the current
                    // one, so even the same index asks for confirmation while stickers are placed.
                    if ((getActiveStickerView()?.childCount ?: 0) > 0) {
                        pendingAction = run
                    } else {
                        run()
                    }
                },
                { panel ->
                    if (panel != uiState.value.selectedPanel) {
                        uiState.value.onEvent(CollageEvent.PanelSelectedEvent(panel))
                    }
                },
                { filter ->
                    if (filter != null && filter.lockState.isLocked) {
                        if (filter.lockState.isAdUnlockable) {
                            adManager.showRewardedAd(this@CollageActivity) {
                                uiState.value.filterPanel?.onFilterSelected?.invoke(filter)
                                viewModel.onFilterUnlocked(filter.info.id)
                            }
                        } else {
                            purchaseLauncher.launch(picker.createProIntent(this@CollageActivity, "puzzle_filter"))
                        }
                    } else {
                        uiState.value.filterPanel?.onFilterSelected?.invoke(filter)
                    }
                },
                { sticker ->
                    if (!sticker.lockState.isLocked) {
                        uiState.value.stickerPanel?.onStickerSelected?.invoke(sticker)
                    } else if (sticker.lockState.isAdUnlockable) {
                        adManager.showRewardedAd(this@CollageActivity) {
                            uiState.value.stickerPanel?.onStickerSelected?.invoke(sticker)
                            viewModel.onStickerUnlocked(sticker.id)
                        }
                    } else {
                        purchaseLauncher.launch(picker.createProIntent(this@CollageActivity, "puzzle_sticker"))
                    }
                },
                {
                    // Starts the gallery → pickPuzzleLauncher → addCustomSticker chain.
                    pickGalleryLauncher.launch(picker.createPickImageIntent(this@CollageActivity))
                },
                Modifier.fillMaxWidth()
            )

            if (pendingAction != null) {
                CollageSwitchAlert(
                    {
                        // Confirming runs the held switch and then clears it; the dismiss action
                        // only clears it, which closes the alert without switching.
                        pendingAction?.invoke()
                        pendingAction = null
                    },
                    { pendingAction = null }
                )
            }

            // Back is intercepted only while the state asks for it; exiting then needs
            // confirmation through BackPressHelper.
            BackHandler(uiState.value.interceptBack) {
                BackPressHelper.confirmExit(this@CollageActivity) { finish() }
            }

            val saveResult = viewModel.saveResult.observeAsState().value
            // Non-null only after a successful save whose data carries a URI; failures are handled
            // by the saveResult observer further down.
            val savedUri = ((saveResult as? LoadResult.Success<*>)?.data as StickerInfo?)?.uri

            if (savedUri != null) {
                CollageSaved(
                    viewModel::clearSaveResult,
                    {
                        // Finishing with RESULT_OK reports the completed save to the caller.
                        setResult(Activity.RESULT_OK)
                        finish()
                    },
                    {
                        if (FeatureFlags.isResultPreviewEnabled()) {
                            // The preview is composed only while this flag is true. Clicking it
                            // sets the flag to false, which removes the view, and this composition
                            // offers no way to show it again.
                            var preview by remember { mutableStateOf(true) }
                            if (preview) {
                                AndroidView(
                                    factory = { context ->
                                        AppCompatImageView(context).apply {
                                            layoutParams = ViewGroup.LayoutParams(
                                                ViewGroup.LayoutParams.MATCH_PARENT,
                                                ViewGroup.LayoutParams.WRAP_CONTENT
                                            )
                                            // Caps the preview at 400dp tall with 16dp start and
                                            // end padding; adjustViewBounds keeps the image's
                                            // aspect ratio within that cap.
                                            maxHeight = dpToPx(context, 400)
                                            adjustViewBounds = true
                                            val padding = dpToPx(context, 16)
                                            setPaddingRelative(padding, paddingTop, padding, paddingBottom)
                                            setBackgroundColor(Color.GREEN)
                                        }
                                    },
                                    modifier = Modifier.clickable { preview = !preview },
                                    update = { view ->
                                        Glide.with(view).load(savedUri).into(view)
                                    }
                                )
                            }
                        }
                    },
                    {
                        startActivity(
                            toLaunchIntent(
                                toRoute(picker.createPickIntent(this@CollageActivity, editedImage = true))
                            )
                        )
                    },
                    {
                        // Shares the saved file, then closes the editor with RESULT_OK.
                        startActivity(picker.createShareIntent(this@CollageActivity, listOf(savedUri)))
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                )
            }
        }

        viewModel.pendingStickers.observe(this) { stickers ->
            if (stickers == null) return@observe
            // The pending list is cleared before the stickers are placed, so a repeated delivery
            // of the same value does not add them twice. If no sticker layer exists yet, the
            // stickers are dropped.
            viewModel.clearPendingStickers()
            val stickerView = getActiveStickerView() ?: return@observe
            val addedStickers = ArrayList<Any?>()
            val onStickerAdded: (Any?) -> Unit = { sticker ->
                addedStickers.add(sticker)
            }
            // Stickers are added one after another in a single coroutine, so each index gets its
            // own placement offset, and only the last one is selected.
            lifecycleScope.launch {
                stickers.forEachIndexed { index, resource ->
                    addSticker(stickerView, resource, index, index == stickers.lastIndex, onStickerAdded)
                }
            }
        }

        // Only failures are handled here, with a toast and a reset; success is handled by the
        // Compose dialog above.
        viewModel.saveResult.observe(this) { result ->
            if (result is LoadResult.Failure) {
                ToastCompat.makeText(this, result.error.message.toString(), Toast.LENGTH_LONG).show()
                viewModel.clearSaveResult()
            }
        }

        viewModel.uiStateLiveData.observe(this) { state ->
            val error = state.error
            if (error != null) {
                ToastCompat.makeText(this, error.toMessage(this), Toast.LENGTH_LONG).show()
                // Tells the view model the error has been shown.
                state.onEvent(CollageEvent.ErrorShownEvent)
            }
        }
    }

    private fun createPieceTapListener(index: Int) = object : GestureDetector.SimpleOnGestureListener() {
        // Returning true from onDown is needed for GestureDetector to go on to report
        // onSingleTapUp.
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            pickReplacement(index)
            return true
        }
    }

    /**
     * The slot index is stored in the ViewModel instead of the activity, so it survives the
     * activity being recreated while the picker is open. pickImageLauncher reads it back and
     * resets it.
     */
    private fun pickReplacement(index: Int) {
        ScreenUtils.setCollageTipShown(preferences, false)
        binding.root.findViewById<View>(R.id.layoutCollageTip)?.visibility = View.GONE
        viewModel.replaceIndex = index
        pickImageLauncher.launch(picker.createPickImageIntent(this))
    }

    /**
     * The deep link is applied once: the extra is removed afterwards, so a later call finds
     * nothing. If parse returns null, the link is still removed and nothing is applied.
     */
    fun handleDeepLinkIntent() {
        val link = intent?.getStringExtra("deep_link") ?: return
        CollageItem.Companion.parse(link)?.applyTo(viewModel)
        intent?.removeExtra("deep_link")
    }

    /**
     * Attaches four corner icons (zoom, flip, copy, delete) with positions 0 to 3, each drawn with
     * a 20dp radius converted to pixels. Each icon's event acts on the sticker layer passed in.
     */
    fun setupStickerMenu(stickerView: StickerParentView) {
        stickerView.setIcons(
            buildList {
                val size = DensityUtils.dpToPxFloat(stickerView.context, 20f)
                add(StickerIcon(ResourceUtils.getDrawable(this@CollageActivity, R.drawable.icStickerZoom), 0).apply {
                    setIconRadius(size)
                    setIconEvent(ZoomIconEvent(stickerView))
                })
                add(StickerIcon(ResourceUtils.getDrawable(this@CollageActivity, R.drawable.icStickerFlip), 1).apply {
                    setIconRadius(size)
                    setIconEvent(FlipIconEvent(stickerView))
                })
                add(StickerIcon(ResourceUtils.getDrawable(this@CollageActivity, R.drawable.icStickerCopy), 2).apply {
                    setIconRadius(size)
                    setIconEvent(StickerDuplicateListener(stickerView, this@CollageActivity))
                })
                add(StickerIcon(ResourceUtils.getDrawable(this@CollageActivity, R.drawable.icStickerDelete), 3).apply {
                    setIconRadius(size)
                    setIconEvent(DeleteIconEvent(stickerView))
                })
            }
        )
    }

    /**
     * Captures what is on screen as a bitmap. Selection handles are cleared first so they do not
     * appear in the image. In collage mode the sticker layer is drawn onto the puzzle bitmap at
     * the canvas origin, so stickers line up only where both views share the same top-left corner.
     * In stitching mode the whole scroll content holding the strip is drawn, including any part
     * that is scrolled out of view.
     */
    private fun captureBitmap(state: CollageUiState): Bitmap {
        return when (state.mode) {
            CollageMode.Collage -> {
                val holder = binding.layoutContent.tag as CollageLayoutBinding
                val puzzleView = holder.puzzleView
                puzzleView.clearHandling()
                puzzleView.invalidate()
                holder.stickerView.releaseHandlingItem()
                val puzzleCaptureBitmap = holder.puzzleView.drawToBitmap()
                val canvas = Canvas(puzzleCaptureBitmap)
                holder.stickerView.draw(canvas)
                puzzleCaptureBitmap
            }

            CollageMode.Stitching -> {
                val holder = binding.layoutContent.tag as FragmentCameraBinding
                holder.stickerTop.releaseHandlingItem()
                holder.stickerBottom.releaseHandlingItem()
                when (val orientation = state.stitchingState.orientation) {
                    0 -> (holder.topContainer.parent as View).drawToBitmap()
                    1 -> (holder.bottomContainer.parent as View).drawToBitmap()
                    else -> error("Unknown orientation $orientation")
                }
            }
        }
    }

    /**
     * Loads a sticker bitmap sized to the content area and places it in the given layer. The model
     * passed to loadBitmap depends on the source kind: a File or content Uri is unwrapped, while
     * asset and effect references are passed as they are.
     */
    private suspend fun addSticker(
        stickerView: StickerParentView,
        resource: ResourceInfo,
        index: Int,
        select: Boolean,
        onAdded: (Any?) -> Unit,
    ) {
        val content = binding.layoutContent
        val size = Size(content.width, content.height)
        if (size.width <= 0 && size.height <= 0) return

        val bitmap = try {
            val model: Any = when (val source = resource.source) {
                is ImageSource.Asset -> source
                is ImageSource.EffectFileRef -> source
                is ImageSource.FileSource -> source.file
                is ImageSource.ContentSource -> source.uri
            }
            loadBitmap(this, model, size)
        } catch (e: Exception) {
            // Cancellation is rethrown so the surrounding coroutine still stops; any other load
            // error is shown as a toast, and the sticker is skipped.
            if (e is CancellationException) throw e
            ToastCompat.makeText(this, e.message.toString(), Toast.LENGTH_LONG).show()
            return
        }

        val sticker = DrawableSticker(BitmapDrawable(resources, bitmap), resource)
        val state = viewModel.uiState.value
        if (state.mode == CollageMode.Collage) {
            // Each further sticker is placed slightly lower-right of the previous one
            val position = index * 0.03f + 0.5f
            stickerView.addSticker(sticker, position, position, 0f, 0f, false, false, select, onAdded)
        } else if (state.stitchingState.orientation == 0) {
            val scrollView = (content.tag as? FragmentCameraBinding)?.verticalScroll ?: return
            // If the strip is shorter than the content area, the collage stagger is used.
            // Otherwise the sticker goes to the middle of the visible part. For example, scrollY
            // 1000, content height 800, index 1 and strip height 4000 give center 1400, plus 24,
            // so 1424 / 4000 = 0.356, clamped to the range 0 to 1.
            val yPercent = if (stickerView.height < content.height) {
                index * 0.03f + 0.5f
            } else {
                // Place the sticker in the middle of the visible part of the long image
                val center = scrollView.scrollY + content.height / 2f
                ((center + content.height * index * 0.03f) / stickerView.height).coerceIn(0f, 1f)
            }
            // In a vertical strip the horizontal position is always the centre.
            stickerView.addSticker(sticker, 0.5f, yPercent, 0f, 0f, false, false, select, onAdded)
        } else if (state.stitchingState.orientation == 1) {
            val scrollView = (content.tag as? FragmentCameraBinding)?.horizontalScroll ?: return
            // Same logic as the vertical case, using horizontal scroll and widths; the vertical
            // position stays at the centre.
            val xPercent = if (stickerView.width < content.width) {
                index * 0.03f + 0.5f
            } else {
                val center = scrollView.scrollX + content.width / 2f
                ((center + content.width * index * 0.03f) / stickerView.width).coerceIn(0f, 1f)
            }
            stickerView.addSticker(sticker, xPercent, 0.5f, 0f, 0f, false, false, select, onAdded)
        }
    }

    /**
     * Reads each placed DrawableSticker that carries a ResourceInfo into a StickerLayer. Its 3×3
     * matrix becomes 9 floats in row order, and alpha 0–255 is scaled to 0–1, so 128 becomes about
     * 0.5. Other children are skipped.
     */
    private fun collectStickerStates(): List<LayerInfo.StickerLayer> {
        val stickerView = getActiveStickerView() ?: return emptyList()
        return stickerView.children
            .mapNotNull { it as? StickerView }
            .toList()
            .mapNotNull { stickerItemView ->
                val sticker = stickerItemView.sticker
                val resource = sticker.data
                if (sticker is DrawableSticker && resource is ResourceInfo) {
                    val values = FloatArray(9)
                    sticker.matrix.getValues(values)
                    LayerInfo.StickerLayer(
                        resource.id,
                        resource.source,
                        sticker.width,
                        sticker.height,
                        values.toList(),
                        sticker.alpha / 255f,
                        sticker.blendMode
                    )
                } else {
                    null
                }
            }
    }

    companion object {
        /**
         * URIs are stored as an array so that onCreate's getParcelableArrayExtra can read them. A
         * null deepLink leaves handleDeepLinkIntent with nothing to apply.
         */
        fun createIntent(context: Context, imageUris: List<Uri>, deepLink: String?): Intent {
            return Intent(context, CollageActivity::class.java)
                .putExtra("image_uris", imageUris.toTypedArray())
                .putExtra("deep_link", deepLink)
        }
    }
}
