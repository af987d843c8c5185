package unnamed

import com.solvavan.riza.R

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import camera.CameraViewModel

@Composable
fun FaceColorsSheet(
    mode: CameraViewModel.CameraMode,
    cameraState: CameraViewModel.CameraState,
    action: CameraViewModel.CameraUiAction,
    onAction: (CameraViewModel.CameraUiAction) -> Unit,
    onPressedChange: (Boolean) -> Unit,
    onTake: () -> Unit,
    modifier: Modifier = Modifier,
    state: androidx.compose.foundation.lazy.LazyListState = androidx.compose.foundation.lazy.rememberLazyListState(),
    enabled: Boolean = cameraState.isEnabled,
) {
    BackHandler(enabled = false) { handleAction(cameraState, onAction) }
    Column(
        modifier = modifier
            .windowInsetsPadding(WindowInsets.navigationBars.only(WindowInsetsSides.Bottom)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Weighted spacers split the column's leftover height 16.65 : 3.65 : 11 : 9 (total 40.3),
        // so this gap takes about 41%, the next about 9%, then 27% and 22%.
        Spacer(modifier = Modifier.weight(1f * 16.65f))
        // With nothing selected, a fixed 48dp gap takes the slider row's place.
        if (action.selectedItem != null) {
            // Width splits 30 : 280 : 65 out of 375, so the slider gets about 75% of the row.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Spacer(
                    modifier = Modifier
                        .weight(30f),
                )
                FaceReshapeSlider(
                    value = action.sliderValue,
                    onValueChange = action.onSliderValueChange,
                    modifier = Modifier.weight(280f)
                )

                Row(
                    modifier = Modifier.weight(65f),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // Around the fixed 22dp image, the two spacers share the rest of the 65 share
                    // in a 7 : 36 ratio.
                    Spacer(
                        modifier = Modifier
                            .weight(7f)
                    )
                    // The same remembered source goes to the clickable so that
                    // collectIsPressedAsState sees presses on the image; with indication null
                    // there is no ripple.
                    val interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
                    val isPressed: State<Boolean> = interactionSource.collectIsPressedAsState()
                    // Reading the value here makes it a key, so the effect below runs again on
                    // every press and release.
                    val pressed = isPressed.value
                    // Report the inverted pressed state to the caller.
                    LaunchedEffect(onPressedChange, pressed) { onPressedChange(!isPressed.value) }

                    Image(
                        painter = drawableResource(R.drawable.img_delete),
                        contentDescription = stringResource(R.string.str_MAKE_IMAGE),
                        modifier = Modifier
                            .size(22.dp)
                            .clickable(
                                interactionSource = interactionSource,
                                indication = null,
                                enabled = enabled,
                            ) { emptyResult() },
                    )
                    Spacer(
                        modifier = Modifier
                            .weight(36f),
                    )
                }
            }
        } else { Spacer(modifier = Modifier.height(48.dp)) }
        Spacer(modifier = Modifier.weight(1f * 3.65f))
        // The fourth argument is enabled, passed by position.
        faceColorList(action = action, modifier = Modifier.fillMaxWidth(), state = state, enabled)
        Spacer(modifier = Modifier.weight(1f * 11f))
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart,
        ) {
            TakeButton(
                mode = mode,
                state = cameraState,
                onTake = onTake,
                modifier = Modifier
                    .align(Alignment.Center)
                    .clickable(onClick = onTake),
                outerSize = 51.dp,
                strokeWidth = 4.dp,
            )
            // This shares the Box with the centered TakeButton and sits 32dp in from the start
            // edge.
            FaceColorCollapseButton(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = 32.dp)
                    .clickable(onClick = { notifyEventZero(onAction) }),
            )
        }
        Spacer(modifier = Modifier.weight(1f * 9f))
    }
}
