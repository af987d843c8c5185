/*
 * Shows a video crop editor: a looping ExoPlayer preview with a draggable crop frame over it, a
 * seek bar, and a row of flip and aspect-ratio options, then passes the chosen settings to a view
 * model that produces the cropped file. All edits live in one CropSettings value whose position is
 * a rectangle in fractions (0..1) of the video frame. CropFrame scales that rectangle to canvas
 * pixels to draw it, and cropGestures writes it back through onRectChange. Picking a ratio
 * replaces the rectangle with the largest centered one of that ratio, and each later drag step
 * keeps that ratio through aspectRatioProvider. The order of items in the option row must match
 * the indices in scrollToRatio.
 */
package com.solvavan.riza.app.camera.videoeditor

import com.solvavan.riza.R

import android.net.Uri
import android.widget.Toast
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.drag
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.systemGestureExclusion
import androidx.compose.foundation.text.BasicText
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.toAndroidRectF
import androidx.compose.ui.graphics.toComposeRect
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.Visibility
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.compose.PlayerSurface
import androidx.media3.ui.compose.SURFACE_TYPE_TEXTURE_VIEW
import androidx.media3.ui.compose.modifiers.resizeWithContentScale
import androidx.media3.ui.compose.state.rememberPresentationState
import kotlin.math.abs
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import unnamed.Logger3
import me.drakeet.support.toast.ToastCompat
import unnamed.CropSettings
import unnamed.CropVideoViewModel
import unnamed.resourcePainter
import unnamed.scrollToOption

/**
 * Shared look and size values. cornerHandleSize, handleOffset, edgeHandleSize and
 * handleCornerRadius also set the touch range and the minimum crop size in cropGestures, so
 * changing them changes hit-testing as well as drawing.
 */
private val gridLineColor = Color(0xFFECC1CE).copy(alpha = 0.5f)
private val gridLineWidth = 1.dp
private val borderColor = Color(0xFFECC1CE)
private val borderWidth = 2.dp
private val handleColor = Color(0xFFECC1CE)
private val cornerHandleSize = 20.dp
private val handleCornerRadius = 2.dp
private val handleOffset = 1.dp
private var edgeHandleSize = 36.dp

/**
 * Owns all editor state: the player, the scrub position, the saveable cropState and the loading
 * flag. Child composables get only state reads and callbacks, so every change to the crop comes
 * back into cropState here. onFinish receives the Uri returned by the view model together with the
 * settings that were saved, and onClose goes straight to the back button.
 */
