/*
 * Maps an upstream flow of timestamp text data lists into Timestamp model lists, routing each list
 * through TimestampMapCollector.
 */
package unnamed

import com.solvavan.riza.data.data.CameraTimestampTextData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Intermediate Flow that maps CameraTimestampTextData -> Timestamp model List. */
internal class TimestampMapFlow(
    private val upstream: Flow<List<CameraTimestampTextData>>,
    private val repo: CameraFilterRepository,
) : Flow<List<CameraFilterRepository.Timestamp>> {
    override suspend fun collect(collector: FlowCollector<List<CameraFilterRepository.Timestamp>>) {
        // Each collect call collects upstream again with a new mapping collector.
        upstream.collect(TimestampMapCollector(collector, repo))
    }
}
