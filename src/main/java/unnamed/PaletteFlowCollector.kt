/*
 * Converts each emitted palette data list with toPaletteModel using the repository's config, then
 * forwards it downstream in the same order.
 */
package unnamed

import com.solvavan.riza.data.data.CameraIPaletteData
import kotlinx.coroutines.flow.FlowCollector

class PaletteFlowCollector(private val downstream: FlowCollector<List<CameraPaletteEntity>>, private val repository: CameraIPaletteRepositoryImpl) :
    FlowCollector<List<CameraIPaletteData>> {
    override suspend fun emit(value: List<CameraIPaletteData>) {
        downstream.emit(value.map { it.toPaletteModel(repository.config) })
    }
}