@Composable
fun VideoEditorCropScreen(
    uri: Uri,
    initialCropParams: CropSettings?,
    initialPositionMs: Long,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
    onFinish: (Uri, CropSettings) -> Unit,
) {
    // Only saveCroppedVideo is called on this view model.
    val viewModel: CropVideoViewModel = viewModel()

    val context = LocalContext.current

    val coroutineScope = rememberCoroutineScope()

    // durationState is handed to the playback listener below and nothing else here writes it, so
    // the seek bar's maximum stays 0 until the listener updates it.
    val durationState = remember { mutableLongStateOf(0L) }
    val durationMs by durationState

    // Seeded from initialPositionMs and afterwards changed only by the seek bar, so it follows the
    // user's scrubbing rather than live playback.
    var positionMs by remember { mutableLongStateOf(initialPositionMs) }

    // Built once for the life of this composition. The media item starts at initialPositionMs and
    // loops. prepare() starts loading at once so that the first frame and the video size can
    // arrive.
    val player = remember {
        ExoPlayer.Builder(context).build().apply {
            setMediaItem(MediaItem.fromUri(uri), initialPositionMs)
            repeatMode = Player.REPEAT_MODE_ALL
            addListener(VideoEditorCropPlaybackListener(this, initialPositionMs, durationState))
            prepare()
        }
    }

    // Pairs with the remember above: the player is released when this screen leaves composition.
    DisposableEffect(Unit) {
        onDispose {
            player.release()
        }
    }

    // videoSizeDp is null until the player reports a size, and several layout choices below branch
    // on that null.
    val playerPresentationState = rememberPresentationState(player)
    val videoSizeDp = playerPresentationState.videoSizeDp

    // True until the first scrub. While it is true and no video size is known, the still frame is
    // shown and the surface and crop frame are invisible.
    var showCover by remember { mutableStateOf(true) }

    // rememberSaveable keeps the edits across configuration changes. Every callback below replaces
    // this value with a copy and never mutates it.
    var cropState by rememberSaveable { mutableStateOf(initialCropParams ?: CropSettings()) }

    // Width over height of the active ratio, read by cropGestures on every drag step. NaN means no
    // constraint: always for None, and for Original until the player reports a size. For Value(16,
    // 9) it is 16f / 9 ≈ 1.778. Because derivedStateOf reads cropState and the presentation state,
    // it recomputes when either changes.
    val aspectRatio by remember {
        derivedStateOf {
            when (val ratio = cropState.aspectRatio) {
                CropSettings.ScaleOption.None -> Float.NaN
                CropSettings.ScaleOption.Original ->
                    playerPresentationState.videoSizeDp?.let { it.width / it.height } ?: Float.NaN
                is CropSettings.ScaleOption.Value -> ratio.numerator.toFloat() / ratio.denominator
            }
        }
    }

    var isLoading by remember { mutableStateOf(false) }

    val configListState = rememberLazyListState()

    // Runs only when existing settings are edited, and scrolls the option row so the saved ratio
    // is in view.
    if (initialCropParams != null) {
        LaunchedEffect(Unit) {
            configListState.scrollToRatio(initialCropParams.aspectRatio)
        }
    }

    // Saves the crop through the view model. The isLoading check drops repeat taps while a save
    // runs. The job runs in the composition's scope, so leaving the screen cancels it;
    // ensureActive then rethrows the cancellation, so that case is neither logged nor toasted. Any
    // other failure is logged and shown as a toast, and finally clears isLoading on every path.
    fun crop() {
        if (isLoading) return
        isLoading = true
        coroutineScope.launch {
            try {
                val result = viewModel.saveCroppedVideo(uri, cropState)
                onFinish(result, cropState)
            } catch (e: Throwable) {
                ensureActive()
                Logger3.e(e)
                ToastCompat.makeText(context, R.string.crop_failed, Toast.LENGTH_LONG).show()
            } finally {
                isLoading = false
            }
        }
    }

    Column(
        modifier = modifier
            .background(Color(0xFFF5F5F5))
            .windowInsetsPadding(
                WindowInsets.safeDrawing.only(WindowInsetsSides.Horizontal),
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        // The top inset is a spacer so the background fills under the status bar. Horizontal
        // insets are padding on the outer column.
        Spacer(modifier = Modifier.windowInsetsTopHeight(WindowInsets.safeDrawing))

        Spacer(modifier = Modifier.height(20.dp))

        // Reset restores default settings and scrolls the option row back to its first item. The
        // alpha only hides the button when nothing has changed; it still takes its space and still
        // receives clicks.
        ResetButton(
            modifier = Modifier
                .clickable {
                    cropState = CropSettings()
                    coroutineScope.launch {
                        configListState.scrollToOption(0)
                    }
                }
                .graphicsLayer { alpha = if (cropState.isUnchanged) 0f else 1f },
        )

        Spacer(modifier = Modifier.height(11.dp))

        // Takes the height left over by the fixed rows. The cover, the player surface and the crop
        // frame are each centered in it and drawn in declaration order, so the frame is on top.
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp)
                .weight(1.0f),
        ) {
            val coverRef = createRef()
            // Until the player reports a video size, show the cover frame instead
            if (showCover && videoSizeDp == null) {
                // The still frame comes from VideoEditorCropActivity. If it returns null, nothing
                // is drawn in this slot.
                val cover = VideoEditorCropActivity.getBitmap()?.asImageBitmap()
                if (cover != null) {
                    Image(
                        bitmap = cover,
                        contentDescription = null,
                        modifier = Modifier.constrainAs(coverRef) {
                            centerTo(parent)
                        },
                    )
                }
            }

            val playerRef = createRef()
            // A texture view is drawn as part of the view hierarchy, so the graphicsLayer scale of
            // -1 can mirror the preview. resizeWithContentScale fits the surface into the space at
            // the video's aspect ratio.
            PlayerSurface(
                player = player,
                modifier = Modifier
                    .constrainAs(playerRef) {
                        centerTo(parent)
                        visibility =
                            if (showCover && videoSizeDp == null) Visibility.Invisible else Visibility.Visible
                    }
                    .resizeWithContentScale(ContentScale.Fit, videoSizeDp)
                    .graphicsLayer {
                        scaleX = if (cropState.flipHorizontally) -1f else 1f
                        scaleY = if (cropState.flipVertically) -1f else 1f
                    },
                surfaceType = SURFACE_TYPE_TEXTURE_VIEW,
            )

            val frameRef = createRef()
            // The frame reads the rectangle and ratio through lambdas, so its draw block and
            // gesture loop get the current values each time they run. onRectChange stores the
            // result back as an android RectF.
            CropFrame(
                rectProvider = { cropState.position.toComposeRect() },
                onRectChange = { cropState = cropState.copy(position = it.toAndroidRectF()) },
                aspectRatioProvider = { aspectRatio },
                modifier = Modifier
                    .constrainAs(frameRef) {
                        centerTo(parent)
                        // Once the size is known, the frame fills the constraints at the video's
                        // aspect ratio. It then covers the same area as the fitted surface, so
                        // fractions of the frame are fractions of the video. Before that it has no
                        // size constraints and the alpha below keeps it transparent.
                        if (videoSizeDp != null) {
                            width = Dimension.fillToConstraints
                            height = Dimension.fillToConstraints
                            width = Dimension.ratio("${videoSizeDp.width}:${videoSizeDp.height}")
                        }
                        visibility =
                            if (showCover && videoSizeDp == null) Visibility.Invisible else Visibility.Visible
                    }
                    .graphicsLayer { alpha = if (videoSizeDp == null) 0f else 1f },
            )
        }

        Spacer(modifier = Modifier.height(12.dp))

        // A scrub hides the cover for good, turns on scrubbing mode once, seeks the player and
        // records the new position.
        ProgressBar(
            maxLong = durationMs,
            valueLong = positionMs,
            onChange = { value ->
                showCover = false
                if (!player.isScrubbingModeEnabled) {
                    player.isScrubbingModeEnabled = true
                }
                player.seekTo(value)
                positionMs = value
            },
            modifier = Modifier.fillMaxWidth(),
        )

        Spacer(modifier = Modifier.height(8.dp))

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Spacer(modifier = Modifier.height(12.dp))

            // Confirm runs crop(). Back calls onClose directly and saves nothing.
            AppBar(
                onClose = onClose,
                onFinish = ::crop,
                modifier = Modifier.fillMaxWidth(),
            )

            Spacer(modifier = Modifier.height(34.dp))

            // A flip mirrors the rectangle together with the picture, so it stays over the same
            // part of the video. A horizontal flip turns left 0.1, right 0.4 into left 0.6, right
            // 0.9; a vertical flip does the same with top and bottom. onSelect ignores a tap on
            // the ratio that is already chosen.
            ConfigList(
                state = cropState,
                onFlipHorizontal = {
                    cropState = cropState.copy(
                        flipHorizontally = !cropState.flipHorizontally,
                        position = cropState.position.toComposeRect()
                            .copy(
                                left = 1f - cropState.position.right,
                                right = 1f - cropState.position.left,
                            )
                            .toAndroidRectF(),
                    )
                },
                onFlipVertical = {
                    cropState = cropState.copy(
                        flipVertically = !cropState.flipVertically,
                        position = cropState.position.toComposeRect()
                            .copy(
                                top = 1f - cropState.position.bottom,
                                bottom = 1f - cropState.position.top,
                            )
                            .toAndroidRectF(),
                    )
                },
                onSelect = {
                    if (it == cropState.aspectRatio) return@ConfigList
                    val region = when (it) {
                        // Free and Original both reset to the whole frame, which already has the
                        // video's own ratio.
                        CropSettings.ScaleOption.None, CropSettings.ScaleOption.Original -> Rect(0f, 0f, 1f, 1f)
                        is CropSettings.ScaleOption.Value -> {
                            // A fixed ratio needs the video size. Before the player reports it,
                            // the tap is ignored and neither the ratio nor the rectangle changes.
                            val videoSize = videoSizeDp ?: return@ConfigList
                            val videoWidth = videoSize.width
                            val videoHeight = videoSize.height
                            val aspectRatio = it.numerator.toFloat() / it.denominator
                            // Builds the largest centered rectangle of the chosen ratio. If the
                            // ratio is at least as wide as the video, the rectangle spans the full
                            // width and is centered vertically; otherwise it spans the full height
                            // and is centered horizontally. For a 1920x1080 video and 1:1, 1 <
                            // 1.778, so width = 1080, left = (960 - 540) / 1920 = 0.21875 and
                            // right = 0.21875 + 0.5625 = 0.78125.
                            if (aspectRatio >= videoWidth / videoHeight) {
                                // For a portrait 1080x1920 video and 16:9, 1.778 >= 0.5625, so
                                // height = 1080 / 1.778 = 607.5, top = (960 - 303.75) / 1920 ≈
                                // 0.3418 and bottom ≈ 0.6582.
                                val height = videoWidth / aspectRatio
                                val top = (videoHeight / 2f - height / 2f) / videoHeight
                                Rect(0f, top, 1f, height / videoHeight + top)
                            } else {
                                val width = aspectRatio * videoHeight
                                val left = (videoWidth / 2f - width / 2f) / videoWidth
                                Rect(left, 0f, width / videoWidth + left, 1f)
                            }
                        }
                    }
                    cropState = cropState.copy(aspectRatio = it, position = region.toAndroidRectF())
                },
                lazyListState = configListState,
                modifier = Modifier.fillMaxWidth(),
            )

            Spacer(modifier = Modifier.height(79.dp))

            Spacer(modifier = Modifier.windowInsetsBottomHeight(WindowInsets.safeDrawing))
        }
    }

    // Blocks the screen while a save runs. The dismiss callback does nothing, so back presses and
    // outside taps don't close the dialog before crop() clears isLoading.
    if (isLoading) {
        Dialog(
            onDismissRequest = {},
        ) {
            CircularProgressIndicator()
        }
    }
}

