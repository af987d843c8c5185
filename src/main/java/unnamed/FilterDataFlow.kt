/*
 * Collecting subscribes upstream through a new FilterDataMapper, which turns every emitted list of
 * filter data into filter models before passing it on.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import com.solvavan.riza.data.data.CameraFilterData

class FilterDataFlow(
    private val upstream: Flow<List<CameraFilterData>>,
    private val repository: CameraFilterRepository
) : Flow<List<FilterModel>?> {

    override suspend fun collect(collector: FlowCollector<List<FilterModel>?>) {
        upstream.collect(FilterDataMapper(collector, repository))
    }
}
