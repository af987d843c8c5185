/*
 * Holds the state of a face sticker picker as one Screen flow, which carries its own onAction
 * callback so the UI can send events back. selectCategory starts paging categories from the
 * repository. Each page emission stores the list and, while no category is selected yet, picks the
 * requested category or the first one and starts paging its items. onAction handles category
 * clicks, scroll acknowledgement and unlock requests. reset cancels the running jobs and restores
 * an empty Screen.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class FaceStickerViewModel(
    private val repository: ItemDetailLayerProvider,
) : ViewModel() {

    sealed interface Action {
        data class ClickCategory(val item: FaceStickerCategoryEntity) : Action
        data class UnlockCategory(val item: FaceStickerCategoryEntity) : Action
        data class UnlockItem(val item: FaceStickerItem) : Action
        data object CategoryScrolled : Action
    }

    data class Screen(
        val onAction: (Action) -> Unit,
        val categories: List<FaceStickerCategoryEntity> = emptyList(),
        val loadMoreCategories: () -> Unit = {},
        val selectedCategoryId: Long? = null,
        val scrollToCategoryId: Long? = null,
        val items: List<FaceStickerItem> = emptyList(),
        val loadMoreItems: () -> Unit = {},
    ) {
        // Computed once when the Screen is built, so each copy recomputes it. It is null when the
        // id is not in the loaded categories.
        val selectedCategory: FaceStickerCategoryEntity? =
            if (selectedCategoryId != null) categories.find { it.id == selectedCategoryId } else null
    }

    /**
     * Every fresh Screen needs the onAction callback, and reset builds the same one.
     */
    private val _uiState = MutableStateFlow(Screen(onAction = ::onAction))
    val uiState = _uiState.asStateFlow()

    // lock ổ khoá
    private var selectJob: Job? = null

    // load categories
    private var categoriesJob: Job? = null

    // load items
    private var itemsJob: Job? = null

    fun selectCategory(
        categoryId: Long?
    ) {
        // Calls are ignored while selectJob is non-null, even after that job has finished, until
        // reset clears it.
        selectJob?.let { return }

        selectJob = viewModelScope.launch {
            loadCategories(categoryId)
        }
    }

    private fun loadCategories(categoryId: Long?) {
        @Suppress("UNCHECKED_CAST")
        val paging = repository.getDetailState(this.viewModelScope) as PaginationEntity<FaceStickerCategoryEntity>

        _uiState.update {
            it.copy(loadMoreCategories = paging.loadMore)
        }

        // Cancelling the previous collection stops two paging flows from both writing categories.
        categoriesJob?.cancel()
        categoriesJob = viewModelScope.launch {
            paging.flow.collectLatest { categories ->

                _uiState.update {
                    it.copy(
                        categories = categories,
                    )
                }

                // Auto-selection runs only once. If requested id 5 is missing from the first page,
                // the first category is chosen, and a later page that contains id 5 leaves that
                // choice alone because selectedCategoryId is already set.
                if (_uiState.value.selectedCategoryId == null && categories.isNotEmpty()) {
                    val selectedItem = if (categoryId == null) {
                        categories.first()
                    } else {
                        categories.firstOrNull { it.id == categoryId } ?: categories.first()
                    }

                    loadItems(selectedItem.id)
                }
            }
        }
    }

    private fun loadItems(categoryId: Long) {
        // Clicking the category that is already selected keeps its current paging and items.
        if (categoryId == _uiState.value.selectedCategoryId) return

        @Suppress("UNCHECKED_CAST")
        val paging = repository.getDetailStateAt(this.viewModelScope, categoryId) as PaginationEntity<FaceStickerItem>

        // Items are cleared so the previous category's stickers do not show while the new ones
        // load. scrollToCategoryId stays set until the UI sends CategoryScrolled.
        _uiState.update {
            it.copy(
                selectedCategoryId = categoryId,
                scrollToCategoryId = categoryId,
                items = emptyList(),
                loadMoreItems = paging.loadMore,
            )
        }

        // Only the newest category's item flow may write items.
        itemsJob?.cancel()
        itemsJob = viewModelScope.launch {
            paging.flow.collectLatest { items ->
                _uiState.update {
                    it.copy(
                        items = items
                    )
                }
            }
        }
    }

    private fun onAction(action: Action) {
        when (action) {
            is Action.ClickCategory -> loadItems(action.item.id)
            // The UI reports that it has scrolled, so the scroll request is not repeated.
            Action.CategoryScrolled -> _uiState.update { it.copy(scrollToCategoryId = null) }
            is Action.UnlockCategory -> {
                viewModelScope.launch {
                    repository.observeFooterLayers(action.item.id)
                }
            }

            is Action.UnlockItem -> {
                viewModelScope.launch {
                    repository.observeHeaderLayers(action.item.id)
                }
            }
        }
    }

    /**
     * Clearing selectJob lets selectCategory run again. The new Screen also drops the old
     * categories, the selection and the loadMore callbacks.
     */
    fun reset() {
        selectJob?.cancel()
        selectJob = null

        categoriesJob?.cancel()
        categoriesJob?.cancel()

        itemsJob?.cancel()
        itemsJob?.cancel()

        _uiState.update { Screen(onAction = ::onAction) }
    }
}
