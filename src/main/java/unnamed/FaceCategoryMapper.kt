/*
 * Receives each emitted list of face effect category data, converts every item with toCategory,
 * and forwards the converted list downstream in the same order.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import com.solvavan.riza.data.data.VideoEditorFaceEffectCategoryData

class FaceCategoryMapper(
    private val collector: FlowCollector<List<FaceEffectCategory>>
) : FlowCollector<List<VideoEditorFaceEffectCategoryData>> {
    override suspend fun emit(value: List<VideoEditorFaceEffectCategoryData>) {
        collector.emit(value.map { categoryData ->
            categoryData.toCategory()
        })
    }
}
