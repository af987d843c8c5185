/*
 * Follows the loaded entitlement LiveData as a flow and copies each latest value into state.
 */
package unnamed

import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.collectLatest

private suspend fun SegmentationViewModel.liveDataCollectJob() {
  stateLiveData.load(Unit).asFlow().collectLatest {
    stateCollector(it)
  }
}
