/*
 * Turns the database flow of LivePhoto lists into a flow of LivePhotoFrame lists by wrapping the
 * downstream collector in a LivePhotoFlowCollector each time it is collected.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class LivePhotoFlow(
    private val source: Flow<List<LivePhoto>>,
    private val repository: LivePhotoRepository
): Flow<List<LivePhotoFrame>> {

    override suspend fun collect(
        collector: FlowCollector<List<LivePhotoFrame>>
    ) {
        source.collect(
            collector = LivePhotoFlowCollector(
                downstream = collector,
                repository = repository
            )
        )
    }
}
