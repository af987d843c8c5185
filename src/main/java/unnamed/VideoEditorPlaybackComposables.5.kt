/*
 * Draws a horizontal strip of video frame thumbnails and turns horizontal drags on it into
 * playback position events, plus range events when the timeline has a range. Timeline converts
 * pixels to milliseconds with one ratio: the duration divided by the summed frame widths. It pads
 * the row by half its width so a time can sit under the centre line. Each drag move scrolls the
 * row, recomputes the finger offsets and calls updatePosition, which clamps the values and reports
 * them through onEvent. TimelineFrame dims every thumbnail outside the selected span, and all
 * thumbnails during a drag.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.systemGestureExclusion
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import kotlin.math.ceil
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import me.drakeet.support.toast.ToastCompat
import androidx.compose.ui.res.painterResource
import com.solvavan.riza.R
import androidx.activity.compose.BackHandler
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableLongState
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext

@Composable
fun Timeline(
    timeline: EditorState.Timeline,
    onEvent: (Any) -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    val density = LocalDensity.current
    val listState = rememberLazyListState()
    val frames = timeline.frames
    // Wrapped in updated state so the gesture coroutine, which restarts only when timeline
    // changes, always calls the latest callback.
    val onEventState = rememberUpdatedState(onEvent)
    BoxWithConstraints(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        val durationMs = timeline.durationMs
        val horizontalPaddingDp = maxWidth / 2
        val horizontalPaddingPx = with(density) { horizontalPaddingDp.toPx() }
        // For example, 10000 ms over frames totalling 2000 px gives 5 ms per px; coerceAtLeast(1)
        // keeps an empty frame list from dividing by zero.
        val msPerPx = durationMs.toFloat() / frames.sumOf { it.bitmapWidth }.coerceAtLeast(1)
        // NaN here means no drag is in progress: updatePosition does nothing while the offsets it
        // needs are NaN, and resetDrag puts them back to NaN.
        var positionOffsetMs by remember { mutableFloatStateOf(Float.NaN) }
        var startOffsetMs by remember { mutableFloatStateOf(Float.NaN) }
        var dragStartXPx by remember { mutableFloatStateOf(Float.NaN) }
        var dragCurrentXPx by remember { mutableFloatStateOf(Float.NaN) }
        var isDragging by remember { mutableStateOf(false) }
        var startMs by remember { mutableLongStateOf(0L) }
        // Re-created as durationMs whenever the duration changes, while startMs and positionMs
        // keep their values; without a range, endMs remains the upper bound for the position.
        var endMs by remember(durationMs) { mutableLongStateOf(durationMs) }
        var positionMs by remember { mutableLongStateOf(0L) }
        // Read through updated state so updatePosition picks up the current range length without
        // restarting the gesture handler.
        val rangeDurationMs by rememberUpdatedState(timeline.rangeDurationMs)
        // Time at the left edge of the visible timeline, derived from the scroll position.
        val scrolledMs by remember(frames, msPerPx) {
            derivedStateOf {
                // Pixel width of the fully passed items plus the hidden part of the first visible
                // one; e.g. passing two 100 px items with a 40 px offset at 5 ms/px gives 1200 ms.
                val scrolledPx = frames.take(listState.firstVisibleItemIndex).sumOf { it.bitmapWidth } +
                    listState.firstVisibleItemScrollOffset
                (scrolledPx * msPerPx).roundToLong()
            }
        }
        val updatePosition = {
            if (timeline.hasRange) {
                if (!positionOffsetMs.isNaN() && !startOffsetMs.isNaN()) {
                    // The range keeps its length while it moves; it is cut short only where start
                    // plus length would pass durationMs.
                    val length = rangeDurationMs
                    startMs = (scrolledMs + startOffsetMs.roundToLong()).coerceIn(0L, durationMs)
                    endMs = (startMs + length).coerceIn(startMs, durationMs)
                    // Example: scrolledMs 1000, startOffset -200, length 3000 and duration 10000
                    // give a range of 800..3800; a positionOffset of 3500 gives 4500, which is
                    // clamped to 3800.
                    positionMs = (scrolledMs + positionOffsetMs.roundToLong()).coerceIn(startMs, endMs)
                    // On every move with a range, the position is reported before the range.
                    onEventState.value(PositionChanged(positionMs))
                    onEventState.value(RangeChanged(startMs, endMs))
                }
            } else if (!positionOffsetMs.isNaN()) {
                // Without a range the position stays within the last startMs..endMs, which starts
                // as 0..durationMs.
                positionMs = (scrolledMs + positionOffsetMs.roundToLong()).coerceIn(startMs, endMs)
                onEventState.value(PositionChanged(positionMs))
            }
        }
        val resetDrag = {
            positionOffsetMs = Float.NaN
            startOffsetMs = Float.NaN
            dragStartXPx = Float.NaN
            dragCurrentXPx = Float.NaN
            isDragging = false
        }
        LazyRow(
            modifier = Modifier.pointerInput(timeline) {
                // userScrollEnabled is false, so this handler is the only thing that scrolls the
                // row.
                detectHorizontalDragGestures(
                    onDragStart = { offset ->
                        isDragging = true
                        dragStartXPx = offset.x
                        dragCurrentXPx = offset.x
                    },
                    onDragEnd = resetDrag,
                    onDragCancel = resetDrag,
                ) { change, dragAmount ->
                    // The drag scrolls the list forward as the finger moves right, so later frames
                    // come into view; scrolledMs then follows the scroll.
                    listState.dispatchRawDelta(dragAmount)
                    dragCurrentXPx = change.position.x
                    // Finger offset from the centre line in ms: with 360 px padding, x at 460 px
                    // and 5 ms/px, the result is 500 ms past scrolledMs.
                    positionOffsetMs = (dragCurrentXPx - horizontalPaddingPx) * msPerPx
                    // The drag-start x never changes during a drag, but it is added to the current
                    // scrolledMs, so the range start moves as the row scrolls.
                    startOffsetMs = (dragStartXPx - horizontalPaddingPx) * msPerPx
                    updatePosition()
                }
            },
            state = listState,
            contentPadding = PaddingValues(horizontal = horizontalPaddingDp),
            userScrollEnabled = false,
        ) {
            // A frame is selected when its start time lies in startMs..endMs; every frame receives
            // the same pressed flag.
            items(frames) { frame ->
                TimelineFrame(
                    frame = frame,
                    selected = frame.startMs in startMs..endMs,
                    pressed = isDragging,
                    modifier = Modifier.width(with(density) { frame.bitmapWidth.toDp() }),
                )
            }
        }
    }
}

@Composable
private fun TimelineFrame(
    frame: EditorState.Timeline.Frame,
    selected: Boolean,
    pressed: Boolean,
    modifier: Modifier = Modifier,
) {
    // The content description is the frame's start time as text; Crop fills the width the caller
    // sets from bitmapWidth.
    ComposeUtils.AsyncBitmap(
        bitmap = frame.getBitmap(),
        contentDescription = frame.startMs.toString(),
        modifier = modifier,
        alpha = if (selected) {
            // During a drag even selected frames drop to half opacity, so all frames look alike
            // until the finger lifts.
            if (pressed) {
                0.5f
            } else {
                // Full opacity only for a selected frame while no drag is in progress.
                1f
            }
        } else {
            0.5f
        },
        contentScale = ContentScale.Crop,
    )
}
