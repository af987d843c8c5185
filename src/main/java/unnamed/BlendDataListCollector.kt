/*
 * Emits, for each upstream list, a same-order list of toBlendItem results built with the
 * repository's configStore; an empty list is forwarded as an empty list.
 */
package unnamed

import com.solvavan.riza.data.data.Filter2BackgroundBlendData
import kotlinx.coroutines.flow.FlowCollector

/**
 * 内部 collector：将上游 `List<Filter2BackgroundBlendData>` 逐项转换后发送给下游
 */
class BlendDataListCollector(
    private val collector: FlowCollector<List<Any?>>,
    private val repository: Filter2RepositoryImpl
) : FlowCollector<List<Filter2BackgroundBlendData>> {
    override suspend fun emit(value: List<Filter2BackgroundBlendData>) {
        collector.emit(value.map { it.toBlendItem(repository.configStore) })
    }
}
