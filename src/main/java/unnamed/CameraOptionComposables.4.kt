package unnamed

import com.solvavan.riza.R

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import unnamed.CameraViewModel.CameraFilterState.CameraGridsState
import unnamed.CameraViewModel.CameraFilterState.CameraGridsState.FaceReshape
import unnamed.CameraViewModel.CameraFilterState.CameraGridsState.GridsModel.GridsCounter
import unnamed.CameraViewModel.CameraFilterState.CameraGridsState.GridsStage

val LocalOverlayState = compositionLocalOf<CameraOverlayHost?> { null }

@Composable
fun CameraGridsPreviewOverlay(
    mode: Int,
    modifier: Modifier = Modifier,
) = AnimatedVisibility(
    visible = mode == 2 || mode == 3,
    modifier = modifier,
) {
    CameraGridsPreviewOverlay(mode)
}

fun setOverlayScale(onChange: (FaceReshape) -> Unit, value: FaceReshape, scale: Float) {
    // copy keeps every other FaceReshape field, so each setter changes exactly one property.
    onChange(value.copy(scale = scale))
}

// Darkens everything outside a band centred vertically, whose height is the animated fraction of the canvas height.
fun DrawScope.drawGridsReveal(animatable: Animatable<Float, *>) {
    val width = size.width
    val height = size.height
    val blockHeight = height * animatable.value
    // Worked example: height 1000 and value 0.4 give a 400px band from 300 to 700. A value of 0
    // darkens the whole canvas and 1 darkens nothing.
    val padding = height / 2 - blockHeight / 2
    val bottom = height / 2 + blockHeight / 2
    // Difference clipping draws only outside the band, so the band stays clear.
    clipRect(0f, padding, width, bottom, ClipOp.Difference) {
        // Alpha byte 0x80 gives roughly half-transparent black.
        drawRect(Color(0x80000000))
    }
}

fun setOverlayOffsetX(onChange: (FaceReshape) -> Unit, value: FaceReshape, offsetX: Float) {
    onChange(value.copy(offsetX = offsetX))
}

fun setOverlayOffsetY(onChange: (FaceReshape) -> Unit, value: FaceReshape, offsetY: Float) {
    onChange(value.copy(offsetY = offsetY))
}

fun setOverlayRotation(onChange: (FaceReshape) -> Unit, value: FaceReshape, rotation: Float) {
    onChange(value.copy(rotation = rotation))
}

fun setOverlayAlpha(onChange: (FaceReshape) -> Unit, value: FaceReshape, alpha: Float) {
    onChange(value.copy(alpha = alpha))
}

@Composable
fun CameraGridsStageOverlay(
    state: CameraGridsState,
    modifier: Modifier = Modifier
) = AnimatedVisibility(
    visible = !state.isHidden() && state.model() != null,
    modifier = modifier,
) {
    CameraGridsStageOverlay(state)
}

@Composable
fun cameraTimestampsInsets() =
    WindowInsets(
        left = 0,
        top = 0,
        right = 0,
        bottom = 0
    )

@Composable
fun GridsStageMessage(
    index: Int,
    stage: GridsStage,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) = Row(
    modifier
        .background(
            androidx.compose.ui.graphics.Color.White.copy(alpha = 0.8f),
            RoundedCornerShape(50)
        )
        .padding(horizontal = 49.dp, vertical = 11.dp)
        .animateContentSize(),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically,
) {
    Image(
        drawableResource(R.drawable.ic_outs),
        stringResource(R.string.grids_close),
        Modifier.clickable(onClick = onClick)
    )
    Spacer(Modifier.width(14.dp))
    val message = buildAnnotatedString {
        // Read once and shared by the empty and selected messages as the total.
        val interceptionCount = GridsCounter.countFor(index)
        // The base style stays pushed for the whole message.
        pushStyle(SpanStyle(color = Color(0xFF363636)))
        val highlight = Color(0xFFF8708D)
        when (stage) {
            GridsStage.EmptyStage -> {
                append(stringResource(R.string.grids_stage_empty, interceptionCount))
                append(stringResource(R.string.grids_stage_taken))
                withStyle(SpanStyle(color = highlight)) {
                    // The empty stage always reports zero taken.
                    append("0")
                }
                append(stringResource(R.string.grids_stage_total, interceptionCount))
            }

            is GridsStage.SelectedStage -> {
                append(stringResource(R.string.grids_stage_selected))
                append(stringResource(R.string.grids_stage_taken))
                withStyle(SpanStyle(color = highlight)) {
                    // The taken count is the number of selected interception codes.
                    append(stage.interceptionCode.size.toString())
                }
                append(stringResource(R.string.grids_stage_total, interceptionCount))
            }

            is GridsStage.UnavailableStage -> {
                // No counts are shown when unavailable.
                append(stringResource(R.string.grids_stage_unavailable))
            }
        }
    }
    Text(
        message,
        Modifier.padding(bottom = 1.dp),
        fontSize = 12.sp,
    )
}
