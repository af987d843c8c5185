package unnamed

import com.solvavan.riza.R

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import kotlin.math.roundToInt

object CameraOptionComposables {
    /**
     * Slider showing the face-reshape strength, with a value label over the thumb and an icon that
     * reports whether it is held. By default the label is the value times 100, rounded, so 0.374
     * shows "37".
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun FaceReshapeBaseSlider(
        value: Float,
        onValueChange: (Float) -> Unit,
        onIconTap: (Boolean) -> Unit,
        modifier: Modifier = Modifier,
        formatLabel: (Float) -> String = { (it * 100.0f).roundToInt().toString() },
        hasReset: Boolean = false,
        resetValue: Float = Float.NaN,
        enabled: Boolean = true,
    ) {
        Row(
            modifier = modifier,
            verticalAlignment = Alignment.Bottom,
        ) {
            Spacer(Modifier.width(36.dp))
            Spacer(Modifier.width(30.dp))
            Spacer(Modifier.width(14.dp))
            // The value label above the thumb is only shown while dragging.
            var showLabel by remember { mutableStateOf(false) }
            // The weight makes the slider take all width left after the fixed spacers and icon.
            ConstraintLayout(
                modifier = Modifier.weight(1f).padding(bottom = 17.dp),
            ) {
                val (slider, anchor, label) = createRefs()
                Slider(
                    value = value,
                    onValueChange = { newValue ->
                        showLabel = true
                        onValueChange(newValue)
                    },
                    modifier =
                        Modifier.constrainAs(slider) {
                            linkTo(start = parent.start, end = parent.end)
                            bottom.linkTo(parent.bottom)
                        },
                    enabled = enabled,
                    onValueChangeFinished = { showLabel = false },
                    thumb = {
                        SliderDefaults.Thumb(interactionSource = remember { MutableInteractionSource() })
                    },
                    track = { sliderState ->
                        SliderDefaults.Track(sliderState = sliderState)
                    },
                )
                // Invisible anchor that follows the thumb position along the slider.
                Box(
                    Modifier.constrainAs(anchor) {
                        // The bias places the anchor at value times the slider width, so value
                        // must stay in 0..1, the Slider's default range. For example, 0.25 puts it
                        // a quarter of the way from start.
                        linkTo(start = slider.start, end = slider.end, bias = value)
                        top.linkTo(slider.top)
                    },
                )
                // An initial alpha of 1 makes the label appear at once; only hiding it fades.
                AnimatedVisibility(
                    visible = showLabel,
                    modifier =
                        Modifier
                            .constrainAs(label) {
                                centerHorizontallyTo(anchor)
                                bottom.linkTo(anchor.top)
                            }.offset(x = 0.5.dp, y = (-16).dp),
                    enter = fadeIn(initialAlpha = 1.0f),
                    exit = fadeOut(),
                ) {
                    Text(text = formatLabel(value))
                }
            }
            Spacer(Modifier.width(2.dp))
            // This keeps the dispose handler and gesture calling the latest callback without
            // restarting the effect.
            val currentOnIconTap by rememberUpdatedState(onIconTap)
            // If this leaves composition while the icon is held, the release never arrives, so
            // false is reported here to avoid leaving the press reported as active.
            DisposableEffect(Unit) {
                onDispose { currentOnIconTap(false) }
            }
            Image(
                painter = Painters.fromResource(R.drawable.face_reshape_icon),
                contentDescription = stringResource(R.string.face_reshape_icon_description),
                modifier =
                    Modifier
                        .pointerInput(currentOnIconTap) {
                            // Reports the press while the icon is held down.
                            awaitEachGesture {
                                awaitFirstDown()
                                currentOnIconTap(true)
                                // This returns on release or cancellation, so both end the press
                                // with false.
                                waitForUpOrCancellation()
                                currentOnIconTap(false)
                            }
                        }.padding(bottom = 12.dp),
            )
            Spacer(Modifier.width(18.dp))
            Spacer(Modifier.width(30.dp))
            Spacer(Modifier.width(2.dp))
        }
    }
}
