/*
 * Maps each timestamp text data list to Timestamp models for the downstream collector.
 */
package unnamed

import com.solvavan.riza.data.data.CameraTimestampTextData
import kotlinx.coroutines.flow.FlowCollector

internal class TimestampMapCollector(
    private val downstream: FlowCollector<List<CameraFilterRepository.Timestamp>>,
    private val repo: CameraFilterRepository,
) : FlowCollector<List<CameraTimestampTextData>> {
    override suspend fun emit(value: List<CameraTimestampTextData>) {
        // Settings are read once per element, and the emitted list keeps the input's order and
        // size.
        downstream.emit(value.map { it.toSpecialFilter(repo.getSettings()) })
    }
}
