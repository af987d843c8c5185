/*
 * Maps each emitted BackgroundFrameData list through FrameMapper.mapList with the repository's
 * bitmap cache, then forwards the result downstream as an untyped list.
 */
package unnamed

import com.solvavan.riza.data.data.BackgroundFrameData
import kotlinx.coroutines.flow.FlowCollector

internal class TimedListMapCollector(
    private val collector: FlowCollector<List<Any?>>,
    private val repository: BackgroundFrameRepository
) : FlowCollector<List<BackgroundFrameData>> {
    override suspend fun emit(value: List<BackgroundFrameData>) {
        collector.emit(
            FrameMapper.mapList(
                value,
                repository.bitmapCache
            )
        )
    }
}
