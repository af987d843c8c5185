/*
 * Builds the lower editing panel for an effect: an empty weighted area on top, then a white panel
 * with back and done icons, an intensity slider with a press-and-hold icon, and two color-mode
 * choices. The caller owns all state. It passes in the current intensity and color mode and gets
 * changes back through callbacks, so it must feed new values back in before the slider position or
 * the mode highlight change. The slider is a classic Android view hosted in Compose, and each of
 * its listeners reads the newest callback through remembered state. The icon's pressed state is
 * turned into a flow that reports each change.
 */
package unnamed

import com.solvavan.riza.R

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.layout.wrapContentWidth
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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.solvavan.riza.app.background.filter.CenteredSeekBar
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

@Composable
fun Screen(
    onBackClick: () -> Unit,
    onDoneClick: () -> Unit,
    effectIntensity: Float,
    onEffectIntensityChange: (Float) -> Unit,
    onEffectIntensityTrackingFinish: () -> Unit,
    onEffectIntensityPressChange: (Boolean) -> Unit,
    colorMode: Int,
    onColorModeChange: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier) {
        // The weights 0.621875 and 0.378125 add up to 1, so the empty top area takes about 62% of
        // the column's height and the panel takes the rest.
        Spacer(
            Modifier
                .fillMaxWidth()
                .weight(0.621875f)
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(0.378125f)
                .background(color = Color.White)
        ) {
            Box(modifier = Modifier.fillMaxWidth()) {
                Image(
                    painter = drawableResource(R.drawable.back),
                    contentDescription = stringResource(R.string.back),
                    modifier = Modifier
                        .padding(start = 20.dp, top = 14.dp)
                        .clickable(onClick = onBackClick)
                )
                Image(
                    painter = drawableResource(R.drawable.done),
                    contentDescription = stringResource(R.string.done),
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(end = 20.dp, top = 14.dp)
                        .clickable(onClick = onDoneClick)
                )
            }
            // This weight of 38 and the weight of 36 further down share the panel's leftover
            // height after the fixed-size rows, so the gap above the slider is slightly larger
            // than the gap below the modes.
            Spacer(
                modifier = Modifier
                    .weight(38f)
            )
            IntensitySlider(
                modifier = Modifier.fillMaxWidth(),
                effectIntensity = effectIntensity,
                onEffectIntensityChange = onEffectIntensityChange,
                onEffectIntensityTrackingFinish = onEffectIntensityTrackingFinish,
                onEffectIntensityPressChange = onEffectIntensityPressChange,
            )
            // This gap is 46dp - 14dp = 32dp, the thumb height minus the track height.
            Spacer(
                modifier = Modifier
                    .height(ThumbHeight - SeekBarHeight)
            )
            Modes(
                modifier = Modifier.fillMaxWidth(),
                colorMode = colorMode,
                onColorModeChange = onColorModeChange,
            )
            Spacer(
                modifier = Modifier
                    .weight(36f)
            )
            // This keeps the mode row above the system navigation bar by reserving that inset's
            // height at the bottom.
            Spacer(
                modifier = Modifier
                    .windowInsetsBottomHeight(
                        insets = WindowInsets.navigationBars
                    )
            )
        }
    }
}

/**
 * Used only to size the gap between the slider and the mode row.
 */
private val ThumbHeight = 46.dp
private val SeekBarHeight = 14.dp

