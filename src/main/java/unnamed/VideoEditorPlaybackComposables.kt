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

/**
 * One Path is shared by every frame's border drawing and is reset before each use, so its contents
 * hold only during a single drawBehind call.
 */
internal val clipPath = Path()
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
    videoDurationSeconds: State<Long>,
    frames: List<VideoEditorViewModel.Timeline.Frame>,
    context: Context,
) {
    val navigationGap = maxWidth * 0.3f
    // This must equal the 46.dp frame size in TimelineFrame, because the scroll logic converts
    // pixel offsets to seconds with it.
    val frameSize = with(density) { 46.dp.toPx() }
    val indicatorWidth = 2.dp

    val scroller = remember(timeline, listState, frameSize) {
        AnimatedScrollCoroutine(timeline, listState, frameSize)
    }
    LaunchedEffect(listState, timeline) { scroller.scroll() }

    val durationLong = timeline.durationMilli

    val scrollTracker = remember(listState, frameSize, timeline, videoDurationSeconds) {
        ScrollOffsetTracker(listState, frameSize, timeline, videoDurationSeconds)
    }
    LaunchedEffect(listState, durationLong) { scrollTracker.computeScrollOffset(videoDurationSeconds) }

    val tracker = remember(listState, videoDurationSeconds) { ScrollingStateTracker(listState, videoDurationSeconds) }
    LaunchedEffect(listState) { tracker.track() }

    val firstVisibleItemIndex by remember(listState) { derivedStateOf { listState.firstVisibleItemIndex } }

    val prefetcher = remember(frames, listState, context) { PrefetchNearbyImages(frames, listState, context) }
    LaunchedEffect(listState, firstVisibleItemIndex, frames) { prefetcher.prefetch() }

    // The start padding of 30% of the width and the end padding of the remaining 70% let the first
    // and the last frame both be scrolled up to the indicator.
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
        // Keys must be unique within frames, because LazyRow rejects duplicate keys.
        itemsIndexed(frames, key = { _, frame -> frame.id }) { index, frame ->
            TimelineFrame(frame, isFirst = index == 0, isLast = index == frames.lastIndex)
        }
    }

    // With no frames there is nothing to point at, so the indicator is not drawn.
    if (frames.isNotEmpty()) {
        Box(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = maxOf(navigationGap - indicatorWidth, 0.dp))
                .size(width = indicatorWidth, height = 64.dp)
                .background(color = Color(0xFFEDBCCD), shape = RoundedCornerShape(50))
        )
    }
}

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
    // Width scales with the frame's duration in milliseconds: 1000 ms gives 46.dp, and a 500 ms
    // frame gives 23.dp.
    val width = if (frame.duration == 1000L) defaultFrameSize else (frameDurationSeconds * defaultFrameSize.value).dp
    val loadImagePlaceHolder = rememberSaveable { mutableStateOf(false) }

    Box(
        modifier = modifier.drawBehind {
            val borderColor = Color(0xFFEDBCCD)
            val strokeWidth = borderWidth.toPx()
            val cornerRadius = edgeRadius.toPx()
            val w = size.width
            val h = size.height

            clipPath.reset()
            when {
                // The first frame's outline runs from the bottom right around two rounded left
                // corners to the top right. Its right side stays open so it joins the next frame.
                isFirst -> clipPath.apply {
                    moveTo(w, h)
                    arcTo(Rect(0f, h - cornerRadius, cornerRadius, h), 90f, 90f, false)
                    arcTo(Rect(0f, 0f, cornerRadius, cornerRadius), 180f, 90f, false)
                    lineTo(w, 0f)
                }
                isLast -> clipPath.apply {
                    moveTo(0f, 0f)
                    arcTo(Rect(w - cornerRadius, 0f, w, cornerRadius), 270f, 90f, false)
                    arcTo(Rect(w - cornerRadius, h - cornerRadius, w, h), 0f, 90f, false)
                    lineTo(0f, h)
                }
                else -> clipPath.apply {
                    // Middle frames get only separate top and bottom lines, so adjacent borders
                    // form a continuous band.
                    moveTo(0f, 0f)
                    relativeLineTo(w, 0f)
                    close()
                    moveTo(0f, h)
                    relativeLineTo(w, 0f)
                    close()
                }
            }
            // A stroke is centred on its path, so at double width the part inside the box is
            // borderWidth wide.
            if (loadImagePlaceHolder.value) {
                drawPath(clipPath, borderColor, style = Stroke(width = strokeWidth * 2))
            }
        },
        contentAlignment = Alignment.TopStart
    ) {
        AndroidView(
            factory = { ctx -> createMatrixImageView(ctx) },
            modifier = Modifier
                .size(width, defaultFrameSize)
                .graphicsLayer { applyRoundedClip(isFirst, edgeRadius.value, isLast, this) },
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
internal fun yu9.loadTimelineThumbnail(context: Context, uri: Uri, frameTime: Long, sizeDp: Int = 46) =
    vp7.a(t(uri), frameTime).h0(yt3.b(context, sizeDp).roundToInt()).r()

/** Scales and offsets [drawable] so it fills a square of [size] pixels, cropped around its center. */
internal fun centerCropInSquare(view: ImageView, drawable: Drawable, size: Float) {
    val intrinsicWidth = drawable.intrinsicWidth.toFloat()
    val aspectRatio = intrinsicWidth / drawable.intrinsicHeight
    val matrix = view.imageMatrix
    matrix.reset()
    // For a wide image the height fills the square and the overflow is split evenly. For example,
    // a ratio of 2 with size 100 gives a width of 200, shifted left by 50.
    if (aspectRatio > 1f) {
        val scaledWidth = aspectRatio * size
        // Rounding up with ceil avoids a sub-pixel gap at the edge.
        val scale = ceil(scaledWidth) / intrinsicWidth
        matrix.postScale(scale, scale)
        matrix.postTranslate(size / 2f - scaledWidth / 2f, 0f)
    } else {
        val scale = ceil(size) / intrinsicWidth
        matrix.postScale(scale, scale)
        // For a tall image the width fills the square. For example, a ratio of 0.5 with size 100
        // gives a height of 200, shifted up by 50.
        matrix.postTranslate(0f, size / 2f - size / aspectRatio / 2f)
    }
    view.imageMatrix = matrix
}
