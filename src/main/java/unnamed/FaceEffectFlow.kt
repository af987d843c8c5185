package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import com.solvavan.riza.data.data.VideoEditorFaceEffectData

/**
 * Each collector gets its own FaceEffectMapper over a fresh upstream collection.
 */
class FaceEffectFlow(
    private val flow: Flow<List<VideoEditorFaceEffectData>>,
    private val repository: VideoEditorRepository
) : Flow<List<MediaItem>> {
    override suspend fun collect(collector: FlowCollector<List<MediaItem>>) {
        flow.collect(
            FaceEffectMapper(collector, repository)
        )
    }
}
