/*
 * Builds the Jetpack Compose pieces of a video editor's bottom panel: a horizontally scrolling
 * thumbnail timeline with a fixed playhead, a live photo cover editor, option menus, a position
 * readout and a blocking progress dialog. Data comes in as a VideoEditorViewModel.Timeline
 * snapshot, and user actions go out as PlaybackIntent values passed to callbacks such as
 * onTimelineChange, onSeek and onEvent, or to Playback.onIntent. The scrollable Timeline links its
 * LazyListState to several LaunchedEffect coroutines, and its position math assumes one list item
 * per second at 46dp per item. Thumbnails go into Android ImageViews through Glide. Every
 * TimelineFrame draws its border through the single file-level clipPath, which it resets at the
 * start of each draw.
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
import androidx.compose.foundation.lazy.LazyItemScope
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

/**
 * Shared by every TimelineFrame draw lambda: each draw resets and rebuilds it, so its contents
 * hold only for the draw that built them.
 */
internal val clipPath = Path()
/**
 * TimelineFrame strokes its border at twice this width.
 */
internal val borderWidth = 1.6f.dp

// ---------------------------------------------------------------------------
// Timeline
// ---------------------------------------------------------------------------

/**
 * Scrollable thumbnail timeline with a fixed playhead indicator.
 *
 * The indicator is drawn after the LazyRow, on top of its items.
 */
@Composable
internal fun BoxWithConstraintsScope.Timeline(
    density: Density,
    listState: LazyListState,
    timeline: VideoEditorViewModel.Timeline,
    onTimelineChange: State<(VideoEditorViewModel.Playback.PlaybackIntent) -> Unit>,
    frames: List<VideoEditorViewModel.Timeline.Frame>,
    context: Context,
) {
    // Thirty percent of the available width. As start padding it puts item 0 under the playhead at
    // zero scroll, and the end padding (maxWidth minus the gap) lets the last item scroll up to
    // the playhead; for example, 360dp wide gives 108dp start and 252dp end.
    val navigationGap = maxWidth * 0.3f
    // Pixel width of one second of timeline, which must match the 46dp full-second width in
    // TimelineFrame for the offset-to-time math to hold; at density 2.0 it is 92px.
    val frameSize = with(density) { 46.dp.toPx() }
    val indicatorWidth = 2.dp

    // LaunchedEffect cancels and relaunches this whenever the list state or the timeline value
    // changes, so every new timeline snapshot restarts it.
    LaunchedEffect(listState, timeline) { AnimatedScrollCoroutine(timeline, listState, frameSize) }

    val durationLong = timeline.durationMilli

    // Keyed on the duration rather than the whole timeline, so ordinary position updates do not
    // restart it. The callback arrives as State, so the latest lambda is read without a relaunch.
    LaunchedEffect(listState, durationLong) { ScrollOffsetTracker(listState, frameSize, timeline, onTimelineChange) }

    // Keyed only on the list state, so it runs for as long as this composable stays in composition
    // with the same state.
    LaunchedEffect(listState) { ScrollingStateTracker(listState, onTimelineChange) }

    // derivedStateOf recomposes readers only when the index changes, not on every pixel of scroll.
    val firstVisibleItemIndex by remember(listState) { derivedStateOf { listState.firstVisibleItemIndex } }

    // Relaunched each time a new item becomes first visible or the frame list changes; the
    // previous prefetch run is cancelled.
    LaunchedEffect(listState, firstVisibleItemIndex, frames) { PrefetchNearbyImages(frames, listState, context) }

    // systemGestureExclusion keeps horizontal drags on the strip from being taken as system edge
    // swipes.
    LazyRow(
        modifier = Modifier
            .systemGestureExclusion()
            .matchParentSize(),
        state = listState,
        contentPadding = PaddingValues(
            start = navigationGap,
            end = maxWidth - navigationGap
        ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // timeMilli is the item key, so it must be unique within frames because LazyRow rejects
        // duplicate keys. The first and last flags pick the rounded ends in TimelineFrame.
        itemsIndexed(frames, key = { _, frame -> frame.timeMilli }) { index, frame ->
            TimelineFrame(frame, isFirst = index == 0, isLast = index == frames.lastIndex)
        }
    }

    // With no frames there is nothing to point at, so the playhead is omitted.
    if (frames.isNotEmpty()) {
        // Fixed playhead: the start padding is the gap minus its own width, so its right edge
        // lands where item 0 begins. The padding is clamped at zero when the gap is narrower than
        // the indicator.
        Box(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = maxOf(navigationGap - indicatorWidth, 0.dp))
                .size(width = indicatorWidth, height = 64.dp)
                .background(color = Color(0xFFEDBCCD), shape = RoundedCornerShape(50))
        )
    }
}

