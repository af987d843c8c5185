package unnamed

import com.solvavan.riza.R

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.systemGestureExclusion
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/*
 * Compose helpers for the face reshape clear confirmation, the camera area
 * overlays, the face reshape item list and a few small state helpers.
 */
object CameraComposables {
    // region ClearConfirmationContent
    @Composable
    fun ClearConfirmationContent(onCancel: () -> Unit, onConfirm: () -> Unit) {


        Column(
            modifier = Modifier
                .width(290.dp)
                .background(Color.White, RoundedCornerShape(12.dp)),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            Spacer(Modifier.height(46.dp))
            Text(
                text = stringResource(R.string.clearReshapeMessage),
                color = Color(0xFF333333),
                fontSize = 14.sp,
                textAlign = null
            )
            Spacer(Modifier.height(36.dp))
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Padding comes after clickable, so the 9 dp vertical padding is part of the touch
                // target. The same holds for the confirm button.
                Text(
                    text = stringResource(R.string.cancel),
                    modifier = Modifier
                        .width(100.dp)
                        .border(1.dp, Color(0xFF9D9D9D), RoundedCornerShape(50))
                        .clickable(onClick = onCancel)
                        .padding(vertical = 9.dp),
                    color = Color(0xFF333333),
                    fontSize = 13.sp,
                    textAlign = TextAlign.Center
                )
                Spacer(Modifier.width(24.dp))
                Text(
                    text = stringResource(R.string.confirm),
                    modifier = Modifier
                        .width(100.dp)
                        .clickable(onClick = onConfirm)
                        .background(Color(0xFF333333), RoundedCornerShape(50))
                        .padding(vertical = 9.dp),
                    color = Color.White,
                    fontSize = 13.sp,
                    textAlign = TextAlign.Center
                )
            }
            Spacer(Modifier.height(36.dp))
        }
    }
    // endregion

    // region cameraAreaOverlay
    @Composable
    fun cameraAreaOverlay(filterState: CameraFilterState, scope: AnimatedVisibilityScope) {



        val grids = filterState.grids
        // An unset secondary value selects the slider for the primary value.
        if (grids.values.secondaryValue.isNaN()) {


            // The wheel accepts input only while the filter is unlocked.
            WheelContent(
                grids.values.value,
                remember(grids) { { value: Float -> onSliderValueChanged(grids, value) } },
                Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(20.dp)),
                !(filterState.isLocked),
                stringFormatter = remember { { value: Float -> fractionToKelvin(value) } },
                textFormatter = remember { { value: Float -> kelvinToFraction(value) } },
                blurBrush = remember {
                    // Both ends of the primary wheel come from the shared slider bounds.
                    listOf(CameraViewModel.sliderBounds.start, CameraViewModel.sliderBounds.end)
                }
            )
        } else {


            // The secondary wheel uses the integer range 0 to 100, and Math.round(65.0f) yields
            // 65.
            WheelContent(
                grids.values.secondaryValue,
                remember(grids) { { value: Float -> applyAlpha(grids, value) } },
                Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(20.dp)),
                !(filterState.isLocked),
                0..100,
                Math.round(65.0f),
                indicatorText = remember { IntToText },
                contentPaddingHorizontal = 5,
                itemWidth = 10,
                selectedLineColor = Color.White,
                unselectedLineColor = lerp(Color.White, Color(0xFF92D4F0), 0.5f),
                textColor = Color(0xFF92D4F0)
            )
        }
    }
    // endregion

    // region faceReshapeItems
    @Composable
    fun faceReshapeItems(
        listState: LazyListState,
        faceReshape: FaceReshape,
        onItemSelected: (Float) -> Unit,
        onClear: () -> Unit,
        modifier: Modifier = Modifier,
        enabled: Boolean = true
    ) {



        val showConfirmation = remember { mutableStateOf(false) }
        val pendingScrollIndex: MutableIntState = remember { mutableIntStateOf(-1) }

        // Reading the value during composition makes the effect below restart whenever a new index
        // is requested.
        val pendingIndex = readIntState3(pendingScrollIndex)
        // Scrolls to a pending index once, then clears it.
        LaunchedEffect(listState, pendingIndex) {
            // -1 means no scroll is pending. This covers the first run and the run started by the
            // reset below.
            if (readIntState(pendingScrollIndex) == -1) {
                return@LaunchedEffect
            }
            val state = listState
            val index = readIntState(pendingScrollIndex)
            scrollToIndex(state, index)
            // Resetting to -1 lets the same index be requested again later. Without it, setting an
            // equal value would not change the effect key and no scroll would run.
            setIntState(pendingScrollIndex, -1)
            return@LaunchedEffect
        }
        // Excluding system gestures keeps horizontal swipes near the screen edges scrolling the
        // row instead of starting a system back gesture.
        LazyRow(
            modifier = modifier
                .systemGestureExclusion(),
            state = listState,
            contentPadding = PaddingValues(horizontal = 25.dp),
            horizontalArrangement = Arrangement.spacedBy(33.dp)
        ) {
            addOverlayItems(faceReshape, enabled, showConfirmation, onItemSelected, pendingScrollIndex, this)
        }
        // The confirmation stays in composition only while the flag is true. Both callbacks set it
        // back to false.
        if (isShowingReshapeItems(showConfirmation)) {
            val onDismiss: () -> Unit = remember {
                { hideOnDismiss(showConfirmation) }
            }
            // Keyed on onClear so a new callback from the caller replaces the captured one. The
            // dismiss lambda needs no key because showConfirmation is remembered for the lifetime
            // of this composable.
            val onConfirm: () -> Unit = remember(onClear) {
                { dismissAndInvoke(onClear, showConfirmation) }
            }


            FaceReshapeClearConfirmation(onDismiss, onConfirm)
        }
    }
    // endregion

    fun getBooleanValue(state: MutableState<Boolean>) = state.value

    fun isShowingReshapeItems(state: MutableState<Boolean>) = state.value

    fun onSliderValueChanged(grids: CameraGridsState, value: Float) {


        // Clearing the secondary value switches the overlay back to the primary wheel on the next
        // composition.
        grids.onUpdate.invoke(
            grids.values.copy(
                value = value,
                secondaryValue = Float.NaN
            )
        )
    }

    /**
     * A close request is dropped, not queued, while the state is busy.
     */
    fun dispatchOnReady(state: CameraState, onEvent: (CameraEvent) -> Unit) {
        if (state.isBusy) {
            return
        }
        onEvent(CameraEvent.Action.Navigation.Close)
    }
}
