/*
 * Builds the camera shape, border style and border colour pickers as horizontal lazy rows, plus a
 * preview overlay that marks where the chosen shape will crop. The pickers hold no selection of
 * their own. Each draws one tile per enum entry or listed colour, marks the tile equal to the
 * value passed in, and reports taps through its callback, so the caller must pass the new value
 * back. The preview draws a dashed rounded frame for ShapeType.Auto, or a dimmed scrim with the
 * shape's path cut out for other shapes. Both preview paths report the crop rect to the caller, as
 * fractions of the canvas size, while they build their draw cache.
 */
package unnamed

import com.solvavan.riza.R

import android.graphics.DashPathEffect
import android.graphics.Paint
import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.asAndroidPath
import androidx.compose.ui.graphics.asComposePath
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp


/**
 * Dims the whole draw area and cuts a hole shaped like path into it. The path is in the geometry's
 * own units, so translate and scale map it onto the w by h box at (left, top). For example, a 100
 * by 100 geometry drawn into a 400 by 400 box is scaled by 4 on both axes.
 */
private fun drawShapeCutout(
    left: Float,
    top: Float,
    w: Float,
    h: Float,
    geometry: ShapeGeometry,
    path: androidx.compose.ui.graphics.Path,
    scope: DrawScope
): Unit = with(scope) {
    // Semi-transparent scrim over the full canvas; the DstOut draw below removes it where the path
    // covers.
    drawRect(Color.Black.copy(alpha = 0.5f))
    val size = drawContext.size
    // The translate and scale stay on the canvas until restore, so the state is saved here and
    // undone in finally even if drawing throws.
    drawContext.canvas.save()
    try {
        with(drawContext.transform) {
            translate(left, top)
            // The x and y scales differ if w/h differs from the geometry's width/height;
            // buildShapeOutline keeps them equal by fitting the aspect ratio first.
            scale(w / geometry.width, h / geometry.height, Offset.Zero)
            // With DstOut only the source alpha matters, so opaque black clears the scrim fully
            // inside the path. The hole shows the content beneath only because cameraShapePreview
            // draws into an offscreen layer.
            scope.drawPath(path, color = Color.Black, blendMode = BlendMode.DstOut)
        }
    } finally {
        drawContext.canvas.restore()
        // Puts back the size read before the transform, so later draws in this scope see the
        // original canvas size.
        drawContext.size = size
    }
    // Outline of the cut-out bounds, only in debug mode
    if (FeatureFlags.isDebugBuild()) {
        drawRect(
            color = Color.Red,
            topLeft = Offset(left, top),
            size = Size(w, h),
            style = Stroke(width = 1f)
        )
    }
}

