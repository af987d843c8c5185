/*
 * Lays out a control panel in Compose. The top 62.5% of the column is left empty, and the lower
 * 37.5% is white and holds back and confirm icons, a labelled intensity slider and a hold-to-press
 * icon. Screen keeps no state of its own: intensity comes in as a parameter, and every user action
 * goes out through a callback. IntensitySlider wraps the view-based CenteredSeekBar in
 * AndroidView. It pushes progress into the bar on recomposition and sends drags, drag end and the
 * icon's pressed state back to Screen's caller.
 */
package unnamed

import com.solvavan.riza.R

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.solvavan.riza.app.background.filter.CenteredSeekBar

/**
 * The caller owns intensity and must feed each value it gets from onIntensityChange back in, or
 * the bar is reset to the old value on the next update.
 */
@Composable
internal fun Screen(
    onBack: () -> Unit,
    onConfirm: () -> Unit,
    intensity: Float,
    onIntensityChange: (Float) -> Unit,
    onIntensityStop: () -> Unit,
    onPressedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The two weights share the column's height, so an 800dp column gives 500dp of empty space
        // and a 300dp panel.
        Spacer(modifier = Modifier.fillMaxWidth().weight(0.625f))

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(0.375f)
                .background(Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.TopStart,
            ) {
                Image(
                    painter = drawableResource(R.drawable.backIcon),
                    contentDescription = stringResource(R.string.backDescription),
                    modifier = Modifier
                        .padding(start = 20.dp, top = 14.dp)
                        .clickable(onClick = onBack),
                )
                Image(
                    painter = drawableResource(R.drawable.confirmIcon),
                    contentDescription = stringResource(R.string.confirmDescription),
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(top = 14.dp, end = 20.dp)
                        .clickable(onClick = onConfirm),
                )
            }

            // This spacer and the one weighted 92.5 split only the panel height left after the
            // fixed-size rows, so 59.5/152 of that space, about 39%, sits above the slider.
            Spacer(modifier = Modifier.weight(59.5f))

            IntensitySlider(
                progress = intensity,
                onValueChange = onIntensityChange,
                onStopTracking = onIntensityStop,
                onPressedChange = onPressedChange,
                modifier = Modifier.fillMaxWidth(),
            )

            Spacer(modifier = Modifier.weight(92.5f))

            // Adds the navigation bar's height below the content, so the weighted spacers are
            // sized from the space above the system bar.
            Spacer(modifier = Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))
        }
    }
}

@Composable
private fun IntensitySlider(
    progress: Float,
    onValueChange: (Float) -> Unit,
    onStopTracking: () -> Unit,
    onPressedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Spacer(modifier = Modifier.width(26.dp))
        Text(
            text = stringResource(R.string.intensityLabel),
            color = Color(0xFF5B5B5B),
            fontSize = 12.sp,
        )
        Spacer(modifier = Modifier.width(6.dp))

        // The AndroidView factory runs once, so its listeners capture these holders rather than
        // the lambdas themselves; reading value calls whatever lambda the latest recomposition
        // passed in.
        val onValueChangeState = rememberUpdatedState(onValueChange)
        val onStopTrackingState = rememberUpdatedState(onStopTracking)
        // The CenteredSeekBar is created once and kept across recompositions. The update block
        // runs after creation and again when progress changes, so the bar follows the caller's
        // intensity.
        AndroidView(
            factory = { context ->
                CenteredSeekBar(context).apply {
                    mode = 0
                    listener = { value ->
                        onValueChangeState.value(value)
                    }
                    onStopTrackingListener = { onStopTrackingState.value() }
                    hideProgressTextWhenIdle = true
                }
            },
            update = { seekBar -> seekBar.progress = progress },
            modifier = Modifier
                .weight(1f)
                .height(48.dp),
        )
        Spacer(modifier = Modifier.width(6.dp))

        // Remembered so the same source lives across recompositions. A new source would restart
        // the LaunchedEffect below and drop the pressed state in progress.
        val interactionSource = remember { MutableInteractionSource() }
        val isPressed by interactionSource.collectIsPressedAsState()
        val onPressedChangeState = rememberUpdatedState(onPressedChange)
        // Reports press and release of the icon below to the caller.
        LaunchedEffect(interactionSource) {
            // snapshotFlow emits the current value when collection starts, then only when it
            // differs from the last one. The caller therefore gets one false first, then each
            // press and release. The effect restarts only when interactionSource changes, so the
            // collector reads the latest onPressedChange through its holder.
            snapshotFlow { isPressed }
                .collect { onPressedChangeState.value(it) }
        }

        // The clickable exists only to feed press interactions into interactionSource: its onClick
        // does nothing and indication is null, so a tap shows no ripple and only the pressed state
        // reaches the caller.
        Image(
            painter = drawableResource(R.drawable.pressIcon),
            contentDescription = stringResource(R.string.pressDescription),
            modifier = Modifier.clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = {},
            ),
        )
        Spacer(modifier = Modifier.width(29.dp))
    }
}
