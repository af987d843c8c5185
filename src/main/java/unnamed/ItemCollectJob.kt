/*
 * Keeps the preview list in step with a paginated source for one tab. collectLatest cancels an
 * unfinished update when a newer list arrives.
 */
package unnamed

import kotlinx.coroutines.flow.collectLatest
import unnamed.SegmentationStickerViewModel as SegmentationViewModel

internal suspend fun SegmentationViewModel.itemCollectJob(
  provider: PaginationEntity<ItemInfo>,
  tab: SegmentationViewModel.ViewState.TabItem) {
  provider.flow.collectLatest {
    itemMappingUpdater(it, tab)
  }
}
