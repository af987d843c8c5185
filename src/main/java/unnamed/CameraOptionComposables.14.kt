package unnamed

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.roundToInt

/**
 * Items whose ids give the same string share a key.
 */
fun cameraOptionKey(item: CameraOptionItem): Any = item.id.toString()

@Composable
fun CameraViewFinder(
    ratio: Float,
    modifier: Modifier = Modifier,
) {
    val measurer = rememberTextMeasurer()
    Canvas(modifier) { drawViewFinder(ratio, measurer, this) }
}

fun drawViewFinder(ratio: Float, measurer: TextMeasurer, scope: DrawScope) = with(scope) {
    // Frame is centred. For example, ratio 0.5 on a 400×800 canvas gives a 200×400 frame at (100,
    // 200).
    val frameWidth = size.width * ratio
    val frameHeight = size.height * ratio
    val left = size.width / 2f - frameWidth / 2f
    val top = size.height / 2f - frameHeight / 2f
    val path = Path()
    val cornerRadius = 20.dp.toPx()
    path.addRoundRect(
        RoundRect(left, top, left + frameWidth, top + frameHeight, CornerRadius(cornerRadius, cornerRadius))
    )
    // Dim everything outside the frame
    clipPath(path, ClipOp.Difference) {
        drawRect(Color.Black.copy(alpha = 0.5f))
    }
    drawPath(path, Color.White, style = Stroke(1.5.dp.toPx()))
    // Focal length label above the frame: 80mm for the smallest frame down to 20mm for the largest
    val result: TextLayoutResult = measurer.measure(
        MathUtils3.lerp(80f, 20f, MathUtils3.normalize(0.2f, 0.8f, ratio)).roundToInt().toString() + "mm",
        TextStyle.Default.copy(color = Color.White, fontSize = 14.sp),
    )
    drawText(
        result,
        Color.White,
        Offset(
            size.width / 2f - result.size.width / 2f,
            top - 10.dp.toPx() - result.size.height,
        ),
    )
}

@Composable
fun ZoomPreset(
    preset: CameraOverlayHost,
    zoom: () -> Float,
    modifier: Modifier = Modifier,
) {
    val presetZoom = preset.zoomRatio
    val currentZoom = zoom()
    // Selected while the current zoom lies between this preset and the next one
    val isSelected = currentZoom >= presetZoom && currentZoom < (preset.next?.zoomRatio ?: Float.MAX_VALUE)

    Box(
        modifier = modifier.size(22.dp),
        contentAlignment = Alignment.Center,
    ) {
        Box(
            Modifier.matchParentSize()
                .graphicsLayer { scaleSelectedCircle(isSelected, this) }
                .background(if (isSelected) Color(0x80000000) else Color.Transparent, CircleShape)
        )
        // Rounds half up to one decimal for positive zoom values: 1.96 becomes 19.6 + 0.5 = 20.1,
        // truncates to 20, then 2.0. The selected preset shows the live zoom, and the others show
        // their own ratio.
        val value = ((if (isSelected) currentZoom else presetZoom) * 10f + 0.5f).toInt() / 10f
        val label = buildString {
            // Whole values drop the ".0", so 2.0 shows as "2".
            if (value % 1f == 0f) {
                append(value.toInt())
            } else {
                append(value)
            }
            if (isSelected) {
                append('x')
            }
        }
        Text(
            text = label,
            modifier = Modifier.matchParentSize()
                .wrapContentSize()
                .graphicsLayer { scaleSelectedText(isSelected, this) },
            color = if (isSelected) Color(0xFFFFD813) else Color.White,
            fontSize = with(LocalDensity.current) { 9.dp.toSp() },
        )
    }
}

fun scaleSelectedText(isSelected: Boolean, scope: GraphicsLayerScope) {
    // Scales the 22dp box to 30dp, since 22 × 1.3636364 ≈ 30. Keep this equal to the circle scale
    // so the text stays centred in it.
    val scale = if (isSelected) 1.3636364f else 1f
    scope.scaleX = scale
    scope.scaleY = scale
}

@Composable
fun CameraZoomBar(
    zoom: Float,
    zoomRange: ClosedFloatingPointRange<Float>,
    updateZoom: (Float) -> Unit,
    modifier: Modifier = Modifier,
) {

    // An empty or single-point range would give the mapping below nothing to span.
    if (zoomRange.endInclusive <= zoomRange.start) return // hide zoom bar

    val mappedZoom = MathUtils3.lerp(zoomRange.start, zoomRange.endInclusive, zoom)

    val armZoomAnimation = remember { mutableFloatStateOf(Float.NaN) }

    val coroutineScope = rememberCoroutineScope()

    // Passed as a lambda so ZoomPreset reads the zoom when it calls it. Keyed on mappedZoom so it
    // is never left holding an old value.
    val zoomLevel = remember(mappedZoom) {
        {
            floatOrDefault(mappedZoom, armZoomAnimation)
        }
    }

    // Every captured value is a key, so a changed range or callback rebuilds the animation
    // launcher.
    val animateZoomLevel = remember(updateZoom, coroutineScope, mappedZoom, zoomRange) {
        { preset: CameraOverlayHost ->
            launchZoomAnimation(coroutineScope, mappedZoom, armZoomAnimation, updateZoom, zoomRange, preset)
        }
    }

    ZoomPresets(
        zoom = zoomLevel,
        animateZoomTo = animateZoomLevel,
        modifier = modifier,
    )
}

fun scaleSelectedCircle(isSelected: Boolean, scope: GraphicsLayerScope) {
    val  scale = if (isSelected) 1.3636364f else 1f
    scope.scaleX = scale
    scope.scaleY = scale
}
