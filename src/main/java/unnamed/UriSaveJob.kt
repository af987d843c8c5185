/*
 * Saves the uri in the repository first, then appends an Added event for an image element holding
 * that uri.
 */
package unnamed

import android.net.Uri
import kotlinx.coroutines.flow.update

private suspend fun SegmentationViewModel.uriSaveJob(uri: Uri) {
  repository.saveUri(uri)
  state.update {
    it.copy(shown = it.shown + SegmentationViewModel.ViewState.Event.Added(
        SegmentationViewModel.ViewState.Element.Image(uri)))
  }
}
