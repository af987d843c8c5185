/*
 * Collects colors loaded in the view model's scope and hands each latest list to the list state
 * updater.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.collectLatest

private suspend fun SegmentationViewModel.viewModelCollectJob() {
  processor.loadColors(viewModelScope).flow.collectLatest {
    listStateUpdater(it)
  }
}
