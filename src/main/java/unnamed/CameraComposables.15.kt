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
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.solvavan.riza.app.camera.CameraEvent
import com.solvavan.riza.app.camera.CameraViewModel
import com.solvavan.riza.app.camera.PageItem
import com.solvavan.riza.app.drawablePainter

// This file holds part of one large set of camera screen helpers. This part builds the
// face reshape panel: a back handler, the slider rows, the item list, and the take button.
// It also reads a state's function and handles an item selection.
@Composable
fun FaceReshapeContent(
    cameraMode: CameraViewModel.CameraFilterState.CameraMode,
    cameraState: CameraViewModel.CameraFilterState.CameraState,
    onEvent: (CameraEvent) -> Unit,
    reshape: CameraViewModel.CameraFilterState.CameraGridsState.FaceReshape,
    onReshape: (CameraEvent) -> Unit,
    listState: LazyListState,
    onPressedChange: (pressed: Boolean) -> Unit,
    onTakeClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // With enabled set to false this handler never intercepts back presses, so system back passes
    // through to whatever handles it next.
    BackHandler(false, { onBackPressed(cameraState, onEvent) })

    Column(
        modifier = modifier
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        // The weighted spacers in this column split the leftover height 39:27:32:30, so the gaps
        // scale with screen height.
        Spacer(Modifier.weight(39f))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The widths split 43:288:80, giving the slider about 70% of the row (288 of 411
            // parts).
            Spacer(Modifier.weight(43f))
            FaceReshapeSlider(
                value = when (reshape.selectedFeature()) {
                    1 -> reshape.slimFaceValue()
                    2 -> reshape.eyeSizeValue()
                    3 -> reshape.noseValue()
                    4 -> reshape.chinValue()
                    5 -> reshape.mouthValue()
                    6 -> reshape.cheekValue()
                    7 -> reshape.jawValue()
                    8 -> reshape.foreheadValue()
                    else -> 0f
                },
                onValueChange = { onReshapeValueChanged(onReshape, reshape, it) },
                Modifier.weight(288f)
            )
            // The reset icon sits after an 8-part gap, with 48 parts after it inside this 80-part
            // slot.
            Row( // Reset
                modifier = Modifier.weight(80f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Spacer(Modifier.weight(8f))
                // The same source is passed to clickable below, so the pressed state follows
                // touches on the reset image.
                val interactionSource = remember { MutableInteractionSource() }
                val isPressed by interactionSource.collectIsPressedAsState()
                // Reports the inverted pressed state
                LaunchedEffect(onPressedChange, isPressed) { onPressedChange(!isPressed) }

                Image(
                    drawablePainter(R.drawable.reshapeReset),
                    contentDescription = stringResource(R.string.reshapeReset),
                    modifier = Modifier.clickable(
                        interactionSource = interactionSource,
                        // No ripple on press
                        indication = null
                    ) { onReshapeClick() }
                )
                Spacer(Modifier.weight(48f))
            }
        }

        Spacer(Modifier.weight(27f))

        // Whether the items are shown comes from cameraState, not from reshape.
        faceReshapeItems(
            listState = listState,
            reshape = reshape,
            onItemClick = { onItemSelected(onReshape, reshape, it) },
            onReset = { onItemReset(onReshape, reshape) },
            modifier = Modifier
                .fillMaxWidth(),
            showItems = (cameraState.isFaceReshapeShown()),
        )

        Spacer(Modifier.weight(32f))

        Row(
            Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // This group and the trailing Box share weight 1f, which keeps the take button centred
            // in the row.
            Row(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Spacer(Modifier.weight(36f))
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Spacer(Modifier.weight(21f))
                    Image(
                        drawablePainter(R.drawable.settings),
                        contentDescription = stringResource(R.string.settings),
                        modifier = Modifier.clickable { onSettingsClick(cameraState, onEvent) }
                    )
                    Spacer(Modifier.weight(23f))
                }
                Spacer(Modifier.weight(112f))
            }

            TakeButton(
                cameraMode = cameraMode,
                cameraState = cameraState,
                onTakeClick = onTakeClick,
                size = 51.dp,
                strokeWidth = 4.dp
            )

            Box(modifier = Modifier.weight(1f))
        }

        Spacer(Modifier.weight(30f))
    }
}

/**
 * The lambda is read once at call time, so later changes to the state are not reflected in the
 * returned function.
 */
fun readFunction(state: State<(CameraEvent) -> Unit>): (CameraEvent) -> Unit = state.value

fun handleSelection(
    cameraState: CameraViewModel.CameraFilterState.CameraState,
    id: Long?,
    onEvent: (CameraEvent) -> Unit,
    item: PageItem,
) {
    // Selections are dropped while the camera reports busy.
    if (cameraState.isBusy()) return
    when (item.id) {
        // A click on the item whose id equals the given id sends a double-click event instead of a
        // plain item click.
        id -> {
            onEvent(CameraEvent.Action.DoubleAction.DoubleClickChosenItem(3))
        }

        else -> {
            onEvent(CameraEvent.Action.Item.ClickItem(item))
        }
    }
}
