package unnamed

import kotlinx.coroutines.flow.collectLatest

private suspend fun SegmentationViewModel.timestampCollectJob(
  provider: CameraSession,
  timestamp: Long) {
  // collectLatest cancels an unfinished collector call when a newer list arrives.
  provider.flow.collectLatest {
    timestampedListCollector(it, timestamp)
  }
}
