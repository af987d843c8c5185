/*
 * Builds the Jetpack Compose UI for a video editor: a live photo cover thumbnail, a play and mute
 * control bar, and a scrollable timeline for picking a clip, plus helpers that load frame
 * thumbnails into Android image views with Glide. The timeline keeps its own Compose-state copies
 * of the playhead position and clip bounds. It copies them from the Timeline model while the user
 * is not touching it. During a drag or fling it derives them from the list scroll and sends Seek,
 * Trim, Scrub and trim-mode intents through onSeek. All gestures share float states that hold NaN
 * when unset, and resetDragState clears them.
 */
package unnamed

import com.solvavan.riza.R

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.bumptech.glide.Glide
import kotlin.math.roundToLong
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.animateDecay
import androidx.compose.animation.core.exponentialDecay
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.systemGestureExclusion
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.rememberTextMeasurer
import kotlin.math.absoluteValue
import kotlin.math.roundToInt


/**
 * Converts progress pixels into milliseconds at scale pixels per second, adds them to basePosition
 * and caps the sum at maxMilli. For example, scale 150, progress 450 and base 2000 give 2000 +
 * 3000 = 5000. The timeline uses this as the time at the right end of the visible track.
 */
private fun getSeekPosition(scale: Float, maxMilli: Long, basePosition: State<Long>, progress: MutableFloatState): Long =
    (readLongState(basePosition) + (readFloatState(progress) / scale * 1_000f).roundToLong()).coerceAtMost(maxMilli)

/**
 * Turns clipping on and rounds only the start corners when startRounded, otherwise only the end
 * corners when endRounded. When both flags are true only the start is rounded. When neither is
 * true, the shape already set on the layer is kept.
 */
internal fun GraphicsLayerScope.applyRoundedClip(startRounded: Boolean, radius: Dp, endRounded: Boolean) {
    clip = true
    when {
        startRounded -> shape = RoundedCornerShape(topStart = radius, bottomStart = radius)
        endRounded -> shape = RoundedCornerShape(topEnd = radius, bottomEnd = radius)
    }
}

/**
 * Shows a 50 dp rounded thumbnail of uri at positionMilli, under a half-black overlay with the
 * live photo icon and badge text. The thumbnail's position is applied only after it has stayed the
 * same for 100 ms.
 */
@Composable
internal fun LivePhotoCover(uri: Uri, positionMilli: Long, modifier: Modifier = Modifier) {
    // Both states start at the first positionMilli. Because remember ignores later arguments,
    // every later change reaches them only through the effect below.
    val realtimePosition = remember { mutableLongStateOf(positionMilli) }
    val position = remember { mutableLongStateOf(positionMilli) }
    // Applies the new position after a short delay, keeping the previous one meanwhile.
    LaunchedEffect(positionMilli) {
        // The effect restarts on each new positionMilli. A change that arrives within 100 ms
        // cancels the pending delay, so a value only lands once it has held for 100 ms.
        delay(100.milliseconds)
        // The applied position is copied into realtimePosition before it is overwritten, so
        // realtimePosition always holds the one shown before.
        setLongState(realtimePosition,getLongState(position))
        setLongState(position, positionMilli)
    }
    Box(
        modifier = modifier.size(50.dp).clip(RoundedCornerShape(4.dp)),
        contentAlignment = Alignment.TopStart,
    ) {
        // The view is built once by factory. bindTrimThumbnails receives the state objects
        // themselves, not their values, together with the image view.
        AndroidView(
            modifier = Modifier.matchParentSize(),
            factory = { context: Context -> createCenterCropImageView(context) },
            update = { imageView -> bindTrimThumbnails(uri, position, realtimePosition, imageView) },
        )
        // The overlay covers the whole thumbnail. Its icon and text are merged and hidden from
        // accessibility, so screen readers skip the badge.
        Column(
            modifier = Modifier.matchParentSize().background(Color.Black.copy(alpha = 0.5f)).semantics(mergeDescendants = true, properties = { hideFromAccessibility() }),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(painter = painterResource(R.drawable.ic_live_photo),contentDescription = null)
            Spacer(modifier = Modifier.height(2.dp))
            Text(stringResource(R.string.live_photo_badge),color = Color.White,fontSize = 10.sp)
        }
    }
}

