/*
 * Builds pieces of a video and live-photo editor UI in Compose: cover thumbnails and an
 * empty-cover placeholder, a progress card, a scrollable frame strip for choosing a cover frame, a
 * canvas drawing of the trimmed selection, and option menus. Times are kept in milliseconds and
 * mapped to pixels through a pixels-per-second factor, x = ms / 1000 × pxPerSecond, plus a handle
 * width where handles are drawn. The drag helpers convert the other way, from pixels to
 * milliseconds. They write the clamped result into caller-owned MutableLongState objects first and
 * only then emit Trim or Seek intents through a State-wrapped callback, so each intent carries the
 * clamped value. Thumbnails are Glide requests loaded into AppCompatImageViews hosted by
 * AndroidView.
 */
package unnamed

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import com.solvavan.riza.R
import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import kotlin.math.roundToLong
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.sp
import com.bumptech.glide.Glide
import kotlin.math.roundToInt
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.semantics
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.times
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.systemGestureExclusion
import androidx.compose.foundation.lazy.LazyRow
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout

/**
 * Shows a 50dp cover thumbnail with an action icon overhanging its top-right corner. Only the icon
 * is clickable, not the thumbnail. The factory only builds the view, and the image is loaded in
 * update, so a new uri can reach a view that already exists. When selected is true the thumbnail
 * gets a pink 1.6dp border. Otherwise the border is transparent and drawUnselectedOverlay darkens
 * the thumbnail.
 */
@Composable
fun coverEditorButton(
    uri: Uri,
    selected:Boolean,
    onClick: () -> Unit,
    modifier:Modifier=Modifier
) {
    Box(modifier, contentAlignment = Alignment.TopStart) {

        // The clip comes before the border and uses the same 4dp shape, so the image corners
        // follow the border's rounding.
        AndroidView(
            factory = { context ->
                createCoverImageView(50,context )
            },
            modifier = Modifier
                .size(50.dp)
                .clip(RoundedCornerShape(4.dp))
                .border(
                    width = 1.6.dp,
                    color =if (selected) Color(0xFFEDBCCD) else Color.Transparent,
                    RoundedCornerShape(4.dp)
                )
                .drawWithContent {
                   // drawWithContent hands the scope on, so the overlay is painted after, and on
                   // top of, the hosted view's content.
                   drawUnselectedOverlay(selected, this)
                },
            update = {

              loadImageInto(uri,it )
            },
        )
        // The 4dp right and 4dp up offset pushes the icon partly outside the thumbnail. Box does
        // not clip its children by default, so the part outside stays visible.
        Image(
            drawableResource(R.drawable.coverActionIcon),
            stringResource( R.string.coverActionDescription),
            Modifier
                .align(Alignment.TopEnd)
                .offset(4.dp, (-4).dp)
                .clickable(onClick = onClick)
        )

    }
}

/**
 * Sizes the view in pixels from a dp count. The call site passes 50, which matches the 50.dp
 * Compose size, so the view and the layout slot agree.
 */
private fun createCoverImageView(size:Int, context: Context): AppCompatImageView {

    return AppCompatImageView(context).apply {
        // Keeps the hosted image out of the accessibility tree.
        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
        val sizePx = DensityUtils.dpToPx(context, size)
        layoutParams = ViewGroup.LayoutParams(
            sizePx, sizePx
        )
        // CENTER_CROP scales the image to fill the square and crops the longer side, so non-square
        // images are not distorted.
        scaleType = ImageView.ScaleType.CENTER_CROP
    }
}

// Dims the thumbnail while it is not the selected cover.
private fun drawUnselectedOverlay(selected: Boolean,
                                  drawScope: ContentDrawScope) {
    // The content is drawn first, so the 0x80-alpha black layer, about half opacity, darkens the
    // image rather than hiding it.
    drawScope.drawContent()
    if (!selected) {
        // No size or offset is given, so the rect covers the whole draw area. Its 4dp radius
        // matches the clip shape.
        drawScope.drawRoundRect(
            Color(0x80000000),

            cornerRadius = CornerRadius(with(drawScope) { 4.0f.dp.toPx() })
        )
    }
}

/**
 * Adds one cover button per uri to the lazy list, in list order. Each button is passed selected =
 * true and a click handler that does nothing, with a 14dp gap after it.
 */
internal fun addCoverItems(
    items: List<Uri>,
    scope: LazyListScope,
) {
    scope.items(items) { item ->

        coverEditorButton(
            item,
            true,
            onClick = {},
            Modifier.wrapContentHeight().padding( end = 14.dp)
            )
    }
}
/**
 * Writes a plain long into the given snapshot state. Composables that read that state recompose on
 * the next frame.
 */
