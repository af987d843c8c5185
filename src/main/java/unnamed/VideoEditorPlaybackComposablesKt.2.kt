package unnamed

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.animateDecay
import androidx.compose.animation.core.exponentialDecay
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.systemGestureExclusion
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.dp
import kotlin.math.absoluteValue
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay

val borderWidth = 1.6.dp

/**
 * Interactive timeline for live photo clip selection.
 */
@Composable
fun LivePhotoTimelineContent(
    timeline: VideoEditorViewModel.Timeline,
    onSeek: (Any) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Nothing is drawn for a zero or negative duration, for a remembered position outside
    // 0..duration, or for an empty frame list.
    val duration = timeline.durationMilli.takeIf { it > 0 } ?: return
    val position = remember { mutableLongStateOf(timeline.positionMilli) }
    if (position.longValue !in 0..duration) return
    val frames = timeline.frames.takeUnless { it.isEmpty() } ?: return

    val clipStartFrame = remember { mutableLongStateOf(timeline.clipStart) }
    val clipEndFrame = remember { mutableLongStateOf(timeline.clipEnd) }
    val clipDuration = remember {
        // absoluteValue keeps the length non-negative even if the start is dragged past the end.
        derivedStateOf { (clipEndFrame.longValue - clipStartFrame.longValue).absoluteValue }
    }

    // The drag and tap lambdas are remembered across recompositions. Reading through this state
    // makes them call the latest onSeek.
    val onSeekState = rememberUpdatedState(onSeek)

    val scrollState = rememberLazyListState()
    val density = LocalDensity.current
    val seeking = remember { mutableStateOf(false) }
    val playbackProgress = remember { mutableFloatStateOf(0f) }
    // One frame item spans this width and stands for one second of video, as the index/offset math
    // below relies on.
    val unitWidth = with(density) {
        50.dp.toPx()
    }
    val paddingHorizontal = 16.dp
    val endOffset = with(density) {
        paddingHorizontal.toPx()
    }
    // The result is compared with, and stored into, millisecond values, so it is treated as
    // milliseconds throughout.
    val scrollSeconds = remember {
        derivedStateOf {
            getScrollPositionSeconds(
                scrollState = scrollState,
                unitWidth = unitWidth,
            )
        }
    }

    val seekPosition = remember {
        derivedStateOf {
            getSeekPosition(
                unitWidth = unitWidth,
                duration = duration,
                scrollSeconds = scrollSeconds.value,
                playbackProgress = playbackProgress.floatValue,
            )
        }
    }
    // While the user is not dragging, keep the external position in view.
    if (!seeking.value) {
        // This effect is composed only while not seeking, so a drag or fling in progress is never
        // overridden by incoming positions.
        LaunchedEffect(
            timeline.positionMilli,
            timeline.clipStart,
            timeline.clipEnd,
            scrollSeconds.value,
            seekPosition.value,
            playbackProgress.floatValue,
        ) {
            // The visible window runs from the left-edge time (scrollSeconds) to the time under
            // the playback point (seekPosition).
            if (timeline.positionMilli !in scrollSeconds.value..seekPosition.value) {
                if (timeline.positionMilli > seekPosition.value) {
                    position.longValue = timeline.positionMilli
                    // This scrolls so the position lands playbackProgress pixels from the left
                    // edge. Each item spans one second of unitWidth pixels. With unitWidth 150 px,
                    // playbackProgress 300 px (2000 ms) and position 7500, millis is 5500, giving
                    // item 5 at a 75 px offset.
                    val millis =
                        position.longValue - ((playbackProgress.floatValue / unitWidth) * 1000f).roundToLong()
                    // A negative value means the position is closer to the start than
                    // playbackProgress covers, so the list is left where it is.
                    if (millis < 0) return@LaunchedEffect
                    val offsetInMillis = (millis % 1000).toFloat() / 1000f
                    val offsetInPixels = unitWidth * offsetInMillis.coerceIn(0f..1f)
                    scrollState.scrollToItem(
                        index = (millis / 1000).toInt(),
                        scrollOffset = offsetInPixels.roundToInt(),
                    )
                } else {
                    // The position is behind the visible window, so the list jumps back to its
                    // first item.
                    position.longValue = 0L
                    scrollState.scrollToItem(index = 0, scrollOffset = 0)
                }
            } else {
                // The position is already visible. Only local state is synced, with no scroll.
                position.longValue = timeline.positionMilli
                clipStartFrame.longValue = timeline.clipStart
                clipEndFrame.longValue = timeline.clipEnd
            }
        }
    }

    // NaN marks "no drag in progress" for the offsets and "nothing pending" for the fling and
    // scroll values.
    val positionDragOffset = remember { mutableFloatStateOf(Float.NaN) }
    val clipStartDragOffset = remember { mutableFloatStateOf(Float.NaN) }
    val coroutineScope = rememberCoroutineScope()
    val flingVelocity = remember { mutableFloatStateOf(Float.NaN) }
    val pendingScroll = remember { mutableFloatStateOf(Float.NaN) }
    // Each decay frame writes a new delta here, which restarts this effect and applies one scroll
    // step. NaN means there is no pending step.
    LaunchedEffect(pendingScroll.floatValue) {
        if (pendingScroll.floatValue.isNaN()) return@LaunchedEffect
        scrollState.scrollBy(pendingScroll.floatValue)
        updateTimelineStates(
            timeline,
            duration,
            positionDragOffset,
            clipStartDragOffset,
            clipDuration,
            scrollSeconds,
            clipStartFrame,
            clipEndFrame,
            position,
            onSeekState,
        )
    }

    // Turns the release velocity into a decaying series of scroll steps.
    LaunchedEffect(flingVelocity.floatValue) {
        // NaN is the idle value written by resetDragState, so no fling runs.
        if (flingVelocity.floatValue.isNaN()) return@LaunchedEffect
        var lastValue = 0f
        // The velocity is negated so that a rightward release scrolls the list back toward earlier
        // frames, opposite to the finger. A friction multiplier of 5 shortens the fling.
        AnimationState(initialValue = 0f, initialVelocity = -flingVelocity.floatValue)
            .animateDecay(exponentialDecay(frictionMultiplier = 5f)) {
                // The animation reports a running total, so only the change since the last frame
                // is handed on as a scroll step.
                val delta = value - lastValue
                lastValue = value
                pendingScroll.floatValue = delta
            }
        // A final update runs after the decay ends, so state reflects where the list actually
        // stopped.
        updateTimelineStates(
            timeline,
            duration,
            positionDragOffset,
            clipStartDragOffset,
            clipDuration,
            scrollSeconds,
            clipStartFrame,
            clipEndFrame,
            position,
            onSeekState,
        )
        // A timeline drag's onDragStopped leaves seeking set. Holding it for 200 ms after the
        // fling settles keeps the external-position sync effect from scrolling the list back
        // before resetDragState runs.
        delay(200.milliseconds)
        resetDragState(positionDragOffset, clipStartDragOffset, flingVelocity, pendingScroll, seeking)
    }

    Box(modifier = modifier) {
        // Excluding system gestures keeps horizontal drags near the screen edge from being taken
        // as a back gesture.
        val borderBarModifier = Modifier
            .systemGestureExclusion()
            .fillMaxWidth()
            .align(Alignment.Center)
            .padding(start = paddingHorizontal)
            .onSizeChanged { size ->
                getNewState(duration, unitWidth, endOffset, playbackProgress, size)
            }
            .draggable(
                state = rememberDraggableState { delta ->
                    dragTimeline(
                        coroutineScope,
                        scrollState,
                        timeline,
                        duration,
                        positionDragOffset,
                        clipStartDragOffset,
                        clipDuration,
                        scrollSeconds,
                        clipStartFrame,
                        clipEndFrame,
                        position,
                        onSeekState,
                        delta,
                    )
                },
                orientation = Orientation.Horizontal,
                onDragStarted = {
                    onSeekState.value(TimelineDragChanged(true))
                    resetDragState(positionDragOffset, clipStartDragOffset, flingVelocity, pendingScroll, seeking)
                    seeking.value = true
                    positionDragOffset.floatValue = (position.longValue - scrollSeconds.value).toFloat()
                    clipStartDragOffset.floatValue = (clipStartFrame.longValue - scrollSeconds.value).toFloat()
                },
                onDragStopped = { velocity ->
                    onSeekState.value(TimelineDragChanged(false))
                    flingVelocity.floatValue = velocity
                },
            )
            .pointerInput(timeline.clipping, duration) {
                // A tap switches between the whole range and a clip of up to four seconds.
                detectTapGestures {
                    // A tap first cancels any drag or fling in progress.
                    resetDragState(positionDragOffset, clipStartDragOffset, flingVelocity, pendingScroll, seeking)
                    if (timeline.clipping) {
                        clipStartFrame.longValue = 0L
                        clipEndFrame.longValue = duration
                        onSeekState.value(TimelineClipReset)
                    } else {
                        // The clip starts at the left-edge time and is capped at duration. For
                        // example, a start of 9000 with a duration of 11000 gives an end of 11000,
                        // a 2000 ms clip.
                        clipStartFrame.longValue = scrollSeconds.value
                        clipEndFrame.longValue = (clipStartFrame.longValue + 4000L).coerceAtMost(duration)
                        onSeekState.value(TimelineClipChanged(clipStartFrame.longValue, clipEndFrame.longValue))
                    }
                }
            }

        LazyRow(
            modifier = borderBarModifier,
            state = scrollState,
            contentPadding = PaddingValues(end = paddingHorizontal * 2f),
        ) {
            frames.forEach { frame ->
                item {
                    frameContent(frame)
                }
            }
        }

        val textMeasurer = rememberTextMeasurer()
        // The Path is remembered so each draw reuses it instead of allocating a new one.
        val path = remember { Path() }
        Box(
            modifier = Modifier
                .matchParentSize()
                .clipToBounds()
                .drawBehind {
                    drawPlaybackProgress(
                        timeline,
                        unitWidth,
                        endOffset,
                        50,
                        path,
                        textMeasurer,
                        duration,
                        clipStartDragOffset,
                        clipStartFrame,
                        scrollSeconds,
                        clipDuration,
                        seeking,
                        this,
                    )
                },
            contentAlignment = Alignment.TopStart,
        ) {
            // This is the clip-start handle. It is draggable only while clipping.
            Box(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .size(
                        width = paddingHorizontal,
                        height = 50.dp,
                    )
                    .offset {
                        clipStartHandleOffset(unitWidth, clipStartFrame, scrollSeconds, this)
                    }
                    .draggable(
                        state = rememberDraggableState { delta ->
                            dragClipStart(
                                unitWidth,
                                clipStartFrame,
                                scrollSeconds,
                                clipEndFrame,
                                onSeekState,
                                position,
                                delta,
                            )
                        },
                        orientation = Orientation.Horizontal,
                        enabled = timeline.clipping,
                        onDragStarted = {
                            onSeekState.value(TimelineDragChanged(true))
                            resetDragState(
                                positionDragOffset,
                                clipStartDragOffset,
                                flingVelocity,
                                pendingScroll,
                                seeking,
                            )
                            seeking.value = true
                        },
                        onDragStopped = {
                            onSeekState.value(TimelineDragChanged(false))
                            seeking.value = false
                        },
                    ),
            )
            // This is the clip-end handle. It is draggable only while clipping.
            Box(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .size(
                        width = paddingHorizontal,
                        height = 50.dp,
                    )
                    .offset {
                        computeCursorOffset(unitWidth, endOffset, clipEndFrame, scrollSeconds, this)
                    }
                    .draggable(
                        state = rememberDraggableState { delta ->
                            timelineOffset(
                                unitWidth,
                                clipEndFrame,
                                clipStartFrame,
                                seekPosition,
                                onSeekState,
                                position,
                                delta,
                            )
                        },
                        orientation = Orientation.Horizontal,
                        enabled = timeline.clipping,
                        onDragStarted = {
                            onSeekState.value(TimelineDragChanged(true))
                            resetDragState(
                                positionDragOffset,
                                clipStartDragOffset,
                                flingVelocity,
                                pendingScroll,
                                seeking,
                            )
                            seeking.value = true
                        },
                        onDragStopped = {
                            onSeekState.value(TimelineDragChanged(false))
                            seeking.value = false
                        },
                    ),
            )
        }

        // Playhead marker.
        val playheadWidth = 10.dp
        // The start padding is reduced by half the playhead width so that its centre sits on the
        // timeline's start edge.
        Box(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = paddingHorizontal - playheadWidth / 2f)
                .width(playheadWidth)
                .offset {
                    // startDragImmediately lets the playhead take the drag without touch slop,
                    // ahead of the timeline drag beneath it.
                    playheadOffset(unitWidth, positionDragOffset, position, scrollSeconds, this)
                }
                .draggable(
                    state = rememberDraggableState { delta ->
                        dragPlayhead(
                            unitWidth,
                            position,
                            clipStartFrame,
                            scrollSeconds,
                            clipEndFrame,
                            seekPosition,
                            onSeekState,
                            delta,
                        )
                    },
                    orientation = Orientation.Horizontal,
                    startDragImmediately = true,
                    onDragStarted = {
                        onSeekState.value(TimelineDragChanged(true))
                        resetDragState(positionDragOffset, clipStartDragOffset, flingVelocity, pendingScroll, seeking)
                        seeking.value = true
                    },
                    onDragStopped = {
                        onSeekState.value(TimelineDragChanged(false))
                        seeking.value = false
                    },
                ),
            contentAlignment = Alignment.Center,
        ) {
            // The visible line is 2.5 dp wide, while the enclosing 10 dp box is the touch target.
            Box(
                modifier = Modifier
                    .size(
                        width = 2.5.dp,
                        height = 60.dp,
                    )
                    .background(Color(0xFFF8C5D7), RoundedCornerShape(50))
                    .shadow(
                        1.dp,
                        ambientColor = Color(0x59272727),
                        spotColor = Color(0x59272727),
                    ),
            )
        }
    }
}
