/*
 * Item content for a lazy list. It looks up the grid type at the index, builds a click action from
 * that type and the selection callback, and passes the clickable modifier to showGridsStage.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

/**
 * Item content of a lazy list: shows each grid type as a clickable entry.
 */
class LazyClickableItem(
    private val items: List<GridType>,
    private val onFinished: () -> Unit,
    private val onItemSelected: (GridType) -> Unit
) {

    @Composable
    fun composeItem(lazyItemScope: LazyItemScope, index: Int) {
        // An index outside items throws.
        val gridType = items[index]

        // Keyed on the callback and the item, so recomposition reuses the same action until either
        // one changes.
        val clickAction = remember(onItemSelected, gridType) {
            RunActionWithValue(onItemSelected, gridType)
        }

        var itemModifier: Modifier = Modifier
        itemModifier = itemModifier.clickable(
            onClick = clickAction
        )

        showGridsStage(gridType, onFinished, itemModifier)

    }
}
