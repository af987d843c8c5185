package com.solvavan.riza.presentation.background

import unnamed.BlendModeUtils
import unnamed.BackgroundStickerEntity
import unnamed.CameraFilterEntity
import unnamed.CollageActionRef
import unnamed.CollageLayoutIndexChangeRef
import unnamed.CollageRatioChangeRef
import unnamed.FiltersCategoryClickRef
import unnamed.FiltersCategoryScrolledRef
import unnamed.FiltersItemClickRef
import unnamed.FiltersItemScrolledRef
import unnamed.InitialSource
import unnamed.StickersCategoryClickRef
import unnamed.StickersCategoryScrolledRef
import unnamed.StickersItemClickRef
import unnamed.StickerDeleteRef
import unnamed.StickerDeleteHintDismissRef
import unnamed.BlendModes
import unnamed.TruncatedListFlow
import unnamed.addImage
import unnamed.applyFilterDetail
import unnamed.applyResult
import unnamed.collectState
import unnamed.loadBitmapAndAdd
import unnamed.loadBitmaps
import unnamed.loadLayers
import unnamed.refreshSticker
import unnamed.stateUpdate
import unnamed.updateFiltersSelection
import unnamed.updateStickersCategory
import androidx.lifecycle.map
import kotlinx.coroutines.flow.collect
import android.app.Application
import android.util.Size
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.graphics.BlendModeCompat
import unnamed.FilterCategoryEntity
import unnamed.EffectType
import unnamed.CameraFilterDetail
import unnamed.FilterSource
import unnamed.ImageExporter
import unnamed.LoadResult
import unnamed.Outcome
import unnamed.ResourceInfo
import unnamed.VideoEditorSticker
import unnamed.VideoEditorStickerEntity
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.FilterCategoryEntity as CollageCategory
import unnamed.CollageRepositoryApi as CollageDependencies
import unnamed.CollageLayoutIndex
import unnamed.CollageRatio
import android.content.SharedPreferences as CollageSettings

