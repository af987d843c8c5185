package com.solvavan.riza.app.camera.livephoto

import com.solvavan.riza.R

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import unnamed.AnalyticsApi
import unnamed.ColorMath
import unnamed.CoverPickerViewModel
import kotlin.math.abs

// Snaps the value to the nearest of 0, 1/9, 2/9, ..., 1.
fun roundTo9(x: Float): Float {
    var nearest = 0f
    var minDistance = Float.MAX_VALUE
    for (i in 0 until 10) {
        // The last candidate, 0.11111111f * 9, comes out at about 1, so inputs above 1 snap to it
        // and inputs below 0 snap to 0.
        val candidate = 0.11111111f * i
        val distance = abs(candidate - x)
        // Strict less-than keeps the lower candidate on a tie. A NaN input never passes this test,
        // so it returns 0.
        if (distance < minDistance) {
            minDistance = distance
            nearest = candidate
        }
    }
    return nearest
}

// Snaps value to the nearest ninth of total.
fun snapToStep(total: Long, value: Long): Long {
    // For example, total 900 and value 320 give 320/900 ≈ 0.356, which snaps to 3/9, so the result
    // is 300. A total of 0 always reaches the rounding as 0.
    val totalFloat = total.toFloat()
    return ColorMath.roundToLong(roundTo9(value / totalFloat) * totalFloat)
}

fun computeTipOffset(density: Density, f: Dp, animY: MutableState<Dp>, barSize: IntSize) {
    // The fixed terms sum to 73dp. For example, a 100px bar at density 2 is 50dp, so with f = 10dp
    // the offset is 133dp.
    val offset = 36.dp - 22.dp + 21.dp + 18.dp + with(density) { barSize.height.toDp() } + 20.dp + f
    setDpState(animY, offset)
}

fun invertSwitchState(state: MutableState<Boolean>, current: Boolean) {
    writeSwitchState(state, !current)
}

fun onShareClick(state: MutableState<Boolean>) {
    // The event is logged before the flag is set.
    AnalyticsApi.instance.logEvent("live_function_use", "share")
    writeFlagState(state, true)
}

fun onShareButtonClick(state: MutableState<Boolean>) {
    AnalyticsApi.instance.logEvent("live_function_use", "share")
    writeFlagState(state, true)
}

fun turnOnBooleanState(state: MutableState<Boolean>) {
    writeBooleanState(state, true)
}

fun turnOnToggleState(state: MutableState<Boolean>) {
    writeToggleState(state, true)
}

fun turnOffToggleState(state: MutableState<Boolean>) {
    writeToggleState(state, false)
}

fun turnOffToggleStateAndConfirm(screenState: CoverPickerViewModel.ScreenState, state: MutableState<Boolean>) {
    // The toggle is cleared before onConfirm runs, so the callback already sees false.
    writeToggleState(state, false)
    screenState.onConfirm.invoke()
}

fun readSwitchState(state: MutableState<Boolean>): Boolean {
    return state.value
}

fun writeSwitchState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

fun readCheckState(state: MutableState<Boolean>): Boolean {
    return state.value
}

fun writeCheckState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

fun applyAnimatedAlpha(animatable: Animatable<Float, *>, scope: GraphicsLayerScope) {
    scope.alpha = animatable.value
}

@Composable
fun SaveTipsContent(onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .width(290.dp)
            .background(Color.White, RoundedCornerShape(12.dp)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(Modifier.height(28.dp))
        Text(
            text = stringResource(R.string.saveTipsTitle),
            color = Color(4281545523),
            fontSize = 14.sp
        )
        Spacer(Modifier.height(12.dp))
        Text(
            text = stringResource(R.string.saveTipsMessage),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 55.dp),
            color = Color(4284900966),
            fontSize = 12.sp,
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(24.dp))
        Text(
            text = stringResource(R.string.saveTipsConfirm),
            modifier = Modifier
                .background(Color(4293706190), RoundedCornerShape(50))
                .clickable(onClick = onClick)
                .padding(horizontal = 51.dp, vertical = 9.dp),
            color = Color.White,
            fontSize = 13.sp
        )
        Spacer(Modifier.height(28.dp))
    }
}
