package unnamed

import kotlinx.coroutines.flow.collectLatest

private suspend fun SegmentationViewModel.itemCollectJob(
  provider: CameraSession,
  tab: SegmentationViewModel.ViewState.TabItem) {
  // collectLatest drops a pending mapping when a newer list is emitted.
  provider.flow.collectLatest {
    itemMappingUpdater(it, tab)
  }
}
