/*
 * Remaps each upstream list with Values.mapList using the FrameFilter fixed at construction, then
 * passes the result to the wrapped collector.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class ListFlowCCollector(
    private val `$collector`: FlowCollector<List<Any?>>,
    private val `$downloadPath`: FrameFilter
) : FlowCollector<List<Any?>> {
    override suspend fun emit(list: List<Any?>) {
        val mapValue = Values.mapList(list, this.`$downloadPath`)
        this.`$collector`.emit(mapValue)
    }
}
