package unnamed

import com.solvavan.riza.R

import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import kotlin.math.roundToInt
import kotlin.math.roundToLong

@Composable
fun LivePhotoCoverEditorCoverEmpty(modifier: Modifier = Modifier) {
	// Merging descendants makes the icon and text a single accessibility element, so the icon
	// needs no description.
	Column(
		modifier = modifier
			.size(50.dp)
			.background(Color(0xFFF4F4F4), RoundedCornerShape(4.dp))
			.semantics(mergeDescendants = true) {},
		verticalArrangement = Arrangement.Center,
		horizontalAlignment = Alignment.CenterHorizontally
	) {
		Image(painter = ComposeUtils.drawablePainter(R.drawable.coverEmptyIcon), contentDescription = null)
		Spacer(modifier = Modifier.height(5.dp))

		Text(
			text = stringResource(R.string.coverEmptyText),
			color = Color(0xFF929292),
			fontSize = 10.sp
		)
	}
}

// Drag of the start handle: moves the clip start by the dragged distance, keeping at least one second before the clip end.
private fun currentPosition(
	pxPerSecond: Float,
	currentPositionMs: MutableLongState,
	minPositionMs: State<Long>,
	timelineDurationWithoutLastSegmentMs: MutableLongState,
	onEvent: State<(VideoEditorViewModel.Timeline.Event) -> Unit>,
	clipStartMs: MutableLongState,
	dragAmount: Float
) {
	// Pixels become milliseconds at pxPerSecond / 1000 px per ms, e.g. 100 px/s gives 0.1 px/ms,
	// so a 25 px drag moves 250 ms. The upper bound is raised to at least the minimum because
	// coerceIn throws when the range is empty.
	currentPositionMs.longValue = (currentPositionMs.longValue + (dragAmount / (pxPerSecond / 1000.0f)).roundToLong()).coerceIn(
		minPositionMs.value,
		(timelineDurationWithoutLastSegmentMs.longValue - 1000L).coerceAtLeast(minPositionMs.value)
	)

	// The trim event is sent before the clip start is stored, and the offset event then reads the
	// new clip start.
	onEvent.value(
		TrimEvent(
			clipStartMs = currentPositionMs.longValue,
			clipEndMs = timelineDurationWithoutLastSegmentMs.longValue
		)
	)

	clipStartMs.longValue = currentPositionMs.longValue
	onEvent.value(OffsetValue(clipStartMs.longValue))
}

// Drag of the end handle: moves the clip end by the dragged distance, keeping at least one second after the clip start.
private fun rewindTimeline(
	pxPerSecond: Float,
	currentPositionMs: MutableLongState,
	clipStartMs: MutableLongState,
	maxPositionMs: State<Long>,
	onEvent: State<(VideoEditorViewModel.Timeline.Event) -> Unit>,
	clipDurationMs: MutableLongState,
	dragAmount: Float
) {
	// The lower bound is capped at the maximum so the range stays valid when the clip start is
	// within one second of the maximum, since coerceIn throws on an empty range.
	currentPositionMs.longValue = (currentPositionMs.longValue + (dragAmount / (pxPerSecond / 1000.0f)).roundToLong()).coerceIn(
		(clipStartMs.longValue + 1000L).coerceAtMost(maxPositionMs.value),
		maxPositionMs.value
	)

	onEvent.value(TrimEvent(
		clipStartMs = clipStartMs.longValue,
		clipEndMs = currentPositionMs.longValue
	))

	clipDurationMs.longValue = currentPositionMs.longValue
	onEvent.value(OffsetValue(clipDurationMs.longValue))
}

// Horizontal offset of the clip end handle, measured from the minimum position.
private fun Density.clipEndHandleOffset(
	pxPerSecond: Float,
	handleOffsetPx: Float,
	clipEndMs: MutableLongState,
	minPositionMs: State<Long>
): IntOffset =
	IntOffset(((clipEndMs.longValue - minPositionMs.value) / 1000.0f * pxPerSecond + handleOffsetPx).roundToInt(), 0)

