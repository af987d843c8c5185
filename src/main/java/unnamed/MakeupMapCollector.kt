/*
 * Converts each emitted makeup data list with createItem, supplying the repository's faceApi, and
 * emits the converted list downstream in the same order.
 */
package unnamed

import com.solvavan.riza.data.data.FaceMakeupData
import kotlinx.coroutines.flow.FlowCollector

internal class MakeupMapCollector(
    private val collector: FlowCollector<List<FaceMakeupEntity>>,
    private val repository: FaceRepository
) : FlowCollector<List<FaceMakeupData>> {
    override suspend fun emit(value: List<FaceMakeupData>) =
        collector.emit(value.map { it.createItem(repository.faceApi) })
}
