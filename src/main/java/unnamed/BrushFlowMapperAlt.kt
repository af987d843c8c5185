/*
 * Adapts a flow of BrushData lists into a flow of BrushEntity lists by routing every upstream
 * emission through a BrushListCollectorAlt.
 */
package unnamed

import com.solvavan.riza.data.data.BrushData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class BrushFlowMapperAlt(
    private val upstream: Flow<List<BrushData>>,
    private val self: BrushLocalDataSource
) : Flow<List<BrushEntity>> {
    override suspend fun collect(collector: FlowCollector<List<BrushEntity>>) {
        // Each collect call starts a separate upstream collection.
        upstream.collect(
            BrushListCollectorAlt(
                downstream = collector,
                self = self
            )
        )
    }
}