/**
 * Only styling. Its click and its visibility come from the modifier the screen passes in.
 */
@Composable
private fun ResetButton(
    modifier: Modifier = Modifier,
) {
    Text(
        text = stringResource(id = R.string.reset),
        modifier = modifier
            .background(Color(0xFFEAC2D0), RoundedCornerShape(50))
            .padding(horizontal = 16.dp, vertical = 4.dp),
        color = Color.White,
        fontSize = 12.sp,
    )
}

/**
 * Draws the crop overlay on a canvas the size of the frame: a dim mask outside the rectangle, a
 * rule-of-thirds grid, an inner border, and corner and edge handles. rectProvider returns
 * fractions of the canvas, so each draw multiplies them by size to get pixels. The single Path is
 * remembered and reset before each use. Its even-odd fill makes outerRect plus an inner rectangle
 * clip to the ring between them.
 */
@Composable
private fun CropFrame(
    rectProvider: () -> Rect,
    onRectChange: (Rect) -> Unit,
    aspectRatioProvider: () -> Float,
    modifier: Modifier = Modifier,
) {
    val path = remember { Path().apply { fillType = PathFillType.EvenOdd } }
    Canvas(modifier = modifier.cropGestures(rectProvider, aspectRatioProvider, onRectChange)) {
        val rect = rectProvider()
        // An empty or inverted rectangle draws nothing, not even the mask.
        if (rect.isEmpty) return@Canvas
        // Covers far more than the canvas; used as the outer bound of the even-odd clip paths
        val outerRect = Rect(
            offset = Offset(-size.width, -size.height),
            size = Size(size.width * 3f, size.height * 3f),
        )
        // Converts fractions to pixels: on a 1000x500 canvas, left 0.2 gives 200 and bottom 0.8
        // gives 400.
        val left = rect.left * size.width
        val top = rect.top * size.height
        val right = rect.right * size.width
        val bottom = rect.bottom * size.height
        val width = right - left
        val height = bottom - top
        val centerX = left + width / 2f
        val centerY = top + height / 2f

        // Dim everything outside the crop rectangle
        path.reset()
        path.addRect(outerRect)
        path.addRect(Rect(left, top, right, bottom))
        // With the even-odd path, the clip keeps only the area outside the crop rectangle, so the
        // black fill dims just the surroundings.
        clipPath(path) {
            drawRect(Color.Black, alpha = 0.5f)
        }

        // Rule-of-thirds grid
        val gridStrokeWidth = gridLineWidth.toPx()
        // Lines are placed relative to the rectangle's top-left corner, at one and two thirds of
        // its width and height. A 300-pixel-wide rectangle gets columns at 100 and 200.
        translate(left, top) {
            val firstColumn = width / 3f
            drawLine(gridLineColor, Offset(firstColumn, 0f), Offset(firstColumn, height), gridStrokeWidth)
            val secondColumn = firstColumn * 2f
            drawLine(gridLineColor, Offset(secondColumn, 0f), Offset(secondColumn, height), gridStrokeWidth)
            val firstRow = height / 3f
            drawLine(gridLineColor, Offset(0f, firstRow), Offset(width, firstRow), gridStrokeWidth)
            val secondRow = firstRow * 2f
            drawLine(gridLineColor, Offset(0f, secondRow), Offset(width, secondRow), gridStrokeWidth)
        }

        // The stroke is doubled and clipped, so only its inner half is visible
        clipRect(left, top, right, bottom) {
            // Because only the inner half of the stroke is kept, the visible border, borderWidth
            // wide, lies wholly inside the rectangle and is never dimmed by the mask.
            drawRect(
                color = borderColor,
                topLeft = Offset(left, top),
                size = Size(width, height),
                style = Stroke(width = borderWidth.toPx() * 2f),
            )
        }

        // Handle geometry in pixels. Corner handles are squares of cornerHandleSize and edge
        // handles squares of edgeHandleSize. Each is pushed handleOffset outward past its edge,
        // and edge handles are centered on the middle of their side.
        val cornerSize = cornerHandleSize.toPx()
        val cornerHandle = Size(cornerSize, cornerSize)
        val radius = handleCornerRadius.toPx()
        val cornerRadius = CornerRadius(radius, radius)
        val offset = handleOffset.toPx()
        val edgeSize = edgeHandleSize.toPx()
        val edgeHandle = Size(edgeSize, edgeSize)
        val edgeX = centerX - edgeSize / 2f
        val edgeY = centerY - edgeSize / 2f
        val outerLeft = left - offset
        val outerTop = top - offset
        val bottomCornerY = bottom - cornerSize + offset
        val rightCornerX = right - cornerSize + offset

        // Each handle group is clipped so that only its part outside the crop rectangle shows
        path.reset()
        path.addRect(outerRect)
        // This clip removes everything right of and below a point 1 px inside the top-left corner.
        // What remains of the top, top-left and left handles is a thin bar along the outside of
        // the top and left edges, about handleOffset plus 1 px thick.
        path.addRect(Rect(left + 1f, top + 1f, size.width, size.height))
        clipPath(path) {
            drawRoundRect(handleColor, Offset(edgeX, outerTop), edgeHandle, cornerRadius)
            drawRoundRect(handleColor, Offset(outerLeft, outerTop), cornerHandle, cornerRadius)
            drawRoundRect(handleColor, Offset(outerLeft, edgeY), edgeHandle, cornerRadius)
        }

        path.reset()
        path.addRect(outerRect)
        // For the bottom-left corner and the bottom edge, the removed area runs from 1 px inside
        // the left edge to 1 px inside the bottom edge, up to the canvas top. Only the parts left
        // of and below the rectangle remain.
        path.addRect(Rect(left + 1f, 0f, size.width, bottom - 1f))
        clipPath(path) {
            drawRoundRect(handleColor, Offset(outerLeft, bottomCornerY), cornerHandle, cornerRadius)
            drawRoundRect(handleColor, Offset(edgeX, bottom - edgeSize + offset), edgeHandle, cornerRadius)
        }

        path.reset()
        path.addRect(outerRect)
        // For the bottom-right corner and the right edge, the removed area runs from the canvas
        // origin to 1 px inside the right and bottom edges.
        path.addRect(Rect(0f, 0f, right - 1f, bottom - 1f))
        clipPath(path) {
            drawRoundRect(handleColor, Offset(rightCornerX, bottomCornerY), cornerHandle, cornerRadius)
            drawRoundRect(handleColor, Offset(right - edgeSize + offset, edgeY), edgeHandle, cornerRadius)
        }

        path.reset()
        path.addRect(outerRect)
        // For the top-right corner, the removed area runs from 1 px below the top edge to the
        // canvas bottom and stops 1 px inside the right edge.
        path.addRect(Rect(0f, top + 1f, right - 1f, size.height))
        clipPath(path) {
            drawRoundRect(handleColor, Offset(rightCornerX, outerTop), cornerHandle, cornerRadius)
        }
    }
}

