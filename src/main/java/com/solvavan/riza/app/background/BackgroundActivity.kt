package com.solvavan.riza.app.background

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Canvas
import com.solvavan.riza.app.background.text.RequestInputActivity
import kotlinx.coroutines.flow.first
import androidx.lifecycle.asFlow
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnLayout
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.compose.foundation.layout.fillMaxSize
import unnamed.Frame2OverlayColorPalette
import androidx.compose.ui.platform.ComposeView
import unnamed.FaceSticker
import unnamed.attachFaceStickers
import unnamed.DrawableSticker
import com.solvavan.riza.app.background.frame.FrameFragment
import com.xiaopo.flying.sticker.StickerParentView
import com.solvavan.riza.app.background.sticker2.Sticker2Fragment
import com.google.android.material.tabs.TabLayout
import com.solvavan.riza.R
import com.solvavan.riza.app.background.info.InfoFragment
import com.solvavan.riza.app.background.color.solid.ColorSolidFragment
import com.solvavan.riza.app.background.color.gradient.ColorGradientFragment
import com.solvavan.riza.app.background.image.pattern.ImagePatternFragment
import kotlin.math.roundToInt
import android.view.Gravity
import android.widget.FrameLayout
import unnamed.BackgroundFrame1ContentEntity
import unnamed.ExportableFrameContent
import unnamed.EditedImageExporter
import unnamed.EditorPreviewLoader
import unnamed.lessExported
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.IntentCompat
import androidx.core.os.BundleCompat
import androidx.lifecycle.lifecycleScope
import com.solvavan.riza.app.background.databinding.ActivityBackgroundBinding
import com.solvavan.riza.app.background.blendpaint.BlendPaintActivity
import com.solvavan.riza.app.background.crop.BackgroundCropImageActivity
import com.solvavan.riza.app.background.draw.DrawFragment
import androidx.fragment.app.FragmentManager
import unnamed.BrushListViewModel
import unnamed.dpToPx
import com.solvavan.riza.app.background.curves.CurvesActivity
import com.solvavan.riza.app.background.hsl.HslActivity
import com.solvavan.riza.app.background.imagemesh.ImageMeshActivity
import com.solvavan.riza.app.background.filter.FilterFragment
import com.solvavan.riza.app.background.filter2.Filter2Fragment
import com.solvavan.riza.app.background.imagemesh.ImageMeshVActivity
import com.solvavan.riza.app.background.imagemesh.s.ImageMeshSActivity
import com.solvavan.riza.app.background.inpaint.InpaintActivity
import com.solvavan.riza.app.background.shaderpaint.ShaderPaintActivity
import com.solvavan.riza.presentation.background.BackgroundViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import io.alterac.blurkit.BlurKit
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import kotlinx.coroutines.launch
import kotlinx.coroutines.coroutineScope
import unnamed.FilterRichName
import unnamed.BackgroundSetting
import unnamed.ImageSource
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import javax.inject.Inject
import unnamed.BlendModes
import unnamed.BackgroundStyle
import unnamed.UnlockedCategories
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import unnamed.CameraConfig
import unnamed.CurvesEntity
import unnamed.DialogHelper
import unnamed.HslEntity
import unnamed.ImageItem
import unnamed.SelectedIds
import unnamed.applyTo
import unnamed.loadBitmap
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.drawToBitmap
import com.solvavan.riza.app.base.ui.WebViewActivity
import unnamed.BackgroundSaveResult
import unnamed.StickerItem
import unnamed.FileUtilsMediaRepository
import com.mellarel.riza.library.magnifier.MagnifierView
import kotlinx.coroutines.flow.combine
import unnamed.MagnifierShape

/**
 * The photo editor. It shows the photo it was opened with under the editing tools, and opens the
 * full-screen tools (crop, masked filter, reshape, inpaint, blend and shader paint) on the current
 * photo. A tool that finishes with RESULT_OK hands back the edited photo as its result data,
 * which replaces the photo being edited.
 */
@AndroidEntryPoint
class BackgroundActivity : Hilt_BackgroundActivity(), dagger.android.HasAndroidInjector {

    lateinit var binding: ActivityBackgroundBinding

    val backgroundViewModel: BackgroundViewModel by viewModels()

    /** The editor's state, as its pieces name it: the one view model that holds it. */
    val editorViewModel: BackgroundViewModel
        get() = backgroundViewModel

    @Inject
    lateinit var preferences: SharedPreferences

    @Inject
    lateinit var dialogHelper: DialogHelper

    @Inject
    lateinit var unlockedFilters: SelectedIds

    @Inject
    lateinit var intentFactory: CameraConfig

    private val previewJob = Ref.ObjectRef<Job?>()

    /** The photo as the filter and tools draw it, before the page puts its border round it. */
    private var shownPhoto: Bitmap? = null

    /**
     * The photo the editor works on: the first one it was opened with, then each tool's result.
     */
    var currentUri: Uri? = null
        private set

