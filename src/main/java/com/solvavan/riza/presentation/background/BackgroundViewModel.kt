package com.solvavan.riza.presentation.background

import kotlinx.coroutines.flow.Flow
import unnamed.MagnifierShape
import unnamed.CurvesEntity
import android.app.Application
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import androidx.collection.ArrayMap
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.liveData
import unnamed.FaceAligner
import unnamed.FaceProfile
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import unnamed.toPagedLists
import unnamed.onFaces
import kotlinx.coroutines.flow.map
import com.mellarel.tools.BaseViewModel
import unnamed.ItemDetailLayerProvider
import unnamed.Outcome
import unnamed.AbstractParcelableRecord
import unnamed.EditorState
import unnamed.FavoriteFrameState
import unnamed.BackgroundSetting
import unnamed.BackgroundStickerEntity
import unnamed.Result2
import java.io.File
import sdks.tools.arch.SingleLiveEvent
import sdks.tools.arch.SingleLiveEvent2
import unnamed.Adjustment
import unnamed.Arrangement
import unnamed.ArrangementIndex
import unnamed.BackgroundStyle
import unnamed.BorderColorData
import unnamed.BackgroundCategoryLoader
import unnamed.BackgroundEffectLoader
import unnamed.BackgroundImageLoader
import unnamed.BackgroundInitializer
import unnamed.BackgroundItemLoader
import unnamed.BackgroundRemover
import unnamed.BackgroundSaver
import unnamed.DeferredResult
import unnamed.FrameProducer
import unnamed.ColorOption
import unnamed.CropSpec
import dagger.Lazy as DependencyHandle
import kotlinx.coroutines.asExecutor
import unnamed.EditOperation
import unnamed.EditorType
import kotlin.coroutines.CoroutineContext
import unnamed.ExportSettings
import unnamed.FaceSource
import unnamed.FilterApplier
import unnamed.BlendModes
import unnamed.EffectType
import unnamed.LoadResult
import unnamed.OneShotEvent
import unnamed.FilterEffect
import unnamed.RichText
import kotlin.reflect.KClass
import unnamed.FilterPreset
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.MutableStateFlow
import unnamed.FontOption
import unnamed.FrameTransform
import unnamed.GradientOption
import unnamed.GradientRepository
import unnamed.GridSpec
import unnamed.HistoryEntry
import unnamed.ImageExporter
import unnamed.ImageItem
import unnamed.CategoryItem
import unnamed.EffectListItem
import unnamed.withProgress
import unnamed.ImageProcessor
import unnamed.ItemListState
import unnamed.KindAdjustment
import kotlinx.coroutines.Job
import unnamed.LayoutRepository
import unnamed.LoadRequest
import unnamed.MatrixFactory
import unnamed.NoEditOperation
import unnamed.OptionListState
import unnamed.OptionSelection
import unnamed.PanelVisibility
import unnamed.PresetMatrices
import unnamed.PurchaseChecker
import kotlinx.coroutines.flow.StateFlow
import unnamed.ResourceDownloader
import unnamed.SaveOptions
import unnamed.ShapeType
import unnamed.ShareHelper
import unnamed.ShareTarget
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.SharingStarted
import unnamed.StartupTask
import unnamed.StickerOption
import unnamed.StickerPack
import unnamed.StrokeOption
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import unnamed.TextureRepository
import unnamed.UnlockState
import unnamed.UnlockStateSource
import unnamed.ValueAdjustment
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.delay

