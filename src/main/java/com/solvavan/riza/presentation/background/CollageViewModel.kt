package com.solvavan.riza.presentation.background

import android.app.Application
import android.util.Size
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext
import unnamed.CameraFilterEntity
import unnamed.CollageAction
import unnamed.CollageCell
import unnamed.CollagePanel
import unnamed.LoadResult
import unnamed.PaginationEntity
import unnamed.VideoEditorStickerEntity
import unnamed.processBitmap
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.FilterCategoryEntity as CollageCategory
import unnamed.CollageDependencies
import unnamed.CollageLayoutIndex
import unnamed.CollageRatio
import unnamed.CollageSaveRequest
import android.content.SharedPreferences as CollageSettings
import unnamed.CollageSubTab
import unnamed.CollageTab
import unnamed.CollageUiState

class CollageViewModel(
    val workContext: CoroutineContext,
    val application: Application,
    val dependencies: CollageDependencies,
    val settings: CollageSettings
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
        val onAction = ::onAction
        // uiState and uiStateLiveData expose this flow read-only; every write goes through
        // mutableUiState.
        MutableStateFlow(
            CollageUiState(
                emptyList(),
                CollageTab.Collage,
                collageRatio,
                collageLayoutIndex,
                CollageSubTab.Layouts,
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

    val uiState: StateFlow<CollageUiState> =
        mutableUiState.asStateFlow()

    val uiStateLiveData: LiveData<CollageUiState> = mutableUiState.asLiveData()

    /**
     * Starts at -1, which is never a valid list index.
     */
    var selectedCellIndex = -1

    val saveResultSource = MutableLiveData<Any?>()
    val saveResult: MutableLiveData<Any?> = saveResultSource

    var lastFilterId = -1L
    var lastStickerId = -1L

    val messageSource = MutableLiveData<Any?>()
    val message: MutableLiveData<Any?> = messageSource

    /**
     * Without compressInfo the raw cell images are returned unchanged, and nothing is processed.
     */
    suspend fun loadCellImages(): List<Any?> {
        val value = mutableUiState.value
        val cells = value.originalBitmap
        val images = cells.map { it.image }
        val compressInfo = value.compressInfo ?: return images
        val size = images.size
        val results = ArrayList<Any?>(size)
        // Prefilled with nulls so the processor can set each result by its cell index.
        for (i in 0 until size) {
            results.add(null)
        }
        coroutineScope {
            images.forEachIndexed { index, image ->
                launch(workContext) { results[index] = processBitmap(image, application, compressInfo) }
            }
        }
        // Slots still null are dropped, so with 4 cells and one empty slot only 3 images come
        // back.
        return results.filterNotNull()
    }

    /**
     * Throws IllegalArgumentException for an empty list or a zero or negative size, before any
     * state changes.
     */
    fun loadImages(
        images: List<Any?>,
        size: Size
    ) {
        require(images.isNotEmpty())
        require(size.width > 0 && size.height > 0)

        imageSize = size
        imagesJob?.cancel()
        imagesJob = viewModelScope.launch { loadCells(images, size) }
    }

    /**
     * Resets only the current tab: the ratio's changeFlag on Collage, or the same layout index
     * with its flag set on Layout.
     */
    fun resetAdjustment() {
        val uiState = mutableUiState.value
        val newUiState = when (uiState.screen) {
            CollageTab.Collage -> uiState.copy(
                collageRatio = uiState.collageRatio.copy(changeFlag = true)
            )
            CollageTab.Layout -> {
                val index = uiState.collageLayoutIndex.index
                uiState.copy(
                    collageLayoutIndex = CollageLayoutIndex(index, true)
                )
            }
        }
        mutableUiState.update { newUiState }
    }

    /**
     * Ignored while a previous save is still active; onComplete is never invoked for the dropped
     * call.
     */
    fun save(
        request: CollageSaveRequest,
        onComplete: () -> Unit
    ) {
        val job = saveJob
        if (job != null && job.isActive) {
            return
        }
        saveJob = viewModelScope.launch {
            mutableUiState.update { it.copy(isProcessing = true) }
            try {
                saveResultSource.value = dependencies.save(request.bitmap)
                onComplete()
            } catch (e: Exception) {
                messageSource.value = e
            } finally {
                mutableUiState.update { it.copy(isProcessing = false) }
            }
        }
    }

    /**
     * Skipped while a render is active; a request arriving meanwhile is dropped, not queued.
     */
    fun updatePreview() {
        val job = previewJob
        if (job != null && job.isActive) {
            return
        }
        val compressInfo = mutableUiState.value.compressInfo
        // compressInfo and previewWidth are read now, so later changes wait for the next render.
        val previewWidth = mutableUiState.value.previewWidth
        previewJob = viewModelScope.launch {
            val cells = mutableUiState.value.originalBitmap
            val previews = withContext(workContext) {
                cells.map { cell ->
                    val width = (cell.image.width * previewWidth).toInt().coerceAtLeast(1)
                    val height = (cell.image.height * previewWidth).toInt().coerceAtLeast(1)
                    val scaled = Bitmap.createScaledBitmap(cell.image, width, height, true)
                    if (compressInfo == null) scaled else processBitmap(scaled, application, compressInfo) ?: scaled
                }
            }
            mutableUiState.update { it.copy(previews = previews) }
        }
    }

    /**
     * The ratio set by the user; the view applies it itself, so changeFlag is cleared.
     */
    fun onCollageRatioChange(ratio: Float) {
        mutableUiState.update { it.copy(collageRatio = it.collageRatio.copy(ratio = ratio, changeFlag = false)) }
    }

    fun onCollageLayoutIndexChange(index: Int) {
        mutableUiState.update {
            it.copy(collageRatio = it.collageRatio.copy(layoutIndex = index), collageLayoutIndex = CollageLayoutIndex(index, false))
        }
    }

    /**
     * Opening the filter or sticker panel the first time lists its categories and opens the first.
     * A chosen filter is loaded and applied to every image; a chosen sticker is loaded and sent to
     * the screen through message, as are failures.
     */
    fun onAction(action: CollageAction) {
        when (action) {
            is CollageAction.SelectTab -> mutableUiState.update { it.copy(screen = action.tab) }
            is CollageAction.SelectSubTab -> {
                val value = mutableUiState.value
                mutableUiState.update { it.copy(subTab = action.subTab) }
                if (action.subTab == CollageSubTab.Filters && value.previewSize == null) {
                    mutableUiState.update { it.copy(previewSize = CollagePanel()) }
                    val categories = dependencies.filterCategories(viewModelScope)
                    viewModelScope.launch {
                        categories.flow.collectLatest { list ->
                            mutableUiState.update { it.copy(previewSize = it.previewSize?.copy(categories = list)) }
                            if (mutableUiState.value.previewSize?.selectedCategoryId == null && list.isNotEmpty()) {
                                selectFilterCategory(this@CollageViewModel, list.first())
                            }
                        }
                    }
                } else if (action.subTab == CollageSubTab.Stickers && value.stickerPanel == null) {
                    mutableUiState.update { it.copy(stickerPanel = CollagePanel()) }
                    val categories = dependencies.stickerCategories(viewModelScope)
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
            is CollageAction.SelectCell -> selectedCellIndex = action.index
            is CollageAction.SelectFilterCategory -> selectFilterCategory(this, action.category)
            is CollageAction.SelectStickerCategory -> selectStickerCategory(this, action.category)
            is CollageAction.SelectFilter -> selectFilter(action.filter)
            is CollageAction.SelectSticker -> selectSticker(action.sticker)
        }
    }

    private fun selectFilter(filter: CameraFilterEntity?) {
        if (filter == null) {
            lastFilterId = -1L
            mutableUiState.update { it.copy(compressInfo = null, previewSize = it.previewSize?.copy(selectedItemId = null)) }
            updatePreview()
            return
        }
        lastFilterId = filter.key.id
        cellsJob?.cancel()
        cellsJob = viewModelScope.launch {
            when (val result = dependencies.loadFilter(filter)) {
                is LoadResult.Success -> {
                    mutableUiState.update { it.copy(compressInfo = result.data, previewSize = it.previewSize?.copy(selectedItemId = filter.key.id)) }
                    updatePreview()
                }
                is LoadResult.Failure -> messageSource.value = result.error
            }
        }
    }

    private fun selectSticker(sticker: VideoEditorStickerEntity) {
        lastStickerId = sticker.id
        mutableUiState.update { it.copy(stickerPanel = it.stickerPanel?.copy(selectedItemId = sticker.id)) }
        viewModelScope.launch {
            when (val result = dependencies.loadSticker(sticker)) {
                is LoadResult.Success -> messageSource.value = result.data
                is LoadResult.Failure -> messageSource.value = result.error
            }
        }
    }

    /**
     * Each image is decoded at most at size (a bitmap is taken as it is); the previews follow.
     */
    private suspend fun loadCells(images: List<Any?>, size: Size) {
        val cells = withContext(workContext) {
            images.mapNotNull { image ->
                when (image) {
                    is Bitmap -> CollageCell(image)
                    is Uri -> decode(image, size)?.let { CollageCell(it) }
                    else -> null
                }
            }
        }
        mutableUiState.update { it.copy(originalBitmap = cells) }
        updatePreview()
    }

    private fun decode(uri: Uri, size: Size): Bitmap? {
        val resolver = application.contentResolver
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
        var sampleSize = 1
        while (bounds.outWidth / (sampleSize * 2) >= size.width && bounds.outHeight / (sampleSize * 2) >= size.height) {
            sampleSize *= 2
        }
        val options = BitmapFactory.Options().apply { inSampleSize = sampleSize }
        return resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
    }

    companion object {
        private const val MAX_COLLAGE_RATIO = 0.75f

        @JvmStatic
        fun selectFilterCategory(model: CollageViewModel, category: CollageCategory) {
            val categoryId = category.id
            val uiState = model.mutableUiState
            val panel = uiState.value.previewSize
            if (panel != null && panel.selectedCategoryId == categoryId) {
                return
            }
            model.categoryJob?.cancel()
            val dependencies = model.dependencies
            val scope = model.viewModelScope
            // The listing keeps its has-more flag per category.
            val pagedData = dependencies.filters(scope, categoryId)
            // When previewSize is null the safe call keeps it null, so no panel is created here.
            uiState.update { state ->
                state.copy(
                    previewSize = state.previewSize?.copy(
                        selectedCategoryId = categoryId,
                        loadingCategoryId = categoryId,
                        loadMore = pagedData.loadMore
                    )
                )
            }
            // Kept so the next category switch can cancel this collector.
            model.categoryJob = model.viewModelScope.launch {
                pagedData.flow.collectLatest { items ->
                    uiState.update { it.copy(previewSize = it.previewSize?.copy(items = items, loadingCategoryId = null)) }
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
            val pagedData = dependencies.stickers(scope, categoryId)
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
                    uiState.update { it.copy(stickerPanel = it.stickerPanel?.copy(items = items, loadingCategoryId = null)) }
                }
            }
        }
    }
}
