/*
 * Stores the grid items with the timestamp as expiry. Then, if no background is chosen and items
 * exist, it emits the first item as a preset background request.
 */
package unnamed

import kotlinx.coroutines.flow.update
import unnamed.SegmentationStickerViewModel as SegmentationViewModel
import unnamed.CanvasBackground as BackgroundSpec

internal suspend fun SegmentationViewModel.timestampedListCollector(items: List<GridItem>, timestamp: Long) {
  state.update { it.copy(allItems = items, expiry = timestamp) }
  val selected = state.value.background
  // The check reads the state after the update, so a background chosen earlier suppresses this
  // default.
  if (selected is BackgroundSpec.NoSelection && items.isNotEmpty()) {
    emit(SegmentationViewModel.ViewState.BackgroundRequest.Preset(items.first()))
  }
}