// Horizontal offset of the playhead; without a drag position it follows the current position.
private fun Density.playheadOffset(
	pxPerSecond: Float,
	dragPositionMs: MutableFloatState,
	currentPositionMs: MutableLongState,
	minPositionMs: State<Long>
): IntOffset =
	IntOffset(
		((if (dragPositionMs.floatValue.isNaN()) {
			(currentPositionMs.longValue - minPositionMs.value).toFloat()
		} else {
			// A drag position is used as is, without subtracting the minimum position. NaN means
			// no drag is active.
			dragPositionMs.floatValue
		}) / 1000.0f * pxPerSecond).roundToInt(),
		0
	)

private fun resetPlayButton(onEvent: (VideoEditorViewModel.Timeline.Event) -> Unit) {
	onEvent(PlayButtonChange(false))
}

private fun LazyListScope.timelineFrameItems(frames: List<VideoEditorViewModel.Timeline.Frame>) {
	items(frames) { frame ->
		LivePhotoCoverEditorTimelineFrame(frame)
	}
}

val borderWidth = 1.6.dp

@Composable
fun LivePhotoCoverEditorTimeline(
	timeline: VideoEditorViewModel.Timeline,
	frames: List<VideoEditorViewModel.Timeline.Frame>,
	onEvent: (VideoEditorViewModel.Timeline.Event) -> Unit,
	modifier: Modifier = Modifier
) {
	val listState = rememberLazyListState()
	val density = LocalDensity.current

	val itemSpacing = 14.dp
	// One second takes 50 dp, the same width a one-second frame has in the timeline frame.
	val pxPerSecond = with(density) { 50.dp.toPx() }
	val isLivePhoto = timeline.livePhotoConfig.isEnabled
	val clipEvent = timeline.livePhotoConfig.coverPositionMs

	// Each list item covers one second, so the cover position maps to an item index and an offset inside it.
	LaunchedEffect(clipEvent) {
		val positionMs = timeline.livePhotoConfig.coverPositionMs
		// Example at 100 px/s: 2350 ms scrolls to item 2 with a 35 px offset. A negative remainder
		// is clamped to offset 0.
		listState.scrollToItem(
			(positionMs / 1000L).toInt(),
			((positionMs % 1000L / 1000.0f).coerceIn(0.0f, 1.0f) * pxPerSecond).roundToInt()
		)
	}

	val rightPaddingDp = remember(timeline.clipStart) {
		// Inverse of the scroll above: item 2 at 35 px with 100 px/s gives 2350 ms, added to the
		// clip start. The key restarts it when the clip start changes.
		derivedStateOf {
			timeline.clipStart +
				((listState.firstVisibleItemIndex + listState.firstVisibleItemScrollOffset / pxPerSecond) * 1000.0f).roundToLong()
		}
	}

	// The effect below starts once, so it reads onEvent through this state to use the latest
	// callback without restarting.
	val currentOnEvent = rememberUpdatedState(onEvent)

	LaunchedEffect(Unit) {
		snapshotFlow {
			listState.firstVisibleItemScrollOffset
		}.collect(StateSettingCollector(currentOnEvent, rightPaddingDp))
	}

	BoxWithConstraints(
		modifier = modifier,
		propagateMinConstraints = false
	) {
		LivePhotoCoverTimeline(isLivePhoto, onEvent, listState, itemSpacing, frames, pxPerSecond, this)
	}
}

@Composable
fun LivePhotoTimelineFrame(
    frame: VideoEditorViewModel.Timeline.Frame,
    modifier: Modifier = Modifier
) {
    val density = LocalDensity.current

    // 50 dp stands for one second, so a 500 ms frame is drawn 25 dp wide.
    val frameSize = 50.dp
    val px = with(density) { frameSize.toPx() }

    AndroidView(
        factory = { context ->
            AppCompatImageView(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )

                // MATRIX scaling places the image by its matrix instead of fitting it to the view
                // bounds.
                scaleType = ImageView.ScaleType.MATRIX
            }
        },

        modifier = modifier
            .size(
                width = if (frame.duration == 1000L) frameSize else (frame.duration / 1000.0f * frameSize.value).dp,
                height = frameSize
            )
            .clip(RectangleShape),

        onReset = { view ->
            onImageViewIgnored(view)
        },

        update = { view ->
            loadTimelineThumbnail(
                frame = frame,
                pxPerSecond = px,
                view = view
            )
        }
    )
}
