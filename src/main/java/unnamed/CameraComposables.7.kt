package unnamed

import com.solvavan.riza.R

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Slider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/**
 * Both the thumb and the track are custom. The thumb also gets the raw value, not just the slider
 * state.
 */
@Composable
fun FaceReshapeSlider(value: Float, onValueChange: (Float) -> Unit, modifier: Modifier = Modifier) {
    Slider(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        thumb = { state -> faceReshapeSliderThumb(value, state) },
        track = { sliderState -> FaceReshapeSliderTrack(sliderState) },
    )
}

@Composable
private fun Home(
    showPalette: Boolean,
    mode: CameraMode,
    state: CameraState,
    onStart: () -> Unit,
    onEnd: () -> Unit,
    onIsFaceChanged: () -> Unit,
    onIsFrontFaceChanged: () -> Unit,
    topCornerHasUpdate: Boolean,
    sliderValue: Float,
    sliderPosition: Float,
    sliderValueUpdate: (Float) -> Unit,
    onFilterChanged: () -> Unit,
    recentMedia: ErrorState,
    reloadMedia: () -> Unit,
    startRecording: () -> Unit,
    switchCamera: () -> Unit,
    openSettings: () -> Unit,
    currentMode: CameraMode,
    toggleMode: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The animation follows topCornerHasUpdate, not showPalette. Both values, plus this
        // AnimatedContent scope, are passed to PaletteContent.
        AnimatedContent(
            targetState = topCornerHasUpdate,
            modifier = Modifier
                .fillMaxWidth()
                .weight(
                    weight = 86f,
                ),
        ) { showPaletteContent ->
            PaletteContent(
                showPalette,
                sliderValue,
                sliderPosition,
                onIsFrontFaceChanged,
                sliderValueUpdate,
                onFilterChanged,
                state,
                onStart,
                onEnd,
                onIsFaceChanged,
                this@AnimatedContent,
                showPaletteContent,
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Both side rows have weight 1f, so they split the width around TakeButton equally and
            // keep it centred.
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Free width here is split 43:83, so about 34% of it sits before the gallery
                // picture.
                Spacer(
                    modifier = Modifier.weight(43f),
                )
                // While state.isEnabled() is false, taps are ignored but the picture stays
                // visible.
                recentGalleryPicture(
                    recentMedia,
                    modifier = Modifier.clickable(
                        enabled = state.isEnabled(),
                        onClick = reloadMedia,
                    ),
                )
                Spacer(
                    modifier = Modifier.weight(83f),
                )
            }
            TakeButton(
                mode,
                state,
                startRecording,
            )
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Free width here is split 44:39:28 around the two icons.
                Spacer(
                    modifier = Modifier.weight(44f),
                )
                Image(
                    painter = painterResource(id = R.drawable.ic_switch_camera),
                    contentDescription = stringResource(R.string.content_description),
                    modifier = Modifier.clickable(
                        enabled = state.isEnabled(),
                        onClick = switchCamera,
                    ),
                )
                Spacer(
                    modifier = Modifier.weight(39f),
                )
                Image(
                    painter = painterResource(id = R.drawable.ic_settings),
                    contentDescription = stringResource(R.string.content_description),
                    modifier = Modifier.clickable(
                        enabled = state.isEnabled(),
                        onClick = openSettings,
                    ),
                )
                Spacer(
                    modifier = Modifier.weight(28f),
                )
            }
        }
        Spacer(modifier = Modifier.weight(57f))
        val sourceTable = currentMode
        // Keyed on state and toggleMode, so ModeSelector gets the same lambda across
        // recompositions and a new one as soon as either key changes. Dropping a key would keep
        // calling an old toggleMode or an old state.
        val clickLambda = remember(key1 = state, key2 = toggleMode) {
            {
                // Unlike the other controls, which gate with clickable(enabled =
                // state.isEnabled()), this click goes through state.invokeIfEnabled.
                state.invokeIfEnabled(toggleMode)
            }
        }
        ModeSelector(sourceTable, clickLambda)
        Spacer(modifier = Modifier.weight(35f))
    }
}

private fun setStateString(state: MutableState<String>, newValue: String) {
    state.value = newValue
}

private fun readStateInt(state: androidx.compose.runtime.State<Int>) = state.value

private fun getStateCallback(state: androidx.compose.runtime.State<() -> Unit>): () -> Unit {
    return state.value
}

private fun readStateBoolean(state: MutableState<Boolean>) = state.value

private fun readMutableInt(state: MutableIntState) = state.intValue

private fun LazyListScope.buildHomeList(
    cameraUiAction: CameraUiAction,
    showProtectionDialog: Boolean,
) {
    // The header item comes first, followed by one row per entry from getItems().
    item {
        FaceColorItem(
            cameraUiAction,
            this,
        )
    }
    val items: List<CameraUiAction.Item> = cameraUiAction.getItems()
    items(items) { item: CameraUiAction.Item ->
        FaceColorListItem(item, showProtectionDialog, cameraUiAction)
    }
}
