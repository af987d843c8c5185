/*
 * Maps each camera filter data list to Filter models for the downstream collector.
 */
package unnamed

import com.solvavan.riza.data.data.CameraFilterData
import kotlinx.coroutines.flow.FlowCollector

internal class FilterMapCollector(
    private val downstream: FlowCollector<List<CameraFilterRepository.Filter>>,
    private val repo: CameraFilterRepository,
) : FlowCollector<List<CameraFilterData>> {
    override suspend fun emit(value: List<CameraFilterData>) {
        // Settings are read once per element, so a two-item list reads them twice.
        downstream.emit(value.map { it.toFilterModel(repo.getSettings()) })
    }
}