/**
 * Turns drags near the frame's edges into new crop rectangles. The first touch of each gesture
 * decides which edges it moves. Each drag step then adds the pointer delta, as a fraction of the
 * size, to those edges, clamps them, applies the aspect ratio and reports the result through
 * onRectChange. With the Unit key the input block isn't restarted when the providers change, so
 * the rectangle and ratio are read through the lambdas.
 */
private fun Modifier.cropGestures(
    rectProvider: () -> Rect,
    aspectRatioProvider: () -> Float,
    onRectChange: (Rect) -> Unit,
): Modifier = pointerInput(Unit) {
    val cornerSize = cornerHandleSize.toPx()
    val offset = handleOffset.toPx()
    val edgeSize = edgeHandleSize.toPx()
    // The crop rectangle must stay large enough to hold both corner handles and the edge handle
    val minSize = 2f * cornerSize + edgeSize - handleCornerRadius.toPx() * 4f
    // Converts to fractions of the canvas, capped at 1. At 68 dp and density 3, a 1000-px-wide
    // canvas gives minWidth 0.204. Both values are computed once, when the input block starts,
    // from the size at that moment.
    val minWidth = (minSize / size.width).coerceIn(0f, 1f)
    val minHeight = (minSize / size.height).coerceIn(0f, 1f)
    awaitEachGesture {
        val down = awaitFirstDown()
        val width = size.width.toFloat()
        val height = size.height.toFloat()
        val start = rectProvider()
        // A touch grabs an edge when it lies within cornerHandleSize plus handleOffset of that
        // edge's line. Only the distance along one axis is tested, so a touch at any height in the
        // band around the left line grabs the left edge.
        val touchRange = cornerSize + offset
        val dragLeft = abs(down.position.x - start.left * width) <= touchRange
        // When a touch is near both vertical edges, left wins, and top wins over bottom in the
        // same way. A touch near one vertical and one horizontal edge moves both, as a corner
        // drag.
        val dragRight = !dragLeft && abs(down.position.x - start.right * width) <= touchRange
        val dragTop = abs(down.position.y - start.top * height) <= touchRange
        val dragBottom = !dragTop && abs(down.position.y - start.bottom * height) <= touchRange
        // Touches away from every edge are not consumed, and the gesture ends here.
        if (!dragLeft && !dragRight && !dragTop && !dragBottom) return@awaitEachGesture
        down.consume()
        // current holds the last accepted rectangle. Each step builds on it rather than on
        // rectProvider, so a rejected step is simply dropped.
        var current = start
        drag(down.id) { change ->
            val delta = change.positionChange()
            val dx = delta.x / width
            val dy = delta.y / height
            var left = current.left
            var top = current.top
            var right = current.right
            var bottom = current.bottom
            // Each moved edge first keeps at least the minimum size from the opposite edge and is
            // then held inside 0..1. The outer bound is applied last, so it wins when the two
            // conflict.
            if (dragLeft) left = (left + dx).coerceAtMost(right - minWidth).coerceAtLeast(0f)
            if (dragRight) right = (right + dx).coerceAtLeast(left + minWidth).coerceAtMost(1f)
            if (dragTop) top = (top + dy).coerceAtMost(bottom - minHeight).coerceAtLeast(0f)
            if (dragBottom) bottom = (bottom + dy).coerceAtLeast(top + minHeight).coerceAtMost(1f)
            val ratio = aspectRatioProvider()
            if (!ratio.isNaN()) {
                // With a ratio set, the edge the user didn't grab is moved to match. A horizontal
                // drag recomputes the height from the new width: on a 1000x500 canvas with ratio 1
                // and width 0.3, the width is 300 px, so the height becomes 300 px, or 0.6. The
                // top moves if the top was grabbed, otherwise the bottom. A vertical-only drag
                // recomputes the width and always moves the right edge.
                if (dragLeft || dragRight) {
                    val newHeight = (right - left) * width / ratio / height
                    if (dragTop) top = bottom - newHeight else bottom = top + newHeight
                } else {
                    right = left + (bottom - top) * height * ratio / width
                }
            }
            // A step whose ratio adjustment pushes an edge outside 0..1 is rejected as a whole.
            // The rectangle then stops at the frame's border and keeps its ratio.
            if (left >= 0f && top >= 0f && right <= 1f && bottom <= 1f) {
                current = Rect(left, top, right, bottom)
                onRectChange(current)
            }
            // Consumed whether or not the step was accepted, so nothing else reacts to the drag.
            change.consume()
        }
    }
}