/**
 * Plain read and write accessors for the Compose state holders used throughout this code.
 */
private fun getLongState(state: MutableLongState):Long= state.longValue
private fun setLongState(state: MutableLongState,value:Long)  {state.longValue=value}
private fun getFloatState(state: MutableFloatState):Float= state.floatValue
internal fun setFloatState(state: MutableFloatState, value:Float)  {state.floatValue=value}
/**
 * Requests the frame's thumbnail through the view's Glide request manager. Either the main request
 * or its fallback at time 0 marks loaded as true and passes the drawable and strokeWidth to
 * centerCropInSquare.
 */
internal fun loadImageInto(frame: VideoEditorViewModel.Timeline.Frame,strokeWidth: Float,loaded: MutableState<Boolean>,view: AppCompatImageView) {
    val requestManager = Glide.with(view)
    // Loads the frame at its time, with the first frame as the secondary request.
    requestManager.loadTimelineThumbnail(view.context,frame.uri,frame.timeMilli) .withListener(
        { drawable -> onImageLoaded(view,strokeWidth,loaded,drawable) },
    ).error(
        requestManager.loadTimelineThumbnail(view.context,frame.uri, 0)
        .withListener(
            { drawable -> onPlaybackDrawableReady(view,strokeWidth,loaded,drawable) },
        ),
    ).into(view)
}

internal fun noopCallback(view:AppCompatImageView){}
/**
 * Image view filling its parent and scaling the drawable to cover it, cropping whatever overflows.
 */
private fun createCenterCropImageView(context: Context): AppCompatImageView =
    AppCompatImageView(context).apply { layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT);scaleType = ImageView.ScaleType.CENTER_CROP }

/**
 * With MATRIX scaling, the view draws the drawable through its image matrix instead of fitting it
 * to the view itself.
 */
internal fun createMatrixImageView(context: Context):AppCompatImageView =
    AppCompatImageView(context).apply { layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT);scaleType = ImageView.ScaleType.MATRIX }

private fun readLongState(state: State<Long>):Long= state.value
private fun readLongValue(state: MutableLongState):Long= state.longValue
private fun setLongState2(state: MutableLongState,value:Long)  {state.longValue=value}
private fun resetLongState(state: MutableLongState, value:Long){state.longValue = value}

private fun readFloatState(state: MutableFloatState): Float = state.floatValue
private fun setFloatState2(state: MutableFloatState, value:Float) { state.floatValue = value}

/**
 * Callback for the main thumbnail request.
 */
private fun onImageLoaded(view:AppCompatImageView,strokeWidth: Float,loaded:MutableState<Boolean>,drawable: Drawable){
    loaded.value = true
    centerCropInSquare(view,drawable,strokeWidth)
}
/**
 * Callback for the fallback request. It does the same work as onImageLoaded.
 */
private fun onPlaybackDrawableReady(view:AppCompatImageView,strokeWidth: Float,loaded:MutableState<Boolean>,drawable: Drawable){
    loaded.value = true
    centerCropInSquare(view,drawable,strokeWidth)
}

/**
 * Lays out a row with timeline progress on the left, a play button in the centre and a mute button
 * on the right. While shown, it keeps sending Tick intents to playback.
 */
