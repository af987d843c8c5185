/*
 * On each emission this collector ignores the value and rebuilds a seek position from the list's
 * first visible item and its scroll offset. It then sends a Seek intent through whatever callback
 * callbackState holds at that moment.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import kotlinx.coroutines.flow.FlowCollector
import kotlin.math.roundToLong

class ScrollOffsetCollector(
    private val listState: LazyListState,
    private val itemSpan: Float,
    private val timeline: VideoEditorViewModel.Timeline,
    private val callbackState: State<(VideoEditorViewModel.Playback.PlaybackIntent) -> Unit>
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // Converts the list scroll position back to a timeline position in milliseconds.
        val firstIndex = listState.firstVisibleItemIndex
        val firstOffset = listState.firstVisibleItemScrollOffset
        // Dividing by itemSpan minus one pixel lets the fraction reach 1 at the largest offset.
        // For example, itemSpan 101 with offset 50 gives 0.5.
        val firstOffsetProgress = firstOffset / (itemSpan - 1f)
        val totalProgress = firstIndex + firstOffsetProgress
        // Each item counts as 1000 ms: index 3 with progress 0.5 gives 3500 ms, capped at the
        // timeline's duration.
        val offsetMs = (totalProgress * 1000f).roundToLong()
            .coerceAtMost(timeline.durationMilli)
        callbackState.value.invoke(VideoEditorViewModel.Playback.PlaybackIntent.TimelineIntent.Seek(offsetMs))
    }
}
