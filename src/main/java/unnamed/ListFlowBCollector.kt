/*
 * Each incoming list is remapped by Values.mapList with the repository's local source, and the
 * mapped list goes to the wrapped collector.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class ListFlowBCollector(
    private val `$collector`: FlowCollector<List<Any?>>,
    private val repository: BackgroundFrameRepository
) : FlowCollector<List<Any?>> {
    override suspend fun emit(list: List<Any?>) {
        val mapValue = Values.mapList(list, this.repository.getLocalSource())
        this.`$collector`.emit(mapValue)
    }
}
