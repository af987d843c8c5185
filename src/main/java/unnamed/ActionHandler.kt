/*
 * Turns a background request into a new canvas background in the shared state. An imported uri or
 * the current selection color is applied at once. A preset goes through the processor and either
 * becomes the background or adds a Failed event to shown.
 */
package unnamed

import androidx.compose.ui.graphics.toArgb
import kotlinx.coroutines.flow.update
import unnamed.SegmentationStickerViewModel as SegmentationViewModel

internal suspend fun SegmentationViewModel.actionHandler(value: SegmentationViewModel.ViewState.BackgroundRequest) {
  when(value) {
    is SegmentationViewModel.ViewState.BackgroundRequest.Imported -> {
      state.update { it.copy(background = CanvasBackground.UriImage(value.uri)) }
    }
    SegmentationViewModel.ViewState.BackgroundRequest.FromSelection -> {
      // The selection color is stored as a packed ARGB int, so the background keeps the color
      // chosen at this moment.
      state.update { it.copy(background = CanvasBackground.ColorSelection(it.selectionColor.toArgb())) }
    }
    is SegmentationViewModel.ViewState.BackgroundRequest.Preset -> {
      val result = processor.applyFilter(value.item)
      when(result) {
        is Result2.Success -> {
          state.update { it.copy(background = result.data) }
        }
        is Result2.Failure -> {
          state.update { it.copy(shown = it.shown + SegmentationViewModel.ViewState.Event.Failed(result.exception)) }
        }
      }
    }
  }
}
