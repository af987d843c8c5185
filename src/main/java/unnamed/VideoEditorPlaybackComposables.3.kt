package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun VideoEditorMenu(
    timeline: VideoEditorViewModel.Timeline,
    onTimelineChange: (VideoEditorViewModel.Timeline) -> Unit,
    onOption1: () -> Unit,
    onOption2: () -> Unit,
    onOption3: () -> Unit,
    onOption4: () -> Unit,
    onOption5: () -> Unit,
    onOption6: () -> Unit,
    modifier: Modifier = Modifier,
    isLivePhoto: Boolean = false,
    onSecondAction: (() -> Unit)? = null
) {
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // weight(1f) gives the timeline whatever height is left after the option bar and the
            // navigation bar spacer.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                contentAlignment = Alignment.Center
            ) {
                if (isLivePhoto) {
                    LivePhotoTimeline(
                        timeline = timeline,
                        onTimelineChange = onTimelineChange,
                        modifier = Modifier.matchParentSize()
                    )
                } else {
                    Timeline(
                        timeline = timeline,
                        onTimelineChange = onTimelineChange,
                        modifier = Modifier.matchParentSize()
                    )
                }
            }
            if (isLivePhoto) {
                VideoEditorOptionBar(
                    onFirst = onOption1,
                    onSecond = requireNotNull(onSecondAction),
                    modifier = Modifier.fillMaxWidth()
                )
            } else {
                VideoEditorAllOptions(
                    onOption1 = onOption1,
                    onOption2 = onOption2,
                    onOption3 = onOption3,
                    onOption4 = onOption4,
                    onOption5 = onOption5,
                    onOption6 = onOption6,
                    modifier = Modifier.fillMaxWidth()
                )
            }
            // This empty box takes only the navigation bar inset, keeping the options above the
            // system bar.
            Box(Modifier.navigationBarsPadding())
        }
    }
}

internal fun updateFloatState(state: MutableFloatState, value: Float) {
    state.floatValue = value
}

@Composable
internal fun VideoEditorWaitingForFaceDataDialog(progress: Float) {
    // The dialog can't be closed by back press or an outside tap, so it stays up for as long as
    // the caller keeps composing it.
    val dismissRequest: () -> Unit = {}
    Dialog(
        onDismissRequest = dismissRequest,
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        WaitingForFaceDataContent(progress)
    }
}

// Moves the playhead to the given position, clamped to the width left between the paddings.
internal fun updateProgress(
    positionMilli: Long,
    pixelsPerSecond: Float,
    progressPadding: Float,
    progress: MutableFloatState,
    size: IntSize
) {
    // The offset is elapsed seconds times pixelsPerSecond, capped at the width minus a padding on
    // each side. For example, 2500 ms at 100 px/s gives 250; with a width of 300 and padding 20
    // the cap is 260, so 250 is used, while 3000 ms would give 300 and be held at 260.
    setFloatState(
        progress,
        minOf(
            (positionMilli / 1000f) * pixelsPerSecond,
            (size.width.toFloat() - 2 * progressPadding)
        )
    )
}


internal fun launchProgressJob(
    scope: CoroutineScope,
    scrollState: LazyListState,
    timeline: VideoEditorViewModel.Timeline,
    positionMilli: Long,
    progress: MutableFloatState,
    size: MutableFloatState,
    isScrolling: State<Boolean>,
    isScrollInProgress: State<Boolean>,
    frameHeight: MutableLongState,
    maxFrame: MutableLongState,
    isDragging: MutableLongState,
    maxScroll: State<Int>,
    frameWidth: Float,
) {
    // The launched job is not kept, so it runs until collect() returns or the scope is cancelled.
    scope.launch {
        LazyListScroller(scrollState, frameWidth, timeline, positionMilli, progress, size, isScrolling, isScrollInProgress, frameHeight, maxFrame, isDragging, maxScroll).collect()
    }

}

@Composable
internal fun VideoProgress(
    timeline: VideoEditorViewModel.Timeline,
    modifier: Modifier = Modifier
) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        // Keyed on the raw value, so the text is only reformatted when the position changes.
        val position = remember(timeline.currentPosition) { formatDuration(timeline.currentPosition) }
        Text(text = position, color = Color(0xFF333333), fontSize = 11.sp)
        Spacer(Modifier.width(3.dp))
        Text(text = "/", color = Color(0xFFB1B1B1), fontSize = 11.sp)
        Spacer(Modifier.width(3.dp))
        val duration = remember(timeline.duration) { formatDuration(timeline.duration) }
        Text(text = duration, color = Color(0xFFB1B1B1), fontSize = 11.sp)
    }
}
