/*
 * Converts each emitted BrushData list item by item into BrushEntity values and forwards it
 * downstream with order and size kept.
 */
package unnamed

import com.solvavan.riza.data.data.BrushData
import kotlinx.coroutines.flow.FlowCollector

internal class BrushListCollectorSecond(
    private val downstream: FlowCollector<List<BrushEntity>>,
    private val self: BrushLocalDataSource
) : FlowCollector<List<BrushData>> {
    /**
     * An empty list is forwarded as an empty list, and provider is read again on every emission.
     */
    override suspend fun emit(value: List<BrushData>) {
        downstream.emit(
            value = value.map { brushData ->
                brushData.toBrushTool(
                    appSettings = self.provider,
                    brushResources = ::canvasBoundaryErrorLabelToCode
                )
            }
        )
    }
}
