package com.solvavan.riza.presentation.background

import unnamed.BlendModes2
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
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext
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
import unnamed.loadBitmap
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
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
    val exporter: ImageExporter
) : ViewModel() {

    /**
     * categoryJob is cancelled and replaced on each switch, while save and preview skip new
     * requests while their job is active.
     */
    var imagesJob: Job? = null
    var categoryJob: Job? = null
    var cellsJob: Job? = null
    var previewJob: Job? = null
    var saveJob: Job? = null

    /**
     * Null until loadImages has been called with a valid size.
     */
    var imageSize: Size? = null

    val mutableUiState = run {
        val onRatioChange = ::onCollageRatioChange
        val onLayoutIndexChange = ::onCollageLayoutIndexChange
        // Starts at the 0.75 ratio with layout index 0 and no change flag set.
        val collageRatio = CollageRatio(MAX_COLLAGE_RATIO, onRatioChange, 0, onLayoutIndexChange, false)
        val collageLayoutIndex = CollageLayoutIndex(0, false)
        val onAction = ::onEvent
        // uiState and uiStateLiveData expose this flow read-only; every write goes through
        // mutableUiState.
        MutableStateFlow(
            UiState(
                emptyList(),
                UiState.CollageMode.Collage,
                collageRatio,
                collageLayoutIndex,
                UiState.CollageTab.Layouts,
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

    val uiState: StateFlow<UiState> =
        mutableUiState.asStateFlow()

    val uiStateLiveData: LiveData<UiState> = mutableUiState.asLiveData()

    /**
     * Starts at -1, which is never a valid list index.
     */
    var replaceIndex = -1

    val saveResultSource = MutableLiveData<LoadResult<*>?>()
    val saveResult: LiveData<LoadResult<*>?> = saveResultSource

    var lastFilterId = -1L
    var lastStickerId = -1L

    /**
     * The stickers waiting to be placed on the sticker view; the screen clears them once taken.
     */
    val pendingStickersSource = MutableLiveData<List<ResourceInfo>?>()
    val pendingStickers: LiveData<List<ResourceInfo>?> = pendingStickersSource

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
        imagesJob = viewModelScope.launch { loadCells(images, size) }
    }

    /**
     * Resets only the current mode: the layout's changeFlag on Collage, or the same orientation
     * with its flag set on Stitching.
     */
    fun resetAdjustment() {
        val uiState = mutableUiState.value
        val newUiState = when (uiState.mode) {
            UiState.CollageMode.Collage -> uiState.copy(
                layoutState = uiState.layoutState.copy(changeFlag = true)
            )
            UiState.CollageMode.Stitching -> {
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
        pendingStickersSource.value = null
    }

    /**
     * The image at index is loaded anew from uri at the collage's size; the slot keeps its place.
     */
    fun replaceImage(index: Int, uri: Uri) {
        val size = imageSize ?: return
        viewModelScope.launch {
            val bitmap = try {
                loadBitmap(application, uri, size)
            } catch (e: Exception) {
                mutableUiState.update { it.copy(error = e) }
                null
            } ?: return@launch
            mutableUiState.update { state ->
                state.copy(images = state.images.mapIndexed { i, item ->
                    if (i == index) UiState.ImageItem(uri, bitmap) else item
                })
            }
        }
    }

    /**
     * A replaced image is an edit the user would lose by leaving.
     */
    fun onImageReplaced() {
        mutableUiState.update { it.copy(interceptBack = true) }
    }

    /**
     * A cut-out image from the gallery is placed as a sticker of its own.
     */
    fun addCustomSticker(uri: Uri) {
        viewModelScope.launch {
            loadStickers(listOf(Triple(-1L, uri.toString(), BlendModeCompat.SRC_OVER)))
        }
    }

    /**
     * The filter the rewarded ad unlocked stays unlocked on this screen.
     */
    fun onFilterUnlocked(id: Long) {
        lastFilterId = id
        mutableUiState.update { state ->
            state.copy(filterPanel = state.filterPanel?.let { panel ->
                panel.copy(items = panel.items.map { it.copy(unlocked = it.info.id == id) })
            })
        }
    }

    fun onStickerUnlocked(id: Long) {
        lastStickerId = id
        mutableUiState.update { state ->
            state.copy(stickerPanel = state.stickerPanel?.let { panel ->
                panel.copy(items = panel.items.map { it.copy(unlocked = it.id == id) })
            })
        }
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
     * Opening the filter or sticker panel the first time lists its categories and opens the first.
     */
    fun onEvent(event: UiState.CollageEvent) {
        when (event) {
            is UiState.CollageEvent.TabSelectedEvent -> mutableUiState.update { it.copy(mode = event.mode, interceptBack = true) }
            is UiState.CollageEvent.LayoutSelectedEvent -> when (mutableUiState.value.mode) {
                UiState.CollageMode.Collage -> onCollageLayoutIndexChange(event.index)
                UiState.CollageMode.Stitching -> mutableUiState.update {
                    it.copy(stitchingState = CollageLayoutIndex(event.index, false), interceptBack = true)
                }
            }
            is UiState.CollageEvent.PanelSelectedEvent -> {
                val value = mutableUiState.value
                mutableUiState.update { it.copy(selectedPanel = event.panel) }
                if (event.panel == UiState.CollageTab.Filters && value.filterPanel == null) {
                    mutableUiState.update {
                        it.copy(filterPanel = UiState.FilterPanel(onCategorySelected = ::onFilterCategorySelected, onFilterSelected = ::onFilterSelected))
                    }
                    val categories = dependencies.observeHasMoreFilterCategories(viewModelScope)
                    viewModelScope.launch {
                        categories.flow.collectLatest { list ->
                            mutableUiState.update { it.copy(filterPanel = it.filterPanel?.copy(categories = list)) }
                            if (mutableUiState.value.filterPanel?.selectedCategoryId == null && list.isNotEmpty()) {
                                selectFilterCategory(this@CollageViewModel, list.first())
                            }
                        }
                    }
                } else if (event.panel == UiState.CollageTab.Stickers && value.stickerPanel == null) {
                    mutableUiState.update {
                        it.copy(stickerPanel = UiState.StickerPanel(onCategorySelected = ::onStickerCategorySelected, onStickerSelected = ::onStickerSelected))
                    }
                    val categories = dependencies.observeHasMoreStickerCategories(viewModelScope)
                    viewModelScope.launch {
                        categories.flow.collectLatest { list ->
                            mutableUiState.update { it.copy(stickerPanel = it.stickerPanel?.copy(categories = list)) }
                            if (mutableUiState.value.stickerPanel?.selectedCategoryId == null && list.isNotEmpty()) {
                                selectStickerCategory(this@CollageViewModel, list.first())
                            }
                        }
                    }
                }
            }
            is UiState.CollageEvent.SliderChangedEvent -> mutableUiState.update { it.copy(intensity = event.value) }
            is UiState.CollageEvent.ToggleChangedEvent -> mutableUiState.update { it.copy(intensity = event.value, interceptBack = true) }
            UiState.CollageEvent.ErrorShownEvent -> mutableUiState.update { it.copy(error = null) }
        }
    }

    private fun onFilterCategorySelected(id: Long) {
        mutableUiState.value.filterPanel?.categories?.firstOrNull { it.id == id }?.let { selectFilterCategory(this, it) }
    }

    private fun onStickerCategorySelected(id: Long) {
        mutableUiState.value.stickerPanel?.categories?.firstOrNull { it.id == id }?.let { selectStickerCategory(this, it) }
    }

    /**
     * A null filter clears it. A chosen filter is fetched first and becomes the selected one only
     * when that works; a failure goes to the screen as the state's error.
     */
    private fun onFilterSelected(filter: UiState.FilterItem?) {
        if (filter == null) {
            mutableUiState.update { it.copy(selectedFilter = null) }
            return
        }
        cellsJob?.cancel()
        cellsJob = viewModelScope.launch {
            when (val result = dependencies.applyCollageFilter(EffectType.Plain, filter.info.id.toString())) {
                is Outcome.Success -> mutableUiState.update {
                    it.copy(selectedFilter = filter.copy(effect = result.value), interceptBack = true)
                }
                is Outcome.Failure -> mutableUiState.update { it.copy(error = result.error) }
            }
        }
    }

    private fun onStickerSelected(sticker: UiState.StickerItem) {
        viewModelScope.launch {
            loadStickers(listOf(Triple(sticker.id, sticker.sticker.image, sticker.blendMode)))
        }
    }

    /**
     * The stickers a collage link names, loaded and placed in their order.
     */
    fun setStickers(stickers: List<VideoEditorStickerEntity>) {
        viewModelScope.launch {
            loadStickers(stickers.map { Triple(it.id, it.image, it.blendMode ?: BlendModeCompat.SRC_OVER) })
        }
    }

    /**
     * Each (id, url, blend mode) is loaded as a sticker; those that load are handed to the screen
     * together, in order. The first failure goes to the state's error.
     */
    suspend fun loadStickers(stickers: List<Triple<Long, String, BlendModeCompat>>) {
        val loaded = ArrayList<ResourceInfo>()
        for ((id, url, blendMode) in stickers) {
            when (val result = dependencies.loadCollageSticker(id, url, blendMode)) {
                is Outcome.Success -> loaded.add(result.value)
                is Outcome.Failure -> mutableUiState.update { it.copy(error = result.error) }
            }
        }
        if (loaded.isNotEmpty()) {
            pendingStickersSource.value = loaded
            mutableUiState.update { it.copy(interceptBack = true) }
        }
    }

    /**
     * Each image is loaded at most at size, all at once; one that cannot be loaded is left out.
     */
    private suspend fun loadCells(images: List<Uri>, size: Size) {
        val output = MutableList<UiState.ImageItem?>(images.size) { null }
        withContext(workContext) {
            coroutineScope {
                images.forEachIndexed { i, uri ->
                    launch {
                        output[i] = try {
                            loadBitmap(application, uri, size)?.let { UiState.ImageItem(uri, it) }
                        } catch (e: Exception) {
                            null
                        }
                    }
                }
            }
        }
        mutableUiState.update { it.copy(images = output.filterNotNull()) }
    }

    /**
     * The collage screen: its images, its mode (a puzzle layout or a stitched long image), the
     * layout's ratio and index, the stitching's orientation, the panel shown under it with the
     * filter and sticker panels, the filter's intensity and the filter applied, whether back asks
     * before leaving (once the user has changed something), the events it takes and the error to
     * show.
     */
    data class UiState(
        val images: List<ImageItem>,
        val mode: CollageMode,
        val layoutState: CollageRatio,
        val stitchingState: CollageLayoutIndex,
        val selectedPanel: CollageTab,
        val filterPanel: FilterPanel?,
        val stickerPanel: StickerPanel?,
        val intensity: Float,
        val selectedFilter: FilterItem?,
        val interceptBack: Boolean,
        val onEvent: (CollageEvent) -> Unit,
        val error: Throwable?,
        val isLoading: Boolean = false
    ) {
        enum class CollageMode { Collage, Stitching }

        enum class CollageTab { Layouts, Filters, Stickers }

        data class ImageItem(val uri: Uri, val bitmap: Bitmap)

        /** Whether an item is locked behind Pro, and whether a rewarded ad unlocks it. */
        data class LockState(val isLocked: Boolean, val isAdUnlockable: Boolean)

        /** A listed filter; effect is its package's content once it is picked. */
        data class FilterItem @JvmOverloads constructor(val source: FilterSource, val unlocked: Boolean = false, val effect: CameraFilterDetail? = null) {
            val info: FilterSource.EffectType get() = source.effectType
            val lockState: LockState
                get() = LockState(source.productInfo.isLocked && !unlocked, source.productInfo.isUnlockable)
        }

        data class StickerItem(val sticker: VideoEditorSticker, val unlocked: Boolean = false) {
            val id: Long get() = sticker.id
            val lockState: LockState
                get() = LockState(sticker.productInfo.isLocked && !unlocked, sticker.productInfo.isUnlockable)

            /** The sticker's blend mode as the sticker view draws it; normal for those it lacks. */
            val blendMode: BlendModeCompat
                get() = BlendModes2.parseBlendMode(sticker.blendMode.key) ?: BlendModeCompat.SRC_OVER
        }

        data class FilterPanel(
            val categories: List<FilterCategoryEntity> = emptyList(),
            val selectedCategoryId: Long? = null,
            val loadingCategoryId: Long? = null,
            val items: List<FilterItem> = emptyList(),
            val loadMore: () -> Unit = {},
            val onCategorySelected: (Long) -> Unit,
            val onFilterSelected: (FilterItem?) -> Unit
        )

        data class StickerPanel(
            val categories: List<FilterCategoryEntity> = emptyList(),
            val selectedCategoryId: Long? = null,
            val loadingCategoryId: Long? = null,
            val items: List<StickerItem> = emptyList(),
            val loadMore: () -> Unit = {},
            val onCategorySelected: (Long) -> Unit,
            val onStickerSelected: (StickerItem) -> Unit
        )

        sealed interface CollageEvent {
            /** Switches between the puzzle layout and stitching. */
            data class TabSelectedEvent(val mode: CollageMode) : CollageEvent

            /** The layout index in Collage mode, the orientation in Stitching mode. */
            data class LayoutSelectedEvent(val index: Int) : CollageEvent

            data class PanelSelectedEvent(val panel: CollageTab) : CollageEvent

            data class SliderChangedEvent(val value: Float) : CollageEvent

            /** The slider let go at value. */
            data class ToggleChangedEvent(val value: Float) : CollageEvent

            data object ErrorShownEvent : CollageEvent
        }
    }

    companion object {
        private const val MAX_COLLAGE_RATIO = 0.75f

        @JvmStatic
        fun selectFilterCategory(model: CollageViewModel, category: CollageCategory) {
            val categoryId = category.id
            val uiState = model.mutableUiState
            val panel = uiState.value.filterPanel
            if (panel != null && panel.selectedCategoryId == categoryId) {
                return
            }
            model.categoryJob?.cancel()
            val dependencies = model.dependencies
            val scope = model.viewModelScope
            // The has-more flag is stored per category, e.g. key has_more_collage_filters7 for
            // category 7.
            val pagedData = dependencies.observeHasMoreFilters(scope, categoryId)
            // When filterPanel is null the safe call keeps it null, so no panel is created here.
            uiState.update { state ->
                state.copy(
                    filterPanel = state.filterPanel?.copy(
                        selectedCategoryId = categoryId,
                        loadingCategoryId = categoryId,
                        loadMore = pagedData.loadMore
                    )
                )
            }
            // Kept so the next category switch can cancel this collector.
            model.categoryJob = model.viewModelScope.launch {
                pagedData.flow.collectLatest { items ->
                    val filters = items.map { UiState.FilterItem(it, it.effectType.id == model.lastFilterId) }
                    uiState.update { it.copy(filterPanel = it.filterPanel?.copy(items = filters, loadingCategoryId = null)) }
                }
            }
        }

        @JvmStatic
        fun selectStickerCategory(model: CollageViewModel, category: CollageCategory) {
            val categoryId = category.id
            val uiState = model.mutableUiState
            val panel = uiState.value.stickerPanel
            if (panel != null && panel.selectedCategoryId == categoryId) {
                return
            }
            model.categoryJob?.cancel()
            val dependencies = model.dependencies
            val scope = model.viewModelScope
            val pagedData = dependencies.observeHasMoreStickers(scope, categoryId)
            uiState.update { state ->
                state.copy(
                    stickerPanel = state.stickerPanel?.copy(
                        selectedCategoryId = categoryId,
                        loadingCategoryId = categoryId,
                        loadMore = pagedData.loadMore
                    )
                )
            }
            model.categoryJob = model.viewModelScope.launch {
                pagedData.flow.collectLatest { items ->
                    val stickers = items.map { UiState.StickerItem(it, it.id == model.lastStickerId) }
                    uiState.update { it.copy(stickerPanel = it.stickerPanel?.copy(items = stickers, loadingCategoryId = null)) }
                }
            }
        }
    }
}