internal fun setPlaybackTime(
    canvasWidth:MutableLongState,
    value: Long
) {
   canvasWidth.longValue = value }

internal fun getPlaybackTime(
    playbackTime:MutableLongState
): Long {
   return playbackTime.longValue
}

// Turns the dragged distance into milliseconds and keeps the new position within its bounds.
internal fun updatePlaybackPosition(
    sec: Float,
    playbackTime: MutableLongState,
    canvasWidth: MutableLongState,
    latestSeconds: State<Long>,
    startMs: MutableLongState,
    latestStart: State<Long>,
    latestEmit: State<(VideoEditorViewModel.Playback.PlaybackIntent) -> Unit>,
    canvasWidth1:Float
) {
    // canvasWidth1 divided by sec gives seconds, and × 1000 gives milliseconds. For example, 25
    // divided by 50 is 0.5 s, which becomes 500, and roundToLong turns that into a whole delta.
    val msPerPx = (canvasWidth1 / sec) * 1000f
    val deltaMs = msPerPx.roundToLong()
    var newPlayback = playbackTime.longValue + deltaMs
    // The lower bound is the larger of the two minimum sources and the upper bound is the smaller
    // of the two maximum sources. coerceIn throws IllegalArgumentException if minStart ends up
    // greater than maxStart, so callers must keep the two ranges overlapping.
    val minStart = canvasWidth.longValue.coerceAtLeast(latestSeconds.value)
    val maxStart = startMs.longValue.coerceAtMost(latestStart.value)
    newPlayback = newPlayback.coerceIn(minStart, maxStart)
    // The state is written before the Seek is emitted, and Seek reads it back, so the intent
    // always carries the clamped position.
    playbackTime.longValue = newPlayback
    latestEmit.value.invoke(VideoEditorViewModel.Playback.PlaybackIntent.TimelineIntent.Seek(playbackTime.longValue))
}

/**
 * Shows a white card with a percentage and two lines of message text. progress is clamped to 0..1
 * and truncated, not rounded: 0.456 becomes 45.6 and then 45%, 1.3 becomes 100%, and −0.2 becomes
 * 0%.
 */
@Composable
fun WaitingForFaceDataContent(progress: Float) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .widthIn(min = 192.dp)
            .background(Color.White, RoundedCornerShape(10.dp))
    ) {
        Spacer(modifier = Modifier.height(29.dp))

        Text(
            text = "${(progress.coerceIn(0f, 1f) * 100).toInt()}%",
            color = Color(0xFFEAC2D0),
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold
        )

        Spacer(modifier = Modifier.height(12.dp))

        Text(
            text = stringResource(R.string.waitingForFaceDataMessage),
            color = Color(0xFF363636),
            fontSize = 13.sp
        )

        Spacer(modifier = Modifier.height(6.dp))

        Text(
            text = stringResource(R.string.waitingForFaceDataHint),
            color = Color(0xFF999999),
            fontSize = 10.sp,
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.height(30.dp))
    }
}

/**
 * Draws the trim selection over the track. This covers the dimmed regions before and after it,
 * pink left and right handles with white grips, a duration label, and a border. It returns at once
 * unless clip.clipping is set. A NaN dragFractionState means no drag is in progress, so the start
 * comes from currentPosition − clipPosition. Otherwise the drag value is used directly as
 * milliseconds. Times map to x as ms / 1000 × pxPerSecond + handleWidth, so time 0 sits one handle
 * width in from the left.
 */
