/*
 * Converts each emitted list of remote sticker category records into domain models and emits the
 * resulting list to the wrapped collector.
 */
package unnamed

import com.solvavan.riza.data.data.VideoEditorStickerCategoryData
import kotlinx.coroutines.flow.FlowCollector

class StickerCategoryCollector(
    private val collector: FlowCollector<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val remoteList = value as List<VideoEditorStickerCategoryData>
        val domainModels = remoteList.map { it.toDomainModel() }
        collector.emit(domainModels)
    }
}
