package unnamed

import com.solvavan.riza.R

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun cameraOptionSlider(
  @DrawableRes iconId: Int,
  @StringRes iconDesc: Int,
  onIconClick: () -> Unit,
  sliderValue: Float,
  onSliderChange: (Float) -> Unit,
  onValueChangeFinished: (Float) -> Unit,
  indicator: @Composable () -> Unit,
  onSliderClicked: () -> Unit,
  modifier: Modifier = Modifier,
  sliderWeight: Float = Float.NaN,
  enabled: Boolean = true,
) {
  Row(
    modifier = modifier.fillMaxWidth(),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.Bottom,
  ) {
    Spacer(Modifier.width(width = 48.dp))
    // Padding comes before clickable, so the 12dp bottom gap is not tappable.
    Image(
      painter = painterResource(iconId),
      contentDescription = stringResource(iconDesc),
      modifier = Modifier.padding(bottom = 12.dp).clickable(enabled = enabled, onClick = onIconClick),
    )
    Spacer(Modifier.width(width = 2.dp))
    // True while the slider is being dragged; drives the value tooltip
    var showTooltip by remember {
      mutableStateOf(value = false)
    }
    // Weight 1f gives the slider all the width left after the fixed spacers and icons.
    ConstraintLayout(
      modifier = Modifier.weight(weight = 1f).padding(bottom = 17.dp),
      content = {
        val (slider, knobThumb, tooltip) = createRefs()
        val onValueChange = remember(sliderWeight, onSliderChange) {
          { value: Float ->
            onSliderChange.invoke(value)
            // Set on every change and cleared only in onValueChangeFinished, so the tooltip stays
            // up for the whole drag.
            showTooltip = true
          }
        }
        Slider(
          value = sliderValue,
          onValueChange = onValueChange,
          modifier = Modifier.constrainAs(slider) {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            width = Dimension.fillToConstraints
          },
          enabled = enabled,
          onValueChangeFinished = {
            showTooltip = false
          },
          steps = 0,
          thumb = {
            SliderDefaults.Thumb(interactionSource = remember { MutableInteractionSource() })
          },
          track = {
            indicator()
          },
        )
        // Invisible anchor that follows the thumb position so the tooltip can sit above it
        Box(
          modifier = Modifier.constrainAs(knobThumb) {
            bottom.linkTo(parent.bottom)
            // Bias must lie in 0..1, so the anchor tracks the thumb only while values stay in the
            // Slider's default 0f..1f range; a value of 0.25 places it a quarter of the way across
            // the slider.
            linkTo(
              start = slider.start,
              end = slider.end,
              bias = sliderValue,
            )
          },
        )
        // Qualified so the RowScope overload is not picked up from the enclosing Row
        androidx.compose.animation.AnimatedVisibility(
          visible = showTooltip,
          modifier = Modifier.constrainAs(tooltip) {
            // Centred over the zero-size anchor, then lifted 16dp by the offset; fadeIn starts at
            // full alpha, so it appears at once and only the exit fades.
            bottom.linkTo(knobThumb.top)
            start.linkTo(knobThumb.start)
            end.linkTo(knobThumb.end)
          }.offset(x = 0.5.dp, y = (-16).dp),
          enter = fadeIn(initialAlpha = 1f),
          exit = fadeOut(),
        ) {
          // Shows the sliderValue passed in, so the caller must feed each change back for the
          // tooltip to update.
          SliderTooltip(onValueChangeFinished, sliderValue)
        }
      }
    )
    Spacer(Modifier.width(width = 5.dp))
    // Clickable comes before padding, so the padded area is part of the touch target.
    Image(
      painter = painterResource(R.drawable.sliderTrailingIcon),
      contentDescription = stringResource(R.string.sliderTrailingIcon),
      modifier = Modifier.clickable(enabled = enabled, onClick = onSliderClicked)
        .padding(horizontal = 14.dp, vertical = 12.dp)
    )
  }
}

@Composable
fun screenFlashEntry(
  modifier: Modifier = Modifier,
) {
  Image(
    painter = painterResource(R.drawable.screenFlash),
    contentDescription = stringResource(R.string.screenFlash),
    modifier = modifier.padding(12.dp),
  )
}
