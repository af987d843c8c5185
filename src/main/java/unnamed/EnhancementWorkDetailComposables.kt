/*
 * Lays out a before/after comparison screen: a top bar, a zoomable area where two copies of the
 * work are stacked and each clipped to one side of a movable split, and a save button. It also
 * provides a bottom-sheet share menu that hosts an inflated Android view. Content stores the split
 * as a fraction of the image size and keeps the layout sizes it measures, while zoom scale and pan
 * come from zoomState. The on-screen positions of the line, labels and handle are all derived from
 * those values through transformOffset. Each drag and each zoom change passes the split through
 * clampOffsetToBounds, which uses inverseTransformOffset and fittedRect to keep it inside the
 * visible area.
 */
package unnamed

import com.solvavan.riza.R

import android.net.Uri
import android.view.View
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.draggable2D
import androidx.compose.foundation.gestures.rememberDraggable2DState
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.toSize
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentActivity
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import kotlinx.coroutines.flow.collectLatest
import java.io.File

/**
 * Stacks the chrome around Content in a column. The middle box takes whatever height the fixed
 * spacers, top bar and save button leave, so the comparison area shrinks on short screens rather
 * than pushing the button off.
 */
@Composable
internal fun Screen(
    onClose: () -> Unit,
    uiState: EnhancementWorkDetailViewModel.Screen,
    onSave: () -> Unit,
    onShare: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The inset spacers at the top and bottom keep the bar and the button clear of the status
        // and navigation bars.
        Spacer(Modifier.windowInsetsTopHeight(WindowInsets.statusBars))
        TopAppBar(onClose, onShare, Modifier.fillMaxWidth())
        Spacer(Modifier.height(77.dp))
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(horizontal = 22.dp)
        ) {
            // Box is an inline composable, so this return leaves Screen itself, not only the box.
            // While uiState.work is null, the spacers and save button below are not emitted
            // either.
            val work = uiState.work ?: return
            // The work's width and height are passed as the size that Content reads only as a
            // width:height ratio for both image layers.
            Content(
                work.beforePath,
                work.afterPath,
                IntSize(uiState.workWidth, uiState.workHeight),
                Modifier.matchParentSize(),
            )
        }
        Spacer(Modifier.height(77.dp))
        // The caller's clickable is the first modifier, so SaveButton's fixed width, background
        // and padding all sit inside it, and the whole pill responds to taps.
        SaveButton(Modifier.clickable(onClick = onSave))
        Spacer(Modifier.height(80.dp))
        Spacer(Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))
    }
}

@Composable
private fun TopAppBar(
    onClose: () -> Unit,
    onShare: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // CloseButton has no alignment, so it sits at the box's top start; the title is centered and
    // the share icon is pinned to the end.
    Box(modifier = modifier) {
        // Padding comes before clickable, so only the icon itself is the touch area, not the
        // padded region around it.
        CloseButton(
            Modifier
                .padding(horizontal = 16.dp, vertical = 11.dp)
                .clickable(onClick = onClose)
        )
        Title(Modifier.align(Alignment.Center))
        ShareButton(
            Modifier
                .align(Alignment.CenterEnd)
                .padding(horizontal = 16.dp, vertical = 11.dp)
                .clickable(onClick = onShare)
        )
    }
}

@Composable
private fun CloseButton(modifier: Modifier = Modifier) {
    Image(
        painter = drawableResource(R.drawable.close),
        contentDescription = stringResource(R.string.close),
        modifier = modifier,
    )
}

@Composable
fun ShareButton(modifier: Modifier = Modifier) {
    Image(
        painter = drawableResource(R.drawable.share),
        contentDescription = stringResource(R.string.share),
        modifier = modifier,
    )
}

@Composable
private fun Title(modifier: Modifier = Modifier) {
    Text(
        text = stringResource(R.string.title),
        modifier = modifier,
        color = Color(0xFF333333),
        fontSize = 15.sp,
    )
}

@Composable
fun SaveButton(modifier: Modifier = Modifier) {
    // The gradient brush is remembered so it is built once rather than on each recomposition.
    // RoundedCornerShape(50) is a percentage, which rounds the ends into a pill. Padding placed
    // after background keeps the text inset inside the coloured area.
    Text(
        text = stringResource(R.string.save),
        modifier = modifier
            .width(298.dp)
            .background(
                remember { Brush.horizontalGradient(listOf(Color(0xFFECC1CE), Color(0xFFDCC6E2))) },
                RoundedCornerShape(50),
            )
            .padding(14.dp),
        color = Color.White,
        fontSize = 15.sp,
        fontWeight = FontWeight.Medium,
        textAlign = TextAlign.Center,
    )
}

