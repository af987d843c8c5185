/*
 * Renders one lazy-list row. It takes the product at the index, sizes it from a style remembered
 * per item, and passes selection, published and visibility flags plus a click handler to
 * ReshapeItemView.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

class LazyItemsContent(private val items: List<ProductKey>,
                       private val styles: Map<ProductKey, ReshapeEntry>,
                       private val selected: ProductKey?,
                       private val enabled: Boolean,
                       private val onClick: (ProductKey) -> Unit,
                       private val layout: PosterLayer) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // Keyed on item, so createStyle and the side keys are recomputed only when the product at
        // this index changes.
        val style = remember(item) { createStyle(item) }
        val entry = styles[item]
        val width = style.width()
        val height = style.height()
        val radius = style.radius()
        val isSelected = selected == item
        val keys = remember(item) { listOf(
            item.get(ProductKey.ReshapeSide.Global),
            item.get(ProductKey.ReshapeSide.Left),
            item.get(ProductKey.ReshapeSide.Right))
        }
        // The row counts as published if its global, left or right key is among the layer's
        // selected items.
        val isPublished = keys.any { it in layout.selectedItems() }
        val hasVisibleEntry = entry?.style()?.isVisible() ?: false
        // Both flags are false when there is no entry or style; hasHiddenEntry is true only when a
        // style exists and is not visible.
        val hasHiddenEntry = !(entry?.style()?.isVisible() ?: true)

        ReshapeItemView(width, height, radius, isSelected, isPublished, hasVisibleEntry, hasHiddenEntry, Modifier.clickable(enabled) { onClick(item) })
    }
}
