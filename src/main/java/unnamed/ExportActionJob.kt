/*
 * Handles an export action. For an image item, the processor seeks to that item's current position
 * value; a sticker item changes nothing.
 */
package unnamed

private suspend fun SegmentationViewModel.exportActionJob(action: SegmentationViewModel.Action.Export) {
  val payload = action.item
  when(payload) {
    is SegmentationViewModel.ViewState.Item.Sticker -> {
    }
    is SegmentationViewModel.ViewState.Item.Image -> {
      val position = payload.position.value
      processor.seekTo(position)
    }
  }
}