/**
 * Draws the before image clipped to the left of the split and the after image clipped to its
 * right, with both layers inside one zoomable ConstraintLayout. On top sit an overlay for the
 * labels and divider line and a draggable handle strip. The overlay and handle are outside the
 * zoomable layout, so they map image points to screen points themselves with transformOffset,
 * using drawAreaSize, imageSize and the current zoomState. initialProgress is read only as an
 * aspect ratio, and a null afterUrl leaves the right side empty.
 */
@Composable
internal fun Content(
    beforeUrl: String,
    afterUrl: String?,
    initialProgress: IntSize,
    modifier: Modifier = Modifier,
) {
    // Split position, normalized to the image size
    var offset by remember { mutableStateOf(Offset(0.5f, 0.8356164f)) }
    val zoomState = rememberZoomState(
        maxScale = 6F,
    )
    // drawAreaSize is the size of the layout that holds both layers, and imageSize is the measured
    // size of the before layer. The after layer has identical constraints, so imageSize describes
    // both.
    var drawAreaSize by remember { mutableStateOf(Size.Zero) }
    var imageSize by remember { mutableStateOf(Size.Zero) }
    // Keep the split handle inside the visible area while zooming and panning
    LaunchedEffect(zoomState) {
        // snapshotFlow emits whenever scale or translation changes, so a zoom-out or pan that
        // would push the split off-screen pulls it back to the nearest visible point. drawAreaSize
        // and imageSize are read as current state on each emission.
        snapshotFlow { Triple(zoomState.scale, zoomState.translationX, zoomState.translationY) }
            .collectLatest { (scale, translationX, translationY) ->
                offset = clampOffsetToBounds(
                    offset,
                    drawAreaSize,
                    imageSize,
                    scale,
                    translationX,
                    translationY,
                )
            }
    }
    Box(modifier = modifier) {
        // clipToBounds keeps the zoomed layers from drawing outside this area. onSizeChanged is
        // the first modifier in the chain and records the area's laid-out size.
        ConstraintLayout(
            modifier = Modifier
                .matchParentSize()
                .onSizeChanged { size ->
                    drawAreaSize = size.toSize()
                }
                .clipToBounds()
                .zoomable(zoomState),
        ) {
            val (beforeRef, afterRef) = createRefs()
            Box(
                modifier = Modifier
                    .constrainAs(beforeRef) {
                        // Both layers share these constraints, so they overlap exactly: centered,
                        // full parent width, and height taken from the width:height ratio.
                        centerTo(parent)
                        width = Dimension.fillToConstraints
                        height = Dimension.ratio("${initialProgress.width}:${initialProgress.height}")
                    }
                    .drawWithContent {
                        // Only the part left of offset.x times the layer width is drawn; for
                        // example, offset.x 0.5 on a 300px layer keeps x 0 to 150. The after layer
                        // clips the complement, so together they show one full image.
                        clipRect(right = size.width * offset.x) {
                            this@drawWithContent.drawContent()
                        }
                    }
                    .onSizeChanged { size ->
                        imageSize = size.toSize()
                    }
            ) {
                ImageOrPag(beforeUrl,
                    modifier = Modifier.matchParentSize(),
                    scale = ContentScale.Crop,
                )
            }
            Box(
                modifier = Modifier
                    .constrainAs(afterRef) {
                        centerTo(parent)
                        width = Dimension.fillToConstraints
                        height = Dimension.ratio("${initialProgress.width}:${initialProgress.height}")
                    }
                    .drawWithContent {
                        clipRect(left = size.width * offset.x) {
                            this@drawWithContent.drawContent()
                        }
                    }
            ) {
                // Without an afterUrl the box still takes its size and clip but draws nothing, so
                // the area right of the split stays empty.
                if (afterUrl != null) {
                    ImageOrPag(afterUrl,
                        modifier = Modifier.matchParentSize(),
                        scale = ContentScale.Crop,
                    )
                }
            }
        }
        val textMeasurer = rememberTextMeasurer()
        val beforeLabel = stringResource(R.string.before)
        val afterLabel = stringResource(R.string.after)
        Box(
            modifier = Modifier
                .matchParentSize()
                .drawWithCache {
                    // Text is measured inside drawWithCache, so measurement reruns only when the
                    // cache is invalidated, such as on a size change. The draw block below reads
                    // offset, sizes and zoom state, so changes to those only cause a redraw.
                    val labelTextStyle = TextStyle.Default.merge(fontSize = 11.sp)
                    val beforeLabelResult = textMeasurer.measure(beforeLabel, labelTextStyle)
                    val afterLabelResult = textMeasurer.measure(afterLabel, labelTextStyle)

                    onDrawWithContent {
                        drawContent()
                        // splitX is the split's screen x: the split point in image pixels, shifted
                        // by the fitted rect and then zoomed and panned.
                        val splitX = transformOffset(
                            Offset(offset.x * imageSize.width, 0f),
                            drawAreaSize,
                            imageSize,
                            zoomState.scale,
                            zoomState.translationX,
                            zoomState.translationY,
                        ).x
                        clipRect(right = splitX) {
                            val transformedZero = transformOffset(
                                Offset.Zero,
                                drawAreaSize,
                                imageSize,
                                zoomState.scale,
                                zoomState.translationX,
                                zoomState.translationY,
                            )
                            // The before label follows the image's top-left corner.
                            // coerceAtLeast(0) pins it to the draw area's edge once that corner is
                            // zoomed or panned off-screen, and the clip left of splitX hides any
                            // part that would cross the line.
                            val beforeLabelOffset = Offset(
                                x = transformedZero.x.coerceAtLeast(0F),
                                y = transformedZero.y.coerceAtLeast(0F),
                            )
                            translate(
                                left = beforeLabelOffset.x,
                                top = beforeLabelOffset.y,
                            ) {
                                this@onDrawWithContent.drawLabel(beforeLabelResult)
                            }
                        }
                        clipRect(left = splitX) {
                            // The after label's right edge follows the image's top-right corner,
                            // capped at the draw area's right edge. The label is therefore shifted
                            // left by its full drawn width, which matches the background rect
                            // drawLabel paints (text width plus 15dp).
                            val afterLabelWidth = afterLabelResult.size.width + 15.dp.toPx()
                            val transformedTopRight = transformOffset(
                                Offset(imageSize.width, 0f),
                                drawAreaSize,
                                imageSize,
                                zoomState.scale,
                                zoomState.translationX,
                                zoomState.translationY,
                            )
                            val afterLabelOffset = Offset(
                                x = transformedTopRight.x.coerceAtMost(drawAreaSize.width),
                                y = transformedTopRight.y.coerceAtLeast(0F),
                            )
                            translate(
                                left = afterLabelOffset.x - afterLabelWidth,
                                top = afterLabelOffset.y,
                            ) {
                                this@onDrawWithContent.drawLabel(afterLabelResult)
                            }
                        }
                        // The clip is widened by half the stroke on each side, so a line sitting
                        // at x 0 or at the right edge is drawn at full width instead of being half
                        // cut off. Vertically it keeps the box's own bounds.
                        val strokeWidth = 1.3.dp.toPx()
                        clipRect(
                            left = -strokeWidth / 2f,
                            right = size.width + strokeWidth / 2f,
                        ) {
                            // Start and end are the split's top and bottom on the image, so the
                            // line spans the image's zoomed height rather than the whole area.
                            drawLine(
                                color = Color.White,
                                start = transformOffset(
                                    Offset(offset.x * imageSize.width, 0f),
                                    drawAreaSize,
                                    imageSize,
                                    zoomState.scale,
                                    zoomState.translationX,
                                    zoomState.translationY,
                                ),
                                end = transformOffset(
                                    Offset(offset.x * imageSize.width, imageSize.height),
                                    drawAreaSize,
                                    imageSize,
                                    zoomState.scale,
                                    zoomState.translationX,
                                    zoomState.translationY,
                                ),
                                strokeWidth = strokeWidth,
                            )
                        }
                    }
                }
        )
        // A full-height strip centered on the split line. Dragging anywhere in it moves the split
        // horizontally only, while the round handle inside can also be dragged vertically.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .offset {
                    val splitX = transformOffset(
                        Offset(offset.x * imageSize.width, 0f),
                        drawAreaSize,
                        imageSize,
                        zoomState.scale,
                        zoomState.translationX,
                        zoomState.translationY,
                    ).x
                    // Subtracting 19dp (half of 38dp) from splitX places the strip across the
                    // line. Drag deltas are in screen pixels, so the handler divides by scale and
                    // by imageSize.width to get a fraction. At scale 2 on a 300px-wide image, a
                    // 60px drag moves offset.x by 60 / 2 / 300 = 0.1, and y is kept.
                    IntOffset(
                        x = (-(38.dp.toPx() / 2f) + splitX).toInt(),
                        y = 0,
                    )
                }
                .draggable(
                    state = rememberDraggableState { delta ->
                        offset = Offset(
                            x = clampOffsetToBounds(
                                Offset(offset.x + delta / zoomState.scale / imageSize.width, 0f),
                                drawAreaSize,
                                imageSize,
                                zoomState.scale,
                                zoomState.translationX,
                                zoomState.translationY,
                            ).x,
                            y = offset.y,
                        )
                    },
                    orientation = Orientation.Horizontal,
                )
        ) {
            // The handle's vertical position follows offset.y mapped to screen y, again moved up
            // by 19dp. Its 2D drag converts both delta components to fractions the same way and
            // clamps the whole point, so one gesture can move both the split and the handle's
            // height.
            Image(
                painter = drawableResource(R.drawable.splitHandle),
                contentDescription = null,
                modifier = Modifier
                    .padding(8.dp)
                    .size(20.dp)
                    .offset {
                        val handleY = transformOffset(
                            Offset(0f, offset.y * imageSize.height),
                            drawAreaSize,
                            imageSize,
                            zoomState.scale,
                            zoomState.translationX,
                            zoomState.translationY,
                        ).y
                        IntOffset(
                            x = 0,
                            y = (-(38.dp.toPx() / 2f) + handleY).toInt(),
                        )
                    }
                    .draggable2D(
                        state = rememberDraggable2DState { delta ->
                            offset = clampOffsetToBounds(
                                Offset(
                                    offset.x + delta.x / zoomState.scale / imageSize.width,
                                    offset.y + delta.y / zoomState.scale / imageSize.height,
                                ),
                                drawAreaSize,
                                imageSize,
                                zoomState.scale,
                                zoomState.translationX,
                                zoomState.translationY,
                            )
                        },
                    ),
            )
        }
    }
}

