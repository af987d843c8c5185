/*
 * Maps every emitted color data list to color entities via toColorItem with the repository's
 * faceApi, emitting one list per incoming list.
 */
package unnamed

import com.solvavan.riza.data.data.FaceColorData
import kotlinx.coroutines.flow.FlowCollector

internal class ColorMapCollector(
    private val collector: FlowCollector<List<FaceColorEntity>>,
    private val repository: FaceRepository
) : FlowCollector<List<FaceColorData>> {
    override suspend fun emit(value: List<FaceColorData>) =
        collector.emit(value.map { it.toColorItem(repository.faceApi) })
}
