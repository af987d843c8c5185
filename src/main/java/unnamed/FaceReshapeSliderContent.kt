/*
 * Draws a custom slider track as two canvases stacked in a centered box. The first holds a
 * translucent full-width line and a white active segment from the track range start to the current
 * value. Unless alpha is NaN, the second holds a marker drawable centered on the track at fraction
 * alpha. Both canvases take their endpoints from the same helper, so all positions flip together
 * in right-to-left layouts.
 */
package unnamed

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
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

class FaceReshapeSliderContent(val alpha: Float) {
  @Composable
  fun content(state: SliderState) {
    Box(
      modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center
    ) {
      Canvas(modifier = Modifier.fillMaxWidth()) {
        // Full track in translucent white
        val (topLeftX, topLeftY, sliderValueEnd) = getTopLeftAndSliderValueEnd()
        drawLine(
          color = Color(0x99FFFFFF),
          start = Offset(topLeftX, topLeftY),
          end = Offset(sliderValueEnd, topLeftY),
          strokeWidth = 4.dp.toPx(),
          cap = StrokeCap.Round
        )

        // Active part from the range start up to the current value
        val sliderValueStart: Float =
          (topLeftX + (sliderValueEnd - topLeftX) * state.trackRange.start)
        // Interpolates from start x toward end x; on a 300 px canvas a value of 0.2 gives 60
        // left-to-right and 300 + (0 - 300) * 0.2 = 240 right-to-left.
        val sliderX = topLeftX  + (sliderValueEnd - topLeftX) * state.value
        drawLine(
          Color.White,
          start = Offset(sliderValueStart, topLeftY),
          end = Offset(sliderX, topLeftY),
          strokeWidth = 4.dp.toPx(),
          cap = StrokeCap.Round
        )
      }

      // A NaN alpha hides the marker entirely.
      if (!alpha.isNaN()) {
        val painter = drawableResource(id = R.drawable.ic_slider_marker)
        val painterSize = remember(painter) { painter.intrinsicSize }

        // Canvas height equals the painter's intrinsic height, so its center line sits halfway up
        // the marker.
        Canvas(
          modifier = Modifier
            .fillMaxWidth()
            .height(with(LocalDensity.current) { painterSize.height.toDp() })
        ) {
          // Marker centered on the track at the given fraction
          val (topLeftX, topLeftY, sliderValueEnd) = getTopLeftAndSliderValueEnd()
          // Shifts left by half the marker width so the marker's middle lands on the track point.
          val x = topLeftX  + (sliderValueEnd - topLeftX) * alpha - painterSize.width / 2
          // Because this canvas is as tall as the painter, center.y minus half the height is 0, so
          // the marker is drawn from the canvas top.
          val y = topLeftY - painterSize.height / 2
          translate(x, y) {
            with(painter) {
              draw(painterSize)
            }
          }
        }
      }
    }
  }
}

// Start x, center y and end x of the horizontal track, mirrored for right-to-left layouts
private fun DrawScope.getTopLeftAndSliderValueEnd(): Triple<Float, Float, Float> {
  val isRtl = layoutDirection == LayoutDirection.Rtl
  val left = Offset(0f, center.y)
  val right = Offset(size.width, center.y)
  val start = if (isRtl) right else left
  val end = if (isRtl) left else right
  return Triple(start.x, center.y, end.x)
}