    private val toolLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val uri = result.data?.data
        // A cancelled tool, or one that hands back no photo, leaves the current photo as it is.
        if (result.resultCode == RESULT_OK && uri != null) {
            applyPhoto(uri, resetHistory = false)
        }
    }

    /**
     * The HSL adjustments confirmed in the HSL tool; null while none are set.
     */
    var hsl: HslEntity? = null
        private set

    private val hslLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        // A cancelled tool keeps the adjustments; a confirm without any adjustment clears them.
        if (result.resultCode == RESULT_OK) {
            hsl = result.data?.let { IntentCompat.getParcelableExtra(it, "hsl", HslEntity::class.java) }
            showFiltered(backgroundViewModel.appliedFilter.value)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBackgroundBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A Uri array, as the picker hands it to its next screen (and the other editors read it).
        val uris = IntentCompat.getParcelableArrayExtra(intent, EXTRA_IMAGE_URIS, Uri::class.java)?.filterIsInstance<Uri>().orEmpty()
        // Without a photo there is nothing to edit.
        // A re-created editor keeps the result of the last tool rather than the photo it opened with.
        val uri = savedInstanceState?.let { BundleCompat.getParcelable(it, KEY_CURRENT_URI, Uri::class.java) }
            ?: uris.firstOrNull() ?: return finish()
        hsl = savedInstanceState?.let { BundleCompat.getParcelable(it, KEY_HSL, HslEntity::class.java) }
        applyPhoto(uri, resetHistory = savedInstanceState == null)
        lifecycleScope.launch(Dispatchers.IO) { DeleteExpiredFilesTask(File(cacheDir, EDITED_DIR)).invoke() }
        setUpPanels(savedInstanceState == null)
        setUpDrawing()
        setUpFaceSticker()
        setUpFaceBundle()
        setUpFacePanel()
        backgroundViewModel.editModeChanges.observe(this) { ratio -> binding.zoomLayout.doOnLayout { applyCanvasRatio(ratio) } }
        backgroundViewModel.rotationSnapshot.observe(this) { border ->
            binding.layoutCanvas.doOnLayout { lifecycleScope.launch { ApplyPendingUpdateJob(this@BackgroundActivity, BackgroundSetting.Surrounding(border.color, border.width))() } }
        }
        setUpBackgroundPanels()
        setUpStickers()
        setUpFrames()
        setUpAdjustments()
        setUpTextInfoPanels()
        setUpSave()
        setUpText()
        setUpFrameSearch()
        setUpRendering()
        // The picked filter's rich name shows over the photo for a while (and is saved with it);
        // the overlay's Compose view goes in once there is a first name to show.
        backgroundViewModel.richText.observe(this, object : androidx.lifecycle.Observer<unnamed.RichText?> {
            override fun onChanged(value: unnamed.RichText?) {
                if (value == null) return
                backgroundViewModel.richText.removeObserver(this)
                binding.overlayView.addView(ComposeView(this@BackgroundActivity).apply { setContent { FilterRichName(backgroundViewModel) } },
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            }
        })
        setUpStickerEdit()
        addPanelTab(R.string.custom) { com.solvavan.riza.app.background.image.custom.ImageCustomFragment().also { it.adapterHolder = intentFactory } }
        if (savedInstanceState == null) openDeepLink(intent.getStringExtra(EXTRA_DEEP_LINK))
    }

    /**
     * The panels under the photo, one per tab; the selected tab's panel shows in panelContainer,
     * and the first opens with the editor.
     */
    private val panels: List<Pair<Int, () -> Fragment>> = listOf(
        R.string.filter to ::FilterFragment,
        // The info pager (InfoFragment): the canvas ratio, the magnifier (its first page shown),
        // the canvas size and the border, each a page of its tabs.
        R.string.background_info_tab to ::InfoFragment,
        R.string.background_tab_draw to ::DrawFragment,
        R.string.background_color_tab to ::ColorSolidFragment,
        R.string.background_gradient_tab to ::ColorGradientFragment,
        R.string.background_image_tab to ::ImagePatternFragment,
    )

    private fun setUpPanels(firstStart: Boolean) {
        // Each panel gets the editor's fields as it attaches, and what it applies shows on the photo.
        supportFragmentManager.addFragmentOnAttachListener { _, fragment ->
            if (fragment is FilterFragment) {
                fragment.preferences = preferences
                fragment.presetStore = unlockedFilters
                fragment.dialogHelper = dialogHelper
            }
            if (fragment is DrawFragment) fragment.gate = dialogHelper
        }
        for ((title, _) in panels) binding.tabLayout.addTab(binding.tabLayout.newTab().setText(title), false)
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) { panels.getOrNull(tab.position)?.let { showPanel(it.second()) } }
            override fun onTabUnselected(tab: TabLayout.Tab) = Unit
            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })
        // A re-created editor gets its panel back from the fragment manager.
        if (firstStart) binding.tabLayout.getTabAt(0)?.select()
        backgroundViewModel.appliedFilter.observe(this) { showFiltered(it) }
        backgroundViewModel.lockedEvent.observe(this) { source ->
            startActivity(intentFactory.createProIntent(this, source as? String ?: "picedit"))
        }
    }

    fun showPanel(panel: Fragment) {
        supportFragmentManager.beginTransaction().replace(R.id.panelContainer, panel).commit()
    }

    /**
     * Fits the canvas to ratio (width / height) inside the photo area; 0 lets it fill the area.
     */
    private fun applyCanvasRatio(picked: Float) {
        // An applied frame shows whole: the canvas takes its picture's ratio.
        val ratio = (backgroundViewModel.appliedFrame.value as? BackgroundFrame1ContentEntity)?.frameRatio
            ?: (backgroundViewModel.appliedFrame.value as? unnamed.BackgroundFrame2ContentEntity)?.ratio ?: picked
        val area = binding.zoomLayout
        binding.layoutCanvas.updateLayoutParams<ViewGroup.LayoutParams> {
            if (ratio <= 0f) {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
            } else if (area.width.toFloat() / area.height > ratio) {
                height = area.height
                width = (area.height * ratio).roundToInt()
            } else {
                width = area.width
                height = (area.width / ratio).roundToInt()
            }
        }
    }

    /**
     * Shows the photo with [filter] drawn on it, or as it is without one; a newer filter stops the
     * drawing of an older one.
     */
    private fun showFiltered(filter: BlendModes?) {
        backgroundViewModel.originalBitmap ?: return
        previewJob.element?.cancel()
        // The photo through the filter (LoadBitmapCoroutine: the view model's preview), then resetPreview.
        previewJob.element = lifecycleScope.launch(block = LoadBitmapCoroutine(this, filter.imageState(), previewJob))
    }

    /** The page shows the filtered photo (the view model's preview) with the other edits over it. */
    fun resetPreview() {
        val photo = backgroundViewModel.previewBitmap ?: return
        previewJob.element = lifecycleScope.launch { showEdited(photo) }
    }

    /** Shows [photo] (the filtered photo) on the page with the other edits drawn over it. */
    private suspend fun showEdited(photo: Bitmap) {
        val curves = backgroundViewModel.curves().value
        val hsl = hsl
        val layers = backgroundViewModel.effects.value.orEmpty().values
        val masks = backgroundViewModel.maskedFilters.value.orEmpty()
        val shown = withContext(Dispatchers.Default) {
            photo.let { curves?.applyTo(it) ?: it }.let { hsl?.applyTo(it) ?: it }
                .let { unnamed.drawAdjustments(layers, it) }.let { masks.applyTo(it) }
        }
        showOnPage(shown)
    }

    /** The page shows the edited photo with its border (applySettings), then the lens is drawn anew. */
    private suspend fun showOnPage(shown: Bitmap) {
        shownPhoto = shown
        com.solvavan.riza.app.background.frame.placeFrameImages(this, backgroundViewModel.appliedFrame.value, shown)
        ApplyPendingUpdateJob(this, backgroundViewModel.rotationSnapshot.value!!.let { BackgroundSetting.Surrounding(it.color, it.width) })()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        currentUri?.let { outState.putParcelable(KEY_CURRENT_URI, it) }
        hsl?.let { outState.putParcelable(KEY_HSL, it) }
    }

    private fun applyPhoto(uri: Uri, resetHistory: Boolean) {
        currentUri = uri
        lifecycleScope.launch {
            val bitmap = loadBitmap(uri) ?: return@launch
            backgroundViewModel.setBitmap(bitmap, resetHistory)
            backgroundViewModel.putItem(ImageItem(backgroundViewModel.itemsById.size.toLong(), uri), true)
            showFiltered(backgroundViewModel.appliedFilter.value)
        }
    }

    suspend fun loadBitmap(uri: Uri): Bitmap? = loadBitmap(this, uri)

    private fun launchTool(create: (Uri) -> Intent) {
        val uri = currentUri ?: return
        toolLauncher.launch(create(uri))
    }

    fun launchImageMesh() = launchTool { ImageMeshActivity.create(this, it) }

    fun launchImageMeshV() = launchTool { ImageMeshVActivity.createIntent(this, it) }

    fun launchImageMeshS() = launchTool { ImageMeshSActivity.createIntent(this, it) }

    fun launchShaderPaint(shaderConfig: ShaderPaintActivity.ShaderConfig) =
        launchTool { ShaderPaintActivity.createIntent(this, it, shaderConfig) }

    fun launchInpaint() = launchTool { InpaintActivity.createIntent(this, it) }

    fun openCrop() = launchTool { BackgroundCropImageActivity.createIntent(this, it) }
    /**
     * Opens the HSL tool on the current photo with the adjustments set so far.
     */
    fun openPresetFilter() {
        val uri = currentUri ?: return
        hslLauncher.launch(HslActivity.createIntent(this, uri, hsl ?: HslEntity(List(27) { 0f }, 0f)))
    }

    // ---- The draw panel (DrawFragment): its strokes go on the canvas' drawing layer
    // (binding.drawingView), drawn with the panel's colour and size; TabSelectionListener lets it
    // draw only while the draw tab is selected, and not in the fill mode.
    val brushViewModel: BrushListViewModel by viewModels()

    /** The positions of the tabs that the tab and sticker listeners look for. */
    val renderer = EditorTabIndices(this)

    private fun setUpDrawing() {
        binding.drawingView.setCanDraw(false)
        binding.brushToolbar.visibility = View.GONE
        binding.tabLayout.addOnTabSelectedListener(TabSelectionListener(this))
        // The brush toolbar takes the last stroke off and puts it back.
        binding.btnUndo.setOnClickListener { binding.drawingView.undo(true) }
        binding.btnRedo.setOnClickListener { binding.drawingView.controller.redo() }
        brushViewModel.primarySwitch.observe(this) { binding.drawingView.setDrawColor(it) }
        brushViewModel.getSecondarySizeSwitch().observe(this) { binding.drawingView.setDrawWidth(dpToPx(this, it).toFloat()) }
    }

    // tools2: curves, masked filter, makeup pen ----------------------------------------------------
    private val curvesLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        // A cancelled tool keeps the curve; a confirm with an unchanged curve clears it.
        if (result.resultCode == RESULT_OK) {
            backgroundViewModel.curves().value =
                result.data?.let { IntentCompat.getParcelableExtra(it, "curves", CurvesEntity::class.java) }
            showFiltered(backgroundViewModel.appliedFilter.value)
        }
    }

    /**
     * Opens the curves tool on the current photo with the curve set so far.
     */
    fun openCustomFilter() {
        val uri = currentUri ?: return
        curvesLauncher.launch(CurvesActivity.createIntent(this, uri, backgroundViewModel.curves().value ?: CurvesEntity.createDefault()))
    }

    /**
     * Opens the makeup pen on the current photo; the painted photo comes back as the result.
     */
    fun launchBlendPaint(paint: Int = 1) = launchTool { BlendPaintActivity.createIntent(this, it, paint) }
    // tools2 end ------------------------------------------------------------------------------------

    // face sticker panel: shown over the editor while the view model's showFaceSticker is on; its tab follows the panels' tabs
    private fun setUpFaceSticker() {
        addContentView(ComposeView(this).apply { setContent { FaceSticker(this@BackgroundActivity) } },
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val tab = binding.tabLayout.newTab().setText(R.string.face_sticker)
        binding.tabLayout.addTab(tab, false)
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(selected: TabLayout.Tab) { if (selected == tab) openFaceSticker(null) }
            override fun onTabUnselected(selected: TabLayout.Tab) = Unit
            override fun onTabReselected(selected: TabLayout.Tab) { if (selected == tab) openFaceSticker(null) }
        })
        // the applied face sticker goes on each face found (attachFaceStickers), anew as either changes
        val placeFaceStickers = { _: Any? ->
            val faces = backgroundViewModel.detectedFaces.value
            if (faces != null) lifecycleScope.launch {
                attachFaceStickers(stickerLayer, backgroundViewModel.currentFaceSticker.value, faces, LoadDrawableCoroutine(this@BackgroundActivity)::invoke) {
                    backgroundViewModel.backgroundSettings().value = it
                }
            }
        }
        backgroundViewModel.currentFaceSticker.observe(this, placeFaceStickers)
        backgroundViewModel.detectedFaces.observe(this, placeFaceStickers)
    }

    /** Shows the face sticker panel on the category with this id (null: the first). */
    fun openFaceSticker(categoryId: Long?) {
        backgroundViewModel.updateFaceStickerCategoryToOpen(categoryId)
        backgroundViewModel.setFaceStickerVisible(true)
    }

    companion object {
        private const val EXTRA_IMAGE_URIS = "image_uris"
        private const val EXTRA_DEEP_LINK = "deep_link"
        private const val EXTRA_FROM_CAMERA = "from_camera"
        private const val KEY_CURRENT_URI = "current_uri"
        private const val KEY_HSL = "hsl"

        /**
         * Edited photos are written under this cache folder; files older than a week are deleted
         * when the editor opens.
         */
        const val EDITED_DIR = "edited"

        /**
         * Opens the editor on the photos; deepLink names the tool to open first.
         */
        @JvmStatic
        fun createIntent(context: Context, uris: List<Uri>, deepLink: String?, fromCamera: Boolean): Intent =
            Intent(context, BackgroundActivity::class.java)
                .putExtra(EXTRA_IMAGE_URIS, uris.toTypedArray())
                .putExtra(EXTRA_DEEP_LINK, deepLink)
                .putExtra(EXTRA_FROM_CAMERA, fromCamera)

        /**
         * Draws the sticker views in list onto canvas at their places in the sticker layer.
         */
        @JvmStatic
        fun drawStickerOverlay(list: List<*>, activity: BackgroundActivity, remaining: Ref.LongRef, canvas: Canvas) {
            for (view in list) {
                if (view !is View) continue
                val save = canvas.save()
                canvas.translate(view.left.toFloat(), view.top.toFloat())
                view.draw(canvas)
                canvas.restoreToCount(save)
            }
        }
    }
    // ---- background colour, image and text panels
    @Inject
    lateinit var unlockedCategories: UnlockedCategories

    private fun setUpBackgroundPanels() {
        supportFragmentManager.addFragmentOnAttachListener { _, fragment ->
            if (fragment is ColorSolidFragment) fragment.unlockedCategories = unlockedCategories
            if (fragment is ColorSolidFragment) fragment.adRouter = dialogHelper
            if (fragment is ColorGradientFragment) fragment.unlockedCategories = unlockedCategories
            if (fragment is ImagePatternFragment) fragment.selectionState = unlockedCategories
        }
        backgroundViewModel.colorSelection.observe(this) { applyCanvasBackground(it) }
    }

    /**
     * The editor's page: its canvas with the photo, background, border, drawing, lens and layers.
     */
    private val canvasPage = object : unnamed.BaseMoveController(this) {
        override fun createBitmap(): Bitmap {
            // The canvas under its stickers: the save draws the sticker layer over it.
            stickerLayer.visibility = View.INVISIBLE
            return try {
                binding.layoutCanvas.drawToBitmap()
            } finally {
                stickerLayer.visibility = View.VISIBLE
            }
        }

        override suspend fun applySettings(surrounding: BackgroundSetting.Surrounding) {
            // As MoveImageController's: the photo drawn with its border round it, the border a share of its shorter side (no corners or shadow
            // here); no colour, no border.
            val photo = shownPhoto ?: return
            val framed = unnamed.RoundedDrawableFactory.roundBitmapDrawable(binding.imagePhoto.drawable ?: ColorDrawable(), resources, photo, 0f,
                if (surrounding.borderColor == null) 0f else surrounding.borderSize * minOf(photo.width, photo.height), surrounding.borderColor ?: 0, 0f)
            // A newer photo or border drawn meanwhile stays.
            val border = backgroundViewModel.rotationSnapshot.value!!
            if (framed != null && photo === shownPhoto && surrounding == BackgroundSetting.Surrounding(border.color, border.width)) binding.imagePhoto.setImageDrawable(framed)
        }
    }

    fun getCurrentPage(): unnamed.BaseMoveController = canvasPage

    /** The page as it shows, its edits drawn in, which a photo picked from a list keeps (DeselectOthersAction). */
    fun buildEditorState(): Bitmap = getCurrentPage().createBitmap()

    /** The colours the save gives the applied frame's tintable layers (FetchStateLambda). */
    suspend fun fetchState() = FetchStateLambda(this)()

    /**
     * Shows the chosen background behind the photo, where the photo leaves the canvas bare: a
     * colour, a gradient or an image filling the canvas; null takes it off.
     */
    private fun applyCanvasBackground(style: BackgroundStyle?) {
        val target = binding.imageBackground
        blurJob?.cancel()
        target.setImageDrawable(null)
        when (style) {
            is BackgroundStyle.SolidBackground -> target.background = ColorDrawable(style.color)
            is BackgroundStyle.GradientBackground -> target.background = GradientDrawable(style.direction, style.colors)
            is BackgroundStyle.UrlImage -> lifecycleScope.launch {
                val image = loadBitmap(Uri.parse(style.imageUrl))
                if (backgroundViewModel.colorSelection.value == style) target.background = image?.let { BitmapDrawable(resources, it) }
            }
            is BackgroundStyle.UriImage -> lifecycleScope.launch {
                val image = loadBitmap(style.imageUri)
                if (backgroundViewModel.colorSelection.value == style) target.background = image?.let { BitmapDrawable(resources, it) }
            }
            is BackgroundStyle.SelfImage -> {
                target.background = null
                val photo = backgroundViewModel.originalBitmap ?: return
                BlurKit.init(this)
                blurJob = lifecycleScope.launch { BlurBackgroundJob(this@BackgroundActivity, photo, backgroundViewModel.blur.value ?: 0f)(this) }
            }
            else -> target.background = null
        }
    }

    /** The blur of the photo behind it (BlurBackgroundJob), cancelled by the next background. */
    private var blurJob: Job? = null

    // sticker panel (Sticker2Fragment): its tab follows the panels' tabs; the stickers it puts on
    // the canvas show on a sticker layer over the photo, made with the first sticker
    val stickerLayer: StickerParentView by lazy { binding.stickerParentView }

    private fun setUpStickers() {
        val tab = binding.tabLayout.newTab().setText(R.string.sticker)
        binding.tabLayout.addTab(tab, false)
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(selected: TabLayout.Tab) { if (selected == tab) showPanel(Sticker2Fragment()) }
            override fun onTabUnselected(selected: TabLayout.Tab) = Unit
            override fun onTabReselected(selected: TabLayout.Tab) = Unit
        })
        backgroundViewModel.selectedSticker.observe(this) { picked -> if (picked != null) addSticker(picked) }
        observeViewModels()
    }

    /** Loads the sticker's image (LoadDrawableCoroutine) and puts it on the sticker layer, selected, in its middle and fitted into half of it (as DataLoader places its stickers). */
    private fun addSticker(picked: BackgroundViewModel.PickedSticker) {
        lifecycleScope.launch { placeSticker(picked) }
    }

    private suspend fun placeSticker(picked: BackgroundViewModel.PickedSticker) {
        val source = picked.source
        val setting = BackgroundSetting.StickerSetting(if (source.startsWith("/")) ImageSource.FileSource(File(source)) else ImageSource.ContentSource(source))
        val drawable = LoadDrawableCoroutine(this@BackgroundActivity)(setting)
        stickerLayer.addStickerImmediately(DrawableSticker(drawable, picked.sticker).apply { setBlendMode(picked.sticker.blendMode) }, 0.5f, 0.5f, 0f, 0f, false, false, true, null)
    }

    /** A link's stickers go on the photo in the link's order, each in its blend mode (as the collage puts its link's stickers); one that fails to load is left out. */
    private fun addLinkStickers(target: unnamed.DeepLinkTarget.Stickers) {
        lifecycleScope.launch {
            for (linked in target.stickers) {
                val sticker = unnamed.BackgroundStickerEntity(linked.id, linked.imageUrl, linked.imageUrl, linked.blendMode)
                val file = backgroundViewModel.borderColorSourceProvider.downloadSticker(sticker)
                if (file is unnamed.Outcome.Success) placeSticker(BackgroundViewModel.PickedSticker(sticker, file.value.filePath))
            }
        }
    }

    /**
     * Loads the image at its own size into a drawable (StickerBitmapTarget) and hands it to
     * callback; a failed load hands nothing.
     */
    fun runWithLoading(source: ImageSource, callback: (Drawable) -> Unit) {
        val model: Any = when (source) {
            is ImageSource.FileSource -> source.file
            is ImageSource.ContentSource -> Uri.parse(source.uri)
            else -> source
        }
        Glide.with(this).asBitmap().load(model)
            .into(StickerBitmapTarget(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL, this, callback))
    }

    /**
     * Observes the editor's pro state anew (at the start and after a purchase), so its value, which
     * the panels' lock checks read, follows the user.
     */
    fun observeViewModels() {
        backgroundViewModel.unlockState.removeObservers(this)
        backgroundViewModel.unlockState.observe(this) {}
    }

    // frame panel (FrameFragment): its tab follows the panels' tabs
    private fun setUpFrames() {
        val tab = binding.tabLayout.newTab().setText(R.string.background_tab_frame)
        binding.tabLayout.addTab(tab, false)
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(selected: TabLayout.Tab) { if (selected == tab) showPanel(FrameFragment()); backgroundViewModel.isPaletteVisible.value = selected == tab }
            override fun onTabUnselected(selected: TabLayout.Tab) = Unit
            override fun onTabReselected(selected: TabLayout.Tab) = Unit
        })
        // An applied frame is rendered (SaveImageCoroutine) and shown over the photo, under the sticker layer,
        // so the Save draws it with the photo; none takes it off. The canvas takes the frame
        // picture's ratio, and the photo lies in the frame's opening (placeInFrame).
        backgroundViewModel.appliedFrame.observe(this) { frame ->
            binding.zoomLayout.doOnLayout { applyCanvasRatio(backgroundViewModel.canvasRatioSource.value ?: 0f) }
            binding.layoutCanvas.doOnLayout { placeInFrame() }
            // A frame that brings colours starts in its first one (the palette's pick then replaces it).
            (frame as? unnamed.TintableFrame)?.tintColors?.firstOrNull()?.let { backgroundViewModel.selectedColor.value = it }
            if (frame !is ExportableFrameContent) frameLayer.setImageDrawable(null) else lifecycleScope.launch(block = SaveImageCoroutine(frame, this))
            com.solvavan.riza.app.background.frame.placeFrameTexts(this, frame)
            com.solvavan.riza.app.background.frame.placeFrameImages(this, frame, shownPhoto)
        }
        binding.layoutCanvas.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> binding.layoutCanvas.post { placeInFrame() } }
        // The frame's palette (its colours and the eyedropper) shows at the editor's side while the
        // panel is open; a picked colour draws the frame anew.
        addContentView(ComposeView(this).apply { setContent { androidx.compose.foundation.layout.Box(androidx.compose.ui.Modifier.fillMaxSize()) { Frame2OverlayColorPalette(this@BackgroundActivity) } } },
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        lifecycleScope.launch { backgroundViewModel.selectedColor.collect { (backgroundViewModel.appliedFrame.value as? ExportableFrameContent)?.let { launch(block = SaveImageCoroutine(it as unnamed.BackgroundFrameContent, this@BackgroundActivity)) } } }
    }

    /**
     * Lays the photo into the applied frame's opening: the photo, at its own ratio, covers the
     * opening (BackgroundFrame1ContentEntity.calculateSize, as fractions of the frame picture, which
     * the canvas shows whole) around the opening's centre, turned by the frame's rotation; without
     * a frame it fills the canvas.
     */
    private fun placeInFrame() {
        val frame = backgroundViewModel.appliedFrame.value as? BackgroundFrame1ContentEntity
        val photo = backgroundViewModel.originalBitmap
        val canvas = binding.layoutCanvas
        val view = binding.imagePhoto
        val place = if (frame == null || photo == null || canvas.width == 0) {
            listOf(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0, 0)
        } else {
            val (width, height) = frame.calculateSize(photo.width.toFloat() / photo.height)
            val w = (width * canvas.width).roundToInt()
            val h = (height * canvas.height).roundToInt()
            listOf(w, h, (frame.centerPoint.x * canvas.width - w / 2f).roundToInt(), (frame.centerPoint.y * canvas.height - h / 2f).roundToInt())
        }
        view.rotation = frame?.rotation ?: 0f
        val params = view.layoutParams as FrameLayout.LayoutParams
        if (listOf(params.width, params.height, params.leftMargin, params.topMargin) == place) return
        params.width = place[0]
        params.height = place[1]
        params.leftMargin = place[2]
        params.topMargin = place[3]
        params.gravity = Gravity.TOP or Gravity.START
        view.layoutParams = params
    }

    val frameLayer: ImageView by lazy {
        ImageView(this).apply { scaleType = ImageView.ScaleType.FIT_XY }.also {
            binding.layoutCanvas.addView(it, binding.layoutCanvas.indexOfChild(stickerLayer), ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }

    /** The rendered picture of a frame (a file or a package entry), shown while it is still the applied one. */
    fun onStickerUpdate(sticker: unnamed.BackgroundFrameContent, result: Any?) {
        if (backgroundViewModel.appliedFrame.value === sticker) Glide.with(this).load(result).into(frameLayer)
    }

    // adjustments panel (Filter2Fragment): its tab follows the panels' tabs; it gets the ad helper as it attaches
    private fun setUpAdjustments() {
        supportFragmentManager.addFragmentOnAttachListener { _, fragment ->
            if (fragment is Filter2Fragment) fragment.helper = dialogHelper
        }
        val tab = binding.tabLayout.newTab().setText(R.string.adjust)
        binding.tabLayout.addTab(tab, false)
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(selected: TabLayout.Tab) { if (selected == tab) showPanel(Filter2Fragment()) }
            override fun onTabUnselected(selected: TabLayout.Tab) = Unit
            override fun onTabReselected(selected: TabLayout.Tab) = Unit
        })
    }

    // text and info panels: the canvas scale that the size page (in the info pager) sets
    private fun setUpTextInfoPanels() {
        backgroundViewModel.zoomSnapshot.observe(this) { scale ->
            binding.layoutCanvas.scaleX = scale
            binding.layoutCanvas.scaleY = scale
        }
    }

    /** Adds a tab after the others that shows the panel create makes. */
    private fun addPanelTab(title: Int, create: () -> Fragment) {
        val tab = binding.tabLayout.newTab().setText(title)
        binding.tabLayout.addTab(tab, false)
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(selected: TabLayout.Tab) { if (selected == tab) showPanel(create()) }
            override fun onTabUnselected(selected: TabLayout.Tab) = Unit
            override fun onTabReselected(selected: TabLayout.Tab) = Unit
        })
    }
    // text and info panels end

    // portrait beauty: the one-tap beauty bundles (FaceBundle) show over the editor from their tab
    private fun setUpFaceBundle() {
        addContentView(ComposeView(this).apply { setContent { unnamed.FaceBundle(this@BackgroundActivity) } },
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val tab = binding.tabLayout.newTab().setText(R.string.faceBundleTabLabel)
        binding.tabLayout.addTab(tab, false)
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(selected: TabLayout.Tab) { if (selected == tab) backgroundViewModel.openFaceBundle(null) }
            override fun onTabUnselected(selected: TabLayout.Tab) = Unit
            override fun onTabReselected(selected: TabLayout.Tab) { if (selected == tab) backgroundViewModel.openFaceBundle(null) }
        })
    }

    // masked filter: MaskedFilterActivity on the current photo, over the editor's filter and the
    // adjustments panel's layers; the masks confirmed there come back to the editor
    private val maskedFilterLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            val masks = result.data?.let {
                IntentCompat.getParcelableArrayExtra(it, "masked_filters", unnamed.BackgroundSetting.MaskedFilter::class.java)
            }
            backgroundViewModel.setMaskedFilters(masks.orEmpty().filterIsInstance<unnamed.BackgroundSetting.MaskedFilter>())
        }
    }

    /** Opens the masked filter tool with the masks set so far. */
    fun openMaskedFilter() {
        val uri = currentUri ?: return
        val layers = backgroundViewModel.effects.value.orEmpty().values.map {
            unnamed.BackgroundSetting.Filter2Layer(unnamed.LayerContent.AdjustmentLayer(it), it.progress)
        }
        maskedFilterLauncher.launch(
            com.solvavan.riza.app.background.maskedfilter.MaskedFilterActivity.createIntent(
                this, uri, backgroundViewModel.appliedFilter.value?.toImageState(), layers,
                backgroundViewModel.maskedFilters.value.orEmpty(),
            )
        )
    }

    /** The photo's state through the filter, or as it is without one. */
    private fun BlendModes?.imageState() = this?.toImageState() ?: unnamed.ImageState(unnamed.ImageState.Mode.None, 0f, null)

    /** The filter's images as the masked filter reads them; its extra adjustments are not handed on. */
    private fun BlendModes.toImageState(): unnamed.ImageState {
        fun blend(lut: BlendModes.Lut.BlendingMode) =
            unnamed.ImageState.Mode.Blend(lut.mode ?: BlendModes.BlendMode2.Normal, lut.image)
        val mode = when (val table = lut) {
            is BlendModes.Lut.Pag -> unnamed.ImageState.Mode.Main(table.image)
            is BlendModes.Lut.BlendingMode -> blend(table)
            is BlendModes.Lut.Blended -> unnamed.ImageState.Mode.Secondary(unnamed.ImageState.Mode.Main(table.lut.image), blend(table.blend))
            BlendModes.Lut.None -> unnamed.ImageState.Mode.None
        }
        return unnamed.ImageState(mode, intensity, null)
    }
    // masked filter end
    // watermark page (TextWatermarkFragment): the watermark it loads tiles over the photo on the
    // canvas under the sticker layer, as the save draws them (TextWatermarkView, saved with it), and moves with a finger while the page shows; a tap
    // on the applied watermark's row (the page's panel 2) or a double tap on it edits its text
    val textWatermarkView: com.solvavan.riza.app.background.text.watermark.TextWatermarkView by lazy {
        com.solvavan.riza.app.background.text.watermark.TextWatermarkView(this, null).also {
            binding.layoutCanvas.addView(it, binding.layoutCanvas.indexOfChild(stickerLayer), ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }

    private val watermarkInput = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        backgroundViewModel.switchPanel(0)
        val state = backgroundViewModel.watermarkData.value as? unnamed.WatermarkState
        // An emptied input keeps the text the watermark shows.
        val text = result.data?.getStringExtra("content").orEmpty()
        if (result.resultCode == RESULT_OK && state != null && text.isNotEmpty()) {
            backgroundViewModel.watermarkText = text
            backgroundViewModel.watermarkData.value = state.copy(text = text)
        }
    }

    private fun setUpWatermarkPage() {
        supportFragmentManager.addFragmentOnAttachListener { _, fragment ->
            if (fragment is com.solvavan.riza.app.background.text.watermark.TextWatermarkFragment) fragment.dialogHelper = dialogHelper
        }
        addPanelTab(R.string.watermarkTitle) { com.solvavan.riza.app.background.text.watermark.TextWatermarkFragment() }
        backgroundViewModel.watermarkData.observe(this) { value ->
            val state = value as unnamed.WatermarkState?
            textWatermarkView.loadWatermark(state)
            backgroundViewModel.warningState.value = state?.let { unnamed.WarningState(it.id, it.font?.let { font -> unnamed.SelectionRef(font.id) }, it.textColor) }
        }
        backgroundViewModel.isVisibleState.observe(this) { textWatermarkView.enableTouchEvent = it == true }
        textWatermarkView.onDoubleClick = { backgroundViewModel.switchPanel(2) }
        backgroundViewModel.currentPage().observe(this) { page ->
            val state = backgroundViewModel.watermarkData.value as? unnamed.WatermarkState
            if (page == 2 && state != null) watermarkInput.launch(RequestInputActivity.newIntent(this, state.text.orEmpty()))
        }
    }
    // watermark page end
    // save: the Save button writes the edited canvas to the media store; the result page
    // (BackgroundSaveResult) shows over the editor with its share buttons, edit more and home
    val saveButton: TextView by lazy {
        TextView(this).apply {
            id = R.id.btnSave
            setText(R.string.save)
            setPadding(dpToPx(this@BackgroundActivity, 16), dpToPx(this@BackgroundActivity, 12), dpToPx(this@BackgroundActivity, 16), dpToPx(this@BackgroundActivity, 12))
        }
    }

    /** The share sheet's injector (its base asks the host for it). */
    override fun androidInjector() = dagger.android.AndroidInjector<Any> { unnamed.ActivityInjector.inject(this, it as com.solvavan.riza.app.settings.ShareFragment) }

    /** The share panel, by target (the result page's share buttons). */
    val stateHolder: dagger.Lazy<StickerItem> = dagger.Lazy { StickerItem() }

    /** The result page's prompts: the interstitial ad, and the pro page as the offer. */
    val frameHelper = SavePrompts()

    inner class SavePrompts {
        fun showPrompt(activity: BackgroundActivity) = activity.dialogHelper.showInterstitial(activity)

        fun showOffer(activity: BackgroundActivity) = activity.startActivity(activity.intentFactory.createProIntent(activity, "save_page"))
    }

    /** The home page's content, which holds the result page's banner. */
    @Inject
    lateinit var homeContent: FileUtilsMediaRepository

    private fun setUpSave() {
        backgroundViewModel.loadSavePageBanner(homeContent)
        binding.root.addView(saveButton, ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        })
        saveButton.setOnClickListener {
            // A locked colour in use (the border and magnifier pages set the first panel flag) opens the pro page
            // for it instead of saving.
            if (backgroundViewModel.panelVisibilitySource.value?.first == true) return@setOnClickListener backgroundViewModel.openPurchase()
            saveButton.isEnabled = false
            lifecycleScope.launch { backgroundViewModel.export(drawCanvas(exportPhoto())) }
        }
        // The export's progress: the blocking dialog shows while the view model saves;
        // the result page's finishSaving closes it (DismissAction).
        val creatingVideoDialog = com.solvavan.riza.app.background.utils.CreatingVideoDialog(this)
        backgroundViewModel.isSaving.observe(this) { saving -> if (saving) creatingVideoDialog.show(this) else saveButton.isEnabled = true }
        // An editor opened for a result hands the saved picture back instead of showing the page.
        addContentView(ComposeView(this).apply {
            setContent { BackgroundSaveResult(this@BackgroundActivity, callingActivity != null, DismissAction(creatingVideoDialog)) }
        }, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    /**
     * The Save's photo: the export of the current photo (EditedImageExporter: the retouch
     * tab's eye brightening, the plump items' and makeups' layers drawn on it at its full size,
     * through GPUImage), then the load's other edits over it (the face edits less those, the
     * filter's look-up table), as the page shows it; null where the export fails.
     */
    private suspend fun exportPhoto(): Bitmap? {
        val exported = EditedImageExporter.exportEditedImage(this, currentUri ?: return null)?.let { loadBitmap(it) } ?: return null
        return EditorPreviewLoader.loadPreviewBitmap(this, backgroundViewModel.appliedFilter.value.imageState(), binding.zoomLayout,
            exported, backgroundViewModel.faceEdits.value?.lessExported()).first
    }

    /** Opens the url in the app's web page (inApp) or in the browser. */
    fun openLink(url: String, inApp: Boolean) {
        startActivity(if (inApp) WebViewActivity.createIntent(this, url, false) else Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
    // save end
    // text panel: the Text tab puts a text layer (StyledTextDrawable) on the sticker layer, in the
    // first of the server's text colours, and opens the text input on it; the confirmed text shows
    // on the photo
    @Inject
    lateinit var textRepository: unnamed.ItemRepository

    /** The server's text colours, by group; a new text takes the first of the selected group (the text colours). */
    private val textColorViewModel: com.solvavan.riza.presentation.background.BackgroundTextColorViewModel by viewModels()

    private val textInput = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val text = stickerLayer.currentSticker as? unnamed.StyledTextDrawable
        // Discarded input leaves the layer as it was; an emptied one shows the placeholder again.
        if (result.resultCode == RESULT_OK && text != null) {
            val content = result.data?.getStringExtra("content").orEmpty()
            text.setText(content.ifEmpty { getString(R.string.background_text_font_default_content) }).layoutText()
            stickerLayer.invalidate()
            for (i in 0 until stickerLayer.childCount) stickerLayer.getChildAt(i).invalidate()
        }
    }

    private fun setUpText() {
        val tab = binding.tabLayout.newTab().setText(R.string.background_text_tab)
        binding.tabLayout.addTab(tab, false)
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(selected: TabLayout.Tab) { if (selected == tab) { if (stickerLayer.currentSticker !is unnamed.StyledTextDrawable) addText(); showPanel(unnamed.ColorPickerFragment()) } }
            override fun onTabUnselected(selected: TabLayout.Tab) = Unit
            override fun onTabReselected(selected: TabLayout.Tab) { if (selected == tab) addText() }
        })
        setUpTextPages()
    }

    /** Puts a new text layer with the placeholder text on the photo and asks for its text. */
    fun addText() {
        lifecycleScope.launch {
            // The colours are fetched once; without them (offline) the text keeps the paint's black.
            textRepository.refreshTextColors()
            val color = textColorViewModel.combinedColors.asFlow().first().firstOrNull()?.color
            val placeholder = getString(R.string.background_text_font_default_content)
            val text = unnamed.StyledTextDrawable(this@BackgroundActivity).setText(placeholder)
            if (color != null) text.setTextColor(color)
            text.layoutText()
            stickerLayer.addStickerImmediately(text, 0.5f, 0.5f, 0f, 0f, false, false, true, null)
            updateTextState()
            textInput.launch(RequestInputActivity.newIntent(this@BackgroundActivity, placeholder))
        }
    }
    // text panel end
    // sticker and frame search: the search views over the editor, on the panels' view models
    /** The sticker panel's search and hot keywords, shared with the panel. */
    fun getStickerSearchViewModel(): unnamed.BannerViewModel = androidx.lifecycle.ViewModelProvider(this)[unnamed.BannerViewModel::class.java]

    /** Shows the sticker search over the editor; its back button takes it off. */
    fun openStickerSearch() {
        val search = com.solvavan.riza.app.background.sticker2.StickerSearchView(this)
        search.setActivity(this)
        search.setBackgroundColor(android.graphics.Color.WHITE)
        addContentView(search, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    /** The frame search's view model, made when the search first opens. */
    @JvmField
    val frameSearchViewModel: Lazy<com.solvavan.riza.presentation.background.FrameSearchViewModel> = viewModels()

    /** The frame search shows over the editor while the view model's column is 1. */
    private fun setUpFrameSearch() {
        backgroundViewModel.column.observe(this) { column ->
            val content = findViewById<ViewGroup>(android.R.id.content)
            val shown = (0 until content.childCount).map { content.getChildAt(it) }
                .filterIsInstance<com.solvavan.riza.app.background.frame.FrameSearchView>().firstOrNull()
            if (column == 1 && shown == null) {
                val search = com.solvavan.riza.app.background.frame.FrameSearchView(this)
                search.setActivity(this)
                addContentView(search, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            } else if (column != 1) {
                shown?.dismiss()
            }
        }
    }
    // sticker and frame search end

    // portrait beauty panel (FaceFragment): its tab shows it in the panel area; it gets the trial
    // navigator as it attaches
    private fun setUpFacePanel() {
        supportFragmentManager.addFragmentOnAttachListener { _, fragment ->
            if (fragment is com.solvavan.riza.app.background.face.FaceFragment) fragment.pageNavigator = unnamed.PageNavigator(dialogHelper)
        }
        val tab = binding.tabLayout.newTab().setText(R.string.face_panel_tab)
        binding.tabLayout.addTab(tab, false)
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(selected: TabLayout.Tab) { if (selected == tab) showPanel(com.solvavan.riza.app.background.face.FaceFragment()) }
            override fun onTabUnselected(selected: TabLayout.Tab) = Unit
            override fun onTabReselected(selected: TabLayout.Tab) = Unit
        })
    }

    // text pages: the Text tab's panel shows the colour page (ColorPickerFragment) for the selected
    // text layer; a colour picked there goes to that layer's part of the picked group
    private fun setUpTextPages() {
        backgroundViewModel.textColorPick.observe(this) { pick -> if (pick != null) applyTextColor(pick.first, pick.second) }
        // The colour page's other form asks for the custom-colour picker (the picked colour is
        // progressState, which the page hands on) and for a text layer when none is selected.
        backgroundViewModel.customColorPickerShown.observe(this) { shown ->
            if (shown == true) unnamed.ColorPickerDialogs.showColorPicker(this, backgroundViewModel.progressState.value ?: -1) { color: Any? ->
                backgroundViewModel.progressState.value = color as Int
            }
        }
        backgroundViewModel.editRequested.observe(this) { requested ->
            if (requested == true) {
                backgroundViewModel.editRequested.value = false
                addText()
            }
        }
        // The font page: a tab after the Text tab; a font picked there, once loaded, sets the layer's typeface.
        supportFragmentManager.addFragmentOnAttachListener { _, fragment ->
            if (fragment is unnamed.ColorPickerFragment) fragment.dialogHelper = dialogHelper
            if (fragment is unnamed.FontListFragment) {
                fragment.selectedIds = unlockedFonts
                fragment.premiumGate = dialogHelper
            }
        }
        addPanelTab(R.string.text3_font_tab) { unnamed.FontListFragment() }
        unnamed.EventObservers.observeEvent(this, backgroundViewModel.selectionEvents) { font -> applyFont(font as unnamed.TextFontDetail?) }
        // The style page: a tab after the font tab; a style picked there goes on the selected text layer.
        supportFragmentManager.addFragmentOnAttachListener { _, fragment ->
            if (fragment is com.solvavan.riza.app.background.text.style.TextStyleFragment) fragment.dataBinding = dialogHelper
        }
        addPanelTab(R.string.text_style_tab) { com.solvavan.riza.app.background.text.style.TextStyleFragment() }
        backgroundViewModel.styleUpdates.observe(this) { updates -> if (updates != null) applyStyles(updates) }
        // The preset sentences page: a tab after the style tab; a sentence picked there becomes the
        // selected text layer's text (a new text layer's when none is selected).
        addPanelTab(R.string.text_content_tab) { com.solvavan.riza.app.background.text.content.TextContentFragment() }
        backgroundViewModel.textContentPick.observe(this) { content -> if (content != null) putTextContent(content) }
        // The watermark page: a tab after the font and style tabs.
        setUpWatermarkPage()
    }

    /** Sets the selected text layer's text to the sentence, or puts a new text layer with it on the photo. */
    private fun putTextContent(content: String) {
        val selected = stickerLayer.currentSticker as? unnamed.StyledTextDrawable
        val text = (selected ?: unnamed.StyledTextDrawable(this)).setText(content)
        text.layoutText()
        if (selected == null) stickerLayer.addStickerImmediately(text, 0.5f, 0.5f, 0f, 0f, false, false, true, null)
        stickerLayer.invalidate()
        for (i in 0 until stickerLayer.childCount) stickerLayer.getChildAt(i).invalidate()
        updateTextState()
    }

    /** The style each text layer is in, by its id in the server's list; a layer missing here has none. */
    private val textStyles = java.util.WeakHashMap<unnamed.StyledTextDrawable, Long>()

    /** Loads each style's package and puts the style on its text layer (with none selected, a new one when asked). */
    private fun applyStyles(updates: List<unnamed.StyleUpdate>) = lifecycleScope.launch {
        for (update in updates) {
            backgroundViewModel.messageSnapshot.value = update.style.id
            val result = textRepository.parseTextStyle(update.style)
            backgroundViewModel.messageSnapshot.value = null
            if (result is unnamed.LoadResult.Failure) {
                android.widget.Toast.makeText(this@BackgroundActivity, result.error.message, android.widget.Toast.LENGTH_LONG).show()
                continue
            }
            val detail = (result as unnamed.LoadResult.Success).data
            val text = update.layer ?: stickerLayer.currentSticker as? unnamed.StyledTextDrawable
                ?: if (update.addIfNone) unnamed.StyledTextDrawable(this@BackgroundActivity).setText(getString(R.string.background_text_font_default_content))
                    .also { stickerLayer.addStickerImmediately(it, 0.5f, 0.5f, 0f, 0f, false, false, true, null) } else continue
            applyStyle(text, detail, update.text ?: detail.defaultText?.takeIf { update.useDefaultText })
            textStyles[text] = update.style.id
            updateTextState()
        }
    }

    /**
     * Draws the text layer in the style: its picture behind the text, in the style's text box, with
     * its font, colours, outline, shadow, alignment, underline, gradient, letter colours, the box
     * behind the text and the crystal effect; the fractions of the picture's width are its pixels.
     */
    private fun applyStyle(text: unnamed.StyledTextDrawable, style: unnamed.TextStyleDetail, content: CharSequence?) {
        val picture = BitmapDrawable(resources, android.graphics.BitmapFactory.decodeFile(style.backgroundFile.path))
        text.setDrawableWithRelativeBounds(picture, style.rectF)
        text.setText(content ?: text.displayText)
        style.textColor?.let { text.setTextColor(it) }
        text.setTextStyle(text.textStyle, style.textFontFile?.let { unnamed.TypefaceCache.getTypeface(it) } ?: android.graphics.Typeface.DEFAULT)
        textFonts.remove(text)
        val width = picture.intrinsicWidth
        text.setOutline(style.borderColor ?: 0, (style.borderWidthPercent ?: 0f) * width)
        text.setAlignment(style.layoutAlignment)
        val behind = style.backgroundText
        if (behind != null) text.setClipBounds(behind.rectF, behind.textColor, behind.borderColor, ((behind.borderWidthPercent ?: 0f) * width).toInt()) else text.clearClipBounds()
        val gradient = style.gradientTextColor
        text.setGradient(gradient?.colors, gradient?.positions, gradient?.direction)
        text.setUnderline(style.underline)
        text.setShadowColor(style.shadowColor ?: 0)
        text.setSpanColors(style.characterColors?.colorsOrShuffled()?.toIntArray())
        text.textEffect = style.crystalText?.let { crystal ->
            unnamed.TextShadowRenderer().apply {
                alpha = crystal.textAlpha
                innerRim = crystal.rim1.let { unnamed.TextShadowRenderer.RimLayer(it.strokeWidthFraction, it.blurRadiusFraction, it.alpha, it.dxFraction, it.dyFraction, it.color) }
                outerRim = crystal.rim2.let { unnamed.TextShadowRenderer.RimLayer(it.strokeWidthFraction, it.blurRadiusFraction, it.alpha, it.dxFraction, it.dyFraction, it.color) }
                shadowColor = crystal.shadow.color
                shadowBlur = crystal.shadow.blurRadiusFraction
                shadowAlpha = crystal.shadow.alpha
                shadowDx = crystal.shadow.dxFraction
                shadowDy = crystal.shadow.dyFraction
            }
        }
        text.layoutText()
        stickerLayer.invalidate()
        for (i in 0 until stickerLayer.childCount) stickerLayer.getChildAt(i).invalidate()
    }

    /** The fonts unlocked by a rewarded ad on the font page. */
    @Inject
    lateinit var unlockedFonts: unnamed.SelectedIds

    /** Tells the text pages the selected layer: a text layer's font and colour, or none. */
    fun updateTextState() {
        val text = stickerLayer.currentSticker as? unnamed.StyledTextDrawable
        backgroundViewModel.shareState.value = text?.let { unnamed.ShareState(textFonts[it]?.let { id -> unnamed.SelectionRef(id) }, unnamed.TextColor(it.paint.color), textStyles[it],
            it.outlineColor.takeIf { c -> c != 0 }?.let { c -> unnamed.TextColor(c) }, it.backgroundColor.takeIf { c -> c != 0 }?.let { c -> unnamed.TextColor(c) },
            it.shadowColor.takeIf { c -> c != 0 }?.let { c -> unnamed.TextColor(c) }) }
    }

    /** The font each text layer is set in, by its id in the server's list; a layer missing here has the default font. */
    private val textFonts = java.util.WeakHashMap<unnamed.StyledTextDrawable, Long>()

    /** Sets the selected text layer in the loaded font; null sets it back in the default font. */
    private fun applyFont(font: unnamed.TextFontDetail?) {
        val text = stickerLayer.currentSticker as? unnamed.StyledTextDrawable ?: return
        text.setTextStyle(text.textStyle, if (font == null) android.graphics.Typeface.DEFAULT else unnamed.TypefaceCache.getTypeface(font.typefaceFile))
        if (font == null) textFonts.remove(text) else textFonts[text] = font.id
        text.layoutText()
        stickerLayer.invalidate()
        for (i in 0 until stickerLayer.childCount) stickerLayer.getChildAt(i).invalidate()
        updateTextState()
    }

    /** Colours the selected text layer's part of the group: 0 its text, 1 its stroke, 2 its background, 3 its shadow. */
    private fun applyTextColor(group: Int, color: Int) {
        val text = stickerLayer.currentSticker as? unnamed.StyledTextDrawable ?: return
        when (group) {
            0 -> text.setTextColor(color)
            1 -> text.setOutline(color, text.outlineWidth)
            2 -> text.setBackgroundColor(color)
            3 -> text.setShadowColor(color)
            else -> return
        }
        text.layoutText()
        stickerLayer.invalidate()
        for (i in 0 until stickerLayer.childCount) stickerLayer.getChildAt(i).invalidate()
        updateTextState()
    }
    // text pages end
    // rendering: the editor's photo shows what the tools keep: the HSL tool's adjustments, the
    // adjustments panel's layers and the masked filters (drawn after the filter in showFiltered),
    // and the magnifier's lens over the canvas; the save draws them with it
    /** The magnifier lens over the canvas: MagnifierFragment's strength (its scale; 0 hides it), shape and colour. */
    val magnifierView: MagnifierView by lazy {
        MagnifierView(this, null).also { lens ->
            binding.layoutCanvas.addView(lens, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            // The lens magnifies the canvas as it shows, drawn where the lens lies on it.
            lens.setOnRequestNewSourceBitmap { canvas: Canvas ->
                val count = canvas.save()
                canvas.translate(-lens.left.toFloat(), -lens.top.toFloat())
                try {
                    binding.layoutCanvas.draw(canvas)
                } finally {
                    canvas.restoreToCount(count)
                }
            }
        }
    }

    private fun setUpRendering() {
        magnifierView.hide()
        backgroundViewModel.maskedFilters.observe(this) { showFiltered(backgroundViewModel.appliedFilter.value) }
        backgroundViewModel.effects.observe(this) { showFiltered(backgroundViewModel.appliedFilter.value) }
        backgroundViewModel.faceEdits.observe(this) { showFiltered(backgroundViewModel.appliedFilter.value) }
        // The adjustments' compare button: while it is held the page shows the photo without the edits.
        backgroundViewModel.filterDisabled().observe(this) { held ->
            val original = backgroundViewModel.originalBitmap
            if (held == true && original != null) { previewJob.element?.cancel(); lifecycleScope.launch { showOnPage(original) } }
            else showFiltered(backgroundViewModel.appliedFilter.value)
        }
        // A new background, border or ratio changes what the lens shows (a new border: ApplyPendingUpdateJob).
        backgroundViewModel.colorSelection.observe(this) { resetMagnifier() }
        binding.layoutCanvas.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> resetMagnifier() }
        // The lens' strength comes through stickerObserver once the views are up.
        binding.root.post(ObserveSliderRunnable(this))
        lifecycleScope.launch {
            combine(backgroundViewModel.selectedShape, backgroundViewModel.selectedColor, ::Pair)
                .collect { (shape, color) ->
                    val path = when (shape) {
                        MagnifierShape.Circle -> R.string.magnifier_path_circle
                        MagnifierShape.Heart -> R.string.magnifier_path_heart
                        MagnifierShape.Cat -> R.string.magnifier_path_cat
                        MagnifierShape.Star -> R.string.magnifier_path_star
                        MagnifierShape.Flower -> R.string.magnifier_path_flower
                    }
                    magnifierView.setPath(getString(path), 24, 24)
                    magnifierView.setBorderColor(color)
                }
        }
    }

    /** The lens' strength (MagnifierFragment's slider): 0 hides the lens, more scales it. */
    val stickerObserver = androidx.lifecycle.Observer<Float?> { strength ->
        if (strength == null || strength == 0f) {
            magnifierView.hide()
        } else {
            magnifierView.setScale(strength)
            if (!magnifierView.drawingMagnifier) magnifierView.show()
        }
    }

    /** Draws the lens anew from the canvas as it shows now. */
    fun resetMagnifier() = magnifierView.refreshIfDrawing()

    /**
     * The canvas as the picture to save, with [photo] (the Save's, exportPhoto) in the shown
     * photo's place while it is drawn: the lens drawn anew from the canvas first.
     */
    suspend fun drawCanvas(photo: Bitmap?): Bitmap {
        val shown = shownPhoto
        if (photo != null) showEdited(photo)
        try {
            return drawShownCanvas()
        } finally {
            if (photo != null && shown != null) showOnPage(shown)
        }
    }

    private suspend fun drawShownCanvas(): Bitmap {
        if (magnifierView.drawingMagnifier) MagnifierView.refreshSource(magnifierView)
        // The page's canvas under its stickers, then DrawCanvasCoroutine draws the sticker layer
        // and the filter's rich name over it.
        val picture = CreateBitmapRef0(getCurrentPage())()
        // previewView stands where the canvas shows in the photo area (the zoom scales and moves
        // it), which is where the rich name's overlay is drawn onto the picture.
        val shown = android.graphics.Rect().also { binding.layoutCanvas.getHitRect(it) }
        binding.previewView.layout(shown.left, shown.top, shown.right, shown.bottom)
        // The selected sticker's frame and corner icons stay off the picture.
        val selected = stickerLayer.currentHandlingItem?.takeIf { it.handling }
        selected?.handling = false
        try {
            coroutineScope(DrawCanvasCoroutine(Canvas(picture), this, Ref.LongRef(), 0L, listOf(stickerLayer)))
        } finally {
            selected?.handling = true
        }
        return picture
    }
    // rendering end
    // sticker edit (and the custom-photo background's tab, in onCreate): the stickers' corner icons (delete, edit, flip, scale); page 1 of the sticker
    // panel (its button, or a sticker's edit icon) shows StickerEditView on the selected sticker
    private val stickerIcons: List<unnamed.StickerIcon> by lazy {
        val radius = dpToPx(this, 12).toFloat()
        listOf(
            unnamed.StickerIcon(unnamed.ResourceUtils.getDrawable(this, R.drawable.ic_sticker_delete), 0).apply {
                iconRadius = radius
                iconEvent = ClearSelectionTouchListener(this@BackgroundActivity)
            },
            unnamed.StickerIcon(unnamed.ResourceUtils.getDrawable(this, R.drawable.ic_sticker_edit), 1).apply {
                iconRadius = radius
                iconEvent = DeselectStickerListener(this@BackgroundActivity)
            },
            unnamed.StickerIcon(unnamed.ResourceUtils.getDrawable(this, R.drawable.ic_sticker_flip), 2).apply {
                iconRadius = radius
                iconEvent = unnamed.FlipIconEvent(stickerLayer)
            },
            unnamed.StickerIcon(unnamed.ResourceUtils.getDrawable(this, R.drawable.ic_sticker_scale), 3).apply {
                iconRadius = radius
                iconEvent = unnamed.ZoomIconEvent(stickerLayer)
            },
        )
    }

    /** The sticker layer's corner icons, by position. */
    fun getStickerItems(): List<unnamed.StickerIcon> = stickerIcons

    /** Holds the sticker edit view over the panels. */
    private val stickerContainer: android.widget.FrameLayout by lazy {
        android.widget.FrameLayout(this).apply { id = R.id.stickerContainer }.also {
            binding.root.addView(it, ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToTop = R.id.tabLayout
            })
        }
    }

    private fun setUpStickerEdit() {
        stickerLayer.setIcons(getStickerItems())
        // The edit icon hands its sticker to the layer's listener: the sticker panel's edit page opens on it.
        stickerLayer.onStickerOperationListener = object : StickerParentView.OnStickerOperationListener {
            override fun g(sticker: unnamed.Sticker) = backgroundViewModel.switchPanel(1)
            // A double-tapped text opens the text input on its text, which the input's confirm replaces.
            override fun onStickerDoubleTapped(sticker: unnamed.Sticker) {
                if (sticker is unnamed.StyledTextDrawable) textInput.launch(RequestInputActivity.newIntent(this@BackgroundActivity, sticker.displayText.toString()))
            }
            // A layer taken off (its delete icon) leaves the text pages with the layer now selected, none.
            override fun onStickerRemoved(sticker: unnamed.Sticker) = updateTextState()
        }
        // The edit view takes itself off when closed: the panel goes back to its stickers.
        stickerContainer.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View?, child: View?) = Unit
            override fun onChildViewRemoved(parent: View?, child: View?) {
                if (stickerContainer.childCount == 0) backgroundViewModel.switchPanel(0)
            }
        })
        backgroundViewModel.currentPage().observe(this) { page ->
            if (page == 1 && stickerContainer.childCount == 0) {
                // Without a selected sticker there is nothing to edit.
                if (stickerLayer.currentSticker == null) return@observe backgroundViewModel.switchPanel(0)
                // The edit view stands in for the sticker panel, which opens first if another shows.
                if (findViewById<View>(R.id.card) == null) {
                    (0 until binding.tabLayout.tabCount).mapNotNull { binding.tabLayout.getTabAt(it) }
                        .firstOrNull { it.text == getString(R.string.sticker) }?.select()
                    supportFragmentManager.executePendingTransactions()
                }
                val editView = com.solvavan.riza.app.background.sticker2.StickerEditView(this)
                stickerContainer.addView(editView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                editView.setUp(this)
            } else if (page == 0) {
                findViewById<View>(R.id.card)?.visibility = View.VISIBLE
            }
        }
    }

    /** Puts a copy of the selected sticker on the layer, a little down and right of it, selected. */
    fun duplicateCurrentSticker() {
        val current = stickerLayer.currentSticker as? DrawableSticker ?: return
        val drawable = current.drawable.constantState?.newDrawable(resources)?.mutate() ?: return
        val copy = DrawableSticker(drawable, current.data)
        copy.matrix.set(current.matrix)
        copy.matrix.postTranslate(stickerLayer.width * 0.03f, stickerLayer.height * 0.03f)
        copy.isFlippedHorizontally = current.isFlippedHorizontally
        copy.setAlpha(current.alpha)
        copy.setBlendMode(current.blendMode)
        stickerLayer.addStickerImmediately(copy, true, null)
    }

    /** Zooms the photo area back out. */
    fun resetGlobalZoom() = binding.zoomLayout.zoomTo(1f, true)
    // sticker edit end
    // deep link: the link the editor was opened with (EXTRA_DEEP_LINK) names the panel or tool to
    // open first; a panel gets what the target names through the view model's pending values,
    // which it takes as it opens. No link, or one DeepLinkTarget does not parse, leaves the first panel.
    private fun openDeepLink(link: String?) {
        val target = link?.let { unnamed.DeepLinkTarget.parse(it) } ?: return
        when (target) {
            is unnamed.DeepLinkTarget.FilterCategory -> openFilterCategory(target.id)
            is unnamed.DeepLinkTarget.Filter -> openFilterCategory(target.categoryId)
            is unnamed.DeepLinkTarget.FrameCategory -> openFrame(-1L, target.id, "")
            is unnamed.DeepLinkTarget.Frame -> openFrame(target.id, target.categoryId, target.downloadUrl)
            is unnamed.DeepLinkTarget.StickerCategory -> openStickerCategory(target.id)
            is unnamed.DeepLinkTarget.Stickers -> {
                openStickerCategory(target.stickers.first().categoryId)
                addLinkStickers(target)
            }
            is unnamed.DeepLinkTarget.StickersFilter -> {
                backgroundViewModel.lastCategoryId = target.filter.categoryId
                openStickerCategory(target.stickers.stickers.first().categoryId)
                addLinkStickers(target.stickers)
            }
            is unnamed.DeepLinkTarget.StickersFrame -> {
                backgroundViewModel.pendingFrame.value = frameState(target.frame.id, target.frame.categoryId, target.frame.downloadUrl)
                openStickerCategory(target.stickers.stickers.first().categoryId)
                addLinkStickers(target.stickers)
            }
            is unnamed.DeepLinkTarget.Filter2 -> openAdjustment(target.categoryId, target.filter2)
            is unnamed.DeepLinkTarget.Filter2Local -> openAdjustment(null, target.item).also { backgroundViewModel.pendingFilterCategory = target.category }
            is unnamed.DeepLinkTarget.BackgroundBlend -> {
                selectTab(R.string.adjust)
                supportFragmentManager.executePendingTransactions()
                (supportFragmentManager.findFragmentById(R.id.panelContainer) as? Filter2Fragment)
                    ?.filterViewModel?.screenState?.value?.onBackgroundBlendClick?.invoke()
            }
            is unnamed.DeepLinkTarget.Face -> {
                backgroundViewModel.setPendingFaceTab(target.tab)
                backgroundViewModel.setPendingItemId(target.categoryId)
                selectTab(R.string.face_panel_tab)
            }
            is unnamed.DeepLinkTarget.FaceBundle -> backgroundViewModel.openFaceBundle(target.id)
            is unnamed.DeepLinkTarget.FaceSticker -> openFaceSticker(target.categoryId)
            is unnamed.DeepLinkTarget.Brush -> {
                selectTab(R.string.background_tab_draw)
                // The draw panel's tabs: 0 brush, 1 edge, 3 mosaic, 4 outline for the brush categories 0 to 3.
                brushViewModel.setTab(when (target.entity.category) { 0 -> 0; 1 -> 1; 2 -> 3; else -> 4 })
            }
            // The style and watermark pages take the linked item (colorSchemeHolder, stickerState) as they open.
            is unnamed.DeepLinkTarget.TextStyle -> {
                backgroundViewModel.colorSchemeHolder = target.entity
                selectTab(R.string.text_style_tab)
            }
            is unnamed.DeepLinkTarget.TextStyleCategory -> selectTab(R.string.text_style_tab)
            is unnamed.DeepLinkTarget.TextWatermark -> {
                backgroundViewModel.stickerState = target.entity
                selectTab(R.string.watermarkTitle)
            }
            is unnamed.DeepLinkTarget.TextWatermarkCategory -> selectTab(R.string.watermarkTitle)
            is unnamed.DeepLinkTarget.Magnifier -> selectTab(R.string.background_info_tab)
            is unnamed.DeepLinkTarget.ImageMesh -> launchImageMesh()
            is unnamed.DeepLinkTarget.ImageMeshS -> launchImageMeshS()
            is unnamed.DeepLinkTarget.ImageMeshV -> launchImageMeshV()
            is unnamed.DeepLinkTarget.Inpaint -> launchInpaint()
            is unnamed.DeepLinkTarget.ShaderPaint -> launchShaderPaint(target.config)
            is unnamed.DeepLinkTarget.BlendPaint -> launchBlendPaint(target.paint)
        }
    }

    /** Selects the panel tab with this title. */
    private fun selectTab(title: Int) {
        (0 until binding.tabLayout.tabCount).mapNotNull { binding.tabLayout.getTabAt(it) }
            .firstOrNull { it.text == getString(title) }?.select()
    }

    /** The filter panel (the first, open already) selects the category as its list arrives. */
    private fun openFilterCategory(categoryId: Long) {
        backgroundViewModel.lastCategoryId = categoryId
    }

    private fun frameState(id: Long, categoryId: Long, url: String) =
        unnamed.FavoriteFrameState(id, categoryId, "", "", url, unnamed.FavoriteFrameState.Lock(false, false), false)

    /** The frame panel opens the category, and the frame unless its id is -1. */
    private fun openFrame(id: Long, categoryId: Long, url: String) {
        backgroundViewModel.pendingFrame.value = frameState(id, categoryId, url)
        selectTab(R.string.background_tab_frame)
    }

    private fun openStickerCategory(categoryId: Long) {
        backgroundViewModel.stickerCategoryToOpen = categoryId
        selectTab(R.string.sticker)
    }

    /** The adjustments panel opens the category (or the item's), then selects the item as it is listed. */
    private fun openAdjustment(categoryId: Long?, item: unnamed.EffectListItem?) {
        backgroundViewModel.updatePendingFilterId(categoryId)
        backgroundViewModel.updatePendingFilter(item)
        selectTab(R.string.adjust)
    }
    // deep link end
}
