/*
 * Holds the selection state for an item list screen. It exposes a paged item source from the
 * repository and the selected item and id as de-duplicated LiveData. It also keeps a style pager
 * that follows the selected item. loadSelectedItem picks an initial selection from the first
 * non-empty page, and refreshItem asks the repository to fetch one item.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ItemListViewModel(
    private val repository: ItemRepository,
) : ViewModel() {

    val itemSource: PaginationEntity<Item> =
        repository.getTextCategoryPager(viewModelScope)

    private val selectedItemData = MutableLiveData<Item>()

    val selectedItem: LiveData<Item> = selectedItemData.distinctUntilChanged()

    private val selectedIdData = MutableLiveData<Long?>()

    val selectedId: LiveData<Long?> = selectedIdData.distinctUntilChanged()

    /**
     * Each newly selected distinct item yields a fresh style pager bound to viewModelScope.
     */
    val selectedSource = selectedItem.map { item ->
        repository.getTextStylePager(viewModelScope, item.id)
    }

    fun selectItem(item: Item) {
        selectedItemData.value = item
    }

    fun selectId(id: Long) {
        selectedIdData.value = id
    }

    fun clearSelection() {
        selectedIdData.value = null
    }

    /** 選択されたアイテムが見つかっていなければ、ロードして選択済みにする。 */
    fun loadSelectedItem(id: Long) {
        // Returns early when an item is already selected, so an existing choice is never
        // overwritten.
        if (selectedItemData.value != null) return
        viewModelScope.launch {
            itemSource.flow.collectLatest { items ->
                if (items.isNotEmpty() && selectedItemData.value == null) {
                    // Falls back to the first loaded item when id is absent; for example, loaded
                    // ids 1 and 2 with id 5 select item 1.
                    val newSelectedItem = items.firstOrNull { it.id == id } ?: items.first()
                    selectItem(newSelectedItem)
                    selectId(newSelectedItem.id)
                    // Cancels the launched coroutine, so only the first qualifying emission sets
                    // the selection and collection stops.
                    cancel()
                }
            }
        }
    }

    fun refreshItem(id: Long) {
        viewModelScope.launch {
            repository.fetchItem(id)
        }
    }
}