fun DrawScope.drawPlaybackProgress(
    clip: VideoEditorViewModel.Timeline,
    pxPerSecond: Float,
    handleWidth: Float,
    trackHeightDp: Int,
    pathBuilder: Path,
    textMeasurer: TextMeasurer,
    endTimeMs: Long,
    dragFractionState: MutableFloatState,
    currentPositionState: MutableLongState,
    clipPositionState: State<Long>,
    videoDurationState: State<Long>,
    coverDataState: MutableState<Boolean>
) {
    if (!clip.clipping) return

    val currentTimeMs = if (dragFractionState.floatValue.isNaN()) {
        (currentPositionState.longValue - clipPositionState.value).toFloat()
    } else {
        dragFractionState.floatValue
    }

    val clipDurationMs = videoDurationState.value
    // For example, 2000 ms at 50 px/s with a 16 px handle gives progressX = 116. A 3000 ms clip
    // then gives barWidth = 150 and barEndX = 266.
    val progressX = (currentTimeMs / 1000f) * pxPerSecond + handleWidth

    val barWidth = (clipDurationMs / 1000f) * pxPerSecond
    val barEndX = progressX + barWidth

    // The bar is trackHeightDp tall and centered vertically in the canvas. The handles and both
    // dim regions share this top and bottom.
    val barHeight = trackHeightDp.dp.toPx()
    val barTop = this.size.height / 2f - barHeight / 2f
    val barBottom = this.size.height / 2f + barHeight / 2f

    val progressColor = Color(0xFFEDBCCD)
    val overlayColor = Color.Black.copy(alpha = 0.5f)

    // Dim the part of the track before the selection
    if (progressX > handleWidth) {
        // The dim region runs from the left handle slot to the selection start. It is skipped when
        // the selection starts at time 0, where its width would be zero.
        drawRect(
            color = overlayColor,
            topLeft = Offset(handleWidth, barTop),
            size = Size(progressX - handleWidth, barHeight)
        )
    }

    // Left handle, rounded on its outer side
    pathBuilder.reset()
    // The same Path object is reset and reused for both handles. The left handle sits just left of
    // progressX and rounds only its outer corners.
    pathBuilder.addRoundRect(
        RoundRect(
            progressX - handleWidth, barTop, progressX, barBottom,
            topLeftCornerRadius = CornerRadius(4.dp.toPx()),
            bottomLeftCornerRadius = CornerRadius(4.dp.toPx())
        )
    )
    drawPath(pathBuilder, progressColor)

    val handleColor = Color.White.copy(alpha = 0.7f)
    // A 2 × 14dp grip is centered on the handle's middle, at progressX − handleWidth / 2, with the
    // 1dp half-width subtracted. It is also centered vertically on the canvas.
    drawRoundRect(
        color = handleColor,
        topLeft = Offset(
            progressX - handleWidth / 2f - 1.dp.toPx(),
            this.size.height / 2f - 7.dp.toPx()
        ),
        size = Size(2.dp.toPx(), 14.dp.toPx()),
        cornerRadius = CornerRadius(1.dp.toPx())
    )

    // Formats the duration as seconds with one decimal, so 3000 ms becomes "3.0s".
    val labelText = "%.1fs".format(clipDurationMs / 1000f)
    val measuredText = textMeasurer.measure(
        text = labelText,
        style = TextStyle(fontSize = 8.sp)
    )

    val labelX = progressX
    // The background box is the text size plus 8dp wide and 2dp tall, so its bottom lands exactly
    // on barBottom. The text is drawn 4dp in from the left and 1dp below the box top, which leaves
    // 1dp above the bar bottom.
    val labelY = barBottom - measuredText.size.height - 2.dp.toPx()
    drawRect(
        color = Color(0x99000000),
        topLeft = Offset(labelX, labelY),
        size = Size(measuredText.size.width + 8.dp.toPx(), measuredText.size.height + 2.dp.toPx())
    )

    drawText(
        textLayoutResult = measuredText,
        color = Color.White,
        topLeft = Offset(
            labelX + 4.dp.toPx(),
            barBottom - measuredText.size.height - 1.dp.toPx()
        )
    )

    // Dim the part of the track after the selection
    if (barEndX < this.size.width) {
        val remainingStart = barEndX
        // The width ends at whichever comes first, the canvas edge or the x of endTimeMs. For
        // example, endTimeMs − clipPosition = 10000 at 50 px/s with a 16 px handle gives 516, and
        // on a 400 px canvas the dim stops at 400.
        val remainingWidth = minOf(this.size.width, (endTimeMs - clipPositionState.value).toFloat() / 1000f * pxPerSecond + handleWidth) - barEndX
        drawRect(
            color = overlayColor,
            topLeft = Offset(remainingStart, barTop),
            size = Size(remainingWidth, barHeight)
        )
    }

    // Right handle, rounded on its outer side
    pathBuilder.reset()
    // The right handle starts exactly at barEndX and rounds only its outer corners, mirroring the
    // left handle.
    pathBuilder.addRoundRect(
        RoundRect(
            barEndX, barTop, barEndX + handleWidth, barBottom,
            topRightCornerRadius = CornerRadius(4.dp.toPx()),
            bottomRightCornerRadius = CornerRadius(4.dp.toPx())
        )
    )
    drawPath(pathBuilder, progressColor)

    // Centered on the right handle's middle, barEndX + handleWidth / 2, the same way as the left
    // grip.
    drawRoundRect(
        color = handleColor,
        topLeft = Offset(
            barEndX + handleWidth / 2f - 1.dp.toPx(),
            this.size.height / 2f - 7.dp.toPx()
        ),
        size = Size(2.dp.toPx(), 14.dp.toPx()),
        cornerRadius = CornerRadius(1.dp.toPx())
    )

    // Border around the selection; the stroke is doubled and clipped to the bar
    val clipStart = progressX - 3.dp.toPx()
    // A stroke is centered on the rect edge, so a doubled 3.2dp stroke puts 1.6dp inside the bar
    // and 1.6dp outside it. Clipping at barTop and barBottom removes the outer half on the top and
    // bottom edges. The 3dp horizontal margin lets the stroke show in full over the handle edges.
    val clipEnd = barEndX + 3.dp.toPx()
    clipRect(
        clipStart,
        barTop,
        clipEnd,
        barBottom,
        ClipOp.Intersect
    ) {
        drawRect(
            color = progressColor,
            topLeft = Offset(progressX, barTop),
            size = Size(barWidth, barHeight),
            style = Stroke(width = 1.6f.dp.toPx() * 2f)
        )
    }

    // These markers appear only when FeatureFlags.isDebugBuild() returns true. A red dot marks the
    // cover position, mapped with the same formula as the selection. A yellow dot at the canvas
    // center appears while coverDataState is true.
    if (FeatureFlags.isDebugBuild()) {
        val coverX = (clip.coverPosition - clipPositionState.value) / 1000f * pxPerSecond + handleWidth
        drawCircle(
            color = Color.Red,
            radius = 4.dp.toPx(),
            center = Offset(coverX, this.size.height / 2f)
        )

        if (coverDataState.value) {
            drawCircle(
                color = Color.Yellow,
                radius = 4.dp.toPx(),
                center = Offset(this.size.width / 2f, this.size.height / 2f)
            )
        }
    }
}

