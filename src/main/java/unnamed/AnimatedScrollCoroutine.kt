package unnamed

import androidx.compose.foundation.lazy.LazyListState
import kotlin.math.roundToInt

suspend fun AnimatedScrollCoroutine(
    timeline: VideoEditorViewModel.Timeline,
    listState: LazyListState,
    maxOffsetPx: Float
) {
    // Splits the timeline position into a list index and an offset inside that item.
    val index = (timeline.positionMilli / 1000L).toInt()
    val remainder = (timeline.positionMilli % 1000L).toFloat()
    val fraction = (remainder / 1000f).coerceIn(0f, 1f)
    // Each item is one second: 2500 ms gives item 2, offset maxOffsetPx * 0.5.
    listState.scrollToItem(index, (maxOffsetPx * fraction).roundToInt())
}
