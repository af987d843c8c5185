package com.solvavan.riza.app.background.face

import com.solvavan.riza.R

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Slider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import unnamed.FaceSliderComposables

@Composable
fun facePlumpAction(
    icon: Int,
    name: Int,
    modifier: Modifier = Modifier,
) {
    HairColorAction(
        icon,
        name,
        modifier,
    )
}

@Composable
fun facePlumpItem(
    title: String,
    subtitle: String,
    selected: Boolean,
    modifier: Modifier = Modifier,
    showProTag: Boolean = false,
    showItemStyle: Boolean = false,
    loading: Boolean = false,
) {
    HairColorItem(
        title,
        subtitle,
        selected,
        modifier,
        showProTag,
        showItemStyle,
        loading,
    )
}

@Composable
fun facePlumpIntensitySlider(
    value: Float,
    onValueChange: (Float) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The thumb is drawn as a label showing the current value, so it redraws whenever value
    // changes.
    Slider(
        value,
        onValueChange,
        modifier.height(24.dp),
        thumb = { FacePlumpIntensityLabel(value, it) },
        track = FaceSliderComposables.instance.sliderLambda,
    )
}

// First entry of the hair colour list: clears the selection, only clickable while a colour is selected.
@Composable
fun hairColorClearItem(
    selectedId: Long?,
    enabled: Boolean,
    onSelect: (Long?) -> Unit,
    scope: LazyItemScope,
) {
    // One flag sets both the icon variant and whether the item can be clicked. A click passes null
    // to onSelect.
    val hasSelection = selectedId != null
    HairColorAction(
        if (hasSelection) R.drawable.hairColorClearActiveIcon else R.drawable.hairColorClearIcon,
        R.string.hairColorClearLabel,
        Modifier.clickable(
            enabled = enabled && hasSelection,
            onClick = { onSelect(null) }
        )
    )
}

@Composable
fun controlListOptionTwo(
    enabled: Boolean,
    onAction: () -> Unit,
    selectedIndex: MutableIntState,
    indices: LazyItemScope,
) {
    // A click runs onAction first and only then sets the shared selected index to 2. Options three
    // and four do the same with 3 and 4.
    FaceReshapeItem(
        R.drawable.controlOption2Icon,
        R.string.controlOption2Label,
        Modifier.clickable(
            enabled = enabled,
            onClick = {
                onAction()
                setSelectedIndex(selectedIndex, 2)
            }
        )
    )
}

@Composable
fun controlListOptionThree(
    enabled: Boolean,
    onAction: () -> Unit,
    selectedIndex: MutableIntState,
    indices: LazyItemScope,
) {
    FaceReshapeItem(
        R.drawable.controlOption3Icon,
        R.string.controlOption3Label,
        Modifier.clickable(
            enabled = enabled,
            onClick = {
                onAction()
                setSelectedIndex(selectedIndex, 3)
            }
        )
    )
}

@Composable
fun controlListOptionFour(
    enabled: Boolean,
    onAction: () -> Unit,
    selectedIndex: MutableIntState,
    indices: LazyItemScope,
) {
    FaceReshapeItem(
        R.drawable.controlOption4Icon,
        R.string.controlOption4Label,
        Modifier.clickable(
            enabled = enabled,
            onClick = {
                onAction()
                setSelectedIndex(selectedIndex, 4)
            }
        )
    )
}

@Composable
internal fun intensitySlider(
    value: Float,
    onValueChange: (Float) -> Unit,
    onValueChangeFinished: (Float) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = false,
) {
    // The view is built once by the factory, so it gets State holders rather than the lambdas
    // themselves. Each recomposition then swaps in the latest callbacks, and the view never calls
    // a stale one.
    val onValueChangeState = rememberUpdatedState(onValueChange)
    val onValueChangeFinishedState = rememberUpdatedState(onValueChangeFinished)
    // The factory inflates the layout only on first composition. The update block runs again
    // whenever value or enabled change, so those two must be pushed through bindSliderLayout and
    // not set in the factory.
    AndroidView(
        factory = { context: Context ->
            inflateSliderLayout(
                onValueChangeState,
                onValueChangeFinishedState,
                context,
            )
        },
        modifier,
        update = { sliderLayout ->
            bindSliderLayout(value, enabled, sliderLayout)
        },
    )
}

@Composable
fun faceBundleTab(modifier: Modifier = Modifier) {
    showTab(R.string.faceBundleTabLabel, modifier)
}
