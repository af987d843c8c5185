/*
 * Converts each incoming bundle data list element by element, passing the repository's faceApi to
 * every conversion, then forwards the list downstream.
 */
package unnamed

import com.solvavan.riza.data.data.FaceBundleData
import kotlinx.coroutines.flow.FlowCollector

internal class BundleMapCollector(
    private val collector: FlowCollector<List<FaceItem>>,
    private val repository: FaceRepository
) : FlowCollector<List<FaceBundleData>> {
    override suspend fun emit(value: List<FaceBundleData>) =
        collector.emit(value.map { it.toBundleItem(repository.faceApi) })
}
