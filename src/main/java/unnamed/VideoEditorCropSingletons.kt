/*
 * Holds three composable lambdas that are created once and shared: a thumb image and a custom
 * track for a Material 3 slider, and a themed circular progress indicator. The track draws a light
 * full-width line, then overlays a filled line from the start edge, swapping start and end in
 * right-to-left layouts.
 */
package unnamed

import com.solvavan.riza.R

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

internal object VideoEditorCropSingletons {
    /**
     * Draws the thumb as a 20 dp image at its intrinsic size without scaling; it ignores the
     * slider state and has no content description.
     */
    val iconLambda: @Composable (SliderState) -> Unit = {

        Image(
            painter = painterResource(R.drawable.ic_slider_thumb),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            contentScale = ContentScale.None
        )
    }

    /**
     * The filled end is interpolated between start and end by sliderState.value, which is used as
     * a fraction, so it lines up with the thumb only for a 0 to 1 range; in RTL with a 300 px
     * width and value 0.25, end x is 300 + (0 - 300) * 0.25 = 225.
     */
    val trackLambda: @Composable (SliderState) -> Unit = { sliderState ->

        Canvas(modifier = Modifier
            .fillMaxWidth()
            .height(3.dp), onDraw = {
            val yOffset = center.y

            val isLtr = layoutDirection == LayoutDirection.Ltr
            val sliderLeft = Offset(0f, yOffset)
            val sliderRight = Offset(size.width, yOffset)
            val sliderStart = if (isLtr) sliderLeft else sliderRight
            val sliderEnd = if (isLtr) sliderRight else sliderLeft

            // Full track
            drawLine(
                color = Color(0xFFE7E7E7),
                start = sliderStart,
                end = sliderEnd,
                strokeWidth = 2.dp.toPx(),
                cap = StrokeCap.Round
            )

            // Filled part up to the current slider value
            drawLine(
                color = Color(0xFFEAC2D0),
                start = sliderStart,
                end = androidx.compose.ui.geometry.Offset(
                    sliderStart.x + (sliderEnd.x - sliderStart.x) * sliderState.value, yOffset
                ),
                strokeWidth = 2.dp.toPx(),
                cap = StrokeCap.Round
            )

        })
    }

    /**
     * The spinner colour is read from an app colour resource, so it follows that resource's
     * configuration-specific values.
     */
    val circularProgressLambda: @Composable () -> Unit = {
        CircularProgressIndicator(color = colorResource(R.color.progress_indicator))
    }


}