/**
 * Supplies the inputs the scope overload needs. BoxWithConstraints provides maxWidth, and
 * rememberUpdatedState lets the long-running effects always call the newest callback without being
 * relaunched.
 */
@Composable
internal fun Timeline(
    timeline: VideoEditorViewModel.Timeline,
    onTimelineChange: (VideoEditorViewModel.Playback.PlaybackIntent) -> Unit,
    modifier: Modifier = Modifier,
) {
    val listState = rememberLazyListState()
    val density = LocalDensity.current
    val context = LocalContext.current
    val onTimelineChangeState = rememberUpdatedState(onTimelineChange)
    BoxWithConstraints(modifier) {
        Timeline(density, listState, timeline, onTimelineChangeState, timeline.frames, context)
    }
}

/**
 * Width scales with the frame duration, so 1000 ms gives 46dp and a 400 ms tail gives 0.4 × 46 =
 * 18.4dp. The border has a rounded left end for the first frame, a rounded right end for the last,
 * and top and bottom edges only for the others, so neighbouring frames join into one outline.
 */
@Composable
internal fun TimelineFrame(
    frame: VideoEditorViewModel.Timeline.Frame,
    isFirst: Boolean,
    isLast: Boolean,
    modifier: Modifier = Modifier
) {
    val edgeRadius = 4.dp
    val defaultFrameSize = 46.dp
    val density = LocalDensity.current
    val frameSize = with(density) { defaultFrameSize.toPx() }

    val frameDurationSeconds = frame.duration / 1000f
    // The exact 1000 ms case skips the float multiply and uses the default size directly.
    val width = if (frame.duration == 1000L) defaultFrameSize else (frameDurationSeconds * defaultFrameSize.value).dp
    // The border is drawn only while this flag is true. Apart from that, loadImageInto is the only
    // code that receives it.
    val loadImagePlaceHolder = rememberSaveable { mutableStateOf(false) }

    Box(
        modifier = modifier.drawBehind {
            val borderColor = Color(0xFFEDBCCD)
            val strokeWidth = borderWidth.toPx()
            val cornerRadius = edgeRadius.toPx()
            val w = size.width
            val h = size.height

            // The shared path still holds whatever the previous frame built, so it must be cleared
            // before each rebuild.
            clipPath.reset()
            when {
                // Open path from the bottom-right: arcTo with forceMoveTo false draws a line to
                // each arc's start, first around the bottom-left corner (90° to 180°) and then the
                // top-left (180° to 270°), ending at the top-right. The right side stays open
                // where the next frame continues.
                isFirst -> clipPath.apply {
                    moveTo(w, h)
                    arcTo(Rect(0f, h - cornerRadius, cornerRadius, h), 90f, 90f, false)
                    arcTo(Rect(0f, 0f, cornerRadius, cornerRadius), 180f, 90f, false)
                    lineTo(w, 0f)
                }
                // Mirror of the first case: from the top-left, around the top-right corner (270°
                // to 360°) and the bottom-right (0° to 90°), then back to the bottom-left, leaving
                // the left side open.
                isLast -> clipPath.apply {
                    moveTo(0f, 0f)
                    arcTo(Rect(w - cornerRadius, 0f, w, cornerRadius), 270f, 90f, false)
                    arcTo(Rect(w - cornerRadius, h - cornerRadius, w, h), 0f, 90f, false)
                    lineTo(0f, h)
                }
                else -> clipPath.apply {
                    // Middle frames get two separate horizontal segments, top and bottom, with no
                    // vertical sides, so seams between frames stay invisible.
                    moveTo(0f, 0f)
                    relativeLineTo(w, 0f)
                    close()
                    moveTo(0f, h)
                    relativeLineTo(w, 0f)
                    close()
                }
            }
            // The stroke is centred on the path, which lies on the box edges.
            if (loadImagePlaceHolder.value) {
                drawPath(clipPath, borderColor, style = Stroke(width = strokeWidth * 2))
            }
        },
        contentAlignment = Alignment.TopStart
    ) {
        // The factory runs once per view. update runs again on recomposition with the current
        // frame, so a view reused by the lazy list is rebound to the new frame there.
        AndroidView(
            factory = { ctx -> createMatrixImageView(ctx) },
            modifier = Modifier
                .size(width, defaultFrameSize)
                .graphicsLayer { applyRoundedClip(isFirst, edgeRadius, isLast) },
            onReset = { view -> noopCallback(view) },
            update = { imageView ->
                loadImageInto(frame, frameSize, loadImagePlaceHolder, imageView)
            }
        )
    }
}

