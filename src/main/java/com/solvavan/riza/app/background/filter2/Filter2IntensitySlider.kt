package com.solvavan.riza.app.background.filter2

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.solvavan.riza.R
import com.solvavan.riza.app.background.filter.CenteredSeekBar
import unnamed.AwaitTapGesture
import unnamed.drawableResource

/**
 * The strength slider of the adjustments panel: the app's CenteredSeekBar (0..1, filled from the
 * centre when [bipolar]), and beside it a button that, while held, shows the photo without the
 * adjustment ([showMask] gets false on press and true on release).
 */
@Composable
internal fun intensitySlider(
    intensity: Float,
    onIntensityChange: (Float) -> Unit,
    showMask: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    bipolar: Boolean = false,
) {
    val onChange = rememberUpdatedState(onIntensityChange)
    val onShow = rememberUpdatedState(showMask)
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        AndroidView(
            factory = { context -> CenteredSeekBar(context).apply { listener = { onChange.value(it) } } },
            modifier = Modifier.weight(1f).height(36.dp),
            update = { bar ->
                bar.mode = if (bipolar) 0 else 1
                bar.progress = intensity
            },
        )
        Box(
            modifier = Modifier.size(36.dp).pointerInput(Unit) {
                awaitEachGesture { AwaitTapGesture(onShow)(this) }
            },
            contentAlignment = Alignment.Center,
        ) {
            Image(painter = drawableResource(R.drawable.compare), contentDescription = null)
        }
    }
}
