/*
 * Hosts the video and live-photo editor: it takes the first usable URI from the launch intent,
 * hands it to VideoEditorViewModel, and renders the preview through a GL player controller that
 * receives new FiltersData whenever the editor state changes. Compose panels for filters,
 * adjustments, HSL, stickers, templates, face effects and face reshape send user actions as
 * intents through the state's onIntent. MenuViewModel loads the chosen items, and its LiveData
 * results are forwarded into the editor state and then consumed so each is handled once. Stickers
 * and the template frame are Android views over the preview; on save, their on-screen geometry and
 * bitmaps become Media3 effects that are appended to the filter effects and passed to export.
 * Export events then toggle the save button and loading dialog, bump the save counters that decide
 * when ads are preloaded or shown, and open the result screen.
 */
package com.solvavan.riza.app.camera.videoeditor

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.util.Size
import android.view.MotionEvent
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.IntentCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.children
import androidx.core.view.doOnLayout
import androidx.core.view.drawToBitmap
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.media3.common.Effect
import androidx.media3.effect.Presentation
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.xiaopo.flying.sticker.StickerParentView
import com.xiaopo.flying.sticker.StickerView
import dagger.hilt.android.AndroidEntryPoint
import java.io.FileOutputStream
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.update
import unnamed.AccountViewModel
import unnamed.ActivityVideoEditorBinding
import unnamed.AdsManager as AdManager
import unnamed.AnalyticsApi.LOGGER as Analytics
import unnamed.Adjustments
import unnamed.AppPreferences
import me.drakeet.support.toast.ToastCompat
import unnamed.BackConfirmDialog
import unnamed.SolidColorEffect as BackgroundColorEffect
import unnamed.CompositePlaybackSource
import unnamed.LivePhotoCoverEditor as CoverEditor
import unnamed.CropSettings as CropConfig
import unnamed.DeleteIconEvent as DeleteStickerEvent
import unnamed.EditorOverlay
import unnamed.VideoEditorMenu as EditorToolbar
import unnamed.VideoEditorWaitingForFaceDataDialog as ExportProgressDialog
import unnamed.FaceReshape as FaceBeauty
import unnamed.FaceEffectPanel
import unnamed.FaceReshapePanel
import unnamed.FeatureFlags
import unnamed.FilterPanel
import unnamed.FlipIconEvent as FlipStickerEvent
import unnamed.BitmapOverlayEffect
import unnamed.HslEntity as HslConfig
import unnamed.VideoEditorHslMenu as HslPanel
import unnamed.HslViewModel
import unnamed.IconTouchListener
import unnamed.CameraConfig as IntentFactory
import unnamed.LivePhotoSupport
import unnamed.LoadResult
import unnamed.CameraFilterDetail as LoadedFilter
import unnamed.LoadedFilter.AdjustmentType
import unnamed.LoadingDialog
import com.solvavan.riza.presentation.camera.VideoEditorMenuViewModel as MenuViewModel
import unnamed.FilterState as FiltersPanel
import unnamed.HslMode as Tab
import unnamed.PurchaseSuccessDialog
import com.solvavan.riza.R
import unnamed.ZoomIconEvent as ScaleStickerEvent
import unnamed.SizedMediaItem
import unnamed.StickerIcon
import unnamed.Sticker as StickerModel
import unnamed.StickerPanel
import unnamed.StickerSource
import unnamed.FileUtils
import unnamed.LoadedFrame as Template
import unnamed.TemplatePanel
import unnamed.TransformEffect
import unnamed.VideoEditorViewModel
import unnamed.VideoEditorViewModel.ExportState as ExportEvent
import unnamed.VideoEditorViewModel.FaceDataState as Notice
import unnamed.VideoEditorViewModel.Playback as UiState
import unnamed.VideoEditorViewModel.Playback.PlaybackIntent as Action
import unnamed.VideoEditorViewModel.Playback.Adjustment
import unnamed.GlFilterRenderer as VideoPlayerController
import unnamed.VideoSticker
import unnamed.VideoEditorControls as VideoTimeline
import unnamed.ViewGestureController
import unnamed.addStickerView
import unnamed.createStickerOverlay
import unnamed.createVideoEffects
import unnamed.createWatermarkBitmap
import unnamed.doOnLifecycle
import unnamed.observeEvents
import unnamed.withListener
import unnamed.dpToPx
import com.bumptech.glide.load.engine.DiskCacheStrategy
import unnamed.loadBitmap
import unnamed.ResourceUtils
import unnamed.setAppContent
import unnamed.toMessage

@AndroidEntryPoint
class VideoEditorActivity : Hilt_VideoEditorActivity() {
    /**
     * Inflated and set as the content view in onCreate; any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityVideoEditorBinding
    /**
     * Assigned in setUpVideo only after a source URI has been found. When the intent has none, the
     * activity finishes before assignment, and the destroy hook that releases the controller is
     * registered only after it exists.
     */
    private lateinit var playerController: VideoPlayerController

    /**
     * Backing store for the save counters, the watermark switch and the forced live-photo flag,
     * all read through AppPreferences or FeatureFlags.
     */
    @Inject
    lateinit var sharedPreferences: SharedPreferences

    /**
     * Builds the intents for cropping, segmentation, login, the pro purchase screen, image picking
     * and the cover beauty editor.
     */
    @Inject
    lateinit var intentFactory: IntentFactory

    /**
     * Used to preload ads in onStart, show an interstitial after an export, and show rewarded ads
     * that unlock locked items.
     */
    @Inject
    lateinit var adManager: AdManager

    /**
     * All four view models are activity-scoped, so they survive configuration changes while the
     * views and Compose content are rebuilt.
     */
    private val editorViewModel: VideoEditorViewModel by viewModels()
    /**
     * Its stateLive is mirrored into the editor state as ChangeHsl, and the HSL overlay reads
     * screenFlow from it.
     */
    private val hslViewModel: HslViewModel by viewModels()
    /**
     * Owns panel state (current tab, HSL overlay visibility, watermark) and the one-shot load
     * results observed in setUpMenus.
     */
    private val menuViewModel: MenuViewModel by viewModels()
    /**
     * Supplies the user id used to decide between login and refresh, and the pro flag that gates
     * ads.
     */
    private val accountViewModel: AccountViewModel by viewModels()

    /**
     * Held in Compose state so the BackConfirmDialog in composeMenus recomposes when it is set
     * from a view click or the back callback.
     */
    private var isBackConfirmVisible by mutableStateOf(false)