/** Position of the timeline in milliseconds, one item per second, never negative. */
internal fun timelinePositionMs(listState: LazyListState, frameSize: Float): Long =
    ((listState.firstVisibleItemIndex + listState.firstVisibleItemScrollOffset / frameSize) * 1000f)
        .roundToLong()
        .coerceAtLeast(0L)

/** Thumbnail request for the video at [uri] at [frameTime], sized from [sizeDp]. */
internal fun RequestManager.loadTimelineThumbnail(context: Context, uri: Uri, frameTime: Long, sizeDp: Int = 46) =
    load(uri).frame(frameTime * 1000).override(DensityUtils.dpToPx(context, sizeDp))

/** Scales and offsets [drawable] so it fills a square of [size] pixels, cropped around its center. */
internal fun centerCropInSquare(view: ImageView, drawable: Drawable, size: Float) {
    val intrinsicWidth = drawable.intrinsicWidth.toFloat()
    // Assumes positive intrinsic dimensions; drawables with no intrinsic size report -1, which
    // would give a negative ratio here.
    val aspectRatio = intrinsicWidth / drawable.intrinsicHeight
    // The view's own matrix is reused and cleared. The result takes effect only when the ImageView
    // uses the MATRIX scale type.
    val matrix = view.imageMatrix
    matrix.reset()
    // Landscape: scale so the height fills the square and crop the sides. For 1920×1080 into 92px,
    // scaledWidth is 163.6, ceil gives 164, scale is about 0.0854, and x shifts by 46 − 81.8 =
    // −35.8 to centre it.
    if (aspectRatio > 1f) {
        val scaledWidth = aspectRatio * size
        val scale = ceil(scaledWidth) / intrinsicWidth
        matrix.postScale(scale, scale)
        matrix.postTranslate(size / 2f - scaledWidth / 2f, 0f)
    } else {
        val scale = ceil(size) / intrinsicWidth
        matrix.postScale(scale, scale)
        matrix.postTranslate(0f, size / 2f - size / aspectRatio / 2f)
    }
    // Assigning the matrix back makes the view apply it and redraw.
    view.imageMatrix = matrix
}

// Loads the frame at the left trim position and chains the request for the right trim position
internal fun bindTrimThumbnails(
    uri: Uri,
    left: MutableLongState,
    right: MutableLongState,
    view: AppCompatImageView,
) {
    // The right-trim request is given to error(), so it loads only when the left-trim frame fails.
    // Trim times are in milliseconds, and loadTimelineThumbnail multiplies them by 1000 because
    // Glide's frame() takes microseconds.
    val yu = Glide.with(view)
    yu
        .loadTimelineThumbnail(context = view.context, uri, left.longValue, 50)
        .error(yu.loadTimelineThumbnail(view.context, uri, right.longValue, 50))
        .into(view)
}

