/*
 * Presents a palette data flow as CameraPaletteEntity lists, passing each collection to
 * PaletteFlowCollector with the repository, whose config drives the mapping.
 */
package unnamed

import com.solvavan.riza.data.data.CameraIPaletteData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PaletteFlow(private val source: Flow<List<CameraIPaletteData>>, private val repository: CameraIPaletteRepositoryImpl) : Flow<List<CameraPaletteEntity>> {
    override suspend fun collect(collector: FlowCollector<List<CameraPaletteEntity>>) {
        source.collect(PaletteFlowCollector(collector, repository))
    }
}
