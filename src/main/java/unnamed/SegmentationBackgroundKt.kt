package unnamed

import com.solvavan.riza.R

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentActivity
import unnamed.SegmentationViewModel.UiState.TabType

fun onUriPicked(state: MutableState<Uri?>, uri: Uri?) {
    setUriState(state, uri)
}

fun getColorValue(state: State<Color>): Color {
    return state.value
}

/**
 * Integer division truncates toward zero: 7 gives 3, -7 gives -3.
 */
fun halfOfInt(value: Int): Int {
    return value / 2
}

fun getFloatValue(state: State<Float>): Float = state.value

fun halfOfSize(value: Int): Int {
    return value / 2
}

fun applyAlphaFromState(state: State<Float>, scope: GraphicsLayerScope) {
    scope.alpha = getFloatValue(state)
}

fun onPickerResult(viewModel: SegmentationViewModel, result: ActivityResult) {
    // Cancelled or failed picks are dropped, and a result without a data Uri is ignored instead of
    // sending null.
    if (result.resultCode != Activity.RESULT_OK) return
    val uri = result.data?.data ?: return
    viewModel.send(SegmentationViewModel.Action.PickedUri(uri))
}

@Composable
fun Tabs(
    selected: TabType,
    onTabSelected: (TabType) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weights total 375 (26 + 3 × 108 + 25), so each tab slot takes 108/375 of the row width
        // and the slightly uneven side spacers take the rest.
        Spacer(Modifier.weight(26f))
        // wrapContentWidth centers the tab inside its weighted slot, so the clickable area is the
        // tab's own width.
        Tab(
            titleRes = getTabTitle(TabType.Background),
            selected = selected == TabType.Background,
            modifier = Modifier.weight(108f).wrapContentWidth().clickable { selectBackground(onTabSelected) }
        )
        Tab(
            titleRes = getTabTitle(TabType.Sticker),
            selected = selected == TabType.Sticker,
            modifier = Modifier.weight(108f).wrapContentWidth().clickable { selectSticker(onTabSelected) }
        )
        Tab(
            titleRes = getTabTitle(TabType.AspectRatio),
            selected = selected == TabType.AspectRatio,
            modifier = Modifier.weight(108f).wrapContentWidth().clickable { selectAspectRatio(onTabSelected) }
        )
        Spacer(Modifier.weight(25f))
    }
}

fun getUriState(state: MutableState<Uri?>): Uri? {
    return state.value
}

fun selectBackground(onTabSelected: (TabType) -> Unit) {
    onTabSelected(TabType.Background)
}

fun launchPicker(context: Context, uriProvider: UriProvider, state: MutableState<Uri?>, flag: Boolean) {
    saveImage(context, uriProvider, state)
}

fun selectSticker(onTabSelected: (TabType) -> Unit) {
    onTabSelected(TabType.Sticker)
}

fun clearUriState(state: MutableState<Uri?>) {
    setUriState(state, null)
}

fun selectAspectRatio(onTabSelected: (TabType) -> Unit) {
    onTabSelected(TabType.AspectRatio)
}

@Composable
fun PickerScreen(
    entitlement: CoroutineScope3?,
    dialogHelper: DialogHelper,
    activity: FragmentActivity,
) {
    // ignore if entitlement is null or expired
    if (entitlement == null) return
    if (entitlement.isExpired()) return

    // remember keeps the view across recompositions; until the effect sets it, nothing is drawn.
    val viewState = remember { mutableStateOf<View?>(null) }

    // Keyed on Unit, so the view is built once per entry into composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewState.value = ScannerSetupCoroutine(dialogHelper, activity)
    }

    val view = getViewState(viewState)
    if (view != null) {
        // A View can have only one parent, so the view built in the effect is handed to the
        // factory instead of inflating a new one.
        AndroidView(
            factory = { context -> detachFromParent(view, context) },
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = dimensionResource(id = R.dimen.embedded_view_max_height))
                .background(Color.White)
        )
    }
}

@Composable
fun TopAppBar(
    onBackClick: () -> Unit,
    onSaveClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.padding(vertical = 22.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(Modifier.width(23.dp))
        BackButton(Modifier.clickable(onClick = onBackClick))
        // Weight 1 takes all leftover width, pushing the save button to the trailing edge.
        Spacer(Modifier.weight(1f))
        saveButton(Modifier.clickable(onClick = onSaveClick))
        Spacer(Modifier.width(22.dp))
    }
}

@Composable
fun BoxBackground(
    color: Color,
    scope: BoxScope
) {
    Box(
        modifier = with(scope) { Modifier.matchParentSize() }
            .background(color)
    )
}

fun getViewState(state: MutableState<View?>): View? {
    return state.value
}
