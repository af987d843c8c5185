/*
 * Maps each incoming list of filter data to filter models using repository.settings read at emit
 * time; an empty list is forwarded as empty.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import com.solvavan.riza.data.data.CameraFilterData

class FilterDataMapper(
    private val collector: FlowCollector<List<FilterModel>?>,
    private val repository: CameraFilterRepository
) : FlowCollector<List<CameraFilterData>> {

    override suspend fun emit(value: List<CameraFilterData>) {
        collector.emit(value.map { filter -> filter.toFilterModel(repository.settings) })
    }
}
