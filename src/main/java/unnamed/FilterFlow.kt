/*
 * Maps an upstream flow of camera filter data lists into lists of repository Filter models,
 * routing each list through FilterMapCollector.
 */
package unnamed

import com.solvavan.riza.data.data.CameraFilterData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Intermediate Flow that maps List<CameraFilterData> -> List<CameraFilterRepository.Filter>. */
internal class FilterFlow(
    private val upstream: Flow<List<CameraFilterData>>,
    private val repo: CameraFilterRepository,
) : Flow<List<CameraFilterRepository.Filter>> {
    override suspend fun collect(collector: FlowCollector<List<CameraFilterRepository.Filter>>) {
        // Each collect call collects upstream again with a new mapping collector.
        upstream.collect(FilterMapCollector(collector, repo))
    }
}
