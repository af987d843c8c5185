/*
 * Wraps each file path as a file-scheme uri sticker item, then publishes these as the preview list
 * along with the requesting tab.
 */
package unnamed

import android.net.Uri
import kotlinx.coroutines.flow.update
import java.io.File

private suspend fun SegmentationViewModel.fileUriListUpdater(
  files: List<FileItem>,
  triggeredBy: SegmentationViewModel.ViewState.TabItem) {
  val uris = files.map { SegmentationViewModel.ViewState.Item.Sticker(Uri.fromFile(File(it.path))) }
  state.update { it.copy(alsoNeedTabItem = triggeredBy, actualPreview = uris) }
}
