package unnamed

import kotlinx.coroutines.flow.FlowCollector
import com.solvavan.riza.data.data.VideoEditorStickerData

class StickerMapper(
    private val collector: FlowCollector<List<VideoEditorSticker>>,
    private val repository: VideoEditorRepository
) : FlowCollector<List<VideoEditorStickerData>> {
    override suspend fun emit(value: List<VideoEditorStickerData>) {
        // getSettings() is called once per sticker, not once per emitted list.
        collector.emit(value.map { stickerData ->
            stickerData.toDomainModel(repository.settings)
        })
    }
}