/**
 * Playback toggling is handled by whoever receives the intent; nothing changes here directly.
 */
internal fun sendPrimaryAction(state: VideoEditorViewModel.Playback) {
    state.onIntent(VideoEditorViewModel.Playback.PlaybackIntent.TimelineIntent.TogglePlay)
}

/**
 * Sends the mute intent first, then picks the toast text from isMute as read right after; a
 * duration of 0 is Toast.LENGTH_SHORT.
 */
internal fun sendToggleAction(state: VideoEditorViewModel.Playback, context: Context) {
    state.onIntent(VideoEditorViewModel.Playback.PlaybackIntent.TimelineIntent.Mute)
    if (state.isMute) {
        ToastCompat.makeText(context, R.string.toastWhenToggled, 0).show()
    } else {
        ToastCompat.makeText(context, R.string.toastWhenNotToggled, 0).show()
    }
}


/**
 * 实况图封面编辑界面
 */
@Composable
fun LivePhotoCoverEditor(
    onBackClick: () -> Unit,
    onDoneClick: () -> Unit,
    clip: VideoEditorViewModel.Timeline,
    onSeek: (VideoEditorViewModel.Playback.PlaybackIntent) -> Unit,
    onCoverEditClick: () -> Unit,
    onConfirmClick: () -> Unit,
) {
    // An enabled handler with an empty body swallows system back presses while this editor is
    // shown, so only the back icon's onBackClick leaves it.
    BackHandler(true) {}
    // The Unit key runs this seek only on first composition, so later changes to coverPosition do
    // not move the playhead.
    LaunchedEffect(Unit) {
        onSeek.invoke(VideoEditorViewModel.Playback.PlaybackIntent.TimelineIntent.Seek(clip.coverPosition))
    }
    val config = clip.livePhotoConfig
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .navigationBarsPadding().pointerInput(Unit) {},
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Image(
                painter = painterResource(id = R.drawable.back),
                contentDescription = stringResource(id = R.string.back),
                modifier = Modifier
                    .clickable(onClick = onBackClick)
                    .padding(start = 20.dp, top = 12.dp)
            )
            Text(
                modifier = Modifier
                    .weight(1f)
                    .wrapContentWidth()
                    .padding(top = 12.dp),
                text = stringResource(id = R.string.coverEditorTitle),
                fontSize = 13.sp,
                color = Color(0xff333333)
            )
            Image(
                modifier = Modifier
                    .clickable(onClick = onDoneClick)
                    .padding(top = 12.dp, end = 20.dp),
                painter = painterResource(id = R.drawable.done),
                contentDescription = stringResource(id = R.string.done)
            )
        }
        Spacer(modifier = Modifier.height(27.dp))
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(modifier = Modifier.width(24.dp))
            // With no cover image, the empty placeholder opens cover editing. Otherwise a button
            // shows the image, and clicks on its modifier send UseCoverImage(true) only while that
            // image is not already in use.
            if (config.coverImage == null) {
                LivePhotoCoverEditorCoverEmpty(modifier = Modifier.clickable(onClick = onCoverEditClick))
            } else {
                coverEditorButton(
                    uri = checkNotNull(config.coverImage),
                    selected = config.isUsingCoverImage,
                    onClick = remember(onSeek) { { onSeek(VideoEditorViewModel.Playback.PlaybackIntent.TimelineIntent.Other(null)) } },
                    modifier = Modifier.clickable(
                        enabled = !config.isUsingCoverImage,
                        onClick = remember(onSeek) { { onSeek(VideoEditorViewModel.Playback.PlaybackIntent.TimelineIntent.UseCoverImage(true)) } }
                    )
                )
            }
            Spacer(modifier = Modifier.width(24.dp))
            // Rebuilt only when the frames, duration or clip bounds change.
            val values = remember(
                clip.frames,
                clip.durationMilli,
                clip.clipStart,
                clip.clipEnd
            ) {
                if (clip.frames.isNotEmpty()) {
                    // Every generated frame shares the first frame's uri and differs only by
                    // timeMilli.
                    val firstFrameUri = clip.frames.first().uri
                    // Split the clip range into one-second frames, the last one taking the remainder
                    buildList {
                        val clipEnd = clip.clipEnd
                        val clipStart = clip.clipStart
                        var currentStart = clipStart
                        // Strict comparison: with clipStart 0 and clipEnd 2500, full frames are
                        // added at 0 and 1000, the loop stops at 2000, and a 500 ms tail follows.
                        // With clipEnd 2000, the loop adds only 0 and the tail at 1000 is a full
                        // 1000 ms. When clipEnd ≤ clipStart, the list is empty.
                        while (currentStart + 1000 < clipEnd) {
                            add(
                                VideoEditorViewModel.Timeline.Frame(
                                    uri = firstFrameUri,
                                    timeMilli = currentStart,
                                    duration = 1000L,
                                )
                            )
                            currentStart += 1000L
                        }
                        if (currentStart < clipEnd) {
                            add(
                                VideoEditorViewModel.Timeline.Frame(
                                    uri = firstFrameUri,
                                    timeMilli = currentStart,
                                    duration = clipEnd - currentStart,
                                )
                            )
                        }
                    }
                } else {
                    emptyList()
                }
            }
            LivePhotoCoverEditorTimeline(
                timeline = clip,
                onEvent = onSeek,
                modifier = Modifier.fillMaxWidth(),
                frames = values,
            )
        }
        Spacer(modifier = Modifier.height(7.dp))
        Text(
            text = stringResource(id = R.string.coverEditorHint),
            fontSize = 11.sp,
            color = Color(0xffb1b1b1)
        )
        Spacer(modifier = Modifier.height(16.dp))
        // Confirm button. Padding is applied after clickable, so the padded area is inside the
        // touch target.
        Text(
            modifier = Modifier
                .background(
                    color = Color(0xffecc1ce),
                    shape = RoundedCornerShape(4.dp)
                )
                .clickable(onClick = onConfirmClick)
                .padding(start = 26.dp, top = 6.dp, end = 26.dp, bottom = 7.dp),
            text = stringResource(id = R.string.coverEditorConfirm),
            fontSize = 12.sp,
            color = Color.White
        )
        Spacer(modifier = Modifier.height(24.dp))
    }
}