@Composable
private fun IntensitySlider(
    effectIntensity: Float,
    onEffectIntensityChange: (Float) -> Unit,
    onEffectIntensityTrackingFinish: () -> Unit,
    onEffectIntensityPressChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weights 56, 225 and 56 give the slider 225/337 of the row width, about 67%, and give
        // each side slot about 17%.
        Spacer(modifier = Modifier.weight(56f))
        // The factory below runs only once, so its listeners would keep the first lambdas they
        // captured; reading these states always calls the latest callbacks instead.
        val onValueChangeUpdated = rememberUpdatedState(onEffectIntensityChange)
        val onStopTrackingUpdated = rememberUpdatedState(onEffectIntensityTrackingFinish)
        // The update block runs again whenever effectIntensity changes on recomposition, and it
        // pushes the hoisted value into the view's progress.
        AndroidView(
            modifier = Modifier
                .weight(225f)
                .height(48.dp),
            factory = { context ->
                CenteredSeekBar(context).apply {
                    mode = 0
                    listener = {
                        onValueChangeUpdated.value(it)
                    }
                    onStopTrackingListener = {
                        onStopTrackingUpdated.value()
                    }
                    hideProgressTextWhenIdle = true
                }
            },
            update = { view ->
                view.progress = effectIntensity
            }
        )
        // This interaction source is shared with the icon's clickable so that presses on the icon
        // can be observed here.
        val interactionSource = remember { MutableInteractionSource() }
        val isPressed by interactionSource.collectIsPressedAsState()
        val onPressChangeState = rememberUpdatedState(onEffectIntensityPressChange)
        // Reports every change of the icon's pressed state to the latest callback
        LaunchedEffect(key1 = Unit) {
            // The effect is keyed on Unit, so it starts once for the slider's lifetime. The
            // snapshot flow re-reads isPressed whenever it changes, and distinctUntilChanged drops
            // repeated equal values.
            snapshotFlow { isPressed }
                .distinctUntilChanged()
                .collectLatest { onPressChangeState.value(it) }
        }
        // The clickable has an empty onClick and no indication. It exists only to emit press
        // interactions, with no ripple, so holding the icon drives onEffectIntensityPressChange.
        Image(
            painter = drawableResource(R.drawable.pressIcon),
            contentDescription = stringResource(R.string.pressIcon),
            modifier = Modifier
                .weight(56f)
                .wrapContentWidth(Alignment.Start)
                .padding(start = 18.dp)
                .clickable(indication = null, interactionSource = interactionSource, onClick = {})
        )
    }
}

@Composable
private fun Modes(
    colorMode: Int,
    onColorModeChange: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Mode 1 is placed before mode 0. Each tap sends that mode's number, and the highlight only
    // moves once the caller passes the new colorMode back in.
    Row(modifier = modifier, horizontalArrangement = Arrangement.SpaceAround) {
        Mode(
            selectedImageId = R.drawable.colorMode1Selected,
            imageId = R.drawable.colorMode1,
            nameId = R.string.colorMode1,
            selected = colorMode == 1,
            modifier = Modifier.clickable {
                onColorModeChange(1)
            }
        )
        Mode(
            selectedImageId = R.drawable.colorMode0Selected,
            imageId = R.drawable.colorMode0,
            nameId = R.string.colorMode0,
            selected = colorMode == 0,
            modifier = Modifier.clickable {
                onColorModeChange(0)
            }
        )
    }
}

@Composable
private fun Mode(
    @DrawableRes selectedImageId: Int,
    @DrawableRes imageId: Int,
    @StringRes nameId: Int,
    selected: Boolean,
    modifier: Modifier = Modifier,
) {
    // IntrinsicSize.Max makes the column as wide as its widest child. Merging semantics lets the
    // icon and label be read as one element, which is why the icon has no content description of
    // its own.
    Column(
        modifier = modifier
            .width(IntrinsicSize.Max)
            .semantics(mergeDescendants = true) {},
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // ContentScale.None draws the drawable at its own size inside the 24dp box, without
        // scaling it.
        Image(
            painter = drawableResource(if (selected) selectedImageId else imageId),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            contentScale = ContentScale.None
        )
        Spacer(modifier = Modifier.height(16.dp))
        // The unbounded width wrap lets a label that is wider than the column overflow while
        // staying centered instead of wrapping; the selected label is drawn darker than the
        // others.
        Text(
            text = stringResource(id = nameId),
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentWidth(Alignment.CenterHorizontally, unbounded = true),
            color = Color(if (selected) 0xFF333333 else 0xFF999999),
            fontSize = 11.sp,
        )
    }
}