/**
 * Converts the position relative to the start into a horizontal pixel offset, with y fixed at 0.
 * For example, 1500 ms at 50 px/s gives 75.
 */
fun computeCursorOffset(
    pxPerSecond: Float,
    positionState: MutableLongState,
    startState: State<Long>,
    density: Density
): IntOffset {
    val relativeTimeMs = positionState.longValue - startState.value
    val offsetX = (relativeTimeMs / 1000f) * pxPerSecond
    val roundedX = offsetX.roundToInt()
    return IntOffset(roundedX, 0)
}

/**
 * Glide.with(view) ties the request to the view's lifecycle, and into(view) replaces any earlier
 * request on that same view. This matters because AndroidView's update can run more than once.
 */
fun loadImageInto(uri: Uri, view: AppCompatImageView) {
    Glide.with(view).load(uri).apply(ImageOptions.defaults()).into(view)
}

/**
 * Writes through the boxed value property of the long state, so readers of longValue see the same
 * value.
 */
fun updatePosition(state: MutableLongState, value: Long) {
    state.value = value
}

fun getElapsedMillis(state: State<Long>): Long = state.value

/**
 * A placeholder that matches the cover button's 50dp size and 4dp corners. Its children are merged
 * into one semantics node, and the icon has no description, so only the text is announced.
 */
@Composable
fun LivePhotoCoverEditorCoverEmpty(modifier: Modifier = Modifier) {
	Column(
		modifier = modifier
			.size(50.dp)
			.background(Color(0xFFF4F4F4), RoundedCornerShape(4.dp))
			.semantics(mergeDescendants = true) {},
		verticalArrangement = Arrangement.Center,
		horizontalAlignment = Alignment.CenterHorizontally
	) {
		Image(painter = drawableResource(R.drawable.coverEmptyIcon), contentDescription = null)
		Spacer(modifier = Modifier.height(5.dp))

		Text(
			text = stringResource(R.string.coverEmptyText),
			color = Color(0xFF929292),
			fontSize = 10.sp
		)
	}
}

