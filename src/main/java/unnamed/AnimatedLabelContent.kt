/*
 * Renders one float as a label: the supplied formatter turns the value into text, which is shown
 * small, centered and white.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

class AnimatedLabelContent(
  private val labelFormatter: (Float) -> String,
  private val value: Float,
) {
  @Composable
  fun drawLabel(scope: AnimatedVisibilityScope) {
    Text(
      text = labelFormatter(value),
      color = Color.White,
      fontSize = 11.sp,
      textAlign = TextAlign.Center,
    )
  }
}
