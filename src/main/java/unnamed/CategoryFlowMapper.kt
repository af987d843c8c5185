/*
 * A flow that, on each collection, subscribes upstream through a CategoryListCollector so every
 * emitted list is converted before downstream sees it.
 */
package unnamed

import com.solvavan.riza.data.data.Filter2CategoryData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 把上游的分类数据列表逐项转换后再发送
 */
class CategoryFlowMapper(
    private val upstream: Flow<List<Filter2CategoryData>>
) : Flow<List<Any?>> {
    override suspend fun collect(collector: FlowCollector<List<Any?>>) {
        upstream.collect(CategoryListCollector(collector))
    }
}