/**
 * isLivePhoto picks either LivePhotoTimeline with LivePhotoEditorOptionsMenu or the scrolling
 * Timeline with the six-entry OptionsMenu. In live photo mode only onOption1 and onSecondAction
 * are used, and onSecondAction must then be non-null or requireNotNull throws
 * IllegalArgumentException.
 */
@Composable
internal fun VideoEditorMenu(
    timeline: VideoEditorViewModel.Timeline,
    onTimelineChange: (VideoEditorViewModel.Playback.PlaybackIntent) -> Unit,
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
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // weight(1f) gives the timeline all the height left over after the menu row.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                contentAlignment = Alignment.Center
            ) {
                if (isLivePhoto) {
                    LivePhotoTimeline(
                        timeline = timeline,
                        onEvent = onTimelineChange,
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
                LivePhotoEditorOptionsMenu(
                    onOption1,
                    requireNotNull(onSecondAction),
                    modifier = Modifier.fillMaxWidth()
                )
            } else {
                OptionsMenu(
                    onOption1,
                    onOption2,
                    onOption3,
                    onOption4,
                    onOption5,
                    onOption6,
                    modifier = Modifier.fillMaxWidth()
                )
            }
            // An empty box sized by the navigation bar inset keeps the menu above the system bar.
            Box(Modifier.navigationBarsPadding())
        }
    }
}

/**
 * Writes through floatValue, the unboxed setter of MutableFloatState.
 */
internal fun updateFloatState(state: MutableFloatState, value: Float) {
    state.floatValue = value
}

