/*
 * Stores the color list. When no color is chosen yet, it selects the first one; an empty list
 * selects nothing.
 */
package unnamed

import kotlinx.coroutines.flow.update

internal suspend fun SegmentationViewModel.listStateUpdater(items: List<ColorItem>) {
  state.update { it.copy(listItems = items) }
  val background = state.value.color
  if (background == null) {
    if (items.isNotEmpty()) {
      selectItem(items.first())
    }
  }
}
