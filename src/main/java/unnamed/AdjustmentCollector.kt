/*
 * Maps each emitted list of remote adjustment records to adjustments using the repository's
 * settings, then forwards that converted list to the wrapped downstream collector.
 */
package unnamed

import com.solvavan.riza.data.data.VideoEditorRemoteAdjustmentData
import kotlinx.coroutines.flow.FlowCollector

internal class AdjustmentCollector(
    private val collector: FlowCollector<Any?>,
    private val repository: VideoEditorRepository
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val remoteList = value as List<VideoEditorRemoteAdjustmentData>
        val adjustmentList = remoteList.map { it.toAdjustment(repository.settings) }
        collector.emit(adjustmentList)
    }
}
