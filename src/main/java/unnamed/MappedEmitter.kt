/*
 * Converts each list of screen flash data it receives with toFlash and forwards the resulting list
 * to the downstream collector.
 */
package unnamed

import com.solvavan.riza.data.data.CameraScreenFlashData
import kotlinx.coroutines.flow.FlowCollector

class MappedEmitter(val downstream: FlowCollector<List<Any>>) : FlowCollector<List<CameraScreenFlashData>> {
    override suspend fun emit(value: List<CameraScreenFlashData>) {
        val mapped = value.map { it.toFlash() }
        downstream.emit(mapped)
    }
}
