/*
 * Holds reusable Compose slots for a slider and an animated toggle: a custom slider track drawn on
 * a thin Canvas, and the off and on face icons.
 */
package unnamed

import com.solvavan.riza.R

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

object FaceSliderComposables {

    /**
     * Track slot for a Material3 Slider. The draw lambda is remembered per SliderState and reads
     * sliderState.value at draw time, so a value change redraws the track without rebuilding the
     * lambda.
     */
    val sliderLambda: @Composable (SliderState) -> Unit = { sliderState ->
        val drawScope = remember<DrawScope.() -> Unit>(sliderState) {
            {
                // Start and end swap under right-to-left layout, so the filled part always grows
                // from the reading-start edge.
                val sliderStart = if (layoutDirection == LayoutDirection.Rtl) Offset(size.width, center.y) else Offset(0f, center.y)
                val sliderEnd = if (layoutDirection == LayoutDirection.Rtl) Offset(0f, center.y) else Offset(size.width, center.y)
                drawLine(Color(0x66C6C6C6), sliderStart, sliderEnd, 3.dp.toPx(), StrokeCap.Round)
                // The fill end interpolates along the track and treats value as a fraction of its
                // length. At 0.25 on a 400px-wide left-to-right track it ends at x = 100.
                val sliderValueEnd = Offset(
                    sliderStart.x + (sliderEnd.x - sliderStart.x) * sliderState.value,
                    center.y,
                )
                drawLine(
                    Color(0xFFECC1CE),
                    sliderStart,
                    sliderValueEnd,
                    3.dp.toPx(),
                    StrokeCap.Round,
                )
            }
        }
        Canvas(
            modifier = Modifier
                .fillMaxWidth()
                .height(3.dp),
            onDraw = drawScope,
        )
    }

    /**
     * Icon for the off state of the face toggle, drawn inside an AnimatedVisibility scope.
     */
    val offIconLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
        Image(
            painter = drawableResource(R.drawable.ic_face_toggle_off),
            contentDescription = stringResource(R.string.no_face),
        )
    }

    val onIconLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
        Image(
            painter = drawableResource(R.drawable.ic_face_toggle_on),
            contentDescription = stringResource(R.string.no_face),
        )
    }
}
