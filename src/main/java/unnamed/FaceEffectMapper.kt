/*
 * For each emitted list of face effect data, converts every element with toMediaItem using
 * repository.settings and emits the resulting FilterSource list to the downstream collector,
 * keeping the order.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import com.solvavan.riza.data.data.VideoEditorFaceEffectData

internal class FaceEffectMapper(
    private val collector: FlowCollector<List<FilterSource>>,
    private val repository: VideoEditorRepository,
) : FlowCollector<List<VideoEditorFaceEffectData>> {
    override suspend fun emit(value: List<VideoEditorFaceEffectData>) {
        collector.emit(value.map { faceEffectData ->
            faceEffectData.toMediaItem(
                repository.settings
            )
        })
    }
}
