package unnamed

import com.solvavan.riza.R

import androidx.annotation.StringRes
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun ModeItem(
    @StringRes label: Int,
    selected: Boolean,
    modifier: Modifier = Modifier,
) {
    // The text colour switches instantly, unlike the animated dot.
    val textColor = if (selected) Color(0xFFFFFFFF) else Color(0xFF9E9E9E)
    val canvasWidth = 12.dp
    val canvasHeight = 4.dp
    // The dot fades between white and fully transparent white, so only alpha animates and the hue
    // never drifts during the transition.
    val animatedColor by animateColorAsState(
        if (selected) Color.White else Color.White.copy(0f)
    )
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(label).uppercase(),
            fontSize = 12.sp,
            color = textColor,
        )
        Spacer(modifier = Modifier.height(canvasHeight))
        // The dot keeps its 12x4 dp size even when unselected, so the label never shifts.
        // RoundedCornerShape(50) is percent-based, giving a 2 dp radius on a 4 dp height for
        // pill-shaped ends.
        Box(
            modifier = Modifier
                .size(width = canvasWidth, height = canvasHeight)
                .background(animatedColor, RoundedCornerShape(50)) // 绘制白色点
        )
    }
}

/**
 * Both items call the same onModeReset. Because only the inactive item is clickable, tapping the
 * current mode does nothing. Any mode other than Video shows Photo as selected.
 */
@Composable
fun ModeSelector(
    mode: CameraMode,
    onModeReset: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // Each item is clickable only while the other mode is active
        ModeItem(
            modifier = Modifier
                .clickable(
                    mode == CameraMode.Video,
                    onClick = onModeReset
                ),
            label = R.string.Photo,
            selected = mode != CameraMode.Video,
        )
        Spacer(modifier = Modifier.width(32.dp))

        ModeItem(
            modifier = Modifier
                .clickable(
                    mode != CameraMode.Video,
                    onClick = onModeReset
                ),
            label = R.string.Video,
            selected = mode == CameraMode.Video
        )
    }
}

fun echoInt(value: Int) = value

fun readBoolean(state: State<Boolean>): Boolean = state.value

@Composable
fun ProgressSlider(
    value: Float,
    onValueChange: (Float) -> Unit,
    activeColor: Color,
    indicator: Color,
    modifier: Modifier,
    enabled: Boolean
) {
    // The indicator colour is used as the slider's inactive track colour.
    PaletteSlider(
        value = value,
        onValueChange = onValueChange,
        activeColor = activeColor,
        inactiveColor = indicator,
        modifier = modifier,
        enabled = enabled
    )
}

@Composable
fun ShowTitledLabel(
    category: String,
    name: String,
    enable: Boolean,
    select: Boolean,
    isCurrent: Boolean,
    modifier: Modifier
) {
    paletteItem(category, name, enable, select, isCurrent, modifier)
}

@Composable
fun ShowLabel(text: String, select: Boolean, modifier: Modifier) {
    paletteCategory(text, select, modifier)
}

@Composable
fun ScreenContent(
    rawMode: CameraMode,
    state: CameraState,
    palettes: Palettes,
    showGuid: FilterInfo,
    activeFilter: ListItemCallback,
    palettesState: LazyListState,
    facesState: LazyListState,
    baseAlpha: Long?,
    onAlphaChange: (Float) -> Unit,
    onShowPalette: () -> Unit,
    modifier: Modifier
) = PalettesContent(
        rawMode,
        state,
        palettes,
        showGuid,
        activeFilter,
        palettesState,
        facesState,
        baseAlpha,
        onAlphaChange,
        onShowPalette,
        modifier
    )

fun emptyResult() {}

fun handleResult(
    state: CameraState,
    onStateChange: (Action) -> Unit
) {
    // While the state is busy the result is dropped, with no navigation and no retry.
    if (state.isBusy) {
        return
    }
    // Otherwise the page always resets to index 0.
    onStateChange(Action.Navigation.ChangePage(0))
}
