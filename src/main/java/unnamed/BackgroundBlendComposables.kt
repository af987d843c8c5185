/*
 * Supplies Compose pieces for animated arrows and a custom slider. The two arrow images share one
 * content description. The slider thumb is a decorative image. The track composable passes its
 * SliderState and the Canvas DrawScope to a private helper. That helper paints a full-width
 * inactive line, then an active line up to the slider's value.
 */
package unnamed

import androidx.compose.ui.res.painterResource

import com.solvavan.riza.R

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

/**
 * SliderState is an experimental Material3 type, so every extension on it needs this opt-in.
 */
@OptIn(ExperimentalMaterial3Api::class)
object BackgroundBlendComposables {
    @Composable
    fun AnimatedVisibilityScope.visibilityImage() {
        val painter = painterResource(R.drawable.primaryArrow)
        val contentDescription = stringResource(R.string.arrowDescription)
        Image(painter = painter, contentDescription = contentDescription)
    }

    @Composable
    fun AnimatedVisibilityScope.visibilityIcon() {
        val painter = painterResource(R.drawable.secondaryArrow)
        val contentDescription = stringResource(R.string.arrowDescription)
        Image(painter = painter, contentDescription = contentDescription)
    }

    @Composable
    fun SliderState.sliderImage() {
        val painter = painterResource(R.drawable.sliderThumb)
        // A null content description makes accessibility services skip the thumb image.
        Image(painter = painter, contentDescription = null)
    }

    @Composable
    fun SliderState.sliderTrackCanvas() {
        val modifier = Modifier.fillMaxWidth().height(3.dp)

        // The lambda captures the receiver SliderState as this, so the draw step reads the value
        // at draw time.
        val content = { scope: DrawScope ->
            drawSliderTrack(this, scope)
        }

        Canvas(modifier = modifier, onDraw = content)
    }

    /** Draws the full track, then the active part up to the slider value; mirrored in RTL. */
    private fun drawSliderTrack(state: SliderState, scope: DrawScope) {
        with(scope) {
            // In right-to-left layouts the track starts at the right edge, so the active part
            // grows leftward.
            val isRtl = layoutDirection == LayoutDirection.Rtl
            val left = Offset(0f, center.y)
            val right = Offset(size.width, center.y)
            val trackStart = if (isRtl) right else left
            val trackEnd = if (isRtl) left else right
            drawLine(
                color = Color(0xFFE8E8E8),
                start = trackStart,
                end = trackEnd,
                strokeWidth = 3.dp.toPx(),
                cap = StrokeCap.Round
            )
            // The value is used as a 0..1 fraction of the width. With width 300 and value 0.25,
            // LTR gives 0+300*0.25=75, and RTL gives 300+(0-300)*0.25=225.
            val activeEndX = trackStart.x + (trackEnd.x - trackStart.x) * state.value
            drawLine(
                color = Color(0xFFECC1CE),
                start = Offset(trackStart.x, center.y),
                end = Offset(activeEndX, center.y),
                strokeWidth = 3.dp.toPx(),
                cap = StrokeCap.Round
            )
        }
    }
}
