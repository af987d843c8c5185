package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import com.solvavan.riza.presentation.camera.CameraViewModel.CameraFilterState

/*
 * main camera (s19-camera): the members the first commit's camera composables (unnamed/CameraComposables.kt,
 * still out of the build) read and no file holds, written from their calls on the camera's state as the view
 * model holds it (CameraViewModel.CameraFilterState: capturingMode, captureState), and the small state helpers
 * of its R8 pieces (each reads or writes one state).
 */

/** The mode the camera shoots in. */
fun CameraFilterState.cameraMode(): CameraScreenMode = capturingMode

val CameraFilterState.cameraMode: CameraScreenMode get() = capturingMode

/** The capture in progress. */
fun CameraFilterState.cameraState(): CaptureState = captureState

val CameraFilterState.curState: CaptureState get() = captureState

fun CameraFilterState.onModeChange(mode: CameraScreenMode) = onChangeCapturingMode(mode)

fun CaptureState.isRecording(): Boolean = this == CaptureState.TakingVideo

val CaptureState.isBusy: Boolean get() = isBusy()

/** The screen's controls take taps while no capture runs. */
fun CaptureState.isEnabled(): Boolean = !isBusy()

@get:JvmName("readIsEnabled")
val CaptureState.isEnabled: Boolean get() = isEnabled()

/** The handler runs only while the controls are enabled. */
fun CaptureState.invokeIfEnabled(handler: () -> Unit) {
    if (isEnabled()) {
        handler()
    }
}

/** The top bar's back: a video being recorded ends (as at its time limit), else the camera closes. */
fun handleBackClick(state: CameraFilterState, onLimitReached: () -> Unit, onClose: () -> Unit) {
    if (state.cameraMode() == CameraScreenMode.Video && state.cameraState().isRecording()) {
        onLimitReached()
    } else {
        onClose()
    }
}

/** The top bar's live photo toggle: a live photo turns to a picture, a picture to a live photo. */
fun onLivePhotoToggle(state: CameraFilterState, isLivePhoto: Boolean) {
    state.onChangeCapturingMode(if (isLivePhoto) CameraScreenMode.Picture else CameraScreenMode.LivePhoto)
}

/** The option pager's pages: the panels 0 to 4. */
fun getPanelCount(): Int = 5

@Composable
fun rememberCameraPagerState(initialPage: Int, pageCount: () -> Int): PagerState =
    rememberPagerState(initialPage = initialPage, pageCount = pageCount)

/** The option pager takes swipes while the options are enabled and shown. */
fun isPagerIdle(pagerState: PagerState, enabledState: State<Boolean>, visibleState: State<Boolean>): Boolean =
    enabledState.value && visibleState.value

// The state helpers of the R8 pieces.

fun setStateText(state: MutableState<String>, text: String) {
    state.value = text
}

fun readString(state: MutableState<String>): String = state.value

fun getOnSelectCallback(state: State<() -> Unit>): () -> Unit = state.value

fun callbackOf(state: State<() -> Unit>): () -> Unit = state.value

fun setIntState(state: MutableIntState, value: Int) {
    state.intValue = value
}

@JvmName("setIntStateValue")
fun MutableIntState.setIntState(value: Int) = setIntState(this, value)

fun setIntState3(state: MutableIntState, value: Int) = setIntState(state, value)

fun setIntState4(state: MutableIntState, value: Int) = setIntState(state, value)

fun readIntValue(state: State<Int>): Int = state.value

fun readIntState3(state: MutableIntState): Int = state.intValue

fun toFloatValue(state: State<Int>): Float = state.value.toFloat()

fun identityInt(value: Int): Int = value

fun hideOnDismiss(state: MutableState<Boolean>) {
    state.value = false
}

fun dismissAndInvoke(onClear: () -> Unit, state: MutableState<Boolean>) {
    state.value = false
    onClear()
}

suspend fun scrollToIndex(state: LazyListState, index: Int) = state.scrollToItem(index)

@JvmName("scrollListToIndex")
suspend fun LazyListState.scrollToIndex(index: Int) = scrollToItem(index)

/** The icon and label merge into one node that adds nothing of its own. */
fun applyEmptySemantics(scope: SemanticsPropertyReceiver) = Unit

// The beauty item's values under the names its items read: the item of type n reads the nth value
// (1 smoothing ... 8, as CameraOptionParts maps ScreenFaceReshape).

val OptionFaceReshape.reshapeType: Int get() = type

fun OptionFaceReshape.reshapeMode(): Int = type

fun OptionFaceReshape.selectedItem(): Int = type

fun OptionFaceReshape.selectedFeature(): Int = type

fun OptionFaceReshape.slimFaceValue(): Float = intensity

fun OptionFaceReshape.intensity(): Float = width

fun OptionFaceReshape.eyeSizeValue(): Float = width

val OptionFaceReshape.level: Float get() = scale

fun OptionFaceReshape.noseValue(): Float = scale

fun OptionFaceReshape.faceReshapeValue(): Float = offsetX

fun OptionFaceReshape.chinValue(): Float = offsetX

fun OptionFaceReshape.faceReshapeEntryValue(): Float = offsetY

fun OptionFaceReshape.mouthValue(): Float = offsetY

fun OptionFaceReshape.cheekValue(): Float = alpha

fun OptionFaceReshape.jawValue(): Float = rotation

val OptionFaceReshape.progress: Float get() = height

fun OptionFaceReshape.foreheadValue(): Float = height

/** A beauty item: its icon over its label, the label bright while selected, a dot while its value is set. */
@Composable
fun faceReshapeItem(icon: Int, label: Int, selected: Boolean, modifier: Modifier = Modifier, showValue: Boolean = false) {
    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
        Image(painter = drawableResource(icon), contentDescription = null, modifier = Modifier.size(34.dp))
        Spacer(modifier = Modifier.height(6.dp))
        Text(text = stringResource(label), color = if (selected) Color.White else Color(0xFFADADAD), fontSize = 11.sp)
        Spacer(modifier = Modifier.height(3.dp))
        Box(modifier = Modifier.size(4.dp).background(if (showValue) Color.White else Color.Transparent, CircleShape))
    }
}

/** The camera's status (2 open) as the screen's overlays read it. */
fun CameraFilterState.cameraStatus(): Int = cameraStatus

/** The list item's id: a link's own, a frame's entity's. */
val PageItem.id: Long
    get() = when (this) {
        is PageItem.Link -> id
        is PageItem.Frame -> entity.id
    }

/** The scroll state of each option page's list, kept while the screen stays. */
@Composable
fun rememberLazyListStates(): SnapshotStateMap<Int, LazyListState> = remember { mutableStateMapOf() }

fun SnapshotStateMap<Int, LazyListState>.getOrSet(page: Int): LazyListState = getOrPut(page) { LazyListState() }
