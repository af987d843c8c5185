package unnamed

import kotlinx.coroutines.flow.update

private suspend fun SegmentationViewModel.selectionListUpdater(items: List<IdentifiedListItem>) {
  state.update { it.copy(selected = items) }
  val target = state.value.activeItem
  // Select the first category only when no item is active yet.
  if (target == null) {
    if (items.isNotEmpty()) {
      selectPreview(
          SegmentationViewModel.ViewState.TabItem.Category(items.first().id()))
    }
  }
}