/**
 * Horizontal list of two flip buttons followed by the ratio options. Item positions matter: flip
 * horizontal is 0, flip vertical with its divider is 1, Original is 2, Free is 3 and the fixed
 * ratios are 4 to 10, matching scrollToRatio. Each tap scrolls the list to its item and then calls
 * the screen's callback. Ratio items show as selected according to state.aspectRatio.
 */
@Composable
private fun ConfigList(
    state: CropSettings,
    onFlipHorizontal: () -> Unit,
    onFlipVertical: () -> Unit,
    onSelect: (CropSettings.ScaleOption) -> Unit,
    lazyListState: LazyListState,
    modifier: Modifier = Modifier,
) {
    val coroutineScope = rememberCoroutineScope()

    val ratio = state.aspectRatio

    // systemGestureExclusion asks the system not to treat swipes inside the row as its own edge
    // gestures.
    LazyRow(
        modifier = modifier
            .systemGestureExclusion(),
        state = lazyListState,
        contentPadding = PaddingValues(horizontal = 23.dp),
        horizontalArrangement = Arrangement.spacedBy(34.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        item {
            // Flip buttons have no on or off look. enabled follows the press state, so the
            // highlighted icon and color show only while a finger is down.
            val interactionSource1 = remember { MutableInteractionSource() }
            val isPressed1 by interactionSource1.collectIsPressedAsState()
            Option(
                icon = R.drawable.ic_flip_horizontal_pressed,
                disabledIcon = R.drawable.ic_flip_horizontal,
                text = stringResource(id = R.string.flip_horizontal),
                enabled = isPressed1,
                modifier = Modifier.clickable(interactionSource = interactionSource1) {
                    coroutineScope.launch {
                        lazyListState.scrollToOption(0)
                    }
                    onFlipHorizontal()
                },
            )
        }

        item {
            val interactionSource3 = remember { MutableInteractionSource() }
            val isPressed3 by interactionSource3.collectIsPressedAsState()
            Option(
                icon = R.drawable.ic_flip_vertical_pressed,
                disabledIcon = R.drawable.ic_flip_vertical,
                text = stringResource(id = R.string.flip_vertical),
                enabled = isPressed3,
                modifier = Modifier.clickable(interactionSource = interactionSource3) {
                    coroutineScope.launch {
                        lazyListState.scrollToOption(1)
                    }
                    onFlipVertical()
                },
            )

            // A thin divider, shifted right by the offset, separates the flip buttons from the
            // ratio options. It sits in the same item as flip vertical, so the item count stays in
            // step with scrollToRatio.
            Box(
                modifier = Modifier
                    .size(width = 1.dp, height = 20.dp)
                    .offset(x = 28.dp)
                    .background(Color(0xFFE8E8E8)),
            )

            Spacer(modifier = Modifier.width(9.dp))
        }

        item {
            Option(
                icon = R.drawable.ic_ratio_original_selected,
                disabledIcon = R.drawable.ic_ratio_original,
                text = stringResource(id = R.string.ratio_original),
                enabled = ratio is CropSettings.ScaleOption.Original,
                modifier = Modifier.clickable {
                    val selected = CropSettings.ScaleOption.Original
                    coroutineScope.launch {
                        lazyListState.scrollToRatio(selected)
                    }
                    onSelect(selected)
                },
            )
        }

        item {
            Option(
                icon = R.drawable.ic_ratio_free_selected,
                disabledIcon = R.drawable.ic_ratio_free,
                text = stringResource(id = R.string.ratio_free),
                enabled = ratio is CropSettings.ScaleOption.None,
                modifier = Modifier.clickable {
                    val selected = CropSettings.ScaleOption.None
                    coroutineScope.launch {
                        lazyListState.scrollToRatio(selected)
                    }
                    onSelect(selected)
                },
            )
        }

        item {
            Option(
                icon = R.drawable.ic_ratio_9_16_selected,
                disabledIcon = R.drawable.ic_ratio_9_16,
                text = "9:16",
                enabled = ratio is CropSettings.ScaleOption.Value && ratio.numerator == 9 && ratio.denominator == 16,
                modifier = Modifier.clickable {
                    val selected = CropSettings.ScaleOption.Value(9, 16)
                    coroutineScope.launch {
                        lazyListState.scrollToRatio(selected)
                    }
                    onSelect(selected)
                },
            )
        }

        item {
            Option(
                icon = R.drawable.ic_ratio_16_9_selected,
                disabledIcon = R.drawable.ic_ratio_16_9,
                text = "16:9",
                enabled = ratio is CropSettings.ScaleOption.Value && ratio.numerator == 16 && ratio.denominator == 9,
                modifier = Modifier.clickable {
                    val selected = CropSettings.ScaleOption.Value(16, 9)
                    coroutineScope.launch {
                        lazyListState.scrollToRatio(selected)
                    }
                    onSelect(selected)
                },
            )
        }

        item {
            Option(
                icon = R.drawable.ic_ratio_3_4_selected,
                disabledIcon = R.drawable.ic_ratio_3_4,
                text = "3:4",
                enabled = ratio is CropSettings.ScaleOption.Value && ratio.numerator == 3 && ratio.denominator == 4,
                modifier = Modifier.clickable {
                    val selected = CropSettings.ScaleOption.Value(3, 4)
                    coroutineScope.launch {
                        lazyListState.scrollToRatio(selected)
                    }
                    onSelect(selected)
                },
            )
        }

        item {
            Option(
                icon = R.drawable.ic_ratio_4_3_selected,
                disabledIcon = R.drawable.ic_ratio_4_3,
                text = "4:3",
                enabled = ratio is CropSettings.ScaleOption.Value && ratio.numerator == 4 && ratio.denominator == 3,
                modifier = Modifier.clickable {
                    val selected = CropSettings.ScaleOption.Value(4, 3)
                    coroutineScope.launch {
                        lazyListState.scrollToRatio(selected)
                    }
                    onSelect(selected)
                },
            )
        }

        item {
            Option(
                icon = R.drawable.ic_ratio_1_1_selected,
                disabledIcon = R.drawable.ic_ratio_1_1,
                text = "1:1",
                enabled = ratio is CropSettings.ScaleOption.Value && ratio.numerator == 1 && ratio.denominator == 1,
                modifier = Modifier.clickable {
                    val selected = CropSettings.ScaleOption.Value(1, 1)
                    coroutineScope.launch {
                        lazyListState.scrollToRatio(selected)
                    }
                    onSelect(selected)
                },
            )
        }

        item {
            Option(
                icon = R.drawable.ic_ratio_2_3_selected,
                disabledIcon = R.drawable.ic_ratio_2_3,
                text = "2:3",
                enabled = ratio is CropSettings.ScaleOption.Value && ratio.numerator == 2 && ratio.denominator == 3,
                modifier = Modifier.clickable {
                    val selected = CropSettings.ScaleOption.Value(2, 3)
                    coroutineScope.launch {
                        lazyListState.scrollToRatio(selected)
                    }
                    onSelect(selected)
                },
            )
        }

        item {
            Option(
                icon = R.drawable.ic_ratio_3_2_selected,
                disabledIcon = R.drawable.ic_ratio_3_2,
                text = "3:2",
                enabled = ratio is CropSettings.ScaleOption.Value && ratio.numerator == 3 && ratio.denominator == 2,
                modifier = Modifier.clickable {
                    val selected = CropSettings.ScaleOption.Value(3, 2)
                    coroutineScope.launch {
                        lazyListState.scrollToRatio(selected)
                    }
                    onSelect(selected)
                },
            )
        }
    }
}

// Scrolls the option list to the item showing the given ratio
internal suspend fun LazyListState.scrollToRatio(ratio: CropSettings.ScaleOption) {
    // The indices are item positions in ConfigList. A Value ratio that isn't offered there returns
    // without scrolling.
    val index = when (ratio) {
        CropSettings.ScaleOption.None -> 3
        CropSettings.ScaleOption.Original -> 2
        is CropSettings.ScaleOption.Value -> when {
            ratio.numerator == 9 && ratio.denominator == 16 -> 4
            ratio.numerator == 16 && ratio.denominator == 9 -> 5
            ratio.numerator == 3 && ratio.denominator == 4 -> 6
            ratio.numerator == 4 && ratio.denominator == 3 -> 7
            ratio.numerator == 1 && ratio.denominator == 1 -> 8
            ratio.numerator == 2 && ratio.denominator == 3 -> 9
            ratio.numerator == 3 && ratio.denominator == 2 -> 10
            else -> return
        }
    }
    scrollToOption(index)
}

/**
 * Shows an icon above a label. enabled picks the icon and the text color, and the color animates
 * between the two. mergeDescendants makes the icon and label one accessibility node. The label is
 * measured without a width limit and centered, so a label wider than the column is centered over
 * it instead of wrapping.
 */
@Composable
private fun Option(
    icon: Int,
    disabledIcon: Int,
    text: String,
    enabled: Boolean,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .semantics(mergeDescendants = true) {}
            .width(IntrinsicSize.Min),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
    ) {
        Image(
            painter = resourcePainter(if (enabled) icon else disabledIcon),
            contentDescription = null,
        )

        Spacer(modifier = Modifier.height(17.dp))

        val animateColor by animateColorAsState(
            targetValue = Color(if (enabled) 0xFFE6B3C5 else 0xFFACACAC),
        )
        BasicText(
            text = text,
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentWidth(unbounded = true),
            style = LocalTextStyle.current.merge(fontSize = 11.sp),
            color = { animateColor },
        )
    }
}