class CollageViewModel(
    val workContext: CoroutineContext,
    val application: Application,
    val dependencies: CollageDependencies,
    val settings: CollageSettings,
    val exporter: ImageExporter,
    val initialSource: InitialSource,
    val stickerFlow: TruncatedListFlow
) : ViewModel() {

    /**
     * categoryJob is cancelled and replaced on each switch, while save and preview skip new
     * requests while their job is active.
     */
    var imagesJob: Job? = null
    var categoryJob: Job? = null
    private var stickerCategoryJob: Job? = null
    var cellsJob: Job? = null
    var previewJob: Job? = null
    var saveJob: Job? = null

    /**
     * Null until loadImages has been called with a valid size.
     */
    var imageSize: Size? = null

    val mutableUiState = run {
        val onRatioChange = CollageRatioChangeRef(this)
        val onLayoutIndexChange = CollageLayoutIndexChangeRef(this)
        // Starts at the 0.75 ratio with layout index 0 and no change flag set.
        val collageRatio = CollageRatio(MAX_COLLAGE_RATIO, onRatioChange, 0, onLayoutIndexChange, false)
        val collageLayoutIndex = CollageLayoutIndex(0, false)
        val onAction = CollageActionRef(this)
        // uiState and uiStateLiveData expose this flow read-only; every write goes through
        // mutableUiState.
        MutableStateFlow(
            Screen(
                emptyList(),
                Screen.CollageMode.Collage,
                collageRatio,
                collageLayoutIndex,
                Screen.CollageTab.Layouts,
                null,
                null,
                1f,
                null,
                false,
                onAction,
                null
            )
        )
    }

    /** The screen's state under the name the collage's loaders and collectors write it by. */
    val state: MutableStateFlow<Screen> get() = mutableUiState

    val app: Application get() = application

    val repository: CollageDependencies get() = dependencies

    val uiState: StateFlow<Screen> =
        mutableUiState.asStateFlow()

    val uiStateLiveData: LiveData<Screen> = mutableUiState.asLiveData()

    /**
     * Starts at -1, which is never a valid list index.
     */
    var replaceIndex = -1

    val saveResultSource = MutableLiveData<LoadResult<*>?>()
    val saveResult: LiveData<LoadResult<*>?> = saveResultSource

    var lastFilterId = -1L
    var lastStickerId = -1L

    /** The filter category chosen last; the filter panel opens on it again. */
    var selectedFilterCategoryId: Long? = null

    /** The sticker category chosen last; the sticker panel opens on it again. */
    var selectedStickerCategory: Screen.Stickers.Category.ItemStatus? = null

    /**
     * The stickers loaded to be placed on the sticker view, in order (null where one failed to
     * load); the screen takes them as pendingStickers and clears them.
     */
    val layersLiveData = MutableLiveData<List<Any?>?>()
    val pendingStickers: LiveData<List<ResourceInfo>?> = layersLiveData.map { list -> list?.filterIsInstance<ResourceInfo>() }

    /**
     * Throws IllegalArgumentException for an empty list or a zero or negative size, before any
     * state changes.
     */
    fun loadImages(
        images: List<Uri>,
        size: Size
    ) {
        require(images.isNotEmpty())
        require(size.width > 0 && size.height > 0)

        imageSize = size
        imagesJob?.cancel()
        imagesJob = viewModelScope.launch { loadBitmaps(images, size) }
    }

    /**
     * Resets only the current mode: the layout's changeFlag on Collage, or the same orientation
     * with its flag set on Stitching.
     */
    fun resetAdjustment() {
        val uiState = mutableUiState.value
        val newUiState = when (uiState.mode) {
            Screen.CollageMode.Collage -> uiState.copy(
                layoutState = uiState.layoutState.copy(changeFlag = true)
            )
            Screen.CollageMode.Stitching -> {
                val index = uiState.stitchingState.orientation
                uiState.copy(
                    stitchingState = CollageLayoutIndex(index, true)
                )
            }
        }
        mutableUiState.update { newUiState }
    }

    /**
     * Ignored while a previous save is still active. A save that fails for lack of memory is made
     * once more from the input fallback gives.
     */
    fun export(
        input: ImageExporter.ExportInput,
        fallback: () -> ImageExporter.ExportInput
    ) {
        val job = saveJob
        if (job != null && job.isActive) {
            return
        }
        saveJob = viewModelScope.launch {
            mutableUiState.update { it.copy(isLoading = true) }
            try {
                var result = exporter.process(input)
                if (result is LoadResult.Failure && result.error is OutOfMemoryError) {
                    result = exporter.process(fallback())
                }
                saveResultSource.value = result
            } finally {
                mutableUiState.update { it.copy(isLoading = false) }
            }
        }
    }

    fun clearSaveResult() {
        saveResultSource.value = null
    }

    fun clearPendingStickers() {
        layersLiveData.value = null
    }

    /**
     * The image at index is loaded anew from uri at the collage's size; the slot keeps its place.
     */
    fun replaceImage(index: Int, uri: Uri) {
        val size = imageSize ?: return
        viewModelScope.launch { loadBitmapAndAdd(state.value.layers, index, uri, size) }
    }

    /** The two pieces showing these photos trade places. */
    fun swapPieces(from: Uri, to: Uri) {
        mutableUiState.update { state ->
            state.copy(layers = state.layers.map { layer ->
                when (layer.source) {
                    from -> state.layers.firstOrNull { it.source == to } ?: layer
                    to -> state.layers.firstOrNull { it.source == from } ?: layer
                    else -> layer
                }
            }, interceptBack = true)
        }
    }

    /** The user moved or resized a piece: leaving asks first. */
    fun onPuzzleChanged() = onImageReplaced()

    /**
     * A replaced image is an edit the user would lose by leaving.
     */
    fun onImageReplaced() {
        mutableUiState.update { it.copy(interceptBack = true) }
    }

    /**
     * A cut-out image from the gallery joins the user's own stickers and is placed as a sticker.
     */
    fun addCustomSticker(uri: Uri) {
        viewModelScope.launch { addImage(uri) }
    }

    /** The user's own sticker as the sticker loaders take it. */
    fun BackgroundStickerEntity.toStickerEntity() =
        VideoEditorStickerEntity(id, 0L, thumbUrl, imageUrl, blendMode, product)

    /**
     * Loads the sticker panel's next page while it shows a category.
     */
    fun loadStickersIfNeeded() {
        state.value.item?.loadMore?.invoke()
    }

    /**
     * The filter the rewarded ad unlocked stays unlocked on this screen.
     */
    fun onFilterUnlocked(id: Long) {
        lastFilterId = id
        mutableUiState.update { it.copy(content = it.content?.copy(unlockedId = id)) }
    }

    fun onStickerUnlocked(id: Long) {
        lastStickerId = id
        mutableUiState.update { it.copy(item = it.item?.copy(unlockedId = id)) }
    }

    /**
     * The ratio set by the user; the view applies it itself, so changeFlag is cleared.
     */
    fun onCollageRatioChange(ratio: Float) {
        mutableUiState.update { it.copy(layoutState = it.layoutState.copy(ratio = ratio, changeFlag = false), interceptBack = true) }
    }

    fun onCollageLayoutIndexChange(index: Int) {
        mutableUiState.update {
            it.copy(layoutState = it.layoutState.copy(layoutIndex = index, changeFlag = false), interceptBack = true)
        }
    }

    /**
     * Opening the filter or sticker panel the first time lists its categories and opens the saved
     * one or the first.
     */
    fun onAction(action: Screen.Action) {
        when (action) {
            is Screen.Action.TabSelectedEvent -> mutableUiState.update { it.copy(mode = action.mode, interceptBack = true) }
            is Screen.Action.LayoutSelectedEvent -> when (mutableUiState.value.mode) {
                Screen.CollageMode.Collage -> onCollageLayoutIndexChange(action.index)
                Screen.CollageMode.Stitching -> mutableUiState.update {
                    it.copy(stitchingState = CollageLayoutIndex(action.index, false), interceptBack = true)
                }
            }
            is Screen.Action.PanelSelectedEvent -> {
                val value = mutableUiState.value
                mutableUiState.update { it.copy(selectedPanel = action.panel) }
                if (action.panel == Screen.CollageTab.Filters && value.content == null) {
                    mutableUiState.update {
                        it.copy(content = Screen.FilterPanel(
                            unlockedId = lastFilterId,
                            onCategoryClick = FiltersCategoryClickRef(this),
                            onCategoryScrolled = FiltersCategoryScrolledRef(this),
                            onFilterSelected = FiltersItemClickRef(this),
                            onItemScrolled = FiltersItemScrolledRef(this)
                        ))
                    }
                    val categories = dependencies.observeHasMoreFilterCategories(viewModelScope)
                    viewModelScope.launch { categories.flow.collect { updateFiltersSelection(it) } }
                } else if (action.panel == Screen.CollageTab.Stickers && value.item == null) {
                    mutableUiState.update {
                        it.copy(item = Screen.StickerPanel(
                            unlockedId = lastStickerId,
                            onCategoryClick = StickersCategoryClickRef(this),
                            onCategoryScrolled = StickersCategoryScrolledRef(this),
                            onStickerSelected = StickersItemClickRef(this),
                            onStickerDelete = StickerDeleteRef(this),
                            onStickerDeleteHintDismiss = StickerDeleteHintDismissRef(this)
                        ))
                    }
                    viewModelScope.launch { loadOwnStickers() }
                    val categories = dependencies.observeHasMoreStickerCategories(viewModelScope)
                    viewModelScope.launch { categories.flow.collect { updateStickersCategory(it) } }
                }
            }
            is Screen.Action.SliderChangedEvent -> mutableUiState.update { it.copy(filterIn = action.value) }
            is Screen.Action.ToggleChangedEvent -> {
                mutableUiState.update { it.copy(filterIn = action.value, interceptBack = true) }
                cellsJob?.cancel()
                cellsJob = viewModelScope.launch { refreshCollage() }
            }
            Screen.Action.ErrorShownEvent -> mutableUiState.update { it.copy(exception = null) }
        }
    }

    fun onFiltersCategoryClick(category: CollageCategory) {
        selectedFilterCategoryId = category.id
        selectFilterCategory(this, category)
    }

    /** The category list has scrolled to the chosen category. */
    fun onFiltersCategoryScrolled() {
        mutableUiState.update { it.copy(content = it.content?.copy(scrollToCategoryId = null)) }
    }

    /**
     * A null filter clears it. A chosen filter's package is read and drawn on the pieces; it
     * becomes the selected one only when that works (a failure keeps the filter before and goes to
     * the screen as the state's error).
     */
    fun onFiltersItemClick(filter: Screen.FilterItem?) {
        val item = (filter ?: state.value.selectedFilter)?.entity ?: return
        cellsJob?.cancel()
        cellsJob = viewModelScope.launch {
            val before = state.value.filterGr
            applyResult(filter?.entity?.key, item)
            if (filter == null || state.value.filterGr !== before) {
                mutableUiState.update {
                    it.copy(
                        selectedFilter = filter,
                        interceptBack = true,
                        content = it.content?.copy(scrollToItemId = filter?.info?.id)
                    )
                }
            }
        }
    }

    /** The filter list has scrolled to the chosen filter. */
    fun onFiltersItemScrolled() {
        mutableUiState.update { it.copy(content = it.content?.copy(scrollToItemId = null)) }
    }

    fun onStickersCategoryClick(category: Screen.Stickers.Category) {
        selectedStickerCategory = category.status
        when (category) {
            is Screen.Stickers.Category.CategoryItem -> selectStickerCategory(this, category.item)
        }
    }

    /** The category list has scrolled to the chosen category. */
    fun onStickersCategoryScrolled() {
        mutableUiState.update { it.copy(item = it.item?.copy(scrollToCategoryId = null)) }
    }

    fun onStickersItemClick(sticker: Screen.StickerItem) = onStickersItemClick(sticker.entity)

    /** The sticker is loaded and handed to the screen to place. */
    fun onStickersItemClick(sticker: VideoEditorStickerEntity) {
        viewModelScope.launch { refreshSticker(sticker) }
    }

    /** The user's own stickers, as the sticker panel lists them under their own group. */
    suspend fun loadOwnStickers() {
        val own = initialSource.process().map { it.toStickerEntity() }
        mutableUiState.update { it.copy(item = it.item?.copy(own = own)) }
    }

    /** One of the user's own stickers (found by its image) leaves their list. */
    fun onStickerDelete(sticker: VideoEditorStickerEntity) {
        viewModelScope.launch {
            stickerFlow.processAsync(initialSource.process().filter { it.imageUrl != sticker.image })
            loadOwnStickers()
        }
    }

    /** The hint on deleting the user's own stickers goes once it is tapped. */
    fun onStickerDeleteHintDismiss() {
        mutableUiState.update { it.copy(item = it.item?.copy(deleteHint = false)) }
    }

    /**
     * The stickers a collage link names, loaded and placed in their order.
     */
    fun setStickers(stickers: List<VideoEditorStickerEntity>) {
        viewModelScope.launch { loadLayers(stickers) }
    }

    /**
     * Draws the chosen filter at the chosen intensity on each piece's photo; with no filter each
     * piece shows its photo as it is.
     */
    suspend fun refreshCollage() {
        val value = state.value
        val detail = value.filterGr
        val intensity = value.filterIn
        val processed = withContext(workContext) {
            value.layers.map { layer -> detail?.let { layer.bitmap.applyFilterDetail(it, intensity) } ?: layer.bitmap }
        }
        state.update { current ->
            // Pieces replaced meanwhile keep what their own refresh draws.
            current.copy(layers = current.layers.mapIndexed { i, layer ->
                if (i < value.layers.size && value.layers[i].bitmap === layer.bitmap) layer.copy(process = processed[i]) else layer
            })
        }
    }

    /**
     * The collage screen: its images (each piece's photo and the photo as the filter draws it),
     * its mode (a puzzle layout or a stitched long image), the layout's ratio and index, the
     * stitching's orientation, the panel shown under it with the filter (content) and sticker
     * (item) panels, the filter's intensity, the filter chosen and its effects, whether back asks
     * before leaving (once the user has changed something), the actions it takes and the error to
     * show.
     */
    data class Screen(
        val layers: List<CollageLayer>,
        val mode: CollageMode,
        val layoutState: CollageRatio,
        val stitchingState: CollageLayoutIndex,
        val selectedPanel: CollageTab,
        val content: FilterPanel?,
        val item: StickerPanel?,
        val filterIn: Float,
        val selectedFilter: FilterItem?,
        val interceptBack: Boolean,
        val onEvent: (Action) -> Unit,
        val exception: Throwable?,
        val isLoading: Boolean = false,
        val filterGr: CameraFilterDetail? = null
    ) {
        val images: List<ImageItem> get() = layers.map { ImageItem(it.source, it.process) }
        val filterPanel: FilterPanel? get() = content
        val stickerPanel: StickerPanel? get() = item
        val intensity: Float get() = filterIn
        val error: Throwable? get() = exception

        enum class CollageMode { Collage, Stitching }

        enum class CollageTab { Layouts, Filters, Stickers }

        data class ImageItem(val uri: Uri, val bitmap: Bitmap)

        /** A piece's photo and the photo with the filter drawn on it. */
        data class CollageLayer(val source: Uri, val bitmap: Bitmap, val process: Bitmap = bitmap)

        /** Whether an item is locked behind Pro, and whether a rewarded ad unlocks it. */
        data class LockState(val isLocked: Boolean, val isAdUnlockable: Boolean)

        /** A listed filter; effect is its package's content once it is picked. */
        data class FilterItem @JvmOverloads constructor(val source: FilterSource, val unlocked: Boolean = false, val effect: CameraFilterDetail? = null) {
            val info: FilterSource.EffectType get() = source.effectType
            val lockState: LockState
                get() = LockState(source.productInfo.isLocked && !unlocked, source.productInfo.isUnlockable)

            /** The filter as its package's loader takes it. */
            val entity: CameraFilterEntity
                get() = CameraFilterEntity(CameraFilterEntity.Key(info.categoryId, info.type, info.id), source.name, source.preview, source.url, source.productInfo)
        }

        data class StickerItem(val sticker: VideoEditorSticker, val unlocked: Boolean = false) {
            val id: Long get() = sticker.id
            val lockState: LockState
                get() = LockState(sticker.productInfo.isLocked && !unlocked, sticker.productInfo.isUnlockable)

            /** The sticker's blend mode as the sticker view draws it; normal for those it lacks. */
            val blendMode: BlendModeCompat
                get() = BlendModeUtils.parseBlendMode(sticker.blendMode.key) ?: BlendModeCompat.SRC_OVER

            /** The sticker as the sticker loaders take it. */
            val entity: VideoEditorStickerEntity
                get() = VideoEditorStickerEntity(sticker.id, sticker.categoryId, sticker.thumb, sticker.image, blendMode, sticker.productInfo)
        }

        /**
         * The filter panel: its categories, the one chosen, its filters (controller: the listing),
         * the filter a rewarded ad unlocked, the category and filter its lists scroll to.
         */
        data class FilterPanel(
            val categoriesSelectionUpdate: List<FilterCategoryEntity> = emptyList(),
            val selectedCategoryId: Long? = null,
            val controller: List<FilterSource> = emptyList(),
            val unlockedId: Long = -1L,
            val scrollToCategoryId: Long? = null,
            val scrollToItemId: Long? = null,
            val loadMore: () -> Unit = {},
            val onCategoryClick: (FilterCategoryEntity) -> Unit,
            val onCategoryScrolled: () -> Unit,
            val onFilterSelected: (FilterItem?) -> Unit,
            val onItemScrolled: () -> Unit
        ) {
            val categories: List<FilterCategoryEntity> get() = categoriesSelectionUpdate
            val selectedCategory: Long? get() = selectedCategoryId
            val items: List<FilterItem> get() = controller.map { FilterItem(it, it.effectType.id == unlockedId) }
            val onCategorySelected: (Long) -> Unit
                get() = { id -> categories.firstOrNull { it.id == id }?.let(onCategoryClick) }
        }

        /**
         * The sticker panel: its categories (active), the one chosen, its stickers (controller:
         * the listing), the sticker a rewarded ad unlocked, the sticker loading (refreshKey) and the
         * category its list scrolls to.
         */
        data class StickerPanel(
            val active: List<Stickers.Category.CategoryItem> = emptyList(),
            val selectedCategoryId: Long? = null,
            val controller: List<VideoEditorSticker> = emptyList(),
            val unlockedId: Long = -1L,
            val refreshKey: Long? = null,
            val scrollToCategoryId: Long? = null,
            val loadMore: () -> Unit = {},
            val onCategoryClick: (Stickers.Category) -> Unit,
            val onCategoryScrolled: () -> Unit,
            val onStickerSelected: (StickerItem) -> Unit,
            /** The user's own stickers; the delete hint shows over them until it is tapped. */
            val own: List<VideoEditorStickerEntity> = emptyList(),
            val deleteHint: Boolean = true,
            val onStickerDelete: (VideoEditorStickerEntity) -> Unit = {},
            val onStickerDeleteHintDismiss: () -> Unit = {}
        ) {
            /** The user's own stickers as the grid shows them, each with its place in the list as id. */
            val ownItems: List<StickerItem>
                get() = own.mapIndexed { i, it -> StickerItem(VideoEditorSticker(i.toLong(), 0L, it.thumb, it.image, BlendModes.BlendMode2.SourceOver, it.productInfo)) }
            val categories: List<FilterCategoryEntity> get() = active.map { it.item }
            val status: Stickers.Category.ItemStatus? get() = selectedCategoryId?.let { Stickers.Category.ItemStatus.Active(it) }
            val items: List<StickerItem> get() = controller.map { StickerItem(it, it.id == unlockedId) }
            val onCategorySelected: (Long) -> Unit
                get() = { id -> active.firstOrNull { it.item.id == id }?.let(onCategoryClick) }
        }

        object Stickers {
            /** A sticker category of the panel; its status is Active once it is the chosen one. */
            sealed interface Category {
                val status: ItemStatus

                data class CategoryItem(val item: FilterCategoryEntity) : Category {
                    override val status: ItemStatus get() = ItemStatus.Active(item.id)
                }

                sealed interface ItemStatus {
                    data class Active(val categoryId: Long) : ItemStatus
                }
            }
        }

        sealed interface Action {
            /** Switches between the puzzle layout and stitching. */
            data class TabSelectedEvent(val mode: CollageMode) : Action

            /** The layout index in Collage mode, the orientation in Stitching mode. */
            data class LayoutSelectedEvent(val index: Int) : Action

            data class PanelSelectedEvent(val panel: CollageTab) : Action

            data class SliderChangedEvent(val value: Float) : Action

            /** The slider let go at value. */
            data class ToggleChangedEvent(val value: Float) : Action

            data object ErrorShownEvent : Action
        }
    }

    companion object {
        private const val MAX_COLLAGE_RATIO = 0.75f

        @JvmStatic
        fun selectFilterCategory(model: CollageViewModel, category: CollageCategory) {
            val categoryId = category.id
            val uiState = model.mutableUiState
            val panel = uiState.value.content
            if (panel != null && panel.selectedCategoryId == categoryId) {
                return
            }
            model.categoryJob?.cancel()
            val dependencies = model.dependencies
            val scope = model.viewModelScope
            // The has-more flag is stored per category, e.g. key has_more_collage_filters7 for
            // category 7.
            val pagedData = dependencies.observeHasMoreFilters(scope, categoryId)
            // When the panel is null the safe call keeps it null, so no panel is created here.
            uiState.update { state ->
                state.copy(
                    content = state.content?.copy(
                        selectedCategoryId = categoryId,
                        scrollToCategoryId = categoryId,
                        controller = emptyList(),
                        loadMore = pagedData.loadMore
                    )
                )
            }
            // Kept so the next category switch can cancel this collector.
            model.categoryJob = model.viewModelScope.launch { model.stateUpdate(pagedData) }
        }

        @JvmStatic
        fun selectStickerCategory(model: CollageViewModel, category: CollageCategory) {
            val categoryId = category.id
            val uiState = model.mutableUiState
            val panel = uiState.value.item
            if (panel != null && panel.selectedCategoryId == categoryId) {
                return
            }
            model.stickerCategoryJob?.cancel()
            val dependencies = model.dependencies
            val scope = model.viewModelScope
            val pagedData = dependencies.observeHasMoreStickers(scope, categoryId)
            uiState.update { state ->
                state.copy(
                    item = state.item?.copy(
                        selectedCategoryId = categoryId,
                        scrollToCategoryId = categoryId,
                        controller = emptyList(),
                        loadMore = pagedData.loadMore
                    )
                )
            }
            model.stickerCategoryJob = model.viewModelScope.launch { model.collectState(pagedData) }
        }
    }
}
