/*
 * Wraps each category as a CategoryItem and stores them as the item's active list. When nothing is
 * selected yet, it then selects one through onStickersCategoryClick.
 */
package unnamed

import com.solvavan.riza.presentation.background.CollageViewModel

import kotlinx.coroutines.flow.update
import com.solvavan.riza.presentation.background.CollageViewModel.Screen.Stickers.Category.CategoryItem

fun CollageViewModel.updateStickersCategory(
    categories: List<FilterCategoryEntity>
) {
    val newItems = categories.map { CategoryItem(item = it) }
    state.update {
        it.copy(
            item = it.item?.copy(active = newItems)
        )
    }
    // when no category is selected yet, select the saved one or else the first
    val item = state.value.item
    // The condition is also true when item itself is null, since the safe call yields null. The
    // isNotEmpty check keeps first() from throwing.
    if (item?.status == null && categories.isNotEmpty()) {
        onStickersCategoryClick(
            newItems.firstOrNull { it.status == selectedStickerCategory }
                ?: newItems.first()
        )
    }
}