/**
 * Back button, centered title and confirm button. The two weighted spacers split the free space
 * equally, so the title sits midway between the icons.
 */
@Composable
private fun AppBar(
    onClose: () -> Unit,
    onFinish: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {

        Spacer(modifier = Modifier.width(20.dp))

        Image(
            painter = resourcePainter(R.drawable.ic_back),
            contentDescription = stringResource(id = R.string.back),
            modifier = Modifier
                .clickable(onClick = onClose),
        )

        Spacer(modifier = Modifier.weight(1f))

        Text(
            text = stringResource(id = R.string.video_crop_title),
            color = Color(0xFF333333),
            fontSize = 13.sp,
        )

        Spacer(modifier = Modifier.weight(1f))

        Image(
            painter = resourcePainter(R.drawable.ic_confirm),
            contentDescription = stringResource(id = R.string.confirm),
            modifier = Modifier
                .clickable(onClick = onFinish),
        )

        Spacer(modifier = Modifier.width(20.dp))
    }
}

/**
 * Converts the millisecond position to a 0..1 slider fraction and back. A zero duration gives 0
 * instead of a division by zero, and both directions clamp, so a position past the duration shows
 * as full. Going back, the fraction times the duration is truncated: 0.5 of 10,001 ms gives 5,000.
 */