/**
 * Paints a 30% black box sized to the text plus 15dp across and 4dp down, then draws the text in
 * white, inset 8dp from the left and 2dp from the top. Everything is drawn at the current origin,
 * so callers position it by translating first.
 */
fun ContentDrawScope.drawLabel(labelResult: TextLayoutResult) {
    val labelSize = Size(
        width = labelResult.size.width + 15.dp.toPx(),
        height = labelResult.size.height + 4.dp.toPx(),
    )
    drawRect(
        color = Color.Black.copy(alpha = 0.3f),
        size = labelSize,
    )
    translate(left = 8.dp.toPx(), top = 2.dp.toPx()) {
        drawText(textLayoutResult = labelResult, color = Color.White)
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ShareMenu(
    onDismiss: () -> Unit,
    imagePath: String,
    sharePanel: StickerItem,
    shareOptions: StickerOptions,
) {
    // skipPartiallyExpanded makes the sheet open straight to its expanded state. The drag handle
    // is removed and the corners are square.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        shape = RectangleShape,
        containerColor = Color.White,
        scrimColor = Color.Black.copy(alpha = 0.5f),
        dragHandle = null,
    ) {
        Spacer(Modifier.height(20.dp))
        Text(
            text = stringResource(R.string.shareTitle),
            modifier = Modifier.padding(start = 20.dp),
            color = Color(0xFF333333),
            fontSize = 15.sp,
        )
        Spacer(Modifier.height(20.dp))
        val activity = LocalActivity.current
        // The view is inflated once from sharePanel's layout id. update binds it to a file Uri for
        // imagePath with MIME type image/jpeg and the options' current value, and does nothing
        // when no activity is available. The activity must be a FragmentActivity, or the cast
        // throws.
        AndroidView(
            factory = { context -> View.inflate(context, sharePanel.layoutId(), null) },
            modifier = Modifier.fillMaxWidth(),
            update = { view ->
                if (activity == null) return@AndroidView
                sharePanel.bind(
                    activity as FragmentActivity,
                    view,
                    StickerInfo(Uri.fromFile(File(imagePath)), "image/jpeg"),
                    shareOptions.current(),
                )
            },
        )
        Spacer(Modifier.height(70.dp))
    }
}

/**
 * Rect that an image of [imageSize] occupies when fitted and centered inside [drawAreaSize].
 */
fun fittedRect(drawAreaSize: Size, imageSize: Size): Rect {
    // A zero-sized area or image yields Rect.Zero instead of dividing by zero in the ratios below.
    if (drawAreaSize == Size.Zero || imageSize == Size.Zero) return Rect.Zero
    val containerRatio = drawAreaSize.width / drawAreaSize.height
    val imageRatio = imageSize.width / imageSize.height
    // A relatively wider image fills the width and is centered vertically. For example, a 300x200
    // image in a 300x400 area has ratio 1.5 against 0.75, which gives a 300x200 rect with top 100.
    if (imageRatio > containerRatio) {
        val size = Size(width = drawAreaSize.width, height = drawAreaSize.width / imageRatio)
        return Rect(
            offset = Offset(x = 0f, y = drawAreaSize.height / 2f - size.height / 2f),
            size = size,
        )
    }
    // Otherwise the image fills the height and is centered horizontally. For example, a 100x400
    // image in a 300x400 area gets width 100 and left 100.
    val size = Size(width = drawAreaSize.height * imageRatio, height = drawAreaSize.height)
    return Rect(
        offset = Offset(x = drawAreaSize.width / 2f - size.width / 2f, y = 0f),
        size = size,
    )
}

/**
 * Clamps a normalized image offset so that its zoomed position stays inside the draw area.
 */
private fun clampOffsetToBounds(
    offset: Offset,
    drawAreaSize: Size,
    imageSize: Size,
    scale: Float,
    translationX: Float,
    translationY: Float,
): Offset {
    // Until both layouts are measured, the offset is returned untouched. This also keeps
    // inverseTransformOffset from dividing by an empty rect.
    if (drawAreaSize == Size.Zero || imageSize == Size.Zero) return offset

    // Out-of-range fractions are first pulled into 0..1 and then scaled to image pixels.
    val offsetX = offset.x.coerceIn(0f, 1f) * imageSize.width
    val offsetY = offset.y.coerceIn(0f, 1f) * imageSize.height

    val transformed = transformOffset(
        Offset(offsetX, offsetY), drawAreaSize, imageSize,
        scale, translationX, translationY,
    )
    // Clamping happens in screen space. Take a 300x400 area with a 300x200 image at top 100, scale
    // 2 and no pan. An x fraction of 0.1 is 30px, which lands at (30-150)*2+150 = -90 and is
    // clamped to 0. That maps back to (0-150)/2+150 = 75px, so the fraction becomes 0.25, the left
    // edge of what is visible.
    val clampedTransformedX = transformed.x.coerceIn(0f, drawAreaSize.width)
    val clampedTransformedY = transformed.y.coerceIn(0f, drawAreaSize.height)

    val clamped = inverseTransformOffset(
        Offset(clampedTransformedX, clampedTransformedY),
        drawAreaSize,
        imageSize,
        scale,
        translationX,
        translationY
    )
    return Offset(
        clamped.x / imageSize.width,
        clamped.y / imageSize.height,
    )
}

/**
 * Maps a point in image coordinates to draw area coordinates, applying zoom around the center.
 */
fun transformOffset(
    offset: Offset,
    drawAreaSize: Size,
    imageSize: Size,
    scale: Float,
    translationX: Float,
    translationY: Float,
): Offset {
    // The point is moved from image space into draw-area space by the fitted rect's origin, then
    // scaled about the draw area's center and shifted by the pan. For example, (150, 0) on a
    // 300x200 image in a 300x400 area becomes (150, 100), and at scale 2 its y is (100-200)*2+200
    // = 0.
    val fullRect = fittedRect(drawAreaSize, imageSize)
    val x = offset.x + fullRect.left
    val y = offset.y + fullRect.top
    val pivotX = drawAreaSize.width / 2f
    val pivotY = drawAreaSize.height / 2f
    return Offset(
        x = (x - pivotX) * scale + pivotX + translationX,
        y = (y - pivotY) * scale + pivotY + translationY,
    )
}

/**
 * Inverse of [transformOffset]: maps a draw area point back to image coordinates.
 */
fun inverseTransformOffset(
    transformed: Offset,
    drawAreaSize: Size,
    imageSize: Size,
    scale: Float,
    translationX: Float,
    translationY: Float,
): Offset {
    val fullRect = fittedRect(drawAreaSize, imageSize)

    val pivotX = drawAreaSize.width / 2f
    val pivotY = drawAreaSize.height / 2f

    // Undoes the pan and then the scale around the same center, expresses the point as a fraction
    // of the fitted rect, and multiplies by imageSize. When the fitted rect is the same size as
    // the image, this gives back plain pixel coordinates. An empty fitted rect makes the divisors
    // zero, which is why clampOffsetToBounds checks the sizes first.
    return transformed.let { (transformedX, transformedY) ->
        val untransformedX = (transformedX - translationX - pivotX) / scale + pivotX
        val untransformedY = (transformedY - translationY - pivotY) / scale + pivotY
        val relativeX =
            (untransformedX - fullRect.left) / (fullRect.right - fullRect.left)
        val relativeY =
            (untransformedY - fullRect.top) / (fullRect.bottom - fullRect.top)
        Offset(x = relativeX * imageSize.width, y = relativeY * imageSize.height)
    }
}
