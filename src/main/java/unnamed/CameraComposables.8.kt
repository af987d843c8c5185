package unnamed

import com.solvavan.riza.R

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal object CameraComposables {
    @Composable
    fun ActionRow(onConfirm: () -> Unit, onDismiss: () -> Unit) {
        FaceReshapeClearConfirmation(onConfirm = onConfirm, onDismiss = onDismiss)
    }

    @Composable
    fun PaletteContent(
        menuToggle: Boolean?,
        whiteBalanceState: Float,
        whiteBalanceSecondaryState: Float,
        onFourth: () -> Unit,
        onWhiteBalanceChange: (Float) -> Unit,
        onWhiteBalanceApply: () -> Unit,
        state: CameraFilterState.CameraState,
        onFirst: () -> Unit,
        onSecond: () -> Unit,
        onThird: () -> Unit,
        scope: AnimatedContentScope,
        isLandscape: Boolean,
    ) {
        // Landscape shows only the white balance menu and portrait shows only the four home
        // buttons. The two never render together.
        if (isLandscape) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The equal 20f weights above and below split the free height evenly, so the menu
                // sits vertically centred.
                Spacer(Modifier.weight(20f))
                CameraWhiteBalanceComposables.WhiteBalanceMenu(
                    menuToggle,
                    whiteBalanceState,
                    whiteBalanceSecondaryState,
                    onFourth,
                    onWhiteBalanceChange,
                    onWhiteBalanceApply,
                    Modifier.fillMaxWidth()
                )
                Spacer(Modifier.weight(20f))
            }
        } else {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The matching 5f spacers centre the button row vertically. Only the ratio between
                // them matters, not the value 5.
                Spacer(Modifier.weight(5f))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.Top
                ) {
                    // Each button's clickable reads state.isEnabled() on recomposition. While it
                    // is false, taps are ignored and the callbacks never run.
                    HomeButton(R.drawable.homeFirstIcon, R.string.homeFirstLabel, Modifier.clickable(enabled = state.isEnabled(), onClick = onFirst))
                    HomeButton(R.drawable.homeSecondIcon, R.string.homeSecondLabel, Modifier.clickable(enabled = state.isEnabled(), onClick = onSecond))
                    HomeButton(R.drawable.homeThirdIcon, R.string.homeThirdLabel, Modifier.clickable(enabled = state.isEnabled(), onClick = onThird))
                    // onFourth is also handed to the white balance menu in landscape, so both
                    // layouts share this callback.
                    HomeButton(R.drawable.homeFourthIcon, R.string.homeFourthLabel, Modifier.clickable(enabled = state.isEnabled(), onClick = onFourth))
                }
                Spacer(Modifier.weight(5f))
            }
        }
    }

    @Composable
    fun PaletteNotification(showHomeState: MutableState<String>, scope: AnimatedVisibilityScope) {
        Text(
            text = readString(showHomeState),
            modifier = Modifier
                .background(Color(0xFF171717).copy(alpha = 0.7f), RoundedCornerShape(5.dp))
                .padding(horizontal = 14.dp, vertical = 7.dp),
            color = Color.White,
            fontSize = 13.sp
        )
    }

    @Composable
    fun UnadjustedFaceColorItem(item: CameraFilterState.CameraUiAction, scope: LazyItemScope) {
        FaceColorClearButton(
            modifier = Modifier.clickable(onClick = { invokeHandler(item) })
        )
    }

    /**
     * The handler runs only when the state reports enabled. Otherwise the call is dropped without
     * any signal to the caller.
     */
    fun invokeIfEnabled(enabledState: CameraFilterState.CameraState, handler: () -> Unit) {
        if (enabledState.isEnabled()) {
            handler.invoke()
        }
    }

    @Composable
    fun PaletteSlider(
        value: Float,
        onValueChange: (Float) -> Unit,
        activeTrackColor: Long,
        inactiveTrackColor: Long,
        modifier: Modifier = Modifier,
        enabled: Boolean = true
    ) {
                // Track colours arrive as Long values and are passed straight to sliderContent.
                // The thumb comes from a shared singleton lambda rather than the default.
                androidx.compose.material3.Slider(
            value = value,
            onValueChange = onValueChange,
            modifier = modifier,
            enabled = enabled,
                    thumb = CameraComposableSingletons.getDotLambda(),
            track = { sliderState ->
                        sliderContent(
                            sliderState = sliderState,
                            activeTrackColor = activeTrackColor,
                            inactiveTrackColor = inactiveTrackColor
                        )
            }
        )
    }

    fun setIntState2(state: MutableIntState, value: Int) {
        setIntState3(state, value)
    }

    fun setBooleanState(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }

    fun readIntState(state: State<Int>): Int = readIntValue(state)
}