@Composable
private fun ProgressBar(
    maxLong: Long,
    valueLong: Long,
    onChange: (Long) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Spacer(modifier = Modifier.width(16.dp))

        val value = if (maxLong == 0L) 0f else (valueLong.toFloat() / maxLong).let {
            if (it < 0f) 0f else it
        }.let { if (it > 1f) 1f else it }

        ProgressSlider(
            value = value,
            onValueChange = { newValue ->
                var longValue = (newValue * maxLong).toLong()
                if (longValue < 0L) longValue = 0
                if (longValue > maxLong) longValue = maxLong
                onChange(longValue)
            },
            modifier = Modifier.weight(1f),
        )

        Spacer(modifier = Modifier.width(4.dp))

        ProgressText(valueLong, maxLong)

        Spacer(modifier = Modifier.width(16.dp))
    }
}

/**
 * A Slider with a small round thumb and a 2 dp track filled up to the current fraction. The
 * SliderState is rebuilt whenever value changes, so the thumb follows the position passed in. The
 * track reads the fraction from the state it receives, in the default 0..1 range.
 */
@Composable
private fun ProgressSlider(
    value: Float,
    onValueChange: (Float) -> Unit,
    modifier: Modifier = Modifier,
) {
    Slider(
        state = remember(value) { SliderState(value) },
        onValueChange = onValueChange,
        modifier = modifier,
        thumb = {
            Box(
                modifier = Modifier
                    .size(12.dp)
                    .background(handleColor, CircleShape),
            )
        },
        track = { sliderState ->
            Canvas(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(2.dp),
            ) {
                drawRect(Color(0xFFE8E8E8))
                drawRect(handleColor, size = size.copy(width = size.width * sliderState.value))
            }
        },
    )
}

/**
 * Formats milliseconds as zero-padded minutes:seconds and drops leftover milliseconds. Minutes are
 * not wrapped into hours: 3,725,000 ms is 62 minutes and 5 seconds, giving 62:05.
 */
private fun formatTime(timeMs: Long): String {
    val minutes = "%02d".format(timeMs / 60000)
    val seconds = "%02d".format(timeMs / 1000 % 60)
    return "$minutes:$seconds"
}

/**
 * Shows the position and the duration separated by a slash. Each string is remembered per value,
 * so formatting reruns only when that number changes.
 */
@Composable
private fun ProgressText(
    positionMs: Long,
    durationMs: Long,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val position = remember(positionMs) { formatTime(positionMs) }
        Text(
            text = position,
            color = Color(0xFF333333),
            fontSize = 11.sp,
        )

        Spacer(modifier = Modifier.width(3.dp))

        Text(
            text = "/",
            color = Color(0xFFB1B1B1),
            fontSize = 11.sp,
        )

        Spacer(modifier = Modifier.width(3.dp))

        val duration = remember(durationMs) { formatTime(durationMs) }
        Text(
            text = duration,
            color = Color(0xFFB1B1B1),
            fontSize = 11.sp,
        )
    }
}
