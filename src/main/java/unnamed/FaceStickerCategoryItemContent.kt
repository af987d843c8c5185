/*
 * Renders one category row of a lazy list by index, marking it selected when its id equals the
 * selected id and making the whole row clickable to report that category.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class LazyListItemContent(
    private val items: List<FaceStickerCategoryEntity>,
    private val selectedCategoryId: Long?,
    private val onCategoryClick: (FaceStickerCategoryEntity) -> Unit
) {
    @Composable
    fun LazyItemScope.renderItem(index: Int) {
        val category = items[index]
        val isSelected = selectedCategoryId == category.id
        // The third flag means available and unlocked, the fourth means available and locked; an
        // unavailable product sets both to false.
        showCategory(category.name, isSelected, category.product.isAvailable && !category.product
            .isLocked, category.product.isAvailable && category.product.isLocked,
            Modifier.clickable { onCategoryClick(category) })
    }
}
