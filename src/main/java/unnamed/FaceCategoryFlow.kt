/*
 * Adapts a flow of face effect category data into a flow of FaceEffectCategory lists, converting
 * each item through FaceCategoryMapper during collection.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import com.solvavan.riza.data.data.VideoEditorFaceEffectCategoryData

class FaceCategoryFlow(
    private val flow: Flow<List<VideoEditorFaceEffectCategoryData>>
) : Flow<List<FaceEffectCategory>> {
    override suspend fun collect(collector: FlowCollector<List<FaceEffectCategory>>) {
        flow.collect(
            FaceCategoryMapper(collector)
        )
    }
}
