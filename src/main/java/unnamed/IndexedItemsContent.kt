/*
 * Draws one ratio option row in a lazy list, choosing the selected or normal label resource and
 * making only unselected rows clickable.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

class IndexedItemsContent(private val items: List<LabelRes>, private val option: CollageData.CollageMenu.RatioOptionState, private val selected: MutableState<Int>) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // Selection comes from option.selectedIndex, not from the selected state.
        val isSelected = index == option.selectedIndex
        val labelRes = if (isSelected) item.selectedRes() else item.normalRes()
        // The selected option cannot be clicked again.
        val enabled = !isSelected
        // A click reports the index to the option first, then stores it in selected.
        orientationAlias(labelRes, Modifier.clickable(enabled = enabled, onClick = { option.onSelected(index); selected.value = index }))
    }
}
