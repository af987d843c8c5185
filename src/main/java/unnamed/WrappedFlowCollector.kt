package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each collect of this flow collects the source once, passing values through TextStyleCollector.
 */
internal class WrappedFlowCollector(
    private val flow: Flow<List<TextStyle>>,
    private val repository: TextRepositoryImpl
) : Flow<List<TextStyle>> {

    override suspend fun collect(collector: FlowCollector<List<TextStyle>>) {
        flow.collect(TextStyleCollector(collector, repository))
    }
}
