/*
 * Stores the background categories. If no tab is active yet, it selects the first category by its
 * id. An empty list, or an item that is already active, leaves the selection unchanged.
 */
package unnamed

import kotlinx.coroutines.flow.update
import unnamed.SegmentationStickerViewModel as SegmentationViewModel

internal suspend fun SegmentationViewModel.selectionListUpdater(items: List<BackgroundCategoryEntity>) {
  state.update { it.copy(selected = items) }
  val target = state.value.activeItem
  if (target == null) {
    if (items.isNotEmpty()) {
      selectPreview(
          SegmentationViewModel.ViewState.TabItem.Selected(items.first().id()))
    }
  }
}