// Drag of the start handle: moves the clip start by the dragged distance, keeping at least one second before the clip end.
internal fun currentPosition(
	pxPerSecond: Float,
	currentPositionMs: MutableLongState,
	minPositionMs: State<Long>,
	timelineDurationWithoutLastSegmentMs: MutableLongState,
	onEvent: State<(VideoEditorViewModel.Playback.PlaybackIntent) -> Unit>,
	clipStartMs: MutableLongState,
	dragAmount: Float
) {
	// Dividing by pxPerSecond / 1000, the pixels per millisecond, turns the drag into
	// milliseconds. At 50 px/s, a 10 px drag becomes 200 ms. The upper bound keeps the start at
	// least 1000 ms before the end. coerceAtLeast keeps the range valid when the timeline is
	// shorter than that, in which case the start is pinned to the minimum.
	currentPositionMs.longValue = (currentPositionMs.longValue + (dragAmount / (pxPerSecond / 1000.0f)).roundToLong()).coerceIn(
		minPositionMs.value,
		(timelineDurationWithoutLastSegmentMs.longValue - 1000L).coerceAtLeast(minPositionMs.value)
	)

	// Trim is emitted with the new start and the unchanged end, and only then does Seek move
	// playback to the new start, which is also mirrored into clipStartMs.
	onEvent.value(
		VideoEditorViewModel.Playback.PlaybackIntent.TimelineIntent.Trim(
			startMilli = currentPositionMs.longValue,
			endMilli = timelineDurationWithoutLastSegmentMs.longValue
		)
	)

	clipStartMs.longValue = currentPositionMs.longValue
	onEvent.value(VideoEditorViewModel.Playback.PlaybackIntent.TimelineIntent.Seek(clipStartMs.longValue))
}

// Drag of the end handle: moves the clip end by the dragged distance, keeping at least one second after the clip start.
internal fun rewindTimeline(
	pxPerSecond: Float,
	currentPositionMs: MutableLongState,
	clipStartMs: MutableLongState,
	maxPositionMs: State<Long>,
	onEvent: State<(VideoEditorViewModel.Playback.PlaybackIntent) -> Unit>,
	clipDurationMs: MutableLongState,
	dragAmount: Float
) {
	// The lower bound is the start plus 1000 ms, capped at the maximum so the range is never
	// inverted. For example, a start of 4000 and a maximum of 4500 give a lower bound of 4500,
	// which pins the end at 4500.
	currentPositionMs.longValue = (currentPositionMs.longValue + (dragAmount / (pxPerSecond / 1000.0f)).roundToLong()).coerceIn(
		(clipStartMs.longValue + 1000L).coerceAtMost(maxPositionMs.value),
		maxPositionMs.value
	)

	// Trim keeps the current clip start and sends the new end.
	onEvent.value(VideoEditorViewModel.Playback.PlaybackIntent.TimelineIntent.Trim(
		startMilli = clipStartMs.longValue,
		endMilli = currentPositionMs.longValue
	))

	// clipDurationMs receives the new end position, and Seek then moves playback there, so the
	// user sees the frame under the dragged handle.
	clipDurationMs.longValue = currentPositionMs.longValue
	onEvent.value(VideoEditorViewModel.Playback.PlaybackIntent.TimelineIntent.Seek(clipDurationMs.longValue))
}

// Horizontal offset of the clip end handle, measured from the minimum position.
internal fun Density.clipEndHandleOffset(
	pxPerSecond: Float,
	handleOffsetPx: Float,
	clipEndMs: MutableLongState,
	minPositionMs: State<Long>
): IntOffset =
	IntOffset(((clipEndMs.longValue - minPositionMs.value) / 1000.0f * pxPerSecond + handleOffsetPx).roundToInt(), 0)

// Horizontal offset of the playhead; without a drag position it follows the current position.
internal fun Density.playheadOffset(
	pxPerSecond: Float,
	dragPositionMs: MutableFloatState,
	currentPositionMs: MutableLongState,
	minPositionMs: State<Long>
): IntOffset =
	IntOffset(
		((if (dragPositionMs.floatValue.isNaN()) {
			(currentPositionMs.longValue - minPositionMs.value).toFloat()
		} else {
			// Used as milliseconds when a drag is active. Without a drag, position − min is used
			// instead. For example, 2500 ms at 50 px/s gives x = 125.
			dragPositionMs.floatValue
		}) / 1000.0f * pxPerSecond).roundToInt(),
		0
	)

/**
 * Sends UseCoverImage(false), which switches the cover from a custom image back to a video frame.
 */
private fun resetPlayButton(onEvent: (VideoEditorViewModel.Playback.PlaybackIntent) -> Unit) {
	onEvent(VideoEditorViewModel.Playback.PlaybackIntent.TimelineIntent.UseCoverImage(false))
}

/**
 * Adds one frame item per entry, in list order, without keys.
 */
private fun LazyListScope.timelineFrameItems(frames: List<VideoEditorViewModel.Timeline.Frame>) {
	items(frames) { frame ->
		LivePhotoCoverEditorTimelineFrame(frame)
	}
}


/**
 * Shows the cover-picking frame strip, where one second of video is 50dp, the same width as a full
 * one-second frame. When coverMilli changes, it scrolls the list so that time sits at the start
 * padding. In the other direction, scroll changes are turned into a timestamp and collected by
 * StateSettingCollector.
 */
