/*
 * Wraps a sticker data flow so that collecting it yields VideoEditorSticker lists, with
 * StickerMapper converting each item using repository settings as lists arrive.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import com.solvavan.riza.data.data.VideoEditorStickerData

class StickerFlow(
    private val flow: Flow<List<VideoEditorStickerData>>,
    private val repository: VideoEditorRepository
) : Flow<List<VideoEditorSticker>> {
    override suspend fun collect(collector: FlowCollector<List<VideoEditorSticker>>) {
        flow.collect(
            StickerMapper(collector, repository)
        )
    }
}
