/*
 * Stacks the given slider content and an optional indicator in a full-size, centered box. When the
 * value is a number, the indicator resource is painted on a canvas that is as wide as the box and
 * as tall as the image.
 */
package unnamed

import androidx.compose.ui.res.painterResource

import com.solvavan.riza.R

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity

class SliderIndicatorContent(
  private val content: @Composable () -> Unit,
  private val value: Float,
) {
  @Composable
  fun drawIndicator(state: SliderState) {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
      content()

      // Indicator image, drawn only when a value is given
      if (!value.isNaN()) {
        val painter = painterResource(R.drawable.sliderIndicator)
        // Caches the image size for each painter, so it is not read again on every recomposition.
        val intrinsicSize = remember(painter) { painter.intrinsicSize }
        // The draw callback is rebuilt only when the value, the painter or the size changes.
        val indicatorDrawer = remember(value, painter, intrinsicSize) { DrawCenteredPainter(value, painter, intrinsicSize) }
        // The canvas height converts the image's pixel height to dp with the current density, so
        // the canvas is exactly as tall as the image.
        Canvas(
          modifier = Modifier
            .fillMaxWidth()
            .height(with(LocalDensity.current) { intrinsicSize.height.toDp() }),
          onDraw = indicatorDrawer,
        )
      }
    }
  }
}
