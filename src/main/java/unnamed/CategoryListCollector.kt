/*
 * Maps each upstream list element by element with toEffectCategory and emits the result
 * downstream, keeping order; an empty list stays empty.
 */
package unnamed

import com.solvavan.riza.data.data.Filter2CategoryData
import kotlinx.coroutines.flow.FlowCollector

/**
 * 内部 collector：将上游 `List<Filter2CategoryData>` 逐项转换后发送给下游
 *
 * 对应 Flow.map { } 的转换逻辑
 */
class CategoryListCollector(
    private val collector: FlowCollector<List<Any?>>
) : FlowCollector<List<Filter2CategoryData>> {
    override suspend fun emit(value: List<Filter2CategoryData>) {
        collector.emit(value.map { it.toEffectCategory() })
    }
}
