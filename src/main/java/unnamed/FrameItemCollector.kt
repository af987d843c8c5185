/*
 * Converts each emitted list of BackgroundFrameData into a FrameItem list of the same length and
 * order, then forwards it to the wrapped collector.
 */
package unnamed

import com.solvavan.riza.data.data.BackgroundFrameData
import kotlinx.coroutines.flow.FlowCollector

internal class FrameItemCollector(
    private val collector: FlowCollector<List<FrameItem>>,
    private val repository: BackgroundFrameRepository
) : FlowCollector<List<BackgroundFrameData>> {
    override suspend fun emit(value: List<BackgroundFrameData>) {
        collector.emit(value.map {
            // Only showType 1 becomes a content item mapped with the local source; every other
            // value, including 0 or unknown ones, becomes a header that keeps the raw fields, with
            // a missing jumpContent stored as an empty string.
            when (it.showType) {
                1 -> FrameItem.ContentItem(
                    FrameMapper.mapValue(it, repository.localSource) as ContentInfo
                )
                else -> FrameItem.HeaderItem(
                    it.templateId,
                    it.preview,
                    it.showType,
                    it.jumpContent ?: ""
                )
            }
        })
    }
}
