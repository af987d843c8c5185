/*
 * A flow that, on every collection, subscribes upstream through a BlendDataListCollector, which
 * converts each element using the repository's configStore before sending it downstream.
 */
package unnamed

import com.solvavan.riza.data.data.Filter2BackgroundBlendData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 把上游的混合数据列表逐项转换后再发送
 */
class BlendDataFlowMapper(
    private val upstream: Flow<List<Filter2BackgroundBlendData>>,
    private val repository: Filter2RepositoryImpl
) : Flow<List<Any?>> {
    override suspend fun collect(collector: FlowCollector<List<Any?>>) {
        upstream.collect(BlendDataListCollector(collector, repository))
    }
}