@Composable
fun LivePhotoCoverEditorTimeline(
	timeline: VideoEditorViewModel.Timeline,
	frames: List<VideoEditorViewModel.Timeline.Frame>,
	onEvent: (VideoEditorViewModel.Playback.PlaybackIntent) -> Unit,
	modifier: Modifier = Modifier
) {
	val listState = rememberLazyListState()
	val density = LocalDensity.current

	val itemSpacing = 14.dp
	val pxPerSecond = with(density) { 50.dp.toPx() }
	val isLivePhoto = timeline.livePhotoConfig.isUsingCoverImage
	val clipEvent = timeline.livePhotoConfig.coverMilli

	// Each list item covers one second, so the cover position maps to an item index and an offset inside it.
	LaunchedEffect(clipEvent) {
		// For example, 2350 ms gives item 2, and 0.35 × pxPerSecond gives the offset into it. At a
		// density of 2, that is about 35 px.
		val positionMs = timeline.livePhotoConfig.coverMilli
		listState.scrollToItem(
			(positionMs / 1000L).toInt(),
			((positionMs % 1000L / 1000.0f).coerceIn(0.0f, 1.0f) * pxPerSecond).roundToInt()
		)
	}

	// Reads the scroll position back as a time, clipStart + (index + offset / pxPerSecond) × 1000.
	// For example, index 3 and offset 50 at 100 px/s give clipStart + 3500. remember is keyed on
	// clipStart, so a new start rebuilds the derivation.
	val rightPaddingDp = remember(timeline.clipStart) {
		derivedStateOf {
			timeline.clipStart +
				((listState.firstVisibleItemIndex + listState.firstVisibleItemScrollOffset / pxPerSecond) * 1000.0f).roundToLong()
		}
	}

	// rememberUpdatedState lets the collector, which is launched once, call the latest onEvent
	// without restarting the flow.
	val currentOnEvent = rememberUpdatedState(onEvent)

	LaunchedEffect(Unit) {
		// The flow emits each time the first visible item's scroll offset changes, which happens
		// on nearly every scroll frame.
		snapshotFlow {
			listState.firstVisibleItemScrollOffset
		}.collect(StateSettingCollector(currentOnEvent, rightPaddingDp))
	}

	// BoxWithConstraints supplies maxWidth, which the strip needs to size its end padding.
	BoxWithConstraints(
		modifier = modifier,
		propagateMinConstraints = false
	) {
		LivePhotoCoverTimeline(isLivePhoto, onEvent, listState, itemSpacing, frames, pxPerSecond, this)
	}
}

/**
 * The cover editor's frame strip: the frame at [startPadding] is the cover. While a custom cover
 * image is in use ([usingCoverImage]) the frames are dimmed, and touching them goes back to a frame
 * as the cover.
 */
@Composable
internal fun LivePhotoCoverTimeline(
	usingCoverImage: Boolean,
	onEvent: (VideoEditorViewModel.Playback.PlaybackIntent) -> Unit,
	listState: LazyListState,
	startPadding: Dp,
	frames: List<VideoEditorViewModel.Timeline.Frame>,
	pxPerSecond: Float,
	scope: BoxWithConstraintsScope
) {
	with(scope) {
		LazyRow(
			modifier = Modifier
				.systemGestureExclusion()
				.fillMaxWidth()
				.pointerInput(usingCoverImage) {
					// Keying pointerInput on usingCoverImage restarts this block when the flag
					// flips. Only while a cover image is in use, every first touch switches back
					// to frames. requireUnconsumed = false catches touches that were already
					// consumed. The touch is not consumed here, so the list can still scroll.
					if (usingCoverImage) {
						awaitEachGesture {
							awaitFirstDown(requireUnconsumed = false)
							resetPlayButton(onEvent)
						}
					}
				}
				.drawWithContent {
					// The content is drawn first, so the outline or dimming lands on top of the
					// frames.
					drawContent()
					drawFramesOutline(startPadding, listState, pxPerSecond, frames, usingCoverImage)
				},
			state = listState,
			// The end padding lets the last frame be scrolled up to the cover place.
			contentPadding = PaddingValues(start = startPadding, end = (maxWidth - startPadding).coerceAtLeast(0.dp))
		) {
			// For example, with maxWidth 360dp and a start padding of 14dp, the end padding is
			// 346dp.
			timelineFrameItems(frames)
		}
	}
}

