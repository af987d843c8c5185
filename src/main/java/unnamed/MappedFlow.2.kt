/*
 * Wraps an upstream flow so every collection passes its values through a FrameMapper built from
 * the caller's collector and the repository.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedFlow(
    private val flow: Flow<Any?>,
    private val repository: VideoEditorRepository
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(FrameMapper(collector, repository))
    }
}