    /**
     * Starts disabled. updateBackPressedCallback enables it only while some edit exists; otherwise
     * a back press falls through to the dispatcher's default and finishes the activity. When
     * enabled, back shows the confirm dialog instead of leaving.
     */
    private val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            isBackConfirmVisible = true
        }
    }

    /**
     * Set only by onExportEvent and read by composeMenus to show the blocking LoadingDialog.
     */
    private var isExporting by mutableStateOf(false)

    /**
     * Lazy because the intent is only available once the activity exists. A missing intent or
     * extra yields false, which means the plain video editor.
     */
    private val isLivePhotoEditorMode by lazy {
        intent?.getBooleanExtra("live_photo_editor_mode", false) == true
    }

    /**
     * Refreshes the account whatever the result code, so a login that completed or was cancelled
     * both reload the account state.
     */
    private val loginLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            accountViewModel.refresh()
        }

    /**
     * Only a successful purchase shows the success dialog; its confirm action runs onPurchased,
     * which logs in or refreshes.
     */
    private val purchaseLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != RESULT_OK) return@registerForActivityResult
            PurchaseSuccessDialog(this).show { onPurchased() }
        }

    /**
     * The picked image goes straight into the crop screen with the video's size as a target. If
     * width or height is still 0 (metadata not yet known), no size is passed: 1080x1920 is sent as
     * Size(1080, 1920), 0x1920 as null.
     */
    private val pickCoverImageLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                val uri = result.data?.data ?: return@registerForActivityResult
                val state = editorViewModel.uiStateFlow.value
                val size = Size(state.width, state.height)
                cropCoverLauncher.launch(
                    intentFactory.createCropIntent(this, uri, size.takeIf { it.width > 0 && it.height > 0 })
                )
            }
        }

    /**
     * The cropped image becomes the live-photo cover through TimelineIntent.Other; a missing
     * result URI is ignored.
     */
    private val cropCoverLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                val uri = result.data?.data ?: return@registerForActivityResult
                Analytics.logEvent("converttolive_function_use", "crop")
                editorViewModel.uiStateFlow.value.onIntent(Action.TimelineIntent.Other(uri))
            }
        }

    /**
     * Launched from openCoverBeautyEditor. Its result replaces the cover through the same intent
     * as a cropped cover, with a different analytics tag.
     */
    private val beautyCoverLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                val uri = result.data?.data ?: return@registerForActivityResult
                Analytics.logEvent("converttolive_function_use", "beauty_cover")
                editorViewModel.uiStateFlow.value.onIntent(Action.TimelineIntent.Other(uri))
            }
        }

    /**
     * A picked image is first sent to segmentation; only that screen's result turns into a
     * sticker.
     */
    private val pickStickerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                val uri = result.data?.data ?: return@registerForActivityResult
                cropStickerLauncher.launch(intentFactory.createSegmentationIntent(this, uri, "videoedit"))
            }
        }

    /**
     * The pro flag is checked before the result code, so an upgrade made inside the segmentation
     * screen refreshes the account even when the user then cancels.
     */
    private val cropStickerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.data?.getBooleanExtra("got_pro", false) == true) {
                accountViewModel.refresh()
            }
            if (result.resultCode == RESULT_OK) {
                val uri = result.data?.data ?: return@registerForActivityResult
                menuViewModel.addCustomSticker(uri)
            }
        }

    /**
     * Order matters: setUpVideo may call finish() but does not stop the later steps; the back
     * callback and the save-format observer are registered in setUpViews, before
     * applyInitialSaveFormat may switch the format to live.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Removes the window background drawable, so it is not drawn under the full-screen layout.
        window?.setBackgroundDrawable(null)
        binding = ActivityVideoEditorBinding.inflate(layoutInflater)
        setContentView(binding.root)
        handleDeepLink()
        setUpVideo()
        setUpWindowInsets()
        setUpViews()
        setUpControls()
        setUpMenus()
        applyInitialSaveFormat()
    }

    /**
     * Preloads one ad for non-pro users whose save count for the current mode is exactly 1,
     * because onExportEvent shows an interstitial when the next save brings that count to 2. A
     * null account or pro state fails the == false test, so nothing is preloaded.
     */
    override fun onStart() {
        super.onStart()
        val account = accountViewModel.account.value
        if (account?.proState?.isPro == false &&
            (isLivePhotoEditorMode && AppPreferences.getLiveSaveCount(sharedPreferences) == 1 ||
                !isLivePhotoEditorMode && AppPreferences.getVideoSaveCount(sharedPreferences) == 1)
        ) {
            adManager.preload(this, 1)
        }
    }

    /**
     * Playback is paused when the activity leaves the screen; it is not resumed automatically in
     * onStart.
     */
    override fun onStop() {
        super.onStop()
        editorViewModel.pausePlayback()
    }

    /**
     * A purchase without a signed-in user opens login, and loginLauncher refreshes the account
     * afterwards; with a user id the account is refreshed directly.
     */
    private fun onPurchased() {
        if (accountViewModel.account.value?.user?.id == null) {
            loginLauncher.launch(intentFactory.createAuthIntent(this))
        } else {
            accountViewModel.refresh()
        }
    }

    /**
     * The link is only parsed when the intent carries a deep_link extra. If parsing yields a
     * result, it is applied to the menu view model, and the tab it names is opened through the
     * editor state's intent.
     */
    private fun handleDeepLink() {
        val link = intent?.getStringExtra("deep_link") ?: return
        VideoEditEffect.PARSER.parse(link)?.apply(menuViewModel) { tab ->
            editorViewModel.uiStateFlow.value.onIntent(Action.TabIntent.OpenTab(tab))
        }
    }

    private fun setUpVideo() {
        // A null intent is replaced with an empty one so the lookup returns null instead of
        // throwing. Non-Uri entries and Uri.EMPTY are skipped, and only the first remaining URI is
        // used.
        val uri = IntentCompat.getParcelableArrayExtra(intent ?: Intent(), "image_uris", Uri::class.java)
            ?.asSequence()
            ?.filterIsInstance<Uri>()
            ?.firstOrNull { it != Uri.EMPTY }
        // Without a source nothing can be edited, so the activity closes.
        if (uri == null) {
            finish()
            return
        }
        // The source is set only once the video view has a size; doOnLayout runs immediately if
        // the view is already laid out.
        binding.videoView.doOnLayout {
            editorViewModel.setSourceWithCover(uri, isLivePhotoEditorMode)
        }
        // The controller draws into the video view and receives its surface texture through an
        // adapter around the editor view model.
        playerController = VideoPlayerController(binding.videoView, SurfaceTextureAdapter(editorViewModel))
            .apply { configureView() }
        lifecycle.doOnLifecycle(onDestroy = { playerController.releaseResources() })
        // On resume a frame is requested at once and again from a posted callback, so a render
        // also runs after the view work queued at resume time.
        lifecycle.observeEvents(onResume = {
            playerController.requestRender()
            binding.videoView.post { playerController.requestRender() }
        })
        // Tapping the preview area toggles play and pause.
        binding.layoutPreview.setOnClickListener {
            editorViewModel.uiStateFlow.value.onIntent(Action.TimelineIntent.TogglePlay)
        }
        // Kept invisible until applyTemplate runs; the collector below calls it on its first
        // emission, which makes the view visible either at once (no template) or when the template
        // image has loaded.
        binding.videoView.alpha = 0f

        // Declared outside repeatOnLifecycle, so these caches survive STOPPED to STARTED restarts.
        // When collection restarts and the StateFlow replays its current value, an unchanged
        // template and unchanged render params are not applied again.
        var lastVideoRatio = Float.NaN
        var isTemplateApplied = false
        var lastTemplate: Template? = null
        var lastRenderParams: FiltersData? = null
        var lastModified: UiState? = null

        // Rejects the results of dividing by a zero height: 0/0 is NaN and 1080/0 is Infinity.
        // Negative ratios are rejected as well.
        fun isValidRatio(ratio: Float): Boolean = ratio.isFinite() && ratio >= 0f

        // NaN never equals itself, so a NaN ratio passes the first check and is then rejected by
        // isValidRatio. A 1080x1920 video gives 0.5625, stored as the dimensionRatio string
        // "0.5625".
        fun updateVideoRatio(ratio: Float) {
            if (ratio == lastVideoRatio) return
            if (isValidRatio(ratio)) {
                lastVideoRatio = ratio
                binding.videoView.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    dimensionRatio = ratio.toString()
                }
            }
        }

        // Takes only the state fields the renderer needs. Filter, intensity, adjustments, frame
        // filter and face effect are copied as they are; face reshape and HSL are included only
        // while enabled.
        fun toRenderParams(state: UiState): FiltersData = FiltersData(
            state.applyFilterDetail,
            state.filterDetail,
            state.filterDetailIntensity,
            state.adjustments,
            state.frameFilter,
            state.isFaceEffectsSupported,
            state.faceEffect,
            if (state.enableFaceReshape) state.faceReshape else null,
            if (state.applyHsl) state.hsl else null
        )

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Every emission updates the layout ratio, the template, the render params and the
                // back callback, each only when its input differs from the cached value.
                editorViewModel.uiStateFlow.collect { state ->
                    updateVideoRatio(state.width.toFloat() / state.height)
                    // The flag forces the first emission through even when the template is null,
                    // so the null branch of applyTemplate runs once and shows the video view.
                    if (!isTemplateApplied || state.frame != lastTemplate) {
                        isTemplateApplied = true
                        lastTemplate = state.frame
                        applyTemplate(state.frame)
                    }
                    val renderParams = toRenderParams(state)
                    // FiltersData is a data class, so equality is structural and identical params
                    // are never resent to the player. Disabled face beauty and HSL are mapped to
                    // null so that toggling them changes the params.
                    if (renderParams != lastRenderParams) {
                        lastRenderParams = renderParams
                        playerController.setRenderParams(renderParams)
                    }
                    // State equality avoids recomputing the back callback on identical emissions;
                    // sticker changes refresh it separately from the sticker listener.
                    if (state != lastModified) {
                        lastModified = state
                        updateBackPressedCallback()
                    }
                }
            }
        }
    }

    /**
     * Sizes the status-bar spacer to the top system-bar inset, such as 24 dp on a typical phone.
     * The insets are returned unconsumed, so child views still receive them.
     */
    private fun setUpWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            binding.viewStatusBar.updateLayoutParams {
                height = systemBars.top
            }
            insets
        }
    }

    private fun setUpViews() {
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        binding.btnBack.setOnClickListener { isBackConfirmVisible = true }
        // The live/video toggle appears only where live photos are supported or the feature flag
        // forces them; otherwise the format stays at whatever the view model holds.
        binding.btnSaveFormat.isVisible =
            LivePhotoSupport.isSupported() || FeatureFlags.isLivePhotoForced(sharedPreferences)
        binding.btnSaveFormat.setOnClickListener {
            // Format 0 means video and 1 means live, matching the labels in onSaveFormatChanged.
            // Clicking flips between them, and any other value throws.
            when (val format = editorViewModel.saveFormat.value) {
                0 -> editorViewModel.setSaveFormat(1)
                1 -> editorViewModel.setSaveFormat(0)
                else -> throw IllegalArgumentException("Unsupported save format $format")
            }
        }
        // The button label follows the LiveData, so setSaveFormat calls from anywhere, including
        // applyInitialSaveFormat, update it.
        editorViewModel.saveFormat.observe(this) { format -> onSaveFormatChanged(format) }
        binding.btnSave.setOnClickListener { exportVideo() }
        setUpStickerView()
    }

    /**
     * A null format has no branch of its own and falls into else, so it throws like an unknown
     * value.
     */
    private fun onSaveFormatChanged(format: Int?) {
        when (format) {
            0 -> binding.btnSaveFormat.setText(R.string.save_format_video)
            1 -> binding.btnSaveFormat.setText(R.string.save_format_live)
            else -> throw IllegalArgumentException("Unsupported save format $format")
        }
    }

    /**
     * Installs four corner controls with indices 0 to 3 (delete, flip, copy, scale), each with a
     * touch radius of 20 dp converted to pixels, then listens for sticker changes.
     */
    private fun setUpStickerView() {
        val stickerView = binding.stickerView
        val iconRadius = dpToPx(this, 20)
        val icons = buildList {
            add(StickerIcon(ResourceUtils.getDrawable(this@VideoEditorActivity, R.drawable.ic_sticker_delete), 0).apply {
                setIconRadius(iconRadius.toFloat())
                setIconEvent(DeleteStickerEvent(binding.stickerView))
            })
            add(StickerIcon(ResourceUtils.getDrawable(this@VideoEditorActivity, R.drawable.ic_sticker_flip), 1).apply {
                setIconRadius(iconRadius.toFloat())
                setIconEvent(FlipStickerEvent(binding.stickerView))
            })
            add(StickerIcon(ResourceUtils.getDrawable(this@VideoEditorActivity, R.drawable.ic_sticker_copy), 2).apply {
                setIconRadius(iconRadius.toFloat())
                // Duplicates the current sticker, slightly offset from the original
                setIconEvent(object : IconTouchListener {
                    override fun onUp(event: MotionEvent?) {
                        super.onUp(event)
                        val currentSticker = binding.stickerView.currentSticker ?: return
                        // Each sticker is expected to carry its VideoSticker as the tag; any other
                        // tag throws ClassCastException here.
                        val videoSticker = currentSticker.tag as VideoSticker
                        val width = binding.stickerView.width.toFloat()
                        val height = binding.stickerView.height.toFloat()
                        // The copy is loaded asynchronously through addSticker, so flip state and
                        // matrix are copied in the callback once its view exists. The width and
                        // height captured above set the offset: on a 1000x800 sticker view the
                        // copy lands 30 px right and 24 px down from the original.
                        addSticker(videoSticker) { view ->
                            val copy = view.sticker
                            copy.isFlippedHorizontally = currentSticker.isFlippedHorizontally
                            val matrix = copy.matrix
                            matrix.set(currentSticker.matrix)
                            matrix.postTranslate(width * 0.03f, height * 0.03f)
                        }
                    }
                })
            })
            add(StickerIcon(ResourceUtils.getDrawable(this@VideoEditorActivity, R.drawable.ic_sticker_scale), 3).apply {
                setIconRadius(iconRadius.toFloat())
                setIconEvent(ScaleStickerEvent(binding.stickerView))
            })
        }
        stickerView.setIcons(icons)
        // Adding, selecting or finishing a drag pauses playback, so stickers are placed over a
        // still frame. Adding and removing refresh the back callback because the presence of a
        // sticker counts as an edit.
        binding.stickerView.setOnStickerOperationListener(object : StickerParentView.OnStickerOperationListener {
            override fun onStickerAdded(sticker: StickerModel) {
                super.onStickerAdded(sticker)
                editorViewModel.pausePlayback()
                updateBackPressedCallback()
            }

            override fun onStickerSelected(sticker: StickerModel) {
                super.onStickerSelected(sticker)
                editorViewModel.pausePlayback()
            }

            override fun onStickerDragFinished(sticker: StickerModel) {
                super.onStickerDragFinished(sticker)
                editorViewModel.pausePlayback()
            }

            override fun onStickerRemoved(sticker: StickerModel) {
                super.onStickerRemoved(sticker)
                updateBackPressedCallback()
            }
        })
    }

    /**
     * Collects analytics for every edit in use, converts stickers, the template and the watermark
     * into Media3 effects, and starts the export. It reads view geometry, so it depends on the
     * current layout.
     */
    private fun exportVideo() {
        val videoView = binding.videoView
        // Bails out while the video view is unmeasured or has a layout pending, because the
        // template transform below uses its current position, size and scale.
        if (!videoView.isLaidOut || videoView.isLayoutRequested) return
        // Runs before the sticker views are drawn to bitmaps below.
        binding.stickerView.clearHandlingItem()
        val state = editorViewModel.uiStateFlow.value
        if (!isLivePhotoEditorMode) {
            Analytics.logEvent("videoedit_function_use", "export")
            // checkNotNull throws if no save format was ever set. A format other than 0 or 1 logs
            // nothing here, since this when is a statement without else.
            when (checkNotNull(editorViewModel.saveFormat.value)) {
                0 -> {
                    Analytics.logEvent("main_function_save", "videoedit_to_video")
                    Analytics.logEvent("videoedit_function_use", "export_video")
                }
                1 -> {
                    Analytics.logEvent("main_function_save", "videoedit_to_live")
                    Analytics.logEvent("videoedit_function_use", "export_live")
                }
            }
        } else {
            when (checkNotNull(editorViewModel.saveFormat.value)) {
                0 -> {
                    Analytics.logEvent("main_function_save", "converttolive_to_video")
                    Analytics.logEvent("converttolive_function_use", "export_video")
                }
                1 -> {
                    Analytics.logEvent("main_function_save", "converttolive_to_live")
                    Analytics.logEvent("converttolive_function_use", "export_live")
                }
            }
        }
        state.filterDetail?.key?.let { info ->
            val id = info.id
            if (isLivePhotoEditorMode) {
                Analytics.logEvent("converttolive_save_filter", id.toString())
            } else {
                Analytics.logEvent("videoedit_save_filter", id.toString())
            }
        }
        // Logs one event per active adjustment. Local adjustments are named by type and remote
        // ones by id. An unknown local type throws, which ends the export before it starts.
        for (adjustment in state.adjustments) {
            val event = if (isLivePhotoEditorMode) "converttolive_use_adjust" else "videoedit_use_adjust"
            val value = when (adjustment) {
                is Adjustment.Local -> when (adjustment.filter) {
                    is AdjustmentType.Brightness -> "brightness"
                    is AdjustmentType.Contrast -> "contrast"
                    is AdjustmentType.Saturation -> "saturation"
                    is AdjustmentType.Blur -> "blur"
                    is AdjustmentType.Highlight -> "highlight"
                    is AdjustmentType.Sharpness -> "sharpness"
                    is AdjustmentType.Haze -> "haze"
                    is AdjustmentType.Grain -> "grain"
                    is AdjustmentType.MotionBlur -> "motionBlur"
                    is AdjustmentType.Vignette -> "vignette"
                    is AdjustmentType.ChromaticAberration -> "aberration"
                    else -> throw IllegalArgumentException("Unsupported filter $adjustment")
                }
                is Adjustment.Remote -> adjustment.detail.key.id.toString()
            }
            Analytics.logEvent(event, value)
        }
        // HSL colors are logged only when the HSL state has adjustments; a null state or one with
        // none logs nothing.
        state.hsl?.takeIf { it.hasAdjustments() }?.highlightColors?.forEach { name ->
            Analytics.logEvent(if (isLivePhotoEditorMode) "converttolive_use_hsl" else "videoedit_use_hsl", name)
        }
        // The face-sticker event uses the videoedit name in both modes.
        state.faceEffect?.key?.let { info ->
            Analytics.logEvent("videoedit_save_facesticker", info.id.toString())
        }
        // Smoothing is logged only when positive, while the reshape sliders are logged whenever
        // nonzero, because they can move in either direction. Two event names differ from the
        // field names: cheek logs chin and horizontalFace logs width.
        val faceBeauty = state.faceReshape
        if (faceBeauty.smooth > 0f) {
            Analytics.logEvent("videoedit_facebeauty_adjust", "smooth")
        }
        if (faceBeauty.face != 0f) {
            Analytics.logEvent("videoedit_facebeauty_adjust", "face")
        }
        if (faceBeauty.cheek != 0f) {
            Analytics.logEvent("videoedit_facebeauty_adjust", "chin")
        }
        if (faceBeauty.eyes != 0f) {
            Analytics.logEvent("videoedit_facebeauty_adjust", "eye")
        }
        if (faceBeauty.nose != 0f) {
            Analytics.logEvent("videoedit_facebeauty_adjust", "nose")
        }
        if (faceBeauty.mouth != 0f) {
            Analytics.logEvent("videoedit_facebeauty_adjust", "mouth")
        }
        if (faceBeauty.head != 0f) {
            Analytics.logEvent("videoedit_facebeauty_adjust", "head")
        }
        if (faceBeauty.horizontalFace != 0f) {
            Analytics.logEvent("videoedit_facebeauty_adjust", "width")
        }
        // Media3 applies effects in list order, so the filter effects come first, then the
        // template framing, and stickers and watermark are drawn last, on top.
        val effects = buildList<Effect> {
            // Only StickerView children count. Each one is rasterized at its on-screen size and
            // logged once, before its drawable type is checked.
            val stickerEffects = binding.stickerView.children.toList()
                .filterIsInstance<StickerView>()
                .mapNotNull { stickerItemView ->
                    val sticker = stickerItemView.sticker
                    val videoSticker = sticker.tag as VideoSticker
                    Analytics.logEvent("videoedit_save_sticker", videoSticker.id.toString())
                    val bitmap = stickerItemView.drawToBitmap()
                    val drawable = sticker.drawable
                    // Static bitmaps become one overlay shown during the sticker's timing.
                    // Animated drawables are paused and wrapped so the exporter seeks them by
                    // progress; onExportEvent restarts them when the export finishes or fails. Any
                    // other drawable gives null and is dropped by mapNotNull.
                    if (drawable is BitmapDrawable) {
                        createStickerOverlay(videoSticker.timing, bitmap)
                    } else if (DrawableUtilsKt.isAnimatedDrawable(drawable)) {
                        DrawableUtilsKt.pauseAnimation(drawable)
                        stickerItemView.toAnimationEffect(DrawableUtilsKt.getDrawableDuration(drawable)) { progress ->
                            DrawableUtilsKt.seekAnimation(drawable, progress)
                        }
                    } else {
                        null
                    }
                }
            val template = state.frame
            // The video size comes from the first media item with positive dimensions; when the
            // source is not composite or no such item exists, null is passed to
            // createVideoEffects.
            val source = playerController.currentSource() as? CompositePlaybackSource
            val videoSize = source?.items
                ?.filterIsInstance<SizedMediaItem>()
                ?.firstOrNull { it.width > 0 && it.height > 0 }
                ?.let { Size(it.width, it.height) }
            // Picks the scale from whichever side of the on-screen video is tighter against the
            // template view. With a 1000x1500 template view (ratio 0.667) and an 800x450 video at
            // gesture scale 1, 800/450 = 1.78 is wider than 0.667, so scale = 800 / 1000 = 0.8.
            if (template != null) {
                Analytics.logEvent("videoedit_save_template", template.index.toString())
                val frame = template.bitmap
                val frameWidth = binding.imageTemplate.width.toFloat()
                val frameHeight = binding.imageTemplate.height.toFloat()
                val frameRatio = frameWidth / frameHeight
                val scaledWidth = videoView.width * videoView.scaleX
                val scaledHeight = videoView.height * videoView.scaleY
                val scale = if (scaledWidth / scaledHeight > frameRatio) {
                    scaledWidth / frameWidth
                } else {
                    scaledHeight / frameHeight
                }
                addAll(createVideoEffects(state, this@VideoEditorActivity, videoSize))
                // The output is resized to the template bitmap's pixel size before the video is
                // placed inside it.
                add(Presentation.createForWidthAndHeight(frame.width, frame.height, Presentation.LAYOUT_SCALE_TO_FIT))
                // The center is given as fractions of the template view, including any gesture
                // translation: left 100, translationX 0 and width 800 on a 1000 px wide view give
                // (100 + 0 + 400) / 1000 = 0.5. The rotation is the view's rotation in degrees.
                add(
                    TransformEffect(
                        (videoView.left + videoView.translationX + videoView.width / 2f) / frameWidth,
                        (videoView.top + videoView.translationY + videoView.height / 2f) / frameHeight,
                        videoView.rotation,
                        scale
                    )
                )
                // The white background is added before the frame overlay, so the frame bitmap is
                // drawn over it.
                add(BackgroundColorEffect(Color.White.toArgb()))
                add(BitmapOverlayEffect(frame, null))
                addAll(stickerEffects)
            } else {
                addAll(createVideoEffects(state, this@VideoEditorActivity, videoSize))
                addAll(stickerEffects)
            }
            // The watermark needs both a watermark in the menu state and the preference enabled;
            // if the bitmap cannot be created, the export proceeds without it.
            if (menuViewModel.watermark.value != null && AppPreferences.isWatermarkEnabled(sharedPreferences)) {
                val watermark = createWatermarkBitmap(binding)
                if (watermark != null) {
                    add(BitmapOverlayEffect(watermark, null))
                }
            }
        }
        // From here progress arrives through exportStateLiveView and is handled in onExportEvent.
        editorViewModel.export(effects)
    }

    /**
     * Builds the bottom controls: the timeline, the editing toolbar and the live-photo cover
     * editor, with the crop launcher registered inside the composition.
     */
    private fun setUpControls() {
        binding.composeControls.setAppContent {
            val uiState by editorViewModel.uiStateFlow.collectAsStateWithLifecycle()
            val videoState by editorViewModel.timelineFlow.collectAsStateWithLifecycle()
            val isCoverEditing = videoState.livePhotoConfig.isEditingCover
            // While the cover is being edited, the panel counts as expanded regardless of the HSL
            // overlay.
            val isPanelExpanded = if (isCoverEditing) {
                true
            } else {
                menuViewModel.state.collectAsStateWithLifecycle().value.hslVisible
            }
            // Keyed on the expanded flag, so the sticker selection is cleared each time a panel
            // expands, not on every recomposition.
            LaunchedEffect(isPanelExpanded) {
                if (isPanelExpanded) {
                    binding.stickerView.clearHandlingItem()
                }
            }
            Column(Modifier.fillMaxSize()) {
                // Alpha hides the timeline during cover editing while it keeps its layout space,
                // so the toolbar below does not jump.
                VideoTimeline(
                    uiState,
                    videoState,
                    Modifier
                        .fillMaxWidth()
                        .padding(bottom = 8.dp)
                        .alpha(if (isCoverEditing) 0f else 1f),
                    !isCoverEditing
                )
                // Registered with rememberLauncherForActivityResult, so it survives recomposition.
                // A result lacking the OK code, data, URI or crop config is ignored.
                val cropLauncher =
                    rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                        if (result.resultCode != RESULT_OK) return@rememberLauncherForActivityResult
                        val data = result.data ?: return@rememberLauncherForActivityResult
                        val uri = data.data ?: return@rememberLauncherForActivityResult
                        val config = IntentCompat.getParcelableExtra(data, "config", CropConfig::class.java)
                            ?: return@rememberLauncherForActivityResult
                        // After the clip changes, the template is applied again, because
                        // applyTemplate fits the video window using the current width and height
                        // in the editor state.
                        editorViewModel.setClip(uri, config)
                        val template = uiState.frame
                        if (template != null) {
                            applyTemplate(template)
                        }
                    }
                // Each toolbar action opens its panel through a TabIntent; analytics for these
                // actions are logged only outside live-photo mode.
                EditorToolbar(
                    videoState,
                    uiState.onIntent,
                    {
                        if (!isLivePhotoEditorMode) {
                            Analytics.logEvent("videoedit_function_use", "filter")
                        }
                        uiState.onIntent(Action.TabIntent.OpenTab(Tab.Filters))
                        // Opening filters from the toolbar also switches the panel to its Filters
                        // sub-tab, while the live-mode action below switches it to Adjustments.
                        menuViewModel.state.value.filters?.onTabChange?.invoke(FiltersPanel.Tab.Filters)
                    },
                    {
                        if (!isLivePhotoEditorMode) {
                            Analytics.logEvent("videoedit_function_use", "sticker")
                        }
                        uiState.onIntent(Action.TabIntent.OpenTab(Tab.Stickers))
                    },
                    {
                        if (!isLivePhotoEditorMode) {
                            Analytics.logEvent("videoedit_function_use", "template")
                        }
                        uiState.onIntent(Action.TabIntent.OpenTab(Tab.Frames))
                    },
                    {
                        if (!isLivePhotoEditorMode) {
                            Analytics.logEvent("videoedit_function_use", "faceSticker")
                        }
                        uiState.onIntent(Action.TabIntent.OpenTab(Tab.FaceEffects))
                    },
                    {
                        if (!isLivePhotoEditorMode) {
                            Analytics.logEvent("videoedit_function_use", "faceBeauty")
                        }
                        uiState.onIntent(Action.TabIntent.OpenTab(Tab.FaceReshape))
                    },
                    {
                        // The crop screen gets the current playback position. The preview bitmap
                        // is passed only for the first crop, when no crop config exists yet.
                        val cropConfig = uiState.croppedConfig
                        cropLauncher.launch(
                            VideoEditorCropActivity.createIntent(
                                this@VideoEditorActivity,
                                uiState.uri,
                                cropConfig,
                                videoState.positionMilli,
                                if (uiState.croppedConfig == null) binding.videoView.bitmap else null
                            )
                        )
                    },
                    Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .background(Color.White),
                    isLivePhotoEditorMode,
                    if (isLivePhotoEditorMode) {
                        {
                            uiState.onIntent(Action.TabIntent.OpenTab(Tab.Filters))
                            menuViewModel.state.value.filters?.onTabChange?.invoke(FiltersPanel.Tab.Adjustments)
                        }
                    } else {
                        null
                    }
                )
            }
            // rememberSaveable keeps the flag across configuration changes, so the edit_cover
            // event is logged once per editor session instead of once per recreation.
            var isFirstCoverConfirm by rememberSaveable { mutableStateOf(true) }
            AnimatedVisibility(isCoverEditing, Modifier.fillMaxWidth()) {
                // Kept as a MutableState object rather than a delegated value so it can be handed
                // to loadingCoroutine; isLoading reads the same state for the guard and the
                // dialog.
                val loading = remember { mutableStateOf(false) }
                val isLoading by loading
                val scope = rememberCoroutineScope()
                CoverEditor(
                    { uiState.onIntent(Action.TimelineIntent.EditCover(false, false)) },
                    {
                        if (isFirstCoverConfirm) {
                            isFirstCoverConfirm = false
                            Analytics.logEvent("converttolive_function_use", "edit_cover")
                        }
                        uiState.onIntent(Action.TimelineIntent.EditCover(false, true))
                    },
                    videoState,
                    uiState.onIntent,
                    { pickCoverImageLauncher.launch(intentFactory.createPickImageIntent(this@VideoEditorActivity)) },
                    {
                        // Ignores repeat taps while a cover load is in progress, so only one
                        // coroutine runs at a time.
                        if (!isLoading) {
                            scope.launch {
                                loadingCoroutine(this@VideoEditorActivity, loading)
                            }
                        }
                    }
                )
                // The dialog's dismiss handler does nothing, so back presses and outside taps
                // cannot close it; it disappears only when loading returns to false.
                if (isLoading) {
                    Dialog(onDismissRequest = {}) {
                        CircularProgressIndicator()
                    }
                }
            }
        }
    }

    /**
     * init runs before the menus are composed so the panels start in the right mode. The observers
     * registered afterwards forward one-shot load results into the editor state.
     */
    private fun setUpMenus() {
        menuViewModel.init(isLivePhotoEditorMode)
        binding.composeMenus.setAppContent {
            val uiState by editorViewModel.uiStateFlow.collectAsStateWithLifecycle()
            val menuState by menuViewModel.state.collectAsStateWithLifecycle()
            // Crossfade animates between panels whenever the menu tab changes; the Controls tab
            // shows no panel.
            Crossfade(menuState.tab, Modifier.fillMaxSize(), label = "MenuTab") { tab ->
                when (tab) {
                    Tab.Controls -> Unit
                    Tab.Filters -> {
                        val filters = menuState.filters
                        if (filters != null) {
                            // Each panel's BackHandler is registered after the activity callback,
                            // and the dispatcher prefers the last enabled callback, so back closes
                            // the open panel instead of showing the exit dialog.
                            BackHandler { uiState.onIntent(Action.TabIntent.CloseTab) }
                            val selectedFilterId = uiState.filterDetail?.key?.id
                            // The slider shows the filter strength on the Filters sub-tab. On
                            // Adjustments it shows the intensity stored for the selected
                            // adjustment, or its default when that adjustment is not applied yet.
                            val intensity = when (filters.tab) {
                                FiltersPanel.Tab.Filters -> uiState.filterDetailIntensity
                                FiltersPanel.Tab.Adjustments -> {
                                    val selected = filters.selectedAdjustment
                                    uiState.adjustments.firstOrNull { it.matches(selected) }?.intensity
                                        ?: selected.defaultValue
                                }
                            }
                            FilterPanel(
                                filters,
                                { uiState.onIntent(Action.TabIntent.SubmitTab) },
                                selectedFilterId,
                                { item ->
                                    if (item == null) {
                                        filters.onItemClick(null)
                                    } else if (!item.productInfo.isLocked) {
                                        filters.onItemClick(item)
                                    } else if (item.productInfo.isUnlockable) {
                                        adManager.showRewardAd(this@VideoEditorActivity) {
                                            menuViewModel.unlockFilter(item.key.id)
                                        }
                                    } else {
                                        purchaseLauncher.launch(
                                            intentFactory.createProIntent(
                                                this@VideoEditorActivity,
                                                if (isLivePhotoEditorMode) "converttolive_filter" else "videoedit_filter"
                                            )
                                        )
                                    }
                                },
                                { option ->
                                    when (option) {
                                        is Adjustments.Item.Local -> {
                                            filters.onAdjustmentChange(option)
                                            uiState.onIntent(Action.FilterIntent.AdjustmentIntent.UseLocal(option))
                                        }
                                        is Adjustments.Item.Remote -> {
                                            val lock = option.detail.productInfo
                                            if (!lock.isLocked) {
                                                filters.onAdjustmentChange(option)
                                            } else if (lock.isUnlockable) {
                                                adManager.showRewardAd(this@VideoEditorActivity) {
                                                    menuViewModel.unlockAdjustment(option.detail.key.id)
                                                }
                                            } else {
                                                purchaseLauncher.launch(
                                                    intentFactory.createProIntent(
                                                        this@VideoEditorActivity,
                                                        if (isLivePhotoEditorMode) {
                                                            "converttolive_adjustment"
                                                        } else {
                                                            "videoedit_adjustment"
                                                        }
                                                    )
                                                )
                                            }
                                        }
                                    }
                                },
                                intensity,
                                { value ->
                                    when (filters.tab) {
                                        FiltersPanel.Tab.Filters ->
                                            uiState.onIntent(Action.FilterIntent.ChangeIntensity(value))
                                        FiltersPanel.Tab.Adjustments ->
                                            uiState.onIntent(Action.FilterIntent.AdjustmentIntent.ChangeIntensity(filters.selectedAdjustment, value))
                                    }
                                },
                                { comparing ->
                                    when (filters.tab) {
                                        FiltersPanel.Tab.Filters ->
                                            uiState.onIntent(Action.FilterIntent.ChangeApply(!comparing))
                                        FiltersPanel.Tab.Adjustments ->
                                            uiState.onIntent(
                                                Action.FilterIntent.AdjustmentIntent.ChangeApply(filters.selectedAdjustment, !comparing)
                                            )
                                    }
                                },
                                { menuViewModel.state.update { it.copy(hslVisible = true) } },
                                Modifier
                                    .fillMaxSize()
                                    .background(Color.White)
                                    .clickable {},
                                !isLivePhotoEditorMode
                            )
                        }
                    }
                    Tab.Stickers -> {
                        val stickers = menuState.stickers
                        if (stickers != null) {
                            BackHandler { uiState.onIntent(Action.TabIntent.CloseTab) }
                            StickerPanel(
                                stickers,
                                { uiState.onIntent(Action.TabIntent.SubmitTab) },
                                { item ->
                                    if (!item.productInfo.isLocked) {
                                        stickers.onItemClick(item)
                                    } else if (item.productInfo.isUnlockable) {
                                        adManager.showRewardAd(this@VideoEditorActivity) {
                                            menuViewModel.unlockSticker(item.id)
                                        }
                                    } else {
                                        purchaseLauncher.launch(
                                            intentFactory.createProIntent(this@VideoEditorActivity, "videoedit_sticker")
                                        )
                                    }
                                },
                                { pickStickerLauncher.launch(intentFactory.createPickImageIntent(this@VideoEditorActivity)) },
                                Modifier
                                    .fillMaxSize()
                                    .background(Color.White)
                                    .clickable {}
                            )
                        }
                    }
                    Tab.Frames -> {
                        val templates = menuState.frames
                        if (templates != null) {
                            BackHandler { uiState.onIntent(Action.TabIntent.CloseTab) }
                            // A template is identified by its index, which is also what export
                            // logs.
                            val selectedTemplateId = uiState.frame?.index
                            TemplatePanel(
                                templates,
                                { uiState.onIntent(Action.TabIntent.SubmitTab) },
                                selectedTemplateId,
                                { item ->
                                    if (item == null) {
                                        templates.onItemClick(null)
                                    } else if (!item.productInfo.isLocked) {
                                        templates.onItemClick(item)
                                    } else if (item.productInfo.isUnlockable) {
                                        adManager.showRewardAd(this@VideoEditorActivity) {
                                            menuViewModel.unlockTemplate(item.id)
                                        }
                                    } else {
                                        purchaseLauncher.launch(
                                            intentFactory.createProIntent(this@VideoEditorActivity, "videoedit_template")
                                        )
                                    }
                                },
                                Modifier
                                    .fillMaxSize()
                                    .background(Color.White)
                                    .clickable {}
                            )
                        }
                    }
                    Tab.FaceEffects -> {
                        val faceEffects = menuState.faceEffects
                        if (faceEffects != null) {
                            BackHandler { uiState.onIntent(Action.TabIntent.CloseTab) }
                            val selectedEffectId = uiState.faceEffect?.key?.id
                            FaceEffectPanel(
                                faceEffects,
                                { uiState.onIntent(Action.TabIntent.SubmitTab) },
                                selectedEffectId,
                                { item ->
                                    if (item == null) {
                                        faceEffects.onItemClick(null)
                                    } else if (!item.productInfo.isLocked) {
                                        faceEffects.onItemClick(item)
                                    } else if (item.productInfo.isUnlockable) {
                                        adManager.showRewardAd(this@VideoEditorActivity) {
                                            menuViewModel.unlockFaceEffect(item.key.id)
                                        }
                                    } else {
                                        purchaseLauncher.launch(
                                            intentFactory.createProIntent(this@VideoEditorActivity, "videoedit_facesticker")
                                        )
                                    }
                                },
                                Modifier
                                    .fillMaxSize()
                                    .background(Color.White)
                                    .clickable {}
                            )
                        }
                    }
                    // Unlike the other tabs, the back handler is registered before the null check,
                    // so back closes this tab even before its panel state exists.
                    Tab.FaceReshape -> {
                        BackHandler { uiState.onIntent(Action.TabIntent.CloseTab) }
                        val faceReshape = menuState.faceReshape
                        if (faceReshape != null) {
                            FaceReshapePanel(
                                faceReshape,
                                { uiState.onIntent(Action.TabIntent.SubmitTab) },
                                uiState.faceReshape,
                                { index, value -> uiState.onIntent(Action.FaceReshapeIntent.ChangeIntensity(index, value)) },
                                { comparing -> uiState.onIntent(Action.FaceReshapeIntent.ToggleVisibility(!comparing)) },
                                Modifier
                                    .fillMaxSize()
                                    .background(Color.White)
                                    .clickable {},
                                uiState.faceEffect?.faceReshape != null
                            )
                        }
                    }
                }
            }
            // While the editor waits for face data for a tab, playback progress is shown in a
            // dialog.
            if (uiState.waitingForFaceDataTab != null) {
                ExportProgressDialog(editorViewModel.playbackProgressFlow.collectAsStateWithLifecycle().value)
            }
            // Dismissing hides the dialog; confirming finishes the activity without saving.
            if (isBackConfirmVisible) {
                BackConfirmDialog({ isBackConfirmVisible = false }, ::finish)
            }
            if (isExporting) {
                LoadingDialog()
            }
        }
        // LiveData replays its latest value to observers that restart, so each one-shot value
        // below is cleared or consumed after use and is not handled twice.
        editorViewModel.selectedTabLive.observe(this) { tab ->
            if (tab != null) {
                menuViewModel.openTab(tab)
                editorViewModel.clearSelectedTab()
            }
        }
        menuViewModel.filters.observe(this) { result ->
            if (result != null) {
                // A success carrying null clears the filter, and a failure shows its message as a
                // long toast.
                when (result) {
                    is LoadResult.Success<*> ->
                        editorViewModel.uiStateFlow.value.onIntent(Action.FilterIntent.ChangeItem(result.data as LoadedFilter?))
                    is LoadResult.Failure ->
                        ToastCompat.makeText(this, result.error.toMessage(this), Toast.LENGTH_LONG).show()
                }
                menuViewModel.consumeFilterResult()
            }
        }
        menuViewModel.adjustmentResult.observe(this) { result ->
            if (result != null) {
                when (result) {
                    is LoadResult.Success<*> ->
                        editorViewModel.uiStateFlow.value.onIntent(Action.FilterIntent.AdjustmentIntent.UseRemote(result.data as LoadedFilter))
                    is LoadResult.Failure ->
                        ToastCompat.makeText(this, result.error.toMessage(this), Toast.LENGTH_LONG).show()
                }
                menuViewModel.consumeAdjustmentResult()
            }
        }
        menuViewModel.stickerResult.observe(this) { result ->
            if (result != null) {
                // Stickers from the panel are selected when added, and the back callback is
                // refreshed once the view exists.
                when (result) {
                    is LoadResult.Success<*> -> addSticker(result.data as VideoSticker) {
                        updateBackPressedCallback()
                    }
                    is LoadResult.Failure ->
                        ToastCompat.makeText(this, result.error.toMessage(this), Toast.LENGTH_LONG).show()
                }
                menuViewModel.consumeStickerResult()
            }
        }
        // Restored stickers load asynchronously and may finish in any order. Each view is recorded
        // with its list index, and once the count matches the list they are brought to front in
        // index order, so the last sticker ends on top. For loads finishing as 2, 0, 1, the third
        // completion raises 0, then 1, then 2.
        menuViewModel.stickers.observe(this) { stickers ->
            if (stickers != null) {
                val loadedViews = ArrayList<Pair<Int, StickerView>>()

                // Restores the original stacking order once every sticker has been loaded
                fun arrangeWhenAllLoaded() {
                    // If any sticker never loads (for example, a sticker view with zero size), the
                    // count is never reached and no reordering happens.
                    if (loadedViews.size == stickers.size) {
                        loadedViews.sortedBy { it.first }.forEach { it.second.bringToFront() }
                    }
                }

                // Passing false keeps restored stickers unselected.
                stickers.forEachIndexed { index, sticker ->
                    addSticker(sticker, false) { view ->
                        loadedViews.add(index to view)
                        arrangeWhenAllLoaded()
                    }
                }
                menuViewModel.consumeRestoredStickers()
            }
        }
        menuViewModel.frames.observe(this) { result ->
            if (result != null) {
                when (result) {
                    is LoadResult.Success<*> ->
                        editorViewModel.uiStateFlow.value.onIntent(Action.FrameIntent.ChangeItem(result.data as Template?))
                    is LoadResult.Failure ->
                        ToastCompat.makeText(this, result.error.toMessage(this), Toast.LENGTH_LONG).show()
                }
                menuViewModel.consumeTemplateResult()
            }
        }
        menuViewModel.faceEffects.observe(this) { result ->
            if (result != null) {
                when (result) {
                    is LoadResult.Success<*> ->
                        editorViewModel.uiStateFlow.value.onIntent(Action.FaceEffectIntent.ChangeItem(result.data as LoadedFilter?))
                    is LoadResult.Failure ->
                        ToastCompat.makeText(this, result.error.toMessage(this), Toast.LENGTH_LONG).show()
                }
                menuViewModel.consumeFaceEffectResult()
            }
        }
        editorViewModel.exportStateLiveView.observe(this) { event -> onExportEvent(event) }
        // Each missing-face notice shows a short toast and is then cleared so it does not appear
        // again.
        editorViewModel.faceDataAlertView.observe(this) { notice ->
            if (notice != null) {
                when (notice) {
                    Notice.NoFaceForFaceEffects -> {
                        val context: Context = this
                        ToastCompat.makeText(context, context.getString(R.string.notice_warning), Toast.LENGTH_SHORT)
                            .show()
                    }
                    Notice.NoFaceForFaceReshape -> {
                        val context: Context = this
                        ToastCompat.makeText(context, context.getString(R.string.notice_error), Toast.LENGTH_SHORT)
                            .show()
                    }
                }
                editorViewModel.clearFaceDataAlert()
            }
        }
        // Hosts the editor overlay and the sliding HSL panel above the other layers.
        binding.composeOverlay.setAppContent {
            val menuState = menuViewModel.state.collectAsStateWithLifecycle().value
            // Read once per composition through remember, so a preference change appears only
            // after this content is recreated.
            val hideWatermark = remember { !AppPreferences.isWatermarkEnabled(sharedPreferences) }
            EditorOverlay(editorViewModel, menuViewModel, hideWatermark)
            AnimatedVisibility(
                menuState.hslVisible,
                Modifier.fillMaxSize(),
                enter = slideInVertically { it },
                exit = slideOutVertically { it }
            ) {
                // Snapshot taken each time the panel enters composition; cancelling restores it to
                // both the editor state and the HSL view model. checkNotNull throws if the HSL
                // view model has no state yet.
                val initialHsl = remember { checkNotNull(hslViewModel.stateLive.value) }
                val hslState = hslViewModel.screenFlow.collectAsStateWithLifecycle().value
                HslPanel(
                    hslState,
                    {
                        editorViewModel.uiStateFlow.value.onIntent(Action.FilterIntent.AdjustmentIntent.ChangeHsl(initialHsl))
                        hslViewModel.loadState(initialHsl)
                        menuState.onHslDone()
                    },
                    menuState.onHslDone,
                    { comparing ->
                        editorViewModel.uiStateFlow.value.onIntent(Action.FilterIntent.AdjustmentIntent.ChangeHslApply(!comparing))
                    },
                    Modifier.fillMaxSize()
                )
            }
        }
        // Every HSL state change, including the cancel restore above, is copied into the editor
        // state as ChangeHsl.
        hslViewModel.stateLive.observe(this) { config ->
            editorViewModel.uiStateFlow.value.onIntent(Action.FilterIntent.AdjustmentIntent.ChangeHsl(config))
        }
    }

    /**
     * Idle and Ongoing only switch the save button and the loading dialog. Done and Error also
     * restart the sticker animations paused in exportVideo and reset the export state, so the same
     * event is not handled again.
     */
    private fun onExportEvent(event: ExportEvent) {
        when (event) {
            ExportEvent.Idle -> {
                binding.btnSave.isEnabled = true
                isExporting = false
            }
            ExportEvent.Ongoing -> {
                binding.btnSave.isEnabled = false
                isExporting = true
            }
            is ExportEvent.Done -> {
                binding.stickerView.children
                    .filterIsInstance<StickerView>()
                    .map { it.sticker.drawable }
                    .filter { DrawableUtilsKt.isAnimatedDrawable(it) }
                    .forEach { DrawableUtilsKt.startAnimation(it) }
                binding.btnSave.isEnabled = true
                isExporting = false
                // The preview is handed over by weak reference, so the result screen can use it
                // while it is still strongly referenced elsewhere.
                if (event.preview != null) {
                    VideoEditorResultActivity.setPreview(WeakReference(event.preview))
                }
                // The counter for the current mode is raised before the ad check. Live and video
                // saves are counted separately.
                if (isLivePhotoEditorMode) {
                    val preferences = sharedPreferences
                    AppPreferences.setLiveSaveCount(preferences, AppPreferences.getLiveSaveCount(preferences) + 1)
                } else {
                    val preferences = sharedPreferences
                    AppPreferences.setVideoSaveCount(preferences, AppPreferences.getVideoSaveCount(preferences) + 1)
                }
                // Pro users and users whose pro state is unknown go straight to the result screen.
                // Non-pro users see an interstitial only when the count has just reached 2: in
                // video mode, a count going from 1 to 2 shows the ad, and from 2 to 3 opens the
                // result directly.
                when (accountViewModel.account.value?.proState?.isPro) {
                    true, null -> openResult(event)
                    false -> if (isLivePhotoEditorMode) {
                        if (AppPreferences.getLiveSaveCount(sharedPreferences) == 2) {
                            adManager.showInterstitialAd(this) { openResult(event) }
                        } else {
                            openResult(event)
                        }
                    } else if (AppPreferences.getVideoSaveCount(sharedPreferences) == 2) {
                        adManager.showInterstitialAd(this) { openResult(event) }
                    } else {
                        openResult(event)
                    }
                }
                editorViewModel.resetExportState()
            }
            is ExportEvent.Error -> {
                binding.stickerView.children
                    .filterIsInstance<StickerView>()
                    .map { it.sticker.drawable }
                    .filter { DrawableUtilsKt.isAnimatedDrawable(it) }
                    .forEach { DrawableUtilsKt.startAnimation(it) }
                binding.btnSave.isEnabled = true
                isExporting = false
                ToastCompat.makeText(this, getString(R.string.export_failed), Toast.LENGTH_LONG).show()
                editorViewModel.resetExportState()
            }
        }
    }

    /**
     * The cast throws if called with anything but Done. The saved path, the chosen format and the
     * live-photo cover position are passed on.
     */
    internal fun openResult(event: ExportEvent) {
        val path = (event as ExportEvent.Done).path
        val format = checkNotNull(editorViewModel.saveFormat.value)
        startActivity(
            VideoEditorResultActivity.createIntent(
                this,
                path,
                format,
                editorViewModel.timelineFlow.value.coverPosition
            )
        )
    }

    /**
     * Live-photo editing, or a source flagged as a live photo, starts in format 1 (live);
     * otherwise the format is left as the view model set it.
     */
    private fun applyInitialSaveFormat() {
        if (!isLivePhotoEditorMode && !intent.getBooleanExtra("is_live_photo", false)) return
        editorViewModel.setSaveFormat(1)
    }

    /**
     * A null template resets the preview: no frame ratio, video pinned to the parent, transforms
     * cleared, gestures removed, and the sticker layer matched to the whole preview. Otherwise,
     * once the frame image has loaded, the video is placed inside the template window and the
     * sticker layer follows the video.
     */
    private fun applyTemplate(template: Template?) {
        // The editor state is read once here, before the asynchronous image load, so the fit below
        // uses the video size current at call time.
        val state = editorViewModel.uiStateFlow.value
        if (template == null) {
            binding.videoView.alpha = 1f
            Glide.with(binding.imageTemplate).clear(binding.imageTemplate)
            binding.layoutPreview.updateLayoutParams<ConstraintLayout.LayoutParams> {
                dimensionRatio = null
            }
            binding.videoView.updateLayoutParams<ConstraintLayout.LayoutParams> {
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            }
            binding.videoView.rotation = 0f
            binding.videoView.translationX = 0f
            binding.videoView.translationY = 0f
            binding.videoView.scaleX = 1f
            binding.videoView.scaleY = 1f
            binding.layoutPreview.setOnTouchListener(null)
            binding.stickerView.updateLayoutParams<ConstraintLayout.LayoutParams> {
                startToStart = R.id.layoutPreview
                topToTop = R.id.layoutPreview
                endToEnd = R.id.layoutPreview
                bottomToBottom = R.id.layoutPreview
            }
            return
        }
        // Hidden until the frame has loaded, so the video does not show at the wrong size.
        binding.videoView.alpha = 0f
        Glide.with(binding.imageTemplate)
            .load(template.bitmap)
            .withListener { drawable ->
                binding.videoView.alpha = 1f
                val frameWidth = drawable.intrinsicWidth.toFloat()
                val frameHeight = drawable.intrinsicHeight.toFloat()
                binding.layoutPreview.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    dimensionRatio = "$frameWidth:$frameHeight"
                }
                // Fit the video into the template window while keeping its aspect ratio
                var videoWidth = template.position.width() * frameWidth
                // The video covers the window instead of fitting inside it. For a 1000x1500 frame
                // with a 0.6x0.4 window (600x600 px), a 1920x1080 video (ratio 1.78 > 1) widens to
                // 1.78 * 600 = 1067 px wide by 600 px tall, while a 1080x1920 video keeps 600 px
                // width and grows to 600 / 0.5625 = 1067 px tall.
                val videoHeight = template.position.height() * frameHeight
                val videoRatio = state.width.toFloat() / state.height
                if (videoRatio > videoWidth / videoHeight) {
                    videoWidth = videoRatio * videoHeight
                }
                val fittedHeight = videoWidth / videoRatio
                binding.videoView.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    startToStart = R.id.viewTemplateStart
                    topToTop = R.id.viewTemplateStart
                    endToEnd = R.id.viewTemplateEnd
                    bottomToBottom = R.id.viewTemplateEnd
                }
                // Continuing the landscape example with the window centered at (0.5, 0.4):
                // half-width 1067 / 1000 / 2 = 0.53 and half-height 600 / 1500 / 2 = 0.2. The
                // start anchor's bias becomes (max(-0.03, 0), 0.2) = (0, 0.2), and the end
                // anchor's becomes (min(1.03, 1), 0.6) = (1, 0.6), so the video never extends
                // beyond the frame.
                val halfWidthRatio = videoWidth / frameWidth / 2f
                val halfHeightRatio = fittedHeight / frameHeight / 2f
                binding.viewTemplateStart.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    horizontalBias = (template.position.centerX() - halfWidthRatio).coerceAtLeast(0f)
                    verticalBias = (template.position.centerY() - halfHeightRatio).coerceAtLeast(0f)
                }
                binding.viewTemplateEnd.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    horizontalBias = (template.position.centerX() + halfWidthRatio).coerceAtMost(1f)
                    verticalBias = (template.position.centerY() + halfHeightRatio).coerceAtMost(1f)
                }
                // Transforms start from the template's rotation and no gesture offset. The gesture
                // controller attached to the preview area then moves the video view, and
                // exportVideo reads these view values.
                binding.videoView.rotation = template.rotation
                binding.videoView.translationX = 0f
                binding.videoView.translationY = 0f
                binding.videoView.scaleX = 1f
                binding.videoView.scaleY = 1f
                ViewGestureController(binding.videoView).attachTo(binding.layoutPreview)
                binding.stickerView.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    startToStart = R.id.videoView
                    topToTop = R.id.videoView
                    endToEnd = R.id.videoView
                    bottomToBottom = R.id.videoView
                }
            }
            .into(binding.imageTemplate)
    }

    /**
     * Chooses the cover source: the cover image if one is set, otherwise a frame grabbed from the
     * first clip at the current playback position, saved as a JPEG at quality 95 in the cache. The
     * cover beauty editor is then opened on that URI.
     */
    internal suspend fun openCoverBeautyEditor() {
        val videoState = editorViewModel.timelineFlow.value
        val cover = videoState.livePhotoConfig
        val uri = if (cover.isUsingCoverImage) {
            // Returns without opening the editor when the cover image is flagged as used but
            // missing.
            cover.coverImage ?: return
        } else {
            try {
                val clip = videoState.frames.firstOrNull() ?: return
                val clipUri = clip.uri ?: return
                // The !! turns a failed decode into a NullPointerException, which the catch below
                // handles like any other failure.
                val bitmap = loadBitmap(this, clipUri, timeoutUs = videoState.positionMilli)!!
                val file = FileUtils.createCacheFile(this)
                FileOutputStream(file).use { stream ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 95, stream)
                }
                Uri.fromFile(file)
            } catch (e: Exception) {
                // ensureActive rethrows when the coroutine has been cancelled, so cancellation
                // still propagates. Any other failure just returns without opening the editor.
                coroutineContext.ensureActive()
                return
            }
        }
        beautyCoverLauncher.launch(intentFactory.createBackgroundIntent(this, listOf(uri), null, true))
    }

    /**
     * Enables the exit confirmation when any edit is present: mute, a filter, adjustments, HSL
     * changes, stickers, a template, a face effect, smoothing above 0, or any reshape value.
     */
    private fun updateBackPressedCallback() {
        val state = editorViewModel.uiStateFlow.value
        backPressedCallback.isEnabled = state.isMute ||
            state.filterDetail != null ||
            state.adjustments.isNotEmpty() ||
            state.hsl?.hasAdjustments() == true ||
            binding.stickerView.children.any { it is StickerView } ||
            state.frame != null ||
            state.faceEffect != null ||
            state.faceReshape.smooth > 0f ||
            state.faceReshape.hasAnyEffect()
    }

    /**
     * Loads the sticker's drawable at the sticker layer's size and adds a view for it, then passes
     * that view to onAdded. select controls whether the new sticker becomes the current one.
     */
    private fun addSticker(
        sticker: VideoSticker,
        select: Boolean = true,
        onAdded: ((StickerView) -> Unit)? = null
    ) {
        val source = sticker.source
        binding.stickerView.doOnLayout { view ->
            val width = view.width
            val height = view.height
            // A zero-sized layer skips the load entirely, so neither the sticker nor its callback
            // ever appears.
            if (width > 0 && height > 0) {
                // A source-specific animated drawable wins when one exists; otherwise Glide loads
                // the embedded source, the remote URL or the local file.
                val model: Any = AnimatedDrawables.drawableFor(source) ?: when (source) {
                    is StickerSource.Embedded -> source
                    is StickerSource.Remote -> source.url
                    is StickerSource.Local -> source.file
                }
                // Disk caching is turned off, so every load reads the source again.
                Glide.with(binding.stickerView)
                    .load(model)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(object : CustomTarget<Drawable>(width, height) {
                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                            val stickerItemView =
                                addStickerView(binding.stickerView, resource, sticker, width, height, select)
                            onAdded?.invoke(stickerItemView)
                        }

                        // Nothing is released here because the drawable now belongs to the sticker
                        // view.
                        override fun onLoadCleared(placeholder: Drawable?) = Unit
                    })
            }
        }
    }

    companion object {
        /**
         * Builds the launch intent read by setUpVideo, handleDeepLink and isLivePhotoEditorMode.
         * The URIs are stored as an array; a null deep link leaves handleDeepLink with nothing to
         * parse.
         */
        fun createIntent(
            context: Context,
            uris: List<Uri>,
            deepLink: String?,
            livePhotoEditorMode: Boolean
        ): Intent = Intent(context, VideoEditorActivity::class.java)
            .putExtra("image_uris", uris.toTypedArray())
            .putExtra("deep_link", deepLink)
            .putExtra("live_photo_editor_mode", livePhotoEditorMode)
    }
}

/** The cover's beauty edit that [loadingCoroutine] runs while its dialog shows. */
internal suspend fun resumeLoadCover(activity: VideoEditorActivity) = activity.openCoverBeautyEditor()

/**
 * Writing a Compose MutableState recomposes every reader, such as the isLoading guard and the
 * loading dialog in setUpControls.
 */
internal fun setDialogFlag(dialog: MutableState<Boolean>, shown: Boolean) {
    dialog.value = shown
}