@Composable
fun VideoEditorControls(
    playback: VideoEditorViewModel.Playback,
    timeline: VideoEditorViewModel.Timeline,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // Sends a playback event every 8 ms while the controls are shown.
        LaunchedEffect(Unit) {
            // The loop ends only when the effect is cancelled as the controls leave composition.
            // It keeps ticking even when enabled is false, because enabled gates only the two
            // buttons.
            while (true) {
                playback.onIntent(VideoEditorViewModel.Playback.PlaybackIntent.TimelineIntent.Tick)
                delay(
                    8.milliseconds,
                )
            }
        }
        // Progress display sits 16 dp in from the start edge.
        VideoProgress(
            timeline = timeline,
            modifier =
                Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = 16.dp),
        )
        // Tapping the play button calls sendPrimaryAction with the playback model.
        PlayButton(
            isPlaying = playback.isPlaying,
            modifier =
                Modifier
                    .align(Alignment.Center)
                    .clickable(
                        enabled = enabled,
                    ) {
                        sendPrimaryAction(playback)
                    },
        )
        // Read during composition, because the click lambda below cannot read composition locals.
        val context = LocalContext.current
        // Tapping the mute button calls sendToggleAction with the playback model and the Context
        // captured above.
        MuteButton(
            muted = playback.isMute,
            modifier =
                Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = 16.dp)
                    .clickable(
                        enabled = enabled,
                    ) {
                        sendToggleAction(playback, context)
                    },
        )
    }
}

/**
 * Interactive timeline for live photo clip selection.
 */