/**
 * Blocking dialog: back presses and outside taps cannot dismiss it, and the dismiss callback does
 * nothing, so it disappears only when the caller stops composing it. usePlatformDefaultWidth false
 * lets the content choose its own width.
 */
@Composable
internal fun VideoEditorWaitingForFaceDataDialog(progress: Float) {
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
    // For example, 2500 ms at 100 px/s gives 250px, which is kept within a 300px width with 20px
    // padding (cap 260). 3000 ms gives 300px, which is capped to 260. Only the upper bound is
    // applied.
    setFloatState(
        progress,
        minOf(
            (positionMilli / 1000f) * pixelsPerSecond,
            (size.width.toFloat() - 2 * progressPadding)
        )
    )
}


/**
 * Runs LazyListScrollCoroutine in the given scope and forwards every argument unchanged. The
 * launched Job is not returned, so the coroutine ends only by finishing or through cancellation of
 * that scope.
 */
internal fun launchProgressJob(
    scope: CoroutineScope,
    scrollState: LazyListState,
    timeline: VideoEditorViewModel.Timeline,
    positionMilli: Long,
    progress: MutableFloatState,
    size: MutableFloatState,
    isScrolling: State<Long>,
    isScrollInProgress: State<Long>,
    frameHeight: MutableLongState,
    maxFrame: MutableLongState,
    isDragging: MutableLongState,
    maxScroll: State<(VideoEditorViewModel.Playback.PlaybackIntent) -> Unit>,
    frameWidth: Float,
) {
    // The coroutine's lifetime is tied to the caller's scope, not to any composition.
    scope.launch {
        LazyListScrollCoroutine(scrollState, frameWidth, timeline, positionMilli, progress, size, isScrolling, isScrollInProgress, frameHeight, maxFrame, isDragging, maxScroll).invoke()
    }

}

@Composable
internal fun VideoProgress(
    timeline: VideoEditorViewModel.Timeline,
    modifier: Modifier = Modifier
) {
    // Shows "position / duration" in mm:ss. Each string is remembered against its own value, so
    // formatting reruns only when that value changes.
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        val position = remember(timeline.positionMilli) { formatDuration(timeline.positionMilli) }
        Text(text = position, color = Color(0xFF333333), fontSize = 11.sp)
        Spacer(Modifier.width(3.dp))
        Text(text = "/", color = Color(0xFFB1B1B1), fontSize = 11.sp)
        Spacer(Modifier.width(3.dp))
        val duration = remember(timeline.durationMilli) { formatDuration(timeline.durationMilli) }
        Text(text = duration, color = Color(0xFFB1B1B1), fontSize = 11.sp)
    }
}

