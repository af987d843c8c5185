/*
 * Copies the latest entitlement into the state's encode field.
 */
package unnamed

import kotlinx.coroutines.flow.update

internal suspend fun SegmentationViewModel.stateCollector(flag: Entitlement) {
  state.update { it.copy(encode = flag) }
}
