/*
 * Passes each list from a paginated grid source, with a fixed timestamp, to the list collector.
 * Superseded updates are dropped.
 */
package unnamed

import kotlinx.coroutines.flow.collectLatest
import unnamed.SegmentationStickerViewModel as SegmentationViewModel

internal suspend fun SegmentationViewModel.timestampCollectJob(
  provider: PaginationEntity<GridItem>,
  timestamp: Long) {
  provider.flow.collectLatest {
    timestampedListCollector(it, timestamp)
  }
}
