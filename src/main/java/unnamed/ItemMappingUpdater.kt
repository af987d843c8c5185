/*
 * Replaces the preview list with image items built from the given infos. It records their tab in
 * the same atomic state update.
 */
package unnamed

import kotlinx.coroutines.flow.update
import unnamed.SegmentationStickerViewModel as SegmentationViewModel

internal suspend fun SegmentationViewModel.itemMappingUpdater(
  items: List<ItemInfo>,
  tab: SegmentationViewModel.ViewState.TabItem) {
  val previews = items.map { SegmentationViewModel.ViewState.Item.Image(it) }
  state.update {
    it.copy(
        actualPreview = previews,
        alsoNeedTabItem = tab
    )
  }
}
