/*
 * Wraps a flow of screen flash data lists so that, once collected, each list reaches the collector
 * converted through toFlash.
 */
package unnamed

import com.solvavan.riza.data.data.CameraScreenFlashData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MapCollector(val upstream: Flow<List<CameraScreenFlashData>>) : Flow<List<Any>> {
    override suspend fun collect(collector: FlowCollector<List<Any>>) {
        val source = upstream
        val emitter = MappedEmitter(collector)
        source.collect(emitter)
    }
}
