package com.solvavan.riza.app.background.face

import com.solvavan.riza.R

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import unnamed.MathUtils

@Composable
internal fun FaceColorModes(
  isReddish: Boolean,
  onChanged: (Boolean) -> Unit,
  modifier: Modifier = Modifier,
) {
  // 0 means black is selected and 1 means red. The animated value drives both the indicator's
  // width and its offset.
  val targetValue by animateFloatAsState(targetValue = if (isReddish) 1f else 0f)

  Layout(
    content = {
      faceColorMode(R.string.faceColorModeBlack, !isReddish)
      faceColorMode(R.string.faceColorModeRed, isReddish)
      FaceColorModeSelection()
    },
    modifier = modifier
        .background(color = Color(0xFFEBEBEB), shape = RoundedCornerShape(50))
        .clickable(onClick = { onChanged(!isReddish) })
        .padding(2.dp),
    // The selection indicator slides and resizes from the first mode to the second as the state animates.
    measurePolicy = MeasurePolicy { measurables, ctx ->
      val blackLayout = measurables[0].measure(ctx)
      // Indices follow the content order: black, red, then the indicator.
      val redLayout = measurables[1].measure(ctx)
      // Width is interpolated between the two label widths, so the indicator resizes as it moves.
      // Height follows the black label only.
      val selectedLayout = measurables[2].measure(Constraints.fixed(width = MathUtils.lerp(
        blackLayout.width, redLayout.width, targetValue),
        height = blackLayout.height))

      val blackWidth = blackLayout.width
      layout(width = blackLayout.width + redLayout.width,
        height = blackLayout.height) {
        val limit = MathUtils.lerp(0, blackWidth, targetValue)
        // Placed before both labels so the indicator is drawn underneath them. Its x slides from 0
        // (black) to blackWidth (red).
        selectedLayout.placeRelative(x = limit, y = 0)
        blackLayout.placeRelative(x = 0, y = 0)
        redLayout.placeRelative(x = blackWidth, y = 0)
      }
    },
  )
}

@Composable
internal fun FaceColorModeSelection(modifier: Modifier = Modifier) {
  Box(
    modifier = modifier.background(color = Color.White, shape = RoundedCornerShape(50)),
  )
}