class BackgroundViewModel(
    handle: SavedStateHandle,
    val application: Application,
    preferences: SharedPreferences,
    val ioContext: CoroutineContext,
    val appScope: CoroutineScope,
    val imageLoader: BackgroundImageLoader,
    val categoryLoader: BackgroundCategoryLoader,
    val itemLoader: BackgroundItemLoader,
    val backgroundSaver: BackgroundSaver,
    val borderColorSourceProvider: FrameProducer,
    val effectLoader: BackgroundEffectLoader,
    val imageProcessor: ImageProcessor,
    initializer: BackgroundInitializer,
    val resourceDownloader: ResourceDownloader,
    val purchaseChecker: PurchaseChecker,
    val imageExporter: ImageExporter,
    unlockStateSource: UnlockStateSource,
    val filterApplier: FilterApplier,
    val imageHandle: DependencyHandle<*>,
    val backgroundRemover: BackgroundRemover,
    val shareHelper: ShareHelper?,
    val stickerHandle: DependencyHandle<*>,
    val layoutRepository: LayoutRepository,
    val gradientRepository: GradientRepository,
    val textureRepository: TextureRepository,
    startupTask: StartupTask,
    val faceStickerRepository: DependencyHandle<*>,
    /** The sticker categories and their stickers, page by page (the legacy sticker panel's lists). */
    val stickerRepository: unnamed.BannerRepository,
) : BaseViewModel() {
    var historyEntry: HistoryEntry? = null
    var pendingId: Long? = null
    var maskBitmap: Bitmap? = null
    var pagedResult: Pair<*, *>? = null
    var presetMatrixCache: List<Any?>? = null
    var overlayBitmap: Bitmap? = null
    var gradientJob: Job? = null
    var gradientName: String? = null
    var updateJob: Job? = null
    var selectedStickerId: Long? = null
    var selectedStickerPack: StickerPack? = null
    var selectedFont: FontOption? = null
    var strokeJob: Job? = null
    var categoryJob: Job? = null
    var layoutJob: Job? = null
    var layoutName: String? = null
    var stickerPackJob: Job? = null
    var originalBitmap: Bitmap? = null
    var currentBitmap: Bitmap? = null
    var previewBitmap: Bitmap? = null
    var cropSpec: CropSpec? = null
    var filterJob: Job? = null
    var imageImported = false
    var filterName: String? = null
    var imageJob: Job? = null
    var selectedBackgroundId: Long? = null
    var thumbnailBitmap: Bitmap? = null
    var resultBitmap: Bitmap? = null
    var timerJob: Job? = null
    var selectedFilterId: Long? = null
    var exportSettings: ExportSettings? = null
    var selectedCategoryName: String? = null
    var isEditing = false
    var shareText: String? = null
    var isDirty = false
    var shareTarget: ShareTarget? = null
    var isLoading = false
    var isReady = false
    var isRunning = false
    var isVisible = false

    @Suppress("UNCHECKED_CAST")
    val unlockState: LiveData<UnlockState> = unlockStateSource.observe() as LiveData<UnlockState>
    val panelVisibilitySource = MutableLiveData<PanelVisibility?>(PanelVisibility(false, false, false, false))
    val panelVisibility = panelVisibilitySource.distinctUntilChanged()
    var searchQuery = ""
    val itemsById = LinkedHashMap<Any?, ImageItem>()
    val backgroundCategories = MutableLiveData<Any?>()
    val backgroundItems = MutableLiveData<Any?>()
    val categoryLoadError = MutableLiveData<Any?>()
    val selectedCategory = MutableLiveData<Any?>()
    val importedImage = MutableLiveData<Any?>()
    val imageLoadError = MutableLiveData<Any?>()
    val imageProgress = MutableLiveData<Any?>()
    val selectedImageSource = MutableLiveData<ImageItem>()
    val selectedImage: LiveData<ImageItem> = selectedImageSource
    val backgroundPages = lazy { categoryLoader.load(viewModelScope) }
    val colorSource = MutableLiveData<Any?>()
    val color = colorSource.distinctUntilChanged()
    val faceStickersSource = MutableLiveData<Any?>(null)
    val faceStickers = faceStickersSource.distinctUntilChanged()
    val frameSource = MutableLiveData<Any?>()
    val frame = frameSource.distinctUntilChanged()
    val stickerPages = lazy { itemLoader.load(viewModelScope) }
    val zoomSource = MutableLiveData<Float>(1.0f)
    val zoom: LiveData<Float> = zoomSource
    val cropSource = MutableLiveData<Any?>()
    val crop: LiveData<Any?> = cropSource
    val rotation = MutableLiveData<Float>(0.0f)
    val arrangementSource = MutableLiveData<Arrangement>(ArrangementIndex(-2, false))
    val scaleSource = MutableLiveData<Float>(0.0f)
    val arrangementLabel = arrangementSource.map { it.label }
    val scale: LiveData<Float> = scaleSource
    val messageEvent = SingleLiveEvent<Any>()
    val editOperationSource = MutableLiveData<EditOperation>()
    val editOperation = editOperationSource.distinctUntilChanged()
    val blurSource = MutableLiveData<Float>(0.0f)
    val blur = blurSource.distinctUntilChanged()
    val strokeWidth = MutableLiveData<Float>(0.16f)
    val strokeColor = MutableLiveData<Int>(Color.parseColor("#323232"))
    val shape = MutableLiveData<ShapeType>(ShapeType.Circle)
    val errorSource = MutableLiveData<Any?>()
    val error: LiveData<Any?> = errorSource
    val toastEvent = SingleLiveEvent2<Any>()
    val saveProgress = MutableLiveData<Any?>()
    val saveCompletedEvent = SingleLiveEvent2<Any>()
    val shareResult = MutableLiveData<Any?>()
    val exportResult = MutableLiveData<Any?>()
    val navigateEvent = SingleLiveEvent2<Any>()
    val closeEvent = SingleLiveEvent2<Any>()
    val savedImage = MutableLiveData<Any?>()
    val savedFile = MutableLiveData<Any?>()
    val isSaving = MutableLiveData<Boolean>(false)
    val previewImage = MutableLiveData<Any?>()
    val overlaySource = MutableLiveData<Any?>()
    val overlay: LiveData<Any?> = overlaySource
    var autoApply = true
    val lockedEvent = SingleLiveEvent<Any>()
    var isTimerEnabled = true
    val durationSource = MutableLiveData<Int>()
    val duration = durationSource.distinctUntilChanged()
    val intervalSource = MutableLiveData<Long>(5000L)
    val interval = intervalSource.distinctUntilChanged()
    val editorTypeSource = MutableLiveData<EditorType?>(
        if (preferences.getBoolean("enable_live_photo_editor", false)) EditorType.LivePhoto else null
    )
    val editorType = editorTypeSource.distinctUntilChanged()
    val borderColors: LiveData<*>
    val borderColorListing: DeferredResult<*>

    init {
        // Kotlin runs init blocks and property initializers in declaration order, so every
        // property declared below this block is still unassigned when this task is launched.
        viewModelScope.launch { initializer.initialize() }

        // Border colors are paged from the local table and topped up by the boundary check
        val listingScope = requireNotNull(viewModelScope)
        val repository = borderColorSourceProvider
        val listing = repository.createBorderColorPager(listingScope)
        borderColors = listing.data
        val loadState = listing.error
        // observeForever has no lifecycle owner, so this observer keeps receiving load states even
        // when no UI is attached.
        loadState.observeForever { errorSource.value = it }
        borderColorListing = listing

        viewModelScope.launch { startupTask.run() }
    }

    val stickerSelectionSource = MutableLiveData<Any?>()
    val stickerSelection: LiveData<Any?> = stickerSelectionSource
    /**
     * Stored in the SavedStateHandle under "showFaceSticker", so the flag is restored with the
     * saved state and defaults to false.
     */
    val showFaceStickerSource = handle.getLiveData<Boolean>("showFaceSticker", false)
    val showFaceSticker = showFaceStickerSource.distinctUntilChanged()
    val faceStickerPagesSource = MutableLiveData<Any?>()
    val faceStickerPages = faceStickerPagesSource.distinctUntilChanged()
    /**
     * Saved under "faceStickerShuffle" and exposed only as a read-only view.
     */
    val faceStickerShuffleSource = handle.getMutableStateFlow("faceStickerShuffle", false)
    val faceStickerShuffle = faceStickerShuffleSource.asStateFlow()
    val downloadingIds = LinkedHashSet<Any?>()
    val downloadProgress = ArrayMap<Any?, Any?>()
    val pendingIds = LinkedHashSet<Any?>()
    val applyEvent = SingleLiveEvent<Any>()
    val frameTransformSource = MutableLiveData<FrameTransform?>()
    val frameTransform = frameTransformSource.distinctUntilChanged()
    val textInput = MutableLiveData<Any?>()
    val textStyle = MutableLiveData<Any?>(null)
    var frameScale = 1.0f
    val fontList = MutableLiveData<Any?>()
    val gradientSource = MutableLiveData<Any?>()
    val gradients = gradientSource.distinctUntilChanged()
    val textureSource = MutableLiveData<Any?>()
    val textures = textureSource.distinctUntilChanged()
    val watermarkData = MutableLiveData<Any?>()
    val selectedFilter = MutableLiveData<Any?>(null)
    val filterPreview = MutableLiveData<Any?>()
    val adjustmentsSource = MutableLiveData<List<Adjustment>>(emptyList())
    val adjustments: LiveData<List<Adjustment>> = adjustmentsSource
    val appliedAdjustments = MutableLiveData<List<Adjustment>>(emptyList())
    val adjustmentPreview = MutableLiveData<Any?>()
    val adjustmentChanged = MutableLiveData<Boolean>(false)
    val isComparing = MutableStateFlow(false)
    val selectedTab = MutableStateFlow(0)
    val isExpanded = MutableStateFlow(false)
    val selectedPosition = MutableStateFlow(-1)
    val exportEventSource = MutableLiveData<Any?>()
    val exportEvent: LiveData<Any?> = exportEventSource
    val sharedState: StateFlow<EditorType?>

    init {
        // Shares the editor flow while subscribed, keeping it 5 seconds after the last subscriber leaves
        val upstream = flow { emit(editorTypeSource.value) }
        val sharingScope = viewModelScope
        val started = SharingStarted.WhileSubscribed(5000L, Long.MAX_VALUE)
        // The shared state holds null until the upstream emits its first value.
        sharedState = upstream.stateIn(sharingScope, started, null)
    }

    val historyState = MutableLiveData<Any?>()
    var lastSavedId = -1L
    var retryCount = 3
    val shareUri = MutableLiveData<Any?>(null)
    val isSharing = MutableLiveData<Boolean>(false)
    val gridSpanSource = MutableLiveData<Int>(0)
    val gridSpan = gridSpanSource.distinctUntilChanged()
    val columnSource = MutableLiveData<Int>(0)
    val column = columnSource.distinctUntilChanged()
    val rowSource = MutableLiveData<Int>(0)
    val row = rowSource.distinctUntilChanged()
    val gridSpecSource = MutableLiveData<Any?>(GridSpec())
    val gridSpec = gridSpecSource.distinctUntilChanged()
    val gridVisibleSource = MutableLiveData<Boolean>(true)
    val gridVisible = gridVisibleSource.distinctUntilChanged()
    val snapEnabled = MutableLiveData<Boolean>(false)
    val gridOffset = MutableLiveData<Float>(0.0f)
    val guidesEnabled = MutableLiveData<Boolean>(true)
    val layerListSource = MutableLiveData<Any?>(ItemListState(emptyList<Any?>()))
    val layerList = layerListSource.distinctUntilChanged()
    val layerPanelVisibleSource = MutableLiveData<Boolean>(true)
    val layerPanelVisible = layerPanelVisibleSource.distinctUntilChanged()
    val selectedLayerSource = MutableLiveData<Any?>(null)
    val selectedLayer = selectedLayerSource.distinctUntilChanged()
    val optionPanelVisibleSource = MutableLiveData<Boolean>(true)
    val optionPanelVisible = optionPanelVisibleSource.distinctUntilChanged()
    val optionListSource = MutableLiveData<Any?>(OptionListState(emptyList<Any?>()))
    val optionList = optionListSource.distinctUntilChanged()
    val selectionPanelVisibleSource = MutableLiveData<Boolean>(true)
    val selectionPanelVisible = selectionPanelVisibleSource.distinctUntilChanged()
    val optionSelectionSource = MutableLiveData<OptionSelection>()
    val optionSelection = optionSelectionSource.distinctUntilChanged()
    val toolbarVisibleSource = MutableLiveData<Boolean>(true)
    val toolbarVisible = toolbarVisibleSource.distinctUntilChanged()
    val pendingActionSource = MutableLiveData<Any?>()
    val pendingAction = pendingActionSource.distinctUntilChanged()

    fun saveImage(bitmap: Bitmap? = null, file: File? = null, options: SaveOptions, overwrite: Boolean = true) {
        viewModelScope.launch {
            isSaving.value = true
            savedFile.value = backgroundSaver.save(bitmap ?: currentBitmap ?: originalBitmap, file, options, overwrite)
            isSaving.value = false
        }
    }

    fun setArrangement(arrangement: Arrangement) {
        // MutableLiveData notifies on every assignment, so an equal arrangement is skipped to
        // avoid a redundant emission.
        if (arrangementSource.value != arrangement) {
            arrangementSource.value = arrangement
        }
    }

    suspend fun loadFaceStickerPage(id: Long) {
        val repository = faceStickerRepository.get() as ItemDetailLayerProvider
        val result = repository.getItemDetailLayers(id, null) as Outcome<*>
        when (result) {
            is Outcome.Success -> {
                val page = result.value as Pair<*, *>
                // The page reports more data only when its second collection is non-empty. An
                // empty second part ends paging for this id.
                val hasMore = !(page.second as Collection<*>).isEmpty()
                val stickers = (page.first as List<*>).filterIsInstance<FaceSource.Entry>()
                // Shuffled, the faces take the sticker's series, a group each in random order.
                val series = if (hasMore && faceStickerShuffle.value) (page.second as List<*>).shuffled().mapNotNull { seriesId ->
                    ((repository.getItemDetailLayers(id, seriesId as Long) as? Outcome.Success<*>)?.value as? Pair<*, *>)?.first as? List<*>
                }.map { FaceSource.Group(null, it.filterIsInstance<FaceSource.Entry>()) } else emptyList()
                faceStickerPagesSource.value = FaceSource(id, series.ifEmpty { listOf(FaceSource.Group(null, stickers)) }, hasMore)
            }
            is Outcome.Failure -> errorSource.value = result.error
            else -> throw NoWhenBranchMatchedException()
        }
    }

    fun updateBorderColors(models: ArrayList<Any?>) {
        viewModelScope.launch { colorSource.value = models }
    }

    fun saveCurrentSticker() {
        val selection = optionSelectionSource.value
        // Nothing is saved when there is no selection or the selection has no option.
        if (selection != null) {
            val option = selection.option
            if (option != null) {
                viewModelScope.launch { stickerSelectionSource.value = option }
            }
        }
    }

    fun setBitmap(bitmap: Bitmap?, resetHistory: Boolean) {
        originalBitmap = bitmap
        currentBitmap = null
        // The working copy is cleared before the task runs. History is reset by a second task only
        // when resetHistory is true.
        viewModelScope.launch { previewImage.value = bitmap }
        if (resetHistory) {
            viewModelScope.launch { historyEntry = null; historyState.value = bitmap }
        }
    }

    fun launchTask(
        request: LoadRequest,
        target: MutableLiveData<Any?>,
        onStart: () -> Unit,
        onEnd: () -> Unit,
    ): Job {
        // The job is returned so the caller can cancel this load.
        return viewModelScope.launch {
            onStart()
            try {
                target.value = request.load()
            } finally {
                onEnd()
            }
        }
    }

    fun setScale(value: Float) {
        // As with arrangement, an equal scale is not reassigned.
        if (scaleSource.value != value) {
            scaleSource.value = value
        }
    }

    fun putItem(item: ImageItem, setSelected: Boolean) {
        // Reusing an id replaces the item but keeps its original position in the LinkedHashMap.
        itemsById[item.id] = item
        if (setSelected) {
            selectedImageSource.value = item
        }
    }

    fun setEditMode(mode: EditOperation, resetSelection: Boolean) {
        // This compares against the source, not the distinct view. A distinctUntilChanged view
        // only follows its source while it has an active observer.
        if (editOperationSource.value != mode) {
            editOperationSource.value = mode
            // Leaving all edit modes resets zoom to 1.
            if (mode == NoEditOperation) {
                zoomSource.value = 1.0f
            }
            if (resetSelection) {
                // Re-emit so observers redraw with the new mode
                cropSource.value = cropSource.value
                val transform = frameTransformSource.value
                // The frame is rebuilt at the current frameScale. A missing transform stays null.
                frameTransformSource.value = if (transform != null) FrameTransform.withScale(transform, frameScale) else null
            }
        }
    }

    /** The photo at [position] of the editor's photos is the selected one (DeselectOthersAction); a position past them changes nothing. */
    fun formatFontName(position: Int) {
        itemsById.values.elementAtOrNull(position)?.let { selectedImageSource.value = it }
    }

    /** The sticker layer of [id] is the selected layer (StickerAddedCallback). */
    fun selectLayer(id: Long) {
        selectedLayerSource.value = id
    }

    fun selectByUri(uri: Uri) {
        // first throws NoSuchElementException when no stored item has this uri. If several match,
        // the earliest inserted one wins.
        selectedImageSource.value = itemsById.values.first { it.uri == uri }
    }

    fun notifyUnsaved() {
        val state = unlockState.value
        // This fires only when the unlock state is known and locked. A null state sends no event.
        if (state != null && !state.unlocked) {
            lockedEvent.call()
        }
    }

    fun applyAction(option: StickerOption) {
        viewModelScope.launch { stickerSelectionSource.value = option }
    }

    fun updateState(transform: (PanelVisibility) -> PanelVisibility) {
        val state = unlockState.value
        // While unlocked, the transform is ignored and all panels are forced hidden. The reset is
        // assigned only if some panel is still visible.
        if (state != null && state.unlocked) {
            val visibility = panelVisibilitySource.value
            if (visibility != null && visibility.anyVisible()) {
                panelVisibilitySource.value = PanelVisibility(false, false, false, false)
            }
            return
        }
        val visibility = panelVisibilitySource.value
        // A null visibility stays null, because the transform is never given a null.
        panelVisibilitySource.value = if (visibility != null) transform(visibility) else null
    }

    fun startTimer(interval: Long?) {
        // Any timer start disables the timer flag. The previous timer job is cancelled so only one
        // runs at a time.
        isTimerEnabled = false
        val job = timerJob
        if (job != null) {
            job.cancel(null)
        }
        timerJob = viewModelScope.launch {
            delay(interval ?: intervalSource.value ?: 0L)
            isTimerEnabled = true
        }
    }

    fun scheduleSave(option: ColorOption) {
        val job = updateJob
        // Only a still-active job is cancelled; a finished one is simply replaced.
        if (job != null && job.isActive) {
            job.cancel(null)
        }
        updateJob = viewModelScope.launch { colorSource.value = option }
    }

    // Row, column and grid span exclude each other: setting one resets the others
    fun setRow(row: Int) {
        if (gridSpanSource.value != 0) {
            setGridSpan(0)
        }
        if (columnSource.value != 0) {
            setColumn(0)
        }
        rowSource.value = row
    }

    fun setColumn(column: Int) {
        if (gridSpanSource.value != 0) {
            setGridSpan(0)
        }
        // resetRow goes through setRow(0), which clears span and column in turn, and only when the
        // row is nonzero.
        resetRow()
        columnSource.value = column
    }

    fun setGridSpan(span: Int) {
        if (columnSource.value != 0) {
            setColumn(0)
        }
        resetRow()
        gridSpanSource.value = span
    }

    fun setFaceStickerVisible(visible: Boolean) {
        showFaceStickerSource.value = visible
        if (visible && faceStickersSource.value == null) {
            // Face stickers are loaded only the first time they are shown while none are held yet.
            // Hiding them never clears what was loaded.
            viewModelScope.launch { faceStickersSource.value = faceStickerRepository.get() }
        }
    }

    fun resetDuration() {
        durationSource.value = 0
    }

    fun resetRow() {
        if (rowSource.value != 0) {
            setRow(0)
        }
    }

    fun getPresetMatrices(): List<Any?> {
        // The matrices are built once on first use and reused afterwards. Each one is clamped to
        // the shared lower and upper bounds.
        if (presetMatrixCache == null) {
            presetMatrixCache = PresetMatrices.matrices.map {
                MatrixFactory.create(it, PresetMatrices.lowerBound, PresetMatrices.upperBound)
            }
        }
        return checkNotNull(presetMatrixCache)
    }

    // Adjustments whose value differs from their neutral value
    fun changedAdjustments(): ArrayList<Adjustment> {
        // This throws IllegalStateException if the adjustments were set to null. The initial empty
        // list yields an empty result.
        val items = checkNotNull(adjustmentsSource.value)
        val changed = ArrayList<Adjustment>()
        for (item in items) {
            val target = item.target
            val value = item.value
            when (target) {
                is KindAdjustment -> {
                    val kind = target.kind
                    // Centered kinds are neutral at 0.5 and all other kinds at 0.0, so only those
                    // values are skipped. For example, a centered kind at 0.6 or a plain kind at
                    // 0.1 is kept, while a centered kind at 0.0 is kept too because it is off its
                    // midpoint.
                    if ((!kind.isCentered() || value == 0.5f) && (kind.isCentered() || value == 0.0f)) {
                        continue
                    }
                }
                is ValueAdjustment -> {
                    if (value == 0.0f) {
                        continue
                    }
                }
                else -> throw NoWhenBranchMatchedException()
            }
            changed.add(item)
        }
        return changed
    }

    fun applyStroke(option: StrokeOption, primaryValue: Float?, secondaryValue: Float?) {
        // The previous stroke job is cancelled and cleared before relaunching, so only the latest
        // request can finish.
        val job = strokeJob
        if (job != null) {
            job.cancel(null)
            strokeJob = null
        }
        strokeJob = viewModelScope.launch {
            overlaySource.value = backgroundRemover.applyStroke(currentBitmap ?: originalBitmap, option, primaryValue, secondaryValue)
        }
    }

    fun applyGradient(id: Long, option: GradientOption, intensity: Float?) {
        // Same rule for gradients: the newest request replaces any running one.
        val job = gradientJob
        if (job != null) {
            job.cancel(null)
            gradientJob = null
        }
        gradientJob = viewModelScope.launch {
            gradientSource.value = gradientRepository.apply(id, option, intensity)
        }
    }

    fun applyStickerPack(pack: StickerPack) {
        val job = stickerPackJob
        // A pending sticker pack load is cancelled before the new pack starts.
        if (job != null) {
            job.cancel(null)
        }
        stickerPackJob = viewModelScope.launch { selectedStickerPack = pack; stickerSelectionSource.value = pack }
    }

    fun applyFilter(preset: FilterPreset, intensity: Float?) {
        // A running filter job is cancelled so overlapping intensities never race.
        val job = filterJob
        if (job != null) {
            job.cancel(null)
            filterJob = null
        }
        filterJob = viewModelScope.launch {
            filterPreview.value = filterApplier.apply(currentBitmap ?: originalBitmap, preset, intensity)
        }
    }

    // The canvas of the info and colour panels.
    /** The canvas aspect ratio (width / height) set by the ratio panel; 0 keeps the photo's own. */
    val canvasRatioSource = MutableLiveData(0f)
    @JvmField
    val editModeChanges: LiveData<Float> = canvasRatioSource.distinctUntilChanged()

    fun setCanvasRatio(ratio: Float) {
        canvasRatioSource.value = ratio
    }

    // ---- The filter panel (FilterFragment): the applied filter with its strength, the
    // adjustment tools' effects, and the undo states taken before each change.
    var lastCategoryId: Long? = null
    val appliedFilter = MutableLiveData<BlendModes?>()
    val restoredFilter = MutableLiveData<OneShotEvent<BlendModes?>>()
    val filterConfig = MutableLiveData<RichText?>()

    /** How animated layers are saved: as a live photo or as a video (VideoDurationView's modes). */
    enum class SaveMode { LivePhoto, Video }

    /** The save mode of animated layers; null while none is chosen. */
    val videoSaveMode = MutableLiveData<SaveMode?>()

    /** The length of a saved video, in milliseconds (5 or 10 seconds). */
    val videoDuration = MutableLiveData(5_000L)

    fun changeVideoSaveMode(mode: SaveMode?) {
        videoSaveMode.value = mode
    }

    fun changeVideoDuration(duration: Long) {
        videoDuration.value = duration
    }

    /** The picked filter's rich name, as the name's overlay reads it. */
    val richText: LiveData<RichText?>
        get() = filterConfig

    /** The photo as it was opened, as the name's overlay reads it. */
    val bitmap: Bitmap?
        get() = originalBitmap
    val pendingPreview = MutableLiveData<Bitmap?>()
    val sliderTouching = MutableLiveData<Boolean>(false)
    val filterState = MutableLiveData<Int>()
    val effects = MutableLiveData<Map<KClass<out FilterEffect>, FilterEffect>>(emptyMap())
    private val filterUndoStates = ArrayDeque<Pair<BlendModes?, Map<KClass<out FilterEffect>, FilterEffect>>>()
    private var purchaseSource: String? = null

    fun markEdited() {
        isDirty = true
    }

    fun saveUndoState() {
        filterUndoStates.addLast(appliedFilter.value to effects.value.orEmpty())
    }

    /** Goes back to the filter and effects before the last change; false when there is none. */
    fun undoFilter(): Boolean {
        val (filter, saved) = filterUndoStates.removeLastOrNull() ?: return false
        effects.value = saved
        appliedFilter.value = filter
        restoredFilter.value = OneShotEvent(filter)
        return true
    }

    fun setFilterIntensity(value: Float) {
        appliedFilter.value = appliedFilter.value?.copy(intensity = value)
    }

    fun effectOf(type: KClass<out FilterEffect>): FilterEffect? = effects.value?.get(type)

    /** A null effect takes the tool off, back to its resting value. */
    fun setEffect(type: KClass<out FilterEffect>, effect: FilterEffect?) {
        effects.value = effects.value.orEmpty().toMutableMap().apply {
            if (effect == null) remove(type) else put(type, effect)
        }
    }

    fun setFilterState(state: Int) {
        filterState.value = state
    }

    fun setPurchaseSource(source: String) {
        purchaseSource = source
    }

    /** Asks the editor to open the pro page for the locked item named by the purchase source. */
    fun openPurchase() {
        lockedEvent.value = purchaseSource
    }

    /** The photo's border: its colour (null: no border) and width, a fraction of the photo's shorter side. */
    data class CanvasBorder(val color: Int?, val width: Float)

    val canvasBorderSource = MutableLiveData(CanvasBorder(null, 0.05f))
    @JvmField
    val rotationSnapshot: LiveData<CanvasBorder> = canvasBorderSource.distinctUntilChanged()

    fun setBorderColor(color: Int?) {
        canvasBorderSource.value = canvasBorderSource.value!!.copy(color = color)
    }

    fun setBorderWidth(width: Float) {
        canvasBorderSource.value = canvasBorderSource.value!!.copy(width = width)
    }

    // ---- The sticker, frame and draw panels (Sticker2Fragment, FrameFragment, DrawFragment).
    /** The bottom tab the editor is asked to show (the draw panel asks for 3). */
    fun selectTab(tab: Int) {
        selectedTab.value = tab
    }

    /** The cut-out whose outline the outline-stroke brushes follow; the editor holds none yet. */
    private var outlineTarget: Bitmap? = null

    fun getOutlineTarget(): Bitmap? = outlineTarget
    // ---- background colour and image panels (ColorSolidFragment, ColorGradientFragment,
    // ImagePatternFragment): the server's colour and image categories, paged by item offset, and
    // the background chosen for the canvas behind the photo.
    /** The first page loads as soon as a panel shows the categories. */
    val colorCategoriesSource = object : MutableLiveData<List<BorderColorData>>() {
        override fun onActive() {
            if (value == null) requestMoreColors()
        }
    }
    /** The colour categories with their one-colour swatches. */
    @JvmField
    val solidCategories: LiveData<List<BorderColorData>> = colorCategoriesSource.map { categories ->
        categories.map { it.copy(colors = it.colors.filter { color -> color.style is BackgroundStyle.SolidBackground }) }
            .filter { it.colors.isNotEmpty() }
    }
    /** The colour categories with their gradients. */
    @JvmField
    val gradientCategories: LiveData<List<BorderColorData>> = colorCategoriesSource.map { categories ->
        categories.map { it.copy(colors = it.colors.filter { color -> color.style is BackgroundStyle.GradientBackground }) }
            .filter { it.colors.isNotEmpty() }
    }
    @JvmField
    val patternCategories: MutableLiveData<List<BorderColorData>> = object : MutableLiveData<List<BorderColorData>>() {
        override fun onActive() {
            if (value == null) requestMoreImages()
        }
    }
    val colorSelectionSource = MutableLiveData<BackgroundStyle?>()
    /** The canvas background: a colour, gradient or image; null leaves the canvas bare. */
    @JvmField
    val colorSelection: LiveData<BackgroundStyle?> = colorSelectionSource.distinctUntilChanged()
    @JvmField
    val selectedBackground: LiveData<BackgroundStyle?> = colorSelection
    val backgroundLoadError = SingleLiveEvent<Any>()
    private var colorPageJob: Job? = null
    private var imagePageJob: Job? = null

    /** The solid colour page's switch row: on, the solid styles show under it. */
    val intelligentSwitch = MutableLiveData<Boolean>()

    /** The solid styles under the switch; no file fills them (a guess: empty). */
    val styles: LiveData<List<BackgroundStyle.SolidBackground>> = MutableLiveData(emptyList())

    /** A tap on the solid colour page's list; the files tell of nothing it changes (a guess: nothing). */
    fun onItemClicked() {}

    fun applyStyle(style: BackgroundStyle?) {
        colorSelectionSource.value = style
    }

    /** Loads the next colour page: onStarted runs first, onFinished once the load is over. */
    fun loadNextPage(onFinished: () -> Unit, onStarted: () -> Unit) {
        onStarted()
        requestMoreColors()
        colorPageJob?.invokeOnCompletion { onFinished() } ?: onFinished()
    }

    /** Loads the colour categories past those shown; a load under way is not started again. */
    fun requestMoreColors() {
        if (colorPageJob?.isActive == true) return
        colorPageJob = viewModelScope.launch {
            val offset = colorCategoriesSource.value?.size ?: 0
            when (val result = borderColorSourceProvider.loadBorderColorPage(offset)) {
                is Outcome.Success -> colorCategoriesSource.value = result.value
                is Outcome.Failure -> backgroundLoadError.value = result.error
            }
        }
    }

    /** Loads the next image page (EffectListFragment's scroll): onStarted runs first, onFinished once the load is over. */
    fun setLoadingCallbacks(onStarted: () -> Unit, onFinished: () -> Unit) {
        onStarted()
        requestMoreImages()
        imagePageJob?.invokeOnCompletion { onFinished() } ?: onFinished()
    }

    /** Loads the image categories past those shown. */
    fun requestMoreImages() {
        if (imagePageJob?.isActive == true) return
        imagePageJob = viewModelScope.launch {
            val offset = patternCategories.value?.size ?: 0
            when (val result = borderColorSourceProvider.loadBackgroundPage(offset)) {
                is Outcome.Success -> patternCategories.value = result.value
                is Outcome.Failure -> backgroundLoadError.value = result.error
            }
        }
    }

    // tools2: curves, masked filter, makeup pen, adjustments
    private val curvesSource = MutableLiveData<CurvesEntity?>(null)

    /** The tone curve confirmed in the curves tool; null while none is set. */
    fun curves(): MutableLiveData<CurvesEntity?> = curvesSource

    // face sticker panel (FaceSticker): the category it opens on, the applied sticker, the faces on the photo
    var faceStickerCategoryToOpen: Long? = null
        private set

    fun updateFaceStickerCategoryToOpen(categoryId: Long?) {
        faceStickerCategoryToOpen = categoryId
    }

    /** The applied face sticker (its id, its images; canShuffle: a series to shuffle through), null when none. */
    val currentFaceSticker: LiveData<FaceSource?> = faceStickerPages.map { it as FaceSource? }

    /** The faces found on the photo, found again for each photo while observed; null until found. */
    val detectedFaces: LiveData<List<FaceProfile>?> = previewImage.switchMap { photo ->
        liveData {
            emit(null)
            if (photo is Bitmap) emit(FaceAligner.detectFaces(photo))
        }
    }

    private var faceStickerJob: Job? = null

    /** Applies the face sticker with this id (its images are loaded), or takes it off (null). */
    fun selectFaceSticker(id: Long?) {
        faceStickerJob?.cancel()
        if (id == null) {
            faceStickerPagesSource.value = null
        } else {
            faceStickerJob = viewModelScope.launch { loadFaceStickerPage(id) }
        }
    }

    fun updateFaceStickerShuffle(shuffle: Boolean) {
        faceStickerShuffleSource.value = shuffle
        // the applied sticker is loaded anew, its series spread over the faces or not
        (faceStickerPagesSource.value as FaceSource?)?.let { selectFaceSticker(it.stickerId) }
    }

    // sticker panel (Sticker2Fragment): the sticker picked in the panel, made ready (a server
    // sticker's image downloaded) and then put on the canvas as the selected sticker
    /** A sticker made ready to show: its image at source (a file path or URI). */
    data class PickedSticker(val sticker: BackgroundStickerEntity, val source: String)

    private val pickedStickerSource = MutableLiveData<Result2<PickedSticker>?>()
    private val pickedStickerSources = mutableMapOf<Long, String>()
    private val selectedStickerSource = MutableLiveData<PickedSticker?>()
    private val stickerPageSource = MutableLiveData(0)
    private val backgroundSettingsSource = MutableLiveData<List<BackgroundSetting>>(emptyList())
    private val defaultItemsSource = MutableLiveData(false)
    private var stickerJob: Job? = null

    /** The sticker category the panel opens on; -1 lets it open on the last listed. */
    var stickerCategoryToOpen = -1L

    fun lastCategoryId(): Long = stickerCategoryToOpen

    fun pickedStickerResult(): LiveData<Result2<PickedSticker>?> = pickedStickerSource

    fun clearPickedStickerResult() {
        pickedStickerSource.value = null
    }

    /** The sticker put on the canvas last, with its image; null when none is selected. */
    val selectedSticker: LiveData<PickedSticker?> = selectedStickerSource

    fun clearSelectedSticker() {
        selectedStickerSource.value = null
    }

    /** Puts the sticker on the canvas: a picked one with its made-ready image, another with its own. */
    fun setSelectedSticker(sticker: BackgroundStickerEntity) {
        selectedStickerSource.value = PickedSticker(sticker, pickedStickerSources[sticker.id] ?: sticker.imageUrl)
    }

    /** The sticker panel's page: 0 the stickers, 1 the picker of the user's own image. */
    fun currentPage(): LiveData<Int> = stickerPageSource

    fun switchPanel(page: Int) {
        stickerPageSource.value = page
    }

    fun backgroundSettings(): MutableLiveData<List<BackgroundSetting>> = backgroundSettingsSource

    /** Whether the panel lists the recommended stickers in its first category. */
    val defaultItemsEnabled: LiveData<Boolean> = defaultItemsSource

    fun enableDefaultItems(enabled: Boolean) {
        defaultItemsSource.value = enabled
    }

    /**
     * Makes the sticker ready and hands it on through pickedStickerResult: an image of the device
     * is used as it is, a server sticker's image is downloaded first. A sticker used from the
     * panel's lists (not a preview of a used or own one) is kept among the used stickers. A newer
     * pick cancels an older one still loading.
     */
    fun useSticker(sticker: BackgroundStickerEntity, preview: Boolean) {
        stickerJob?.cancel()
        stickerJob = viewModelScope.launch {
            val url = sticker.imageUrl
            val local = url.startsWith("/") || url.startsWith("file:") || url.startsWith("content:")
            val result = if (local) Outcome.Success(url) else when (val file = borderColorSourceProvider.downloadSticker(sticker)) {
                is Outcome.Success -> Outcome.Success(file.value.filePath)
                is Outcome.Failure -> file
            }
            when (result) {
                is Outcome.Success -> {
                    pickedStickerSources[sticker.id] = result.value
                    if (!preview) borderColorSourceProvider.refreshHistoryStickers(listOf(sticker))
                    pickedStickerSource.value = Result2.Success(PickedSticker(sticker, result.value))
                }
                is Outcome.Failure -> pickedStickerSource.value = Result2.Failure(result.error)
            }
        }
    }

    // frame panel (FrameFragment): the frame to open, the applied frame and the editor's state
    /**
     * The editor's view flags; the frame panel keeps the first three and sets lockedFrame while a
     * locked frame of a smart category is on the photo (saving then asks for pro).
     */
    data class UiState(
        val showBorder: Boolean = false,
        val showRatio: Boolean = false,
        val showFilter: Boolean = false,
        val lockedFrame: Boolean = false,
    )

    val uiState = MutableLiveData(UiState())

    fun updateUiState(update: (UiState) -> UiState) {
        val locked = uiState.value?.lockedFrame
        uiState.value = update(uiState.value ?: UiState())
        // A locked smart frame in use asks for pro at the Save, as a locked colour does (the first panel flag).
        if (uiState.value!!.lockedFrame != locked) updateState { it.copy(first = uiState.value!!.lockedFrame) }
    }

    /** A frame to open in the panel (from a deep link); the panel clears it once taken. */
    val pendingFrame = MutableLiveData<FavoriteFrameState?>()

    /** The id of the frame the editor opened with, kept while it is the applied one. */
    var selectedFrameId: String? = null

    /** What the panel is asked to do: 2 selects and applies the frame applied last. */
    val frameRequest = MutableLiveData<Int?>()

    val editorState = MutableLiveData<EditorState?>()

    /** The frame on the photo: its category id (durationMillis) and frame id (positionMillis). */
    val appliedFrame = MutableLiveData<AbstractParcelableRecord?>()

    /**
     * The colours the save gives the applied frame's tintable layers, in order: the colour picked
     * in the frame's palette (selectedColor) while the frame has a layer to tint: a plain frame's
     * colour layer, or a TintableFrame's colours (tintColors, which the palette shows); a frame
     * with none keeps its layers' own.
     */
    fun computeExportFlag(): List<Number?> = when (val frame = appliedFrame.value) {
        is unnamed.BackgroundFrame1ContentEntity -> if (frame.layers.orEmpty().any { it.tintable }) listOf(selectedColor.value) else emptyList()
        is unnamed.TintableFrame -> if (frame.tintColors.isEmpty()) emptyList() else listOf(selectedColor.value)
        else -> emptyList()
    }

    // frame palette (Frame2OverlayColors): shown while the frame panel is open, over a frame that
    // brings colours; its eyedropper (pickerActive, the sampled pickedColor) is for paid users
    val isPaletteVisible = MutableStateFlow(false)
    val entitlement: LiveData<UnlockState> get() = unlockState
    val pickerActive = MutableStateFlow(false)
    val pickedColor = MutableStateFlow(Color.WHITE)

    /** Colours the palette offers after the frame's own (at most three); none are kept here. */
    val colorSwatches = MutableLiveData<List<unnamed.BackgroundStyle.SolidBackground>>(emptyList())

    /** Names the locked tool the pro page is opened for (the palette's "template"). */
    fun openTemplate(source: String) = setPurchaseSource(source)

    /** Opens the pro page for the tool named last. */
    fun startPendingAction() = openPurchase()

    /** The page of the editor's picker asked for (1: more frames). */
    val pickerRequest = MutableLiveData<Int?>()

    /** Counts the changes made to the photo by the panels. */
    val changeCount = MutableLiveData(0)

    fun commitChange() {
        changeCount.value = (changeCount.value ?: 0) + 1
    }

    fun openPicker(page: Int) {
        pickerRequest.value = page
    }

    fun clearPending() {
        pendingFrame.value = null
        frameRequest.value = null
    }

    // adjustments panel (Filter2Fragment): a deep link's pending adjustment filter, the applied
    // adjustments (the panel's layers, in effects), the applied server adjustment filter and the
    // hold-to-compare switch.
    private var pendingFilter2Id: Long? = null
    private var pendingFilter2: EffectListItem? = null
    /** A deep link's adjustment category (normal or special) when it names no adjustment. */
    var pendingFilterCategory: unnamed.CategoryItem? = null
    val filterDisabledSource = MutableLiveData(false)
    private val backgroundBlendSource = MutableLiveData(false)

    /** The photo the panel's state belongs to. */
    fun filterCacheKey(): String? = selectedImageSource.value?.uri?.toString()

    fun pendingFilterId(): Long? = pendingFilter2Id

    fun updatePendingFilterId(id: Long?) {
        pendingFilter2Id = id
    }

    fun pendingFilter(): EffectListItem? = pendingFilter2

    fun updatePendingFilter(filter: EffectListItem?) {
        pendingFilter2 = filter
    }

    fun layers(): LiveData<List<FilterEffect>> = effects.map { it.values.toList() }

    fun selectedStyle(): LiveData<Any?> = selectedFilter

    fun backgroundBlendEnabled(): LiveData<Boolean> = backgroundBlendSource

    fun overlayLayers(): LiveData<List<Any>> = overlay.map { listOfNotNull(it) }

    fun selectedItems(): List<ImageItem> = itemsById.values.toList()

    fun filterDisabled(): MutableLiveData<Boolean> = filterDisabledSource

    /**
     * An adjustment already applied takes the tapped form (a blur's other mode); a server filter
     * becomes the applied one: a plain effect's package is read (effectLoader) and drawn on the
     * photo as the applied filter.
     */
    fun applyFilter(item: EffectListItem, position: Int, fromUser: Boolean) {
        when (item) {
            is EffectListItem.Local -> {
                val applied = effectOf(filter2Key(item.effect)) ?: return
                saveUndoState()
                setEffect(filter2Key(item.effect), item.effect.withProgress(applied.progress))
            }
            is EffectListItem.EffectInfo -> {
                saveUndoState()
                selectedFilter.value = item
                filterJob?.cancel()
                if (item.serverType != EffectType.Plain) return
                filterJob = viewModelScope.launch {
                    val result = effectLoader.refreshCategory(item.id, item.serverType, item.downloadUrl)
                    if (result is LoadResult.Success) {
                        val effect = result.data
                        @Suppress("UNCHECKED_CAST")
                        serverFilter = BlendModes(effect.id, null, effect.content ?: BlendModes.Lut.None, effect.contentIntensity, effect.extra as List<BlendModes.Blending>)
                        appliedFilter.value = serverFilter
                    }
                }
            }
        }
    }

    /** The applied filter that a server effect of the adjustments panel gave. */
    private var serverFilter: BlendModes? = null

    fun clearFilter(layer: CategoryItem?) {
        saveUndoState()
        selectedFilter.value = null
        filterJob?.cancel()
        if (serverFilter != null && appliedFilter.value === serverFilter) appliedFilter.value = null
    }

    /** Sets the adjustment's strength; at its resting value it is taken off. */
    fun changeIntensity(layer: CategoryItem?, filter: EffectListItem, oldIntensity: Float, newIntensity: Float) {
        val local = filter as? EffectListItem.Local ?: return
        val rest = if (local.effect.isBipolar) 0.5f else 0f
        setEffect(filter2Key(local.effect), if (newIntensity == rest) null else local.effect.withProgress(newIntensity))
    }

    /** The blurs' two modes are one adjustment. */
    private fun filter2Key(effect: FilterEffect): KClass<out FilterEffect> = when (effect) {
        is FilterEffect.OverallEffect -> FilterEffect.OverallEffect::class
        is FilterEffect.TonalEffect -> FilterEffect.TonalEffect::class
        is FilterEffect.LayerEffect -> FilterEffect.LayerEffect::class
        else -> effect::class
    }

    // text and info panels (InfoSizeFragment, InfoMarkFragment, the text panel)
    /** The canvas' scale inside the photo area, set by the size panel; 1 fills the area. */
    val canvasScaleSource = MutableLiveData(1f)
    @JvmField
    val zoomSnapshot: LiveData<Float> = canvasScaleSource.distinctUntilChanged()

    fun setCanvasScale(scale: Float) {
        canvasScaleSource.value = scale
    }

    /** The magnifier's strength (0: no magnifier), its lens shape and its border colour (MagnifierFragment). */
    val strength = MutableStateFlow(0f)
    private val strengthLiveData: LiveData<Float> by lazy { strength.asLiveData() }

    /** The lens' strength as the editor observes it (ObserveSliderRunnable). */
    fun getSliderValue(): LiveData<Float> = strengthLiveData
    val strengthChanges: Flow<Float> = strength
    val selectedShape = MutableStateFlow(MagnifierShape.Circle)
    val selectedColor = MutableStateFlow(Color.WHITE)

    fun setStrength(value: Float) {
        strength.value = value
    }

    /** Names the locked item the pro page is opened for. */
    fun trackEvent(source: String) = setPurchaseSource(source)
    // text and info panels end

    // portrait beauty: the one-tap beauty bundles (FaceBundle) over the editor, the face edits a bundle replaces
    private val showFaceBundleSource = MutableStateFlow(false)

    /** Whether the one-tap beauty bundles show over the editor. */
    val showFaceBundle: StateFlow<Boolean> = showFaceBundleSource.asStateFlow()

    /** The bundle to select when the bundles open (a link's autoBeautyId); null: none. */
    var pendingFaceBundle: Long? = null

    val beautyEdits = MutableLiveData<unnamed.BeautyEdits?>()
    val makeupEdits = MutableLiveData<unnamed.MakeupEdits?>()
    val reshapeEdits = MutableLiveData<unnamed.ReshapeEdits?>()
    val retouchEdits = MutableLiveData<unnamed.RetouchEdits?>()

    /** Whether the photo shows by itself or laid into a frame. */
    val editMode = MutableLiveData<unnamed.EditMode>(unnamed.EditMode.Normal)

    private val faceBundleParamsSource = MutableLiveData<unnamed.CropLayer?>()

    /** The applied bundle's setting with its intensities; null: no bundle. */
    val faceBundleParams: LiveData<unnamed.CropLayer?> = faceBundleParamsSource

    private val previewFaceBundleSource = MutableLiveData(true)

    /** Whether the bundle's effect shows on the photo (false while the compare button is held). */
    val previewFaceBundle: LiveData<Boolean> = previewFaceBundleSource

    fun setBeautyEdits(edits: unnamed.BeautyEdits?) {
        beautyEdits.value = edits
    }

    fun setMakeupEdits(edits: unnamed.MakeupEdits?) {
        makeupEdits.value = edits
    }

    fun updateReshapeEdits(transform: (unnamed.ReshapeEdits?) -> unnamed.ReshapeEdits?) {
        reshapeEdits.value = transform(reshapeEdits.value)
    }

    fun updateRetouchEdits(transform: (unnamed.RetouchEdits?) -> unnamed.RetouchEdits?) {
        retouchEdits.value = transform(retouchEdits.value)
    }

    fun updateFaceBundleParams(transform: (unnamed.CropLayer?) -> unnamed.CropLayer?) {
        faceBundleParamsSource.value = transform(faceBundleParamsSource.value)
    }

    fun changePreviewFaceBundle(show: Boolean) {
        previewFaceBundleSource.value = show
    }

    /** Shows the bundles, selecting the one with this id (null: none). */
    fun openFaceBundle(id: Long?) {
        pendingFaceBundle = id
        showFaceBundleSource.value = true
    }

    /**
     * Hides the bundles. An applied bundle counts as an edit; a cancelled one puts back the photo
     * as it was when the bundles opened.
     */
    suspend fun closeFaceBundle(applied: Boolean, original: Bitmap?) {
        showFaceBundleSource.value = false
        if (applied) {
            markEdited()
        } else if (original != null) {
            previewImage.value = original
        }
        previewFaceBundleSource.value = true
    }

    // masked filter: the masks confirmed in the masked filter tool, kept for the photo
    private val maskedFiltersSource = MutableLiveData<List<BackgroundSetting.MaskedFilter>>(emptyList())
    val maskedFilters: LiveData<List<BackgroundSetting.MaskedFilter>> = maskedFiltersSource

    fun setMaskedFilters(masks: List<BackgroundSetting.MaskedFilter>) {
        maskedFiltersSource.value = masks
        markEdited()
    }

    // save: the edited photo goes to the media store through the collage's exporter; the result
    // page follows saveState, savedImages holds this editor's saved pictures, banner the page's
    // banner
    val saveState = MutableLiveData<unnamed.LoadResult<unnamed.StickerInfo>?>()
    val savedImages = mutableListOf<unnamed.StickerInfo>()
    val banner = MutableStateFlow<unnamed.Banner?>(null)
    private var exportJob: Job? = null

    /** Saves the edited picture; a save under way makes another tap wait for it. */
    fun export(bitmap: Bitmap) {
        if (exportJob?.isActive == true) return
        exportJob = viewModelScope.launch {
            isSaving.value = true
            try {
                val result = imageExporter.process(ImageExporter.ExportInput.OnScreenSize(bitmap))
                if (result is unnamed.LoadResult.Success) savedImages.add(result.data)
                saveState.value = result
            } finally {
                isSaving.value = false
            }
        }
    }

    fun resetSaveState() {
        saveState.value = null
    }

    fun loadSavePageBanner(repository: unnamed.FileUtilsMediaRepository) {
        viewModelScope.launch { banner.value = repository.loadSavePageBanner() }
    }

    // portrait beauty panel (FaceFragment): the tab and makeup category a link opens it on, whether
    // the photo has a face, the face edits it puts on the photo (makeups in makeupEdits), the
    // retouch tab's settings; the compare button hides the face edits as the bundles' does
    private var pendingFaceTabValue: unnamed.FaceTab? = null
    private var pendingFaceItemId: Long? = null
    private val faceAvailableSource: LiveData<Boolean> = detectedFaces.map { !it.isNullOrEmpty() }
    private val localEffectStateSource = MutableLiveData(unnamed.LocalEffectState())
    private val templateLayerSource = MutableLiveData<unnamed.TemplateLayer?>()
    private val stickerLayerSource = MutableLiveData<unnamed.StickerLayer?>()
    private val facePlumpSettingSource = MutableLiveData<unnamed.FacePlumpLayers?>()
    private val faceSelectionSource = MutableLiveData<unnamed.FaceSelection?>()
    private val faceTabSource = MutableLiveData<unnamed.FaceTab>()
    private val skinToneEnabledSource = MutableLiveData(false)
    private val faceStrengthSource = MutableLiveData(0f)
    private val blendEnabledSource = MutableLiveData(false)

    /** The face panel's open tab. */
    val faceTab: LiveData<unnamed.FaceTab> = faceTabSource

    fun pendingFaceTab(): unnamed.FaceTab? = pendingFaceTabValue

    fun setPendingFaceTab(tab: unnamed.FaceTab?) {
        pendingFaceTabValue = tab
    }

    fun pendingItemId(): Long? = pendingFaceItemId

    fun setPendingItemId(id: Long?) {
        pendingFaceItemId = id
    }

    /** Whether a face was found on the photo (false until looked for). */
    fun faceAvailable(): LiveData<Boolean> = faceAvailableSource

    /** A face edit is about to change the photo. */
    fun recordHistory() = markEdited()

    fun localEffectState(): LiveData<unnamed.LocalEffectState> = localEffectStateSource

    fun updateLocalEffectState(transform: (unnamed.LocalEffectState) -> unnamed.LocalEffectState) {
        localEffectStateSource.value = transform(localEffectStateSource.value!!)
    }

    fun showBrushItemDetail(show: Boolean) = changePreviewFaceBundle(show)

    fun showMakeupItemDetail(show: Boolean) = changePreviewFaceBundle(show)

    fun showSkinColorItemDetail(show: Boolean) = changePreviewFaceBundle(show)

    fun showHairDyeItemDetail(show: Boolean) = changePreviewFaceBundle(show)

    fun showFacePlumpItemDetail(show: Boolean) = changePreviewFaceBundle(show)

    fun stopMakeupPreview() = changePreviewFaceBundle(true)

    fun stopSkinColorPreview() = changePreviewFaceBundle(true)

    fun stopHairDyePreview() = changePreviewFaceBundle(true)

    fun stopPlumpPreview() = changePreviewFaceBundle(true)

    /**
     * A category's makeup goes on the photo at this strength (null: the category's is taken off);
     * one makeup per category, keyed by the category's sort index. Its layers come with its archive.
     */
    fun applyMakeup(categoryId: Long, item: unnamed.FaceMakeupEntity?, intensity: Float = 1f) {
        val others = makeupEdits.value?.items.orEmpty().filterNot { it.productKey.sortIndex == categoryId }
        val added = item?.let { unnamed.MakeupDetail(unnamed.MakeupDetail.Key(it.beautyMakeupId, categoryId), emptyList(), intensity) }
        makeupEdits.value = unnamed.MakeupEdits(others + listOfNotNull(added))
        markEdited()
        if (item != null) viewModelScope.launch {
            val detail = faceRepository?.insertNamed(item.beautyMakeupId, item.url)?.getOrNull() ?: return@launch
            updateFaceMakeupSetting { edits ->
                edits?.copy(items = edits.items.map { if (it.productKey.id == item.beautyMakeupId) it.copy(detailLayerList = detail.detailLayerList) else it })
            }
        }
    }

    fun faceMakeupSetting(): LiveData<unnamed.MakeupEdits?> = makeupEdits

    fun updateFaceMakeupSetting(transform: (unnamed.MakeupEdits?) -> unnamed.MakeupEdits?) {
        makeupEdits.value = transform(makeupEdits.value)
    }

    /** The skin colour goes on the photo in this mode and strength (null: it is taken off). */
    fun applySkinColor(item: unnamed.FaceColorEntity?, color: Int = 0, intensity: Float = 0.5f) {
        templateLayerSource.value = item?.let { unnamed.TemplateLayer(it, color, intensity) }
        markEdited()
        // Its look-up tables come with its archive.
        if (item != null) viewModelScope.launch {
            val detail = faceRepository?.updateName(item.id, item.url)?.getOrNull() ?: return@launch
            updateTemplateLayer { layer -> if (layer?.item?.id == item.id) layer.copy(detail = detail) else layer }
        }
    }

    fun templateLayer(): LiveData<unnamed.TemplateLayer?> = templateLayerSource

    fun updateTemplateLayer(transform: (unnamed.TemplateLayer?) -> unnamed.TemplateLayer?) {
        templateLayerSource.value = transform(templateLayerSource.value)
    }

    /** The hair colour goes on the photo at this strength (null: it is taken off). */
    fun applyHairDye(item: unnamed.HairColorItem?, intensity: Float = 1f) {
        stickerLayerSource.value = item?.let { unnamed.StickerLayer(it, intensity) }
        markEdited()
        // The hair colour's archive (its colour or image, blend mode and strength) is read once tapped.
        if (item != null) viewModelScope.launch {
            val detail = hairColorRepository?.loadHairColorDetail(item.id, item.data)?.getOrNull() ?: return@launch
            updateStickerLayer { layer -> if (layer?.item?.id == item.id) layer.copy(detail = detail) else layer }
        }
    }

    /** Where the hair colours' archives are read (the face panel's repository, handed on as it opens). */
    var hairColorRepository: unnamed.HairColorRepositoryApi? = null

    fun stickerLayer(): LiveData<unnamed.StickerLayer?> = stickerLayerSource

    fun updateStickerLayer(transform: (unnamed.StickerLayer?) -> unnamed.StickerLayer?) {
        stickerLayerSource.value = transform(stickerLayerSource.value)
    }

    /**
     * A plump item goes on the photo beside the others, at the strength it had (0.5 the first
     * time); null takes them all off.
     */
    fun applyFacialPlump(item: unnamed.FacePlumpEntity?) {
        val items = facePlumpSettingSource.value?.items.orEmpty()
        facePlumpSettingSource.value = item?.let { plump ->
            val intensity = items.firstOrNull { it.id == plump.facialPlumpId }?.intensity ?: 0.5f
            unnamed.FacePlumpLayers(items.filterNot { it.id == plump.facialPlumpId } + unnamed.FacePlumpLayers.Item(plump.facialPlumpId, plump, intensity))
        }
        markEdited()
        if (item != null) viewModelScope.launch {
            val detail = faceRepository?.renameById(item.facialPlumpId, item.url)?.getOrNull() ?: return@launch
            updateFacePlumpSetting { layers ->
                layers?.copy(items = layers.items.map { if (it.id == item.facialPlumpId) it.copy(detail = detail) else it })
            }
        }
    }

    fun facePlumpSetting(): LiveData<unnamed.FacePlumpLayers?> = facePlumpSettingSource

    fun updateFacePlumpSetting(transform: (unnamed.FacePlumpLayers?) -> unnamed.FacePlumpLayers?) {
        facePlumpSettingSource.value = transform(facePlumpSettingSource.value)
    }

    fun faceSelection(): LiveData<unnamed.FaceSelection?> = faceSelectionSource

    fun consumeFaceSelection() {
        faceSelectionSource.value = null
    }

    fun onTabChanged(tab: unnamed.FaceTab) {
        faceTabSource.value = tab
    }

    fun skinToneEnabled(): MutableLiveData<Boolean> = skinToneEnabledSource

    fun faceStrength(): MutableLiveData<Float> = faceStrengthSource

    fun blendEnabled(): MutableLiveData<Boolean> = blendEnabledSource

    /** The face panel's bundle tab: the one-tap bundles show over the editor. */
    fun unlockRequested(): MutableStateFlow<Boolean> = showFaceBundleSource

    /** Where the makeups' and plump items' archives are read (the face panel's repository, handed on as it opens). */
    var faceRepository: unnamed.FaceRepository? = null

    /**
     * The face edits the photo shows, for the preview and the save to draw (null while the compare
     * buttons hide them): the applied bundle's reshape values and layers, each kind at the
     * bundle's strength for it, then the panel's reshape strengths (over the bundle's), the
     * makeups' layers, plump items and skin colour, each at its strength, and the retouch tab's
     * eye brightening (faceStrength; its compare button, held, takes it off: blendEnabled).
     */
    val faceEdits: LiveData<unnamed.FaceEditLayers?> = MediatorLiveData<unnamed.FaceEditLayers?>().apply {
        val update = { _: Any? ->
            val bundle = faceBundleParams.value
            // A bundle's reshape value runs from -1 to 1; the panel keeps a centred item's strength about 0.5.
            val bundleReshape = bundle?.bundle?.faceParams?.faceParams.orEmpty().mapValues { (item, value) ->
                val strength = value * bundle!!.intensityReshape
                if (item.mode == unnamed.ReshapeItem.Mode.Centered) (strength + 1f) / 2f else strength
            }
            val bundleLayers = bundle?.let { setting ->
                setting.bundle.faceEffect.map { it.copy(intensity = it.intensity * setting.intensityMakeup) }
            }.orEmpty()
            value = if (previewFaceBundle.value == false) null else unnamed.FaceEditLayers(
                unnamed.LocalEffectState(bundleReshape + (localEffectStateSource.value ?: unnamed.LocalEffectState()).effects),
                bundleLayers + makeupEdits.value?.items.orEmpty(),
                bundle?.bundle?.makeupColor.orEmpty().map { it to bundle!!.intensityColor } +
                    listOfNotNull(templateLayerSource.value?.let { layer -> layer.detail?.let { it to layer.intensity } }),
                stickerLayerSource.value?.detail,
                stickerLayerSource.value?.intensity ?: 0f,
                bundle?.bundle?.faceMakeup.orEmpty().map { it to bundle!!.intensityPlump } +
                    facePlumpSettingSource.value?.items.orEmpty().mapNotNull { plump -> plump.detail?.let { it to plump.intensity } },
                if (blendEnabledSource.value == true) 0f else faceStrengthSource.value ?: 0f
            )
        }
        addSource(localEffectStateSource, update)
        addSource(makeupEdits, update)
        addSource(facePlumpSettingSource, update)
        addSource(templateLayerSource, update)
        addSource(stickerLayerSource, update)
        addSource(faceBundleParams, update)
        addSource(previewFaceBundle, update)
        addSource(faceStrengthSource, update)
        addSource(blendEnabledSource, update)
    }

    // This editor's state under the names the save path reads it
    // (EditedImageExporter.exportEditedImage): the retouch tab's eye brightening (on unless its compare
    // button is held) with the eyes of the faces on the photo, the plump items' and makeups'
    // layers, the applied beauty bundle (cropLayer), and the photo as opened. No panel here makes
    // texture, effect or poster match layers.
    val eyeEnhanceEnabled: LiveData<Boolean> get() = MutableLiveData(blendEnabledSource.value != true)
    val eyeEnhanceStrength: LiveData<Float> get() = faceStrengthSource
    val eyeEnhanceSources: List<Pair<unnamed.EyeEnhanceFilter.EyesData, Bitmap>>
        get() {
            val photo = originalBitmap ?: return emptyList()
            val faces = unnamed.detectFaceLandmarks(photo)
            return faces.map { unnamed.EyeEnhanceFilter.process(it, photo.width.toFloat(), photo.height.toFloat()) }
        }
    // The makeups' and plump items' layers go to the export placed on the faces found on the photo
    // as opened, where the preview draws them (MakeupDetail.onFaces); no face found, none.
    private fun placeOnFaces(): (unnamed.MakeupDetail) -> unnamed.MakeupDetail {
        val photo = originalBitmap
        val faces = photo?.let { unnamed.detectFaceLandmarks(it) }.orEmpty()
        return { it.onFaces(faces, photo?.width ?: 0, photo?.height ?: 0) }
    }
    val facePlump: unnamed.FacePlumpSetting?
        get() = facePlumpSettingSource.value?.items?.let { items ->
            val place = placeOnFaces()
            unnamed.FacePlumpSetting(items.flatMap { item ->
                item.detail?.makeup?.let(place)?.detailLayerList.orEmpty().map { unnamed.FacePlumpSetting.FacePlumpLayer(item.id, it, item.detail, item.intensity) }
            })
        }
    val faceReshape: unnamed.FaceMakeupSetting?
        get() = makeupEdits.value?.items?.let { makeups ->
            val place = placeOnFaces()
            unnamed.FaceMakeupSetting(makeups.flatMap { makeup -> place(makeup).detailLayerList.map { unnamed.FaceMakeupSetting.Layer(it, makeup.intensity) } })
        }
    val cropLayer: unnamed.CropLayer?
        get() = faceBundleParams.value?.let { setting ->
            val place = placeOnFaces()
            setting.copy(bundle = setting.bundle.copy(faceEffect = setting.bundle.faceEffect.map(place), faceMakeup = setting.bundle.faceMakeup.map {
                with(it) { unnamed.FacePlumpDetailEntity(entityId, place(makeup), overlay, defaultLutIntensity, applyOverlayFirst, overlayIntensity, smoothIntensity) }
            }))
        }
    val texture: unnamed.TextureSetting? = null
    val selectedEffect: LiveData<unnamed.EffectFilter.Selection?> = MutableLiveData(null)
    val effectEnabled: LiveData<Boolean> = MutableLiveData(false)
    val effectBitmap: Bitmap? = null
    val posterLayer: unnamed.PosterMatchLayer? = null
    val originalImage: Bitmap? get() = originalBitmap

    // text pages: the selected layer as the text pages read it (shareState: a text layer,
    // warningState: a watermark layer; null while none is selected) and the picks they hand to
    // the editor, which applies them to that layer
    @JvmField
    val shareState = MutableLiveData<unnamed.ShareState?>()
    @JvmField
    val warningState = MutableLiveData<unnamed.WarningState?>()

    /** Whether a text page shows; a page going off sets it false. */
    @JvmField
    val isVisibleState = MutableLiveData(false)

    // watermark page: the watermark to apply as the page opens (taken once), and the text typed
    // for the watermark on the photo (null: its package's own text); the loaded watermark itself
    // is watermarkData (a WatermarkState, null for none)
    @JvmField
    var stickerState: unnamed.WatermarkEntity? = null
    @JvmField
    var watermarkText: String? = null

    /** A colour picked on the colour page: its group (the layer's part) and the colour. */
    val textColorPick = SingleLiveEvent<Pair<Int, Int>>()

    /** The colour picked last in the colour page's picker (its preview); null before any. */
    @JvmField
    val progressState = MutableLiveData<Int?>()

    fun pickTextColor(group: Int, color: Int) {
        textColorPick.value = group to color
    }

    // the colour page's other form (ColorPickerFragment): its custom-colour picker (shown while true;
    // the picked colour is progressState), its two option toggles and its request for a text layer
    // when a colour is picked while none is selected
    val customColorPickerShown = MutableLiveData(false)
    val firstOptionEnabled = MutableLiveData(false)
    val secondOptionEnabled = MutableLiveData(false)
    val editRequested = MutableLiveData(false)

    /** A preset sentence picked on the sentences page, for the selected text layer (or a new one). */
    val textContentPick = SingleLiveEvent<String>()

    fun pickTextContent(content: String) {
        textContentPick.value = content
    }

    /** The font picked on the font page, once loaded (TextFontDetail; null: the default font). */
    @JvmField
    val selectionEvents = unnamed.LiveEvent()
    // text pages end
    // text style page: the styles the page hands to the editor, which puts them on text layers
    /** A style to put on the photo when the style page opens, applied once. */
    @JvmField
    var colorSchemeHolder: unnamed.TextStyleEntity? = null

    /** The latest style update; a newer one cancels it. */
    @JvmField
    var sizeJob: Job? = null

    /** The style the editor is putting on a text layer (its package loads); null when none. */
    @JvmField
    val messageSnapshot = MutableLiveData<Long?>()

    /** Styles for the editor to put on text layers. */
    val styleUpdates = SingleLiveEvent<List<unnamed.StyleUpdate>>()

    fun updateStyles(updates: List<unnamed.StyleUpdate>) {
        styleUpdates.value = updates
    }

    /**
     * Puts the style on the selected text layer (a new one with none selected), replacing an earlier
     * update. Null (SelectionFragment's clear button) changes nothing: no path takes a style off a layer.
     */
    fun selectStyle(style: unnamed.TextStyleEntity?) {
        style ?: return
        sizeJob?.cancel()
        sizeJob = viewModelScope.launch { updateStyles(listOf(unnamed.StyleUpdate(style, null, null, true, false))) }
    }
    // text style page end
    // sticker edit
    /** The sticker edit view's operations used on this photo, in order (copy, flip, transparency, overlay, erase). */
    val stickerEditActions = mutableListOf<String>()

    // sticker edit end
    // custom photo background
    /** The photo picked last on the custom-photo panel; null before any. Its entry shows it. */
    @JvmField
    val overlayUpdates = MutableLiveData<android.net.Uri?>(null)
    /** The canvas background, as the custom-photo panel's options mark it. */
    @JvmField
    val overlaySelection: LiveData<BackgroundStyle?> = colorSelection
    /** The custom-photo panel's own colours, in the order they were picked. */
    @JvmField
    val customColors = MutableLiveData<List<Int>>(emptyList())
    /** The custom-photo panel's lists' state: the photo picked last and the canvas background. */
    @JvmField
    val imageListData: LiveData<unnamed.ImageListData> = MediatorLiveData<unnamed.ImageListData>().apply {
        val update = androidx.lifecycle.Observer<Any?> { value = unnamed.ImageListData(overlayUpdates.value, overlaySelection.value) }
        addSource(overlayUpdates, update)
        addSource(overlaySelection, update)
    }
    // custom photo background end
    // legacy sticker panel (sticker/StickerFragment): the server's sticker categories and the picked
    // category's stickers as paged lists, the used stickers, an own image put on the photo as a sticker
    private val stickerCategoryId = MutableLiveData<Long?>()
    /** The used stickers (-1) and the device's (-2) come first, as the panel shows them as icons. */
    private val stickerCategoryList by lazy {
        stickerRepository.paginator(viewModelScope).mapFlow { categories ->
            categories.map { listOf(unnamed.BackgroundStickerCategoryEntity(-1L, ""), unnamed.BackgroundStickerCategoryEntity(-2L, "")) + it }
        }.toPagedLists()
    }
    private val stickerList by lazy {
        stickerCategoryId.distinctUntilChanged().switchMap { id ->
            if (id == null) MutableLiveData() else stickerRepository.categoryPaginator(viewModelScope, id).toPagedLists()
        }
    }
    private var usedStickerList = emptyList<BackgroundStickerEntity>()

    fun stickerCategories(): LiveData<PagedList<unnamed.BackgroundStickerCategoryEntity>> = stickerCategoryList

    /** The picked category's stickers; none while no category is picked. */
    fun stickers(): LiveData<PagedList<BackgroundStickerEntity>> = stickerList

    /** The category whose stickers show next; null while the panel lists the used or the device stickers. */
    fun selectCategory(id: Long?) {
        stickerCategoryId.value = id
    }

    /** The used stickers, the last used first, as read when the panel resumed. */
    fun usedStickers(): List<BackgroundStickerEntity> = usedStickerList

    fun addUsedSticker(sticker: BackgroundStickerEntity) {
        usedStickerList = listOf(sticker) + usedStickerList.filter { it.imageUrl != sticker.imageUrl }
        viewModelScope.launch { borderColorSourceProvider.refreshHistoryStickers(listOf(sticker)) }
    }

    /** The panel shows again: the used stickers are read anew. */
    fun onStickersResumed() {
        viewModelScope.launch { usedStickerList = borderColorSourceProvider.fetchHistoryStickers() }
    }

    /** An own image is about to become a sticker: the sticker selected so far is let go. */
    fun prepareCustomSticker() = clearSelectedSticker()

    /** An element set here goes on the photo: an own image's sticker as it is. */
    private val newElementSource = object : MutableLiveData<unnamed.EditElement?>() {
        override fun setValue(value: unnamed.EditElement?) {
            super.setValue(value)
            if (value is unnamed.EditElement.Sticker) useSticker(BackgroundStickerEntity(0L, value.uri, value.uri), true)
        }
    }

    fun newElement(): MutableLiveData<unnamed.EditElement?> = newElementSource
}