@Composable
fun cameraShapeSelector(
    showFreeStyle: Boolean?,
    shapeType: ShapeType,
    onSelectShapeType: (ShapeType) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    val selectorState = rememberLazyListState()
    // The state is recreated whenever shapeType changes, so the effect key tracks the shape passed
    // in. A tap alone does not scroll; the row scrolls only after the caller passes the new shape
    // back.
    val selectedShapeTypeCategory =
        remember(shapeType) { mutableStateOf(shapeType) }
    LaunchedEffect(selectedShapeTypeCategory.readCategory()) {
        // The index in ShapeType.entries equals the lazy item index because addCategoryItems emits
        // one item per entry in the same order. The separator lives inside the Auto item, so it
        // does not shift the indices.
        selectorState.animateScrollToItem(
            ShapeType.entries.indexOf(selectedShapeTypeCategory.readCategory())
        )
    }

    // userScrollEnabled follows enabled, so a disabled selector neither scrolls nor accepts taps.
    LazyRow(
        modifier = modifier,
        state = selectorState,
        contentPadding = PaddingValues(horizontal = 22.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
        userScrollEnabled = enabled,
    ) {
        addCategoryItems(
            shapeType,
            showFreeStyle,
            enabled,
            onSelectShapeType
        )
    }
}

private fun MutableState<ShapeType>.readCategory(): ShapeType {
    return value
}

private fun LazyListScope.addCategoryItems(
    shapeType: ShapeType,
    showFreeStyle: Boolean?,
    enabled: Boolean,
    onSelectShapeType: (ShapeType) -> Unit
) {
    // Declaration order of ShapeType sets the tile order and the scroll index used above.
    items(ShapeType.entries) { shape ->
        val icon = shape.shapeIconResource()
        val selectedShapeType = shapeType == shape
        // The badge shows only when showFreeStyle is exactly false; null or true hides it. It
        // applies only to Star and Cat.
        val showBadge = showFreeStyle == false && shape.isHighlightedShape()
        val itemModifier = Modifier.clickable(enabled = enabled, onClick = { onSelectShapeType(shape) })
        // Auto gets 2dp of extra start padding inside its tile, on top of the common 2dp padding.
        shapeOptionItem(
            icon,
            selectedShapeType,
            showBadge,
            itemModifier,
            if (shape == ShapeType.Auto) PaddingValues(start = 2.dp) else PaddingValues.Zero
        )
        // Separator after the automatic shape
        if (shape == ShapeType.Auto) {
            Spacer(Modifier.width(12.dp))
            // Thin vertical grey divider with 12dp on each side, drawn within the Auto item after
            // its tile.
            Box(Modifier.size(1.dp, 21.dp).background(Color(0xFF999999)))
            Spacer(Modifier.width(12.dp))
        }
    }
}

/**
 * Draws a 56dp tile. When selected, a 2dp gradient border with 6dp corners is drawn around the
 * grey 5dp-rounded background. ContentScale.None draws the icon at its intrinsic size, centred and
 * unscaled.
 */
@Composable
private fun shapeOptionItem(
    @DrawableRes icon: Int,
    selected: Boolean,
    showInAppStoreButton: Boolean,
    modifier: Modifier = Modifier,
    innerPadding: PaddingValues = PaddingValues.Zero
) {
    Box(modifier) {
        Image(
            painterResource(icon), null,
            Modifier
                .size(56.dp)
                .then(
                    if (selected) Modifier.border(
                        2.dp,
                        remember {
                            Brush.horizontalGradient(
                                listOf(Color(0xFFECC1CE), Color(0xFFDCC6E2), Color(0xFFECC1CE))
                            )
                        },
                        RoundedCornerShape(6.dp)
                    ) else Modifier
                )
                .background(Color(0xFFEBEBEB), RoundedCornerShape(5.dp))
                .padding(2.dp)
                .padding(innerPadding),
            contentScale = ContentScale.None
        )
        // Badge slot pinned to the top-end corner and shifted 5dp right and 4dp up, so it
        // overhangs the tile; it animates in and out as the flag changes.
        AnimatedVisibility(
            showInAppStoreButton,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .offset(5.dp, (-4).dp)
        ) {
            Box(Modifier.clip(CircleShape))
        }
    }
}

@Composable
private fun whiteBorderIndicator(selected: Boolean, modifier: Modifier = Modifier) {

    Box(
        modifier
            .size(34.dp)
            .then(
                if (selected) Modifier.border(
                    1.dp,
                    remember {
                        Brush.horizontalGradient(
                            listOf(Color(0xFFECC1CE), Color(0xFFDCC6E2), Color(0xFFECC1CE))
                        )
                    },
                    CircleShape
                )
                else Modifier
                    .padding(2.dp)
                    .border(1.dp, Color(0xFFDDDDDD), CircleShape)
            )
    )
}

private fun ShapeType.isHighlightedShape(): Boolean {
    // Only these two shapes can carry the badge in addCategoryItems.
    return this == ShapeType.Star || this == ShapeType.Cat
}

private fun StrokeStyle.styleIconResource(): Int {
    // The exhaustive when gives every StrokeStyle its own drawable, so adding an entry fails to
    // compile until it is mapped here.
    return when (this) {
        StrokeStyle.None -> R.drawable.ic_riza_adjust
        StrokeStyle.Solid -> R.drawable.ic_riza_camera_selector
        StrokeStyle.Dashed -> R.drawable.ic_riza_crop
    }
}

private fun ShapeType.shapeIconResource(): Int {
    // The exhaustive when maps every ShapeType to the icon shown in its selector tile.
    return when (this) {
        ShapeType.Auto -> R.drawable.ic_riza_aspect_ratio_3_4
        ShapeType.Stamp -> R.drawable.ic_riza_aspect_ratio_free
        ShapeType.Circle -> R.drawable.ic_riza_aspect_ratio_16_9
        ShapeType.Star -> R.drawable.ic_riza_leica_m
        ShapeType.Heart -> R.drawable.ic_riza_aspect_ratio_9_16
        ShapeType.Cat -> R.drawable.ic_riza_leica_q
    }
}

@Composable
fun cameraBorderSelector(
    strokeStyle: StrokeStyle,
    onSelectStrokeStyle: (StrokeStyle) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    LazyRow(
        modifier = modifier, contentPadding = PaddingValues(horizontal = 22.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        userScrollEnabled = enabled,
    ) {
        addBorderItems(strokeStyle, enabled, onSelectStrokeStyle)
    }
}

private fun LazyListScope.addBorderItems(
    strokeStyle: StrokeStyle,
    enabled: Boolean,
    onSelectStrokeStyle: (StrokeStyle) -> Unit
) {
    // One tile per StrokeStyle in declaration order; the tile matching strokeStyle is marked
    // selected.
    items(StrokeStyle.entries) { style ->
        drawBorderOption(
            style.styleIconResource(),
            style == strokeStyle,
            Modifier.clickable(
                enabled = enabled,
                onClick = { onSelectStrokeStyle(style) }
            )
        )
    }
}

@Composable
fun cameraBorderColorSelector(
    color: Color,
    onSelectColor: (Color) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    val selectorState = rememberLazyListState()
    // Built once per composition, so the list order stays fixed and gives the item index used for
    // scrolling.
    val colorList = remember {
        listOf(
            Color.White,
            Color(0xFFC6EAFF),
            Color(0xFFBCD3FF),
            Color(0xFFE5D1FF),
            Color(0xFFFEDEF2),
            Color(0xFFFFF4AF),
            Color(0xFFBFE89F),
            Color(0xFFFFCC9C),
            Color(0xFFFFA1A1),
            Color(0xFFDBDBDB),
            Color.Black,
        )
    }
    val selectedColor =
        remember(color) { mutableStateOf(color) }
    LaunchedEffect(selectedColor.unboxColorState()) {
        // Transparent skips the scroll and leaves the row where it is.
        if (selectedColor.unboxColorState() == Color.Transparent) return@LaunchedEffect
        selectorState.animateScrollToItem(
            colorList.indexOf(selectedColor.unboxColorState())
        )
    }

    LazyRow(
        modifier = modifier, state = selectorState,
        contentPadding = PaddingValues(horizontal = 22.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        userScrollEnabled = enabled,
    ) {
        // Selection marks compare against the color parameter directly, not the remembered state.
        addColorItems(colorList, color, enabled, onSelectColor)
    }
}

private fun MutableState<Color>.unboxColorState(): Color {
    return value
}

private fun LazyListScope.addColorItems(
    colorList: List<Color>,
    color: Color,
    enabled: Boolean,
    onSelectColor: (Color) -> Unit
) {
    items(colorList) {
        // White gets the ring-only indicator instead of a filled swatch; every other colour is
        // drawn as a filled circle.
        if (it != Color.White) {
            drawBorderColorOption(
                it,
                it == color,
                Modifier.clickable(
                    enabled = enabled,
                    onClick = { onSelectColor(it) }
                )
            )
        } else {
            whiteBorderIndicator(
                it == color,
                Modifier.clickable(
                    enabled = enabled,
                    onClick = { onSelectColor(it) }
                )
            )
        }
    }
}

@Composable
private fun drawBorderOption(
    @DrawableRes icon: Int,
    selected: Boolean,
    modifier: Modifier = Modifier
) {
    Box(modifier) {
        Image(
            painterResource(icon), null,
            Modifier
                .size(86.dp, 42.dp)
                .then(
                    if (selected) Modifier.border(
                        2.dp,
                        remember {
                            Brush.horizontalGradient(
                                listOf(Color(0xFFECC1CE), Color(0xFFDCC6E2), Color(0xFFECC1CE))
                            )
                        },
                        RoundedCornerShape(6.dp)
                    ) else Modifier
                )
                .background(Color(0xFFEBEBEB), RoundedCornerShape(5.dp))
                .padding(2.dp),
            contentScale = ContentScale.None
        )
    }
}

@Composable
private fun drawBorderColorOption(
    color: Color,
    selected: Boolean,
    modifier: Modifier = Modifier
) {

    Box(
        modifier
            .size(34.dp)
            .then(
                if (selected) Modifier.border(
                    1.dp,
                    remember {
                        Brush.horizontalGradient(
                            listOf(Color(0xFFECC1CE), Color(0xFFDCC6E2), Color(0xFFECC1CE))
                        )
                    },
                    CircleShape
                )
                else Modifier
            )
            .padding(2.dp)
            .background(color, CircleShape)
    )
}

@Composable
fun cameraShapePreview(
    shapeType: ShapeType,
    onAdjustShapePreviewBounds: (Rect) -> Unit,
    topPaddingPercentage: Float,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier.graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen)
            .then(
                if (shapeType == ShapeType.Auto) Modifier.drawWithCache {
                    buildSelectionRing(
                        topPaddingPercentage, onAdjustShapePreviewBounds, this
                    )
                } else Modifier.drawWithCache {
                    buildShapeOutline(
                        topPaddingPercentage, shapeType, onAdjustShapePreviewBounds, this
                    )
                }
            )
    )
}

private fun buildSelectionRing(
    topPaddingPercentage: Float,
    onAdjustShapePreviewBounds: (Rect) -> Unit,
    cacheDrawScope: CacheDrawScope
): DrawResult = with(cacheDrawScope) {
    val shapeMargin = 46.dp.toPx()
    // With a 1000px-wide canvas and a 100px margin, cropWidth is 800px and cropHeight is 800 /
    // 0.74867725, about 1068.6px.
    val cropWidth = cacheDrawScope.size.width - 2 * shapeMargin
    // Crop area keeps a fixed width to height ratio
    val cropHeight = cropWidth / 0.74867725f
    // topPaddingPercentage places the frame within the leftover height: 0 puts it at the top, 1 at
    // the bottom and 0.5 in the centre.
    val cropTop = (cacheDrawScope.size.height - cropHeight) * topPaddingPercentage
    // Bounds are reported relative to the canvas size
    onAdjustShapePreviewBounds(
        Rect(
            Offset(shapeMargin / cacheDrawScope.size.width, cropTop / cacheDrawScope.size.height),
            Size(
                cropWidth / cacheDrawScope.size.width,
                cropHeight / cacheDrawScope.size.height
            )
        )
    )
    val cornerRadius = 16.dp.toPx()
    val strokeWidth = 1.8.dp.toPx()
    val path = Path()
    // Each edge is inset by half the stroke width, so the stroke lies inside the reported crop
    // rect instead of straddling it.
    path.addRoundRect(
        RoundRect(
            shapeMargin + strokeWidth / 2,
            cropTop + strokeWidth / 2,
            shapeMargin + cropWidth - strokeWidth / 2,
            cropTop + cropHeight - strokeWidth / 2,
            CornerRadius(cornerRadius, cornerRadius)
        )
    )
    val androidPath = path.asAndroidPath()
    // The native Paint is used because it carries the dash effect and the shadow layer. It is
    // built once per cache pass and reused on every draw.
    val androidPaint = Paint().also {
        it.isAntiAlias = true
        it.strokeWidth = strokeWidth
        it.style = Paint.Style.STROKE
        it.color = Color.White.toArgb()
        it.pathEffect =
            DashPathEffect(floatArrayOf(6.dp.toPx(), 6.dp.toPx()), 0f)
        it.setShadowLayer(2.dp.toPx(), 0f, 0f, Color(0x4D000000).toArgb())
    }
    cacheDrawScope.onDrawBehind {
        drawIntoCanvas { canvas ->
            canvas.nativeCanvas.drawPath(androidPath, androidPaint)
        }
    }
}

private fun buildShapeOutline(
    topPaddingPercentage: Float,
    shapeType: ShapeType,
    onAdjustShapePreviewBounds: (Rect) -> Unit,
    cacheDrawScope: CacheDrawScope
): DrawResult = with(cacheDrawScope) {
    val shapeMargin = 46.dp.toPx()
    var cropWidth = cacheDrawScope.size.width - 2 * shapeMargin
    val cropHeight = cropWidth / 0.74867725f
    var cropTop = (cacheDrawScope.size.height - cropHeight) * topPaddingPercentage
    var cropLeft = shapeMargin
    // The geometry supplies the path and its width and height, all in the geometry's own units.
    val shapeSpec = ShapeGeometry.forType(shapeType)
    val shapePath = shapeSpec.path.asComposePath()
    val scaledHeight: Float
    val aspectRatio = shapeSpec.width / shapeSpec.height
    // Fit the shape into the crop area and center it
    if (aspectRatio >= cropWidth / cropHeight) {
        scaledHeight = cropWidth / aspectRatio
        cropTop += cropHeight / 2 - scaledHeight / 2
    } else {
        val fittedWidth = aspectRatio * cropHeight
        cropLeft += cropWidth / 2f - fittedWidth / 2
        scaledHeight = cropHeight
        cropWidth = fittedWidth
    }
    // The reported rect is the fitted shape box, not the full crop area, so it matches the hole
    // drawn below.
    onAdjustShapePreviewBounds(
        Rect(
            Offset(cropLeft / cacheDrawScope.size.width, cropTop / cacheDrawScope.size.height),
            Size(
                cropWidth / cacheDrawScope.size.width,
                scaledHeight / cacheDrawScope.size.height
            )
        )
    )
    // Fixed copies of the fitted box are captured by the draw lambda and passed unchanged to
    // drawShapeCutout on each draw.
    val left = cropLeft
    val top = cropTop
    val width = cropWidth
    cacheDrawScope.onDrawBehind {
        drawShapeCutout(
            left, top, width, scaledHeight, shapeSpec, shapePath, this
        )
    }
}
