/*
 * Receives each LivePhoto list and passes it downstream with every item converted by toFrame,
 * using the repository's canonical directory path.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

internal class LivePhotoFlowCollector(
    private val downstream: FlowCollector<List<LivePhotoFrame>>,
    private val repository: LivePhotoRepository
): FlowCollector<List<LivePhoto>> {
    override suspend fun emit(value: List<LivePhoto>) {
        downstream.emit(
            value = value.map {
            it.toFrame(repository.canonicalPath)
        })
    }
}