/** Loads [frame]'s thumbnail into [view], fitted into a square of [pxPerSecond] pixels, the time-0 frame on failure. */
internal fun loadTimelineThumbnail(
	frame: VideoEditorViewModel.Timeline.Frame,
	pxPerSecond: Float,
	view: AppCompatImageView
) {
	// One request manager builds both requests. The error request, for time 0, only runs if the
	// request at frame.timeMilli fails. Both requests crop into the same square.
	val requestManager = Glide.with(view)
	requestManager.loadTimelineThumbnail(view.context, frame.uri, frame.timeMilli, 50)
		.withListener { drawable -> centerCropInSquare(view, drawable, pxPerSecond) }
		.error(
			requestManager.loadTimelineThumbnail(view.context, frame.uri, 0L, 50)
				.withListener { drawable -> centerCropInSquare(view, drawable, pxPerSecond) }
		)
		.into(view)
}

/**
 * Shows one timeline frame. Its width scales with duration, so 1000 ms gives 50dp and 500 ms gives
 * 25dp, and RectangleShape crops the thumbnail to that width. MATRIX makes the view draw with its
 * image matrix instead of fitting the drawable itself. Supplying onReset lets AndroidView reuse
 * the view when it is placed inside a lazy list.
 */
@Composable
fun LivePhotoTimelineFrame(
    frame: VideoEditorViewModel.Timeline.Frame,
    modifier: Modifier = Modifier
) {
    val density = LocalDensity.current

    val frameSize = 50.dp
    val px = with(density) { frameSize.toPx() }

    AndroidView(
        factory = { context ->
            AppCompatImageView(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )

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
            noopCallback(view)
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

// Outlines the span covered by all frames, following the list's scroll position.
private fun DrawScope.drawFramesOutline(
    startOffset: Dp,
    listState: LazyListState,
    itemSizePx: Float,
    linkedList: List<VideoEditorViewModel.Timeline.Frame>,
    filled: Boolean
) {
    // clipRect with no arguments limits drawing to the canvas bounds. The offset assumes every
    // earlier item is itemSizePx wide. For example, with a 42 px start, index 2, scroll 30 and a
    // size of 150, the offset is 42 − 330 = −288.
    clipRect {
        val offset =
            startOffset.toPx() - (listState.firstVisibleItemIndex * itemSizePx + listState.firstVisibleItemScrollOffset)
        // The total width follows each frame's duration. For example, durations of 1000, 1000 and
        // 500 ms at 150 px give 375.
        val totalWidth = linkedList.sumOf { frame ->
            (frame.duration / 1000f * itemSizePx).toDouble()
        }
        val strokeWidth = 1.6.dp.toPx()
        // The rect is centered vertically on the canvas and inset by half the stroke, so the
        // stroke's outer edge stays inside the frame area.
        val topLeft = Offset(
            offset + strokeWidth / 2,
            center.y - itemSizePx / 2 + strokeWidth / 2
        )
        val size = Size(
            totalWidth.toFloat() - strokeWidth / 2, itemSizePx - strokeWidth / 2
        )
        val cornerRadius = 4.dp.toPx()
        // When filled is true, all frames are dimmed. Otherwise only a pink outline is drawn.
        if (filled) {
            drawRoundRect(
                Color(0x80000000),
                topLeft,
                size, CornerRadius(cornerRadius)
            )
        } else {
            drawRoundRect(
                Color(0xFFEDBCCD),
                topLeft,
                size, CornerRadius(cornerRadius),
                style = Stroke(strokeWidth)
            )
        }
    }
}

/**
 * Shows a timeline frame used in the cover editor. Its width comes from Dp arithmetic, so 500 ms
 * becomes 25dp. The view builds its thumbnail request in update, with a fallback to time 0, and
 * crops into a square as high as the frame. The empty onReset marks the hosted view as reusable.
 */
@Composable
fun LivePhotoCoverEditorTimelineFrame(
    frame: VideoEditorViewModel.Timeline.Frame, modifier: Modifier = Modifier
) {
    val density = LocalDensity.current
    val height = 50.dp
    val heightPx = with(density) { height.toPx() }
    AndroidView(
        factory = { context ->
            AppCompatImageView(context).apply {
                layoutParams =
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                    )
                scaleType = ImageView.ScaleType.MATRIX
            }
        },
        modifier = modifier.size(
            if (frame.duration == 1000L) height else (frame.duration / 1000f * height),
            height
        ),
        onReset = {

        },
        update = { imageView ->
            val requestManager = Glide.with(imageView)
            requestManager.loadTimelineThumbnail(
                imageView.context, frame.uri, frame.timeMilli, 50
            ).withListener { drawable ->
                centerCropInSquare(imageView, drawable, heightPx)
            }.error(
                // Falls back to the frame at time 0 when the requested one fails.
                requestManager.loadTimelineThumbnail(
                    imageView.context, frame.uri, 0L, 50
                ).withListener { drawable ->
                    centerCropInSquare(imageView, drawable, heightPx)
                }
            ).into(imageView)
        },
    )
}

/**
 * Both the icon and its content description follow muted. The image has no click handling of its
 * own, so any interaction must come through modifier.
 */
@Composable
fun MuteButton(muted: Boolean, modifier: Modifier = Modifier) {
    Image(
        painter = drawableResource(if (muted) R.drawable.muteOnIcon else R.drawable.muteOffIcon),
        contentDescription = stringResource(if (muted) R.string.muteOnDescription else R.string.muteOffDescription),
        modifier = modifier,
    )
}

/**
 * IntrinsicSize.Min makes the column as wide as its narrowest content allows. The label fills that
 * width but is unbounded, so longer text spreads evenly to both sides without widening the column.
 * semantics(true) merges the icon and label into one node.
 */
@Composable
fun Option(iconRes: Int, labelRes: Int, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .semantics(true) {}
            .width(IntrinsicSize.Min)
            .padding(horizontal = 21.5.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(
            modifier = Modifier.height(6.dp)
        )
        Image(
            painter = drawableResource(iconRes), null,
        )
        Spacer(
            modifier = Modifier.height(4.dp)
        )
        Text(
            text = stringResource(labelRes),
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentWidth(unbounded = true),
            color = Color(0xFF4B4B4B), fontSize = 10.sp,
        )
        Spacer(
            modifier = Modifier.height(8.dp)
        )
    }
}


/**
 * Places an enable and a disable silent icon side by side, with each label centered under its own
 * icon. Both the icon and the label trigger the same callback.
 */
@Composable
fun LivePhotoEditorOptionsMenu(
    onEnableSilent: () -> Unit,
    onDisableSilent: () -> Unit,
    modifier: Modifier = Modifier,
) {
    ConstraintLayout(modifier) {
        val (fab, vol, nf, dnf) = createRefs()
        // The Spread chain spaces the two icons evenly across the parent. The labels are not in
        // the chain and follow their icon's start and end.
        createHorizontalChain(fab, nf, chainStyle = ChainStyle.Spread)
        val enableSilentLabel = stringResource(id = R.string.enableSilent)
        Image(
            painter = painterResource(id = R.drawable.enableSilent),
            contentDescription = enableSilentLabel,
            modifier = Modifier
                .constrainAs(fab) {
                    start.linkTo(parent.start)
                }
                .clickable(onClick = onEnableSilent)
        )
        Text(
            text = enableSilentLabel,
            modifier = Modifier
                .constrainAs(vol) {
                    top.linkTo(fab.bottom)
                    start.linkTo(fab.start)
                    end.linkTo(fab.end)
                }
                .clickable(onClick = onEnableSilent),
            fontSize = 10.sp,
            color = Color(0xFF4B4B4B),
        )
        val disableSilentLabel = stringResource(id = R.string.disableSilent)
        Image(
            painter = painterResource(id = R.drawable.disableSilent),
            contentDescription = disableSilentLabel,
            modifier = Modifier
                .constrainAs(nf) {
                    start.linkTo(fab.end)
                }
                .clickable(onClick = onDisableSilent)
        )
        Text(
            text = disableSilentLabel,
            modifier = Modifier
                .constrainAs(dnf) {
                    top.linkTo(nf.bottom)
                    start.linkTo(nf.start)
                    end.linkTo(nf.end)
                }
                .clickable(onClick = onDisableSilent),
            fontSize = 10.sp,
            color = Color(0xFF4B4B4B),
        )
    }
}

/**
 * A horizontally scrolling row that centers its items while they fit in the viewport.
 * systemGestureExclusion keeps system edge gestures from taking over horizontal drags on the row.
 */
@Composable
fun OptionsMenu(
    onExtractAudio: () -> Unit,
    onChangeSpeed: () -> Unit,
    onEnableSilent: () -> Unit,
    onConvertVideoToPhoto: () -> Unit,
    onRemoveVideoAudio: () -> Unit,
    onAddAudio: () -> Unit,
    modifier: Modifier = Modifier,
) {
    LazyRow(
        modifier = modifier.systemGestureExclusion(),
        horizontalArrangement = Arrangement.Center,
        contentPadding = PaddingValues(horizontal = 3.5.dp),
    ) {
        addOptionsMenuItems(
            onExtractAudio,
            onChangeSpeed,
            onEnableSilent,
            onConvertVideoToPhoto,
            onRemoveVideoAudio,
            onAddAudio,
        )
    }
}
