package com.solvavan.riza.presentation.background

import android.app.Application
import android.util.Size
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.room.coroutines.FlowUtil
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
import unnamed.CellImageProcessor
import unnamed.CollageActionLoader
import unnamed.CollageActionReference
import unnamed.CollageCategory
import unnamed.CollageDependencies
import unnamed.CollageItemFlow
import unnamed.CollageItemQuery
import unnamed.CollageItemsLoadMore
import unnamed.CollageItemsRefresh
import unnamed.CollageLayoutIndex
import unnamed.CollagePagedDataCollector
import unnamed.CollagePreviewRenderer
import unnamed.CollageRatio
import unnamed.CollageSaveRequest
import unnamed.CollageSettings
import unnamed.CollageSubTab
import unnamed.CollageTab
import unnamed.CollageUiState
import unnamed.PagedDataFactory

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
        val onRatioChange = CollageActionReference(
            1, this, CollageViewModel::class.java,
            "onCollageRatioChange", "onCollageRatioChange(F)V", 0, 5
        )
        val onLayoutIndexChange = CollageActionReference(
            1, this, CollageViewModel::class.java,
            "onCollageLayoutIndexChange", "onCollageLayoutIndexChange(I)V", 0, 6
        )
        // Starts at the 0.75 ratio with layout index 0 and no change flag set.
        val collageRatio = CollageRatio(MAX_COLLAGE_RATIO, onRatioChange, 0, onLayoutIndexChange, false)
        val collageLayoutIndex = CollageLayoutIndex(0, false)
        val onAction = CollageActionReference(
            1, this, CollageViewModel::class.java,
            "onAction",
            "onAction(Lcom/solvavan/riza/presentation/background/CollageViewModel\$Screen\$Action;)V", 0, 7
        )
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
        coroutineScope(CellImageProcessor(images, this, compressInfo, value, cells, results, null))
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
        viewModelScope.launch(block = CollageActionLoader(images, this, size, null, 11))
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
        saveJob = viewModelScope.launch(block = CollageActionLoader(this, request, onComplete, null, 12))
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
        previewJob = viewModelScope.launch(block = CollagePreviewRenderer(this, compressInfo, previewWidth, null))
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
            val context = dependencies.coroutineContext
            // The has-more flag is stored per category, e.g. key has_more_collage_filters7 for
            // category 7. The cast throws unless the context is a CoroutineDispatcher.
            val pagedData = PagedDataFactory.create(
                scope,
                context as CoroutineDispatcher,
                dependencies.preferences,
                "has_more_collage_filters$categoryId",
                CollageItemsRefresh(dependencies, categoryId, null, 0),
                CollageItemsLoadMore(dependencies, categoryId, null, 0),
                CollageItemFlow(
                    FlowUtil.createFlow(
                        dependencies.dao().database,
                        false,
                        arrayOf("CollageFilter"),
                        CollageItemQuery(categoryId, 3)
                    ),
                    dependencies,
                    0
                ).flowOn(context)
            )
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
            model.categoryJob = model.viewModelScope.launch(
                block = CollagePagedDataCollector(pagedData, model, null, 0)
            )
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
            val context = dependencies.coroutineContext
            val pagedData = PagedDataFactory.create(
                scope,
                context as CoroutineDispatcher,
                dependencies.preferences,
                "has_more_collage_stickers$categoryId",
                CollageItemsRefresh(dependencies, categoryId, null, 1),
                CollageItemsLoadMore(dependencies, categoryId, null, 1),
                CollageItemFlow(
                    FlowUtil.createFlow(
                        dependencies.dao().database,
                        false,
                        arrayOf("CollageSticker"),
                        CollageItemQuery(categoryId, 1)
                    ),
                    dependencies,
                    1
                ).flowOn(context)
            )
            uiState.update { state ->
                state.copy(
                    stickerPanel = state.stickerPanel?.copy(
                        selectedCategoryId = categoryId,
                        loadingCategoryId = categoryId,
                        loadMore = pagedData.loadMore
                    )
                )
            }
            model.categoryJob = model.viewModelScope.launch(
                block = CollagePagedDataCollector(pagedData, model, null, 1)
            )
        }
    }
}