@Composable
fun LivePhotoTimeline(
    timeline: VideoEditorViewModel.Timeline,
    onEvent: (VideoEditorViewModel.Playback.PlaybackIntent) -> Unit,
    modifier: Modifier = Modifier
) {
    // Registered disabled, so back presses are not intercepted here.
    BackHandler(enabled = false) {}

    val frames = timeline.frames

    // Nothing is drawn without frames, because the cover falls back to the first frame's uri.
    if (frames.isEmpty()) {
        return
    }

    Row(
        modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {

        Spacer(Modifier.width(24.dp))

        // A custom cover shows its own image; otherwise the first frame at the cover position.
        if (timeline.livePhotoConfig.isUsingCoverImage) {
            // A missing cover image falls back to Uri.EMPTY at time 0. Both cover variants send
            // EditCover(true, false) when clicked.
            LivePhotoCover(
                timeline.livePhotoConfig.coverImage ?: Uri.EMPTY, 0L,
                modifier = Modifier.clickable { onEvent(VideoEditorViewModel.Playback.PlaybackIntent.TimelineIntent.EditCover(true, false)) }
            )
        } else {
            LivePhotoCover(
                frames.first().uri, timeline.coverPosition,
                modifier = Modifier.clickable { onEvent(VideoEditorViewModel.Playback.PlaybackIntent.TimelineIntent.EditCover(true, false)) }
            )
        }

        Spacer(Modifier.width(22.dp))

        // weight(1f) gives the scrubber all the width left after the cover and its spacers.
        LivePhotoTimelineContent(
            modifier = Modifier.weight(1f),
            timeline = timeline,
            onSeek = onEvent
        )
    }
}

/**
 * Adds six menu entries in a fixed order that sets their on-screen order: three through the
 * private LazyListScope helpers, then three composables each wrapped in its own item.
 */
internal fun LazyListScope.addOptionsMenuItems(
    onOption1:()-> Unit,
    onOption2:()-> Unit,
    onOption3:()-> Unit,
    onOption4:()-> Unit,
    onOption5:()-> Unit,
    onOption6:()-> Unit,
){
    optionsMenuItemOne(onOption1)
    optionsMenuItemTwo(onOption2)
    optionsMenuItemThree(onOption3)
    item { OptionsMenuItemOne(onOption4, this) }
    item { OptionsMenuItemTwo(onOption5, this) }
    item { OptionsMenuItemThree(onOption6, this) }
}

/**
 * Each of these three composables renders one Option whose click calls the given callback.
 */
@Composable
internal fun OptionsMenuItemOne(onOption: () -> Unit, scope: LazyItemScope) {
    Option(
        iconRes = R.drawable.convertVideoToPhotoIcon,
        labelRes = R.string.convertVideoToPhotoLabel,
        modifier = Modifier.clickable(onClick = onOption)
    )
}

@Composable
internal fun OptionsMenuItemTwo(onOption: () -> Unit, scope: LazyItemScope) {
    Option(
        iconRes = R.drawable.removeVideoAudioIcon,
        labelRes = R.string.removeVideoAudioLabel,
        modifier = Modifier.clickable(onClick = onOption)
    )
}

@Composable
internal fun OptionsMenuItemThree(onOption: () -> Unit, scope: LazyItemScope) {
    Option(
        iconRes = R.drawable.addAudioIcon,
        labelRes = R.string.addAudioLabel,
        modifier = Modifier.clickable(onClick = onOption)
    )
}

/**
 * The three helpers below each add exactly one item with a fixed icon and label.
 */
private fun LazyListScope.optionsMenuItemOne(
    onOption: () -> Unit
){
    item {
        Option(
            iconRes = R.drawable.firstOptionIcon,
            labelRes = R.string.firstOptionLabel,
            modifier = Modifier.clickable(onClick = onOption)
        )
    }


}

private fun LazyListScope.optionsMenuItemTwo(
    onOption: () -> Unit
){
    item {
        Option(
            iconRes = R.drawable.secondOptionIcon,
            labelRes = R.string.secondOptionLabel,
            modifier = Modifier.clickable(onClick = onOption)
        )
    }


}

private fun LazyListScope.optionsMenuItemThree(
    onOption: () -> Unit
){
    item {
        Option(
            iconRes = R.drawable.thirdOptionIcon,
            labelRes = R.string.thirdOptionLabel,
            modifier = Modifier.clickable(onClick = onOption)
        )
    }

}

/**
 * The icon and the accessibility description switch together on isPlaying.
 */
@Composable
fun PlayButton(
    isPlaying: Boolean,
    modifier: Modifier = Modifier,
) {
    Image(
        modifier = modifier,
        painter = painterResource(
            if (isPlaying) {
                R.drawable.playingIcon
            } else {
                R.drawable.pausedIcon
            },
        ),
        contentDescription = stringResource(
            if (isPlaying) {
                R.string.playingDescription
            } else {
                R.string.pausedDescription
            },
        ),
    )
}

/**
 * Minutes are ms / 60000 and seconds are the remainder / 1000, so 125400 gives "02:05". Minutes
 * never roll into hours, so 3,725,000 ms gives "62:05". String.format uses the default locale,
 * which decides the digit characters.
 */
fun formatDuration(durationMs: Long): String =
    String.format("%02d:%02d", durationMs / 60000L, durationMs % 60000L / 1000L)