@Composable
fun LivePhotoTimelineContent(
    timeline: VideoEditorViewModel.Timeline,
    onSeek: (VideoEditorViewModel.Playback.PlaybackIntent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Draws nothing unless the duration is positive.
    val duration = timeline.durationMilli.takeIf { it > 0 } ?: return
    val position = remember { mutableLongStateOf(timeline.positionMilli) }
    // Draws nothing if the initial position lies outside 0..duration or if there are no frames.
    // These checks run before any of the later remember calls.
    if (position.longValue !in 0..duration) return
    val frames = timeline.frames.takeUnless { it.isEmpty() } ?: return

    // Local copies of the clip bounds. While dragging, they move ahead of the model and are pushed
    // to it through Trim intents.
    val clipStartFrame = remember { mutableLongStateOf(timeline.clipStart) }
    val clipEndFrame = remember { mutableLongStateOf(timeline.clipEnd) }
    val clipDuration = remember {
        // The absolute value keeps the clip length positive even if the end is briefly below the
        // start.
        derivedStateOf { (clipEndFrame.longValue - clipStartFrame.longValue).absoluteValue }
    }

    // Long-lived lambdas and effects read onSeek through this state, so they always call the
    // latest callback without restarting.
    val onSeekState = rememberUpdatedState(onSeek)

    val scrollState = rememberLazyListState()
    val density = LocalDensity.current
    val seeking = remember { mutableStateOf(false) }
    val playbackProgress = remember { mutableFloatStateOf(0f) }
    // Width of one list item in pixels. The scroll code treats each item as one second, so item
    // index n starts at n × 1000 ms.
    val unitWidth = with(density) {
        50.dp.toPx()
    }
    val paddingHorizontal = 16.dp
    val endOffset = with(density) {
        paddingHorizontal.toPx()
    }
    // Time in milliseconds at the left edge of the visible track, derived from the list's scroll
    // position.
    val scrollSeconds = remember {
        derivedStateOf {
            timelinePositionMs(scrollState, unitWidth)
        }
    }

    // Time at the right end of the visible track, capped at duration.
    val seekPosition = remember {
        derivedStateOf {
            getSeekPosition(unitWidth, duration, scrollSeconds, playbackProgress)
        }
    }
    // While the user is not dragging, keep the external position in view.
    if (!seeking.value) {
        // Restarts whenever the model position, the clip or the visible window changes.
        LaunchedEffect(
            timeline.positionMilli,
            timeline.clipStart,
            timeline.clipEnd,
            scrollSeconds.value,
            seekPosition.value,
            playbackProgress.floatValue,
        ) {
            // Moves the list only when the model position falls outside the visible window.
            if (timeline.positionMilli !in scrollSeconds.value..seekPosition.value) {
                // A position past the right end scrolls the list so that position sits at the
                // right end.
                if (timeline.positionMilli > seekPosition.value) {
                    position.longValue = timeline.positionMilli
                    // Subtracts the window width in milliseconds from the position. For example,
                    // unitWidth 150 px and progress 600 px give a 4000 ms window; position 9500
                    // gives millis 5500, item index 5 and offset 0.5 × 150 = 75 px.
                    val millis =
                        position.longValue - ((playbackProgress.floatValue / unitWidth) * 1000f).roundToLong()
                    // Skips scrolling when the window is wider than the time before the position.
                    if (millis < 0) return@LaunchedEffect
                    val offsetInMillis = (millis % 1000).toFloat() / 1000f
                    val offsetInPixels = unitWidth * offsetInMillis.coerceIn(0f..1f)
                    scrollState.scrollToItem(
                        index = (millis / 1000).toInt(),
                        scrollOffset = offsetInPixels.roundToInt(),
                    )
                } else {
                    // A position before the left edge resets the playhead to 0 and the list to its
                    // start.
                    position.longValue = 0L
                    scrollState.scrollToItem(index = 0, scrollOffset = 0)
                }
            } else {
                // Inside the window, only the local position and clip bounds are taken from the
                // model, and the list stays put.
                position.longValue = timeline.positionMilli
                clipStartFrame.longValue = timeline.clipStart
                clipEndFrame.longValue = timeline.clipEnd
            }
        }
    }

    // Playhead and clip-start offsets in milliseconds from the left-edge time, captured at drag
    // start. NaN means no timeline drag is active.
    val positionDragOffset = remember { mutableFloatStateOf(Float.NaN) }
    val clipStartDragOffset = remember { mutableFloatStateOf(Float.NaN) }
    val coroutineScope = rememberCoroutineScope()
    // Release velocity of the last timeline drag, and the next scroll step to apply. Both are NaN
    // when idle.
    val flingVelocity = remember { mutableFloatStateOf(Float.NaN) }
    val pendingScroll = remember { mutableFloatStateOf(Float.NaN) }
    // Runs each time pendingScroll takes a new value. It scrolls the list by that many pixels,
    // then moves the playhead and clip with it.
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
        if (flingVelocity.floatValue.isNaN()) return@LaunchedEffect
        var lastValue = 0f
        // The velocity is negated because dragging right must scroll the list back toward earlier
        // frames. A friction multiplier of 5 makes the glide stop sooner.
        AnimationState(initialValue = 0f, initialVelocity = -flingVelocity.floatValue)
            .animateDecay(exponentialDecay(frictionMultiplier = 5f)) {
                // Each animation frame hands only the change since the previous frame to
                // pendingScroll, which applies it as a scroll step.
                val delta = value - lastValue
                lastValue = value
                pendingScroll.floatValue = delta
            }
        // Applies the final scroll position once the decay has finished.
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
        // Keeps seeking true for 200 ms after the decay. During that time the sync effect above,
        // which runs only when seeking is false, stays off.
        delay(200.milliseconds)
        // Clearing flingVelocity to NaN restarts this effect, which then returns at once.
        resetDragState(positionDragOffset, clipStartDragOffset, flingVelocity, pendingScroll, seeking)
    }

    Box(modifier = modifier) {
        // Exclusion from system gestures keeps edge swipes from being taken as system navigation
        // while dragging the track.
        val borderBarModifier = Modifier
            .systemGestureExclusion()
            .fillMaxWidth()
            .align(Alignment.Center)
            .padding(start = paddingHorizontal)
            .onSizeChanged { size ->
                updateProgress(duration, unitWidth, endOffset, playbackProgress, size)
            }
            .draggable(
                state = rememberDraggableState { delta ->
                    launchProgressJob(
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
                    onSeekState.value(VideoEditorViewModel.Playback.PlaybackIntent.TimelineIntent.Scrub(true))
                    resetDragState(positionDragOffset, clipStartDragOffset, flingVelocity, pendingScroll, seeking)
                    seeking.value = true
                    positionDragOffset.floatValue = (position.longValue - scrollSeconds.value).toFloat()
                    clipStartDragOffset.floatValue = (clipStartFrame.longValue - scrollSeconds.value).toFloat()
                },
                onDragStopped = { velocity ->
                    onSeekState.value(VideoEditorViewModel.Playback.PlaybackIntent.TimelineIntent.Scrub(false))
                    flingVelocity.floatValue = velocity
                },
            )
            .pointerInput(timeline.clipping, duration) {
                // A tap switches between the whole range and a clip of up to four seconds.
                detectTapGestures {
                    // A tap cancels any drag or fling in progress.
                    resetDragState(positionDragOffset, clipStartDragOffset, flingVelocity, pendingScroll, seeking)
                    if (timeline.clipping) {
                        clipStartFrame.longValue = 0L
                        clipEndFrame.longValue = duration
                        onSeekState.value(VideoEditorViewModel.Playback.PlaybackIntent.TimelineIntent.ResetTrim)
                    } else {
                        // Starts a clip at the left-edge time, four seconds long or up to the end.
                        // For example, left edge 7000 and duration 9000 give 7000..9000.
                        clipStartFrame.longValue = scrollSeconds.value
                        clipEndFrame.longValue = (clipStartFrame.longValue + 4000L).coerceAtMost(duration)
                        onSeekState.value(VideoEditorViewModel.Playback.PlaybackIntent.TimelineIntent.BeginTrim(clipStartFrame.longValue, clipEndFrame.longValue))
                    }
                }
            }

        // Content padding of twice the side padding at the end lets the last frame scroll fully
        // into view past the overlay.
        LazyRow(
            modifier = borderBarModifier,
            state = scrollState,
            contentPadding = PaddingValues(end = paddingHorizontal * 2f),
        ) {
            // One list item per timeline frame.
            frames.forEach { frame ->
                item {
                    LivePhotoTimelineFrame(frame)
                }
            }
        }

        val textMeasurer = rememberTextMeasurer()
        // Remembered so the same Path object is reused on every draw pass.
        val path = remember { Path() }
        Box(
            modifier = Modifier
                .matchParentSize()
                .clipToBounds()
                .drawBehind {
                    // Draws the progress overlay behind the handles. It reads the clip, scroll and
                    // seeking states passed here.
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
                    )
                },
            contentAlignment = Alignment.TopStart,
        ) {
            // Clip-start handle. It is only draggable while clipping, and its drag deltas go to
            // currentPosition.
            Box(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .size(
                        width = paddingHorizontal,
                        height = 50.dp,
                    )
                    .offset {
                        // Offset is computed from the clip start relative to the left-edge time.
                        computeCursorOffset(unitWidth, clipStartFrame, scrollSeconds, this)
                    }
                    .draggable(
                        state = rememberDraggableState { delta ->
                            currentPosition(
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
                            onSeekState.value(VideoEditorViewModel.Playback.PlaybackIntent.TimelineIntent.Scrub(true))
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
                            onSeekState.value(VideoEditorViewModel.Playback.PlaybackIntent.TimelineIntent.Scrub(false))
                            seeking.value = false
                        },
                    ),
            )
            // Clip-end handle. It is only draggable while clipping, and its drag deltas go to
            // rewindTimeline.
            Box(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .size(
                        width = paddingHorizontal,
                        height = 50.dp,
                    )
                    .offset {
                        // Offset is computed from the clip end relative to the left-edge time.
                        clipEndHandleOffset(unitWidth, endOffset, clipEndFrame, scrollSeconds)
                    }
                    .draggable(
                        state = rememberDraggableState { delta ->
                            rewindTimeline(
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
                            onSeekState.value(VideoEditorViewModel.Playback.PlaybackIntent.TimelineIntent.Scrub(true))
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
                            onSeekState.value(VideoEditorViewModel.Playback.PlaybackIntent.TimelineIntent.Scrub(false))
                            seeking.value = false
                        },
                    ),
            )
        }

        // Playhead marker.
        val playheadWidth = 10.dp
        // The start padding is reduced by half the marker width, so the 10 dp box centres on the
        // track's 16 dp start line.
        Box(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = paddingHorizontal - playheadWidth / 2f)
                .width(playheadWidth)
                .offset {
                    // Offset is computed from the position, or from the drag offset, against the
                    // left-edge time.
                    playheadOffset(unitWidth, positionDragOffset, position, scrollSeconds)
                }
                .draggable(
                    state = rememberDraggableState { delta ->
                        updatePlaybackPosition(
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
                        onSeekState.value(VideoEditorViewModel.Playback.PlaybackIntent.TimelineIntent.Scrub(true))
                        resetDragState(positionDragOffset, clipStartDragOffset, flingVelocity, pendingScroll, seeking)
                        seeking.value = true
                    },
                    onDragStopped = {
                        onSeekState.value(VideoEditorViewModel.Playback.PlaybackIntent.TimelineIntent.Scrub(false))
                        seeking.value = false
                    },
                ),
            contentAlignment = Alignment.Center,
        ) {
            // Visible 2.5 dp by 60 dp line of the playhead, taller than the 50 dp track.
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

/**
 * After the list scrolled under a timeline drag or fling: the playhead ([floatState1], its offset from
 * the left-edge time [state2] at the drag's start) and the clip start ([floatState2]) keep their place
 * on screen, so their times move with the list; the clip keeps its length [state1] within
 * 0..[positionMilli] (the duration). The clip and position are stored in [longState1], [longState2],
 * [longState3] and sent through [state3].
 */
internal fun updateTimelineStates(
    timeline: VideoEditorViewModel.Timeline,
    positionMilli: Long,
    floatState1: MutableFloatState,
    floatState2: MutableFloatState,
    state1: State<Long>,
    state2: State<Long>,
    longState1: MutableLongState,
    longState2: MutableLongState,
    longState3: MutableLongState,
    state3: State<(VideoEditorViewModel.Playback.PlaybackIntent) -> Unit>,
) {
    // NaN: no drag is in progress, so nothing follows the list.
    if (floatState1.floatValue.isNaN()) return
    // Moves the clip start only while clipping and when the clip-start offset was captured. The
    // start is limited to 0..duration minus length, so the whole clip fits. For example, duration
    // 10000, length 3000 and left edge 8000 + 500 give 8500, limited to 7000, with end 10000.
    if (timeline.clipping && !floatState2.floatValue.isNaN()) {
        longState1.longValue = (state2.value + floatState2.floatValue.roundToLong())
            .coerceIn(0L, (positionMilli - state1.value).coerceAtLeast(0L))
        // The end follows the start at the same length.
        longState2.longValue = longState1.longValue + state1.value
        state3.value(VideoEditorViewModel.Playback.PlaybackIntent.TimelineIntent.Trim(longState1.longValue, longState2.longValue))
    }
    // While clipping, the position stays inside the clip. The upper bound is raised to at least
    // the clip start because coerceIn throws when its maximum is below its minimum. Otherwise the
    // position stays in 0..duration.
    longState3.longValue = if (timeline.clipping) {
        (state2.value + floatState1.floatValue.roundToLong()).coerceIn(longState1.longValue, longState2.longValue.coerceAtLeast(longState1.longValue))
    } else {
        (state2.value + floatState1.floatValue.roundToLong()).coerceIn(0L, positionMilli)
    }
    // A Seek is sent on every call that gets past the NaN check, even if the position did not
    // change.
    state3.value(VideoEditorViewModel.Playback.PlaybackIntent.TimelineIntent.Seek(longState3.longValue))
}

/** Ends any drag or fling: the offsets and pending values go back to NaN and seeking stops. */
internal fun resetDragState(
    positionDragOffset: MutableFloatState,
    clipStartDragOffset: MutableFloatState,
    flingVelocity: MutableFloatState,
    pendingScroll: MutableFloatState,
    seeking: MutableState<Boolean>,
) {
    positionDragOffset.floatValue = Float.NaN
    clipStartDragOffset.floatValue = Float.NaN
    flingVelocity.floatValue = Float.NaN
    pendingScroll.floatValue = Float.NaN
    // With seeking false, the sync effect in LivePhotoTimelineContent can run again.
    seeking.value = false
}
