/*
 * Wraps a face effect data flow so that collecting it yields FilterSource lists, with
 * FaceEffectMapper doing the per-item conversion using the repository's settings.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import com.solvavan.riza.data.data.VideoEditorFaceEffectData

internal class FaceEffectFlow(
    private val flow: Flow<List<VideoEditorFaceEffectData>>,
    private val repository: VideoEditorRepository
) : Flow<List<FilterSource>> {
    override suspend fun collect(collector: FlowCollector<List<FilterSource>>) {
        flow.collect(
            FaceEffectMapper(collector, repository)
        )
    }
}
