/*
 * Shared provider that returns white each time it is called.
 */
package unnamed

import androidx.compose.ui.graphics.Color

object WhiteColorProvider : () -> Color {
  fun whiteColorValue(): Color = Color.White

  override fun invoke(): Color = whiteColorValue()
}
