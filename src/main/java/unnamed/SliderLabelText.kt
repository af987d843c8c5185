/*
 * Composable content for animated visibility. It shows the label value, formatted by the given
 * function, as small, centered, white text.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

/**
 * Animated-visibility content showing the formatted slider value.
 */
class SliderLabelText(private val formatLabel: (Float) -> String, private val labelValue: Float) {

    @Composable
    fun composeLabel(animatedVisibilityScope: AnimatedVisibilityScope) {

        // formatLabel runs again each time composeLabel is composed, so the text follows the
        // function's current output.
        Text(
            text = formatLabel(labelValue),
            color = Color.White,
            fontSize = 11.sp,
            textAlign = TextAlign.Center
        )

    }
}
