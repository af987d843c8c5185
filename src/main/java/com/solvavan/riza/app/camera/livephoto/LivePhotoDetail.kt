/*
 * Builds the Compose pieces of a live photo detail screen: a delete confirmation card, dimmed
 * overlays that host a save panel or a share panel, a top bar, a save tips card, and small helpers
 * that read and write MutableState<Boolean> flags. LivePhotoDetailScreen remembers three flags and
 * passes them, with the callbacks, to LivePhotoEditPanel inside a BoxWithConstraints. Each overlay
 * closes by setting its flag to false from a back press, a tap on the scrim or, for the share
 * panel, its select icon. The share click helpers log an analytics event before raising their
 * flag. roundTo9 and snapToStep snap values to ninths, and computeTipOffset adds fixed gaps and a
 * measured bar height into a Dp state.
 */
package com.solvavan.riza.app.camera.livephoto

import com.solvavan.riza.R
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import unnamed.CoverPickerViewModel
import androidx.compose.animation.core.Animatable
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import unnamed.AnalyticsApi
import unnamed.drawableResource
import kotlin.math.abs
import kotlin.math.roundToLong

/**
 * Writes true into the flag through writeBooleanState, so any composable that reads the flag
 * recomposes.
 */
private fun openDeleteDialog(showDeleteDialog: MutableState<Boolean>) { writeBooleanState(showDeleteDialog, true) }

@Composable
private fun DeleteDialogContent(onDismiss: () -> Unit, onDeleteConfirm: () -> Unit) {
    Column(
        modifier = Modifier
            .width(290.dp)
            .background(Color.White, RoundedCornerShape(12.dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.height(34.dp))
        Text(
            text = stringResource(R.string.deleteDialogTitle),
            color = Color(0xFF333333),
            fontSize = 13.sp,
        )
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            text = stringResource(R.string.deleteDialogMessage),
            modifier = Modifier.padding(horizontal = 16.dp),
            color = Color(0xFF666666),
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(29.dp))
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // clickable comes before padding in the modifier chain, so the 9dp vertical padding is
            // part of the tap area and sits inside the pill border.
            Text(
                text = stringResource(R.string.deleteDialogCancel),
                modifier = Modifier
                    .width(100.dp)
                    .border(1.dp, Color(0xFF9D9D9D), RoundedCornerShape(50))
                    .clickable(onClick = onDismiss)
                    .padding(vertical = 9.dp),
                color = Color(0xFF333333),
                fontSize = 13.sp,
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.width(24.dp))
            Text(
                text = stringResource(R.string.deleteDialogConfirm),
                modifier = Modifier
                    .width(100.dp)
                    .background(Color(0xFFECC1CE), RoundedCornerShape(50))
                    .clickable(onClick = onDeleteConfirm)
                    .padding(vertical = 9.dp),
                color = Color.White,
                fontSize = 13.sp,
                textAlign = TextAlign.Center,
            )
        }
        Spacer(modifier = Modifier.height(36.dp))
    }
}

private fun showDetailPopup(detailPopupShowing: MutableState<Boolean>) { writeToggleState(detailPopupShowing, true) }

@Composable
internal fun DetailOverlay(
    boxScope: BoxWithConstraintsScope,
    detailPopupShowing: MutableState<Boolean>,
    bottomPadding: Dp,
    bottomBarHeight: Dp,
    onEdit: (() -> Unit)?,
    onShare: () -> Unit,
    onDelete: () -> Unit,
    navBarHeight: Dp,
    animatedVisibilityScope: AnimatedVisibilityScope,
) {
    // While this overlay is composed, the back press is intercepted and only clears the flag
    // instead of leaving the screen.
    BackHandler(onBack = { dismissDeleteDialogOnBack(detailPopupShowing) })
    // matchParentSize needs the BoxWithConstraintsScope, which is why the scope is passed in; the
    // half-transparent black fill acts as a scrim, and a tap on it clears the flag.
    Column(
        modifier = with(boxScope) { Modifier.matchParentSize() }
            .background(Color(0x80000000))
            .clickable { dismissDeleteDialog(detailPopupShowing) },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Empty spacer whose padding is applied before its height, so it takes bottomPadding plus
        // bottomBarHeight (e.g. 24dp + 56dp = 80dp) at the top; taps there fall through to the
        // scrim and close the overlay.
        Box(modifier = Modifier
            .fillMaxWidth()
            .padding(top = bottomPadding)
            .height(bottomBarHeight))
        // weight(1f) gives the panel all height left below the spacer; the navBarHeight padding is
        // applied last, so it sits inside the white background and keeps the buttons above the
        // navigation bar.
        SavePanel(
            onLeadingClick = onEdit,
            onPrimaryClick = onShare,
            onSecondaryClick = onDelete,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .background(Color.White)
                .clickable { noOp() }
                .padding(bottom = navBarHeight)
        )
    }
}

/**
 * Back press path; writes false into the same flag as a scrim tap.
 */
private fun dismissDeleteDialogOnBack(detailPopupShowing: MutableState<Boolean>) { writeBooleanState(detailPopupShowing, false) }

private fun dismissDeleteDialog(detailPopupShowing: MutableState<Boolean>) { writeBooleanState(detailPopupShowing, false) }

// Swallows clicks on the panel so they don't reach the dimmed backdrop
fun noOp() {

}

@Composable
internal fun DetailOverlayWithPanel(
    boxScope: BoxWithConstraintsScope,
    sharePanelShowing: MutableState<Boolean>,
    bottomPadding: Dp,
    bottomBarHeight: Dp,
    panelContent: @Composable () -> Unit,
    navBarHeight: Dp,
    animatedVisibilityScope: AnimatedVisibilityScope,
) {
    // Same back handling as DetailOverlay, but for the share panel flag.
    BackHandler(onBack = { hidePanelOnBack(sharePanelShowing) })
    Column(
        modifier = with(boxScope) { Modifier.matchParentSize() }
            .background(Color(0x80000000))
            .clickable { hidePanelOnScrim(sharePanelShowing) },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Same spacer rule as in DetailOverlay: bottomPadding plus bottomBarHeight of scrim shows
        // above the panel.
        Box(modifier = Modifier
            .fillMaxWidth()
            .padding(top = bottomPadding)
            .height(bottomBarHeight))
        // The panel's select icon is a third way to close, besides the back press and the scrim
        // tap.
        SharePanel(
            onSelect = { hidePanel(sharePanelShowing) },
            shareContent = panelContent,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .background(Color.White)
                .clickable { noOpAction() }
                .padding(bottom = navBarHeight)
        )
    }
}

/**
 * All three hide paths below write false through writeFlagState, so they behave the same.
 */
private fun hidePanelOnBack(sharePanelShowing: MutableState<Boolean>) { writeFlagState(sharePanelShowing, false) }

private fun hidePanelOnScrim(sharePanelShowing: MutableState<Boolean>) { writeFlagState(sharePanelShowing, false) }

private fun hidePanel(sharePanelShowing: MutableState<Boolean>) { writeFlagState(sharePanelShowing, false) }

// Swallows clicks on the panel so they don't reach the dimmed backdrop
fun noOpAction() {

}

@Composable
fun SharePanel(
    onSelect: () -> Unit,
    shareContent: @Composable () -> Unit,
    modifier: Modifier = Modifier
) {
    // The header Box stacks the centered title and the top-end icon on top of each other;
    // shareContent is then drawn 24dp below the header.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier,
    ) {
        // Header: centered title, button at the top end
        Box(
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(
                text = stringResource(R.string.shareTitle),
                color = Color(0xFF333333),
                fontSize = 15.sp,
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(top = 18.dp),
            )
            // Padding follows clickable, so the 24dp top and end padding widens the icon's tap
            // target.
            Image(
                painter = drawableResource(R.drawable.select),
                contentDescription = stringResource(R.string.select),
                colorFilter = ColorFilter.tint(Color(0xFF333333)),
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .clickable(onClick = onSelect)
                    .padding(top = 24.dp, end = 24.dp),
            )
        }
        Spacer(modifier = Modifier.height(24.dp))
        shareContent()
    }
}

@Composable
fun TopAppBar(
    onBack: () -> Unit,
    onMusic: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    // The weighted spacer pushes the music icon to the far end; with enabled false, taps on both
    // icons are ignored.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Image(
            painter = drawableResource(R.drawable.back),
            contentDescription = stringResource(R.string.back),
            modifier = Modifier
                .clickable(enabled = enabled, onClick = onBack)
                .padding(start = 33.dp, end = 33.dp, top = 36.dp - 22.dp, bottom = 18.dp)
        )
        Spacer(modifier = Modifier.weight(1f))
        Image(
            painter = drawableResource(R.drawable.music),
            contentDescription = stringResource(R.string.music),
            modifier = Modifier
                .clickable(enabled = enabled, onClick = onMusic)
                .padding(start = 34.dp, end = 34.dp, top = 36.dp - 22.dp, bottom = 19.dp)
        )
    }
}

@Composable
fun DeleteDialog(
    onCancel: () -> Unit,
    onDelete: () -> Unit
) {
    // usePlatformDefaultWidth = false lets the 290dp card set its own width; a back press or an
    // outside tap calls onCancel, the same as the Cancel button.
    Dialog(
        onDismissRequest = onCancel,
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        ),
    ) {
        DeleteDialogContent(onCancel, onDelete)
    }
}

/**
 * The default loadCoverFrame returns getPlaceholderBitmap(); both it and showPlaceholder are
 * handed on unchanged.
 */
@Composable
fun LivePhotoDetailScreen(
    onBack: () -> Unit,
    screenState: CoverPickerViewModel.Screen,
    enabled: Boolean,
    onSaveLive: (() -> Unit)?,
    onSavePicture: () -> Unit,
    onSaveVideo: () -> Unit,
    shareContent: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    loadCoverFrame: () -> Bitmap? = { getPlaceholderBitmap() },
    showPlaceholder: Boolean = false,
    content: @Composable () -> Unit = {}
) {
    // remember keeps these flags across recompositions; they reset to false when the screen leaves
    // the composition.
    val showDeleteDialog = remember { mutableStateOf(false) }
    // Shared with the panel as its select flag; like the other two, it starts false.
    val select = remember { mutableStateOf(false) }
    val showSharePanel = remember { mutableStateOf(false) }

    // this is the BoxWithConstraintsScope, passed last so the overlays can fill the box with
    // matchParentSize.
    BoxWithConstraints(modifier = modifier) {
        // The save panel, share panel and delete dialog are shown from these local states, not
        // from the caller.
        LivePhotoEditPanel(
            content,
            showPlaceholder,
            screenState,
            onBack,
            enabled,
            loadCoverFrame,
            select,
            showSharePanel,
            showDeleteDialog,
            onSaveLive,
            onSavePicture,
            onSaveVideo,
            shareContent,
            this
        )
    }
}

// Snaps the value to the nearest of 0, 1/9, 2/9, ..., 1.
fun roundTo9(x: Float): Float {
    // Starts from 0 so that input for which no distance compares as smaller (such as NaN, which
    // fails every < test) returns 0.
    var nearest = 0f
    var minDistance = Float.MAX_VALUE
    // Checks the ten candidates i × 0.11111111 for i = 0..9; the strict < keeps the lower
    // candidate on a tie.
    for (i in 0 until 10) {
        val candidate = 0.11111111f * i
        // Example x = 0.3: the distance to 0.2222 is 0.0778 and to 0.3333 is 0.0333, so 0.3333
        // wins; input below 0 snaps to 0 and input above 1 snaps to the last candidate.
        val distance = abs(candidate - x)
        if (distance < minDistance) {
            minDistance = distance
            nearest = candidate
        }
    }
    return nearest
}

// Snaps value to the nearest ninth of total.
fun snapToStep(total: Long, value: Long): Long {
    // Example total = 900, value = 310: 310/900 ≈ 0.344 snaps to 0.3333, and 0.3333 × 900 rounds
    // to 300. If total is 0, the ratio is NaN or infinite, roundTo9 returns 0, and the result is
    // 0.
    val totalFloat = total.toFloat()
    return (roundTo9(value / totalFloat) * totalFloat).roundToLong()
}

fun computeTipOffset(density: Density, f: Dp, animY: MutableState<Dp>, barSize: IntSize) {
    // The fixed gaps add up to 36 - 22 + 21 + 18 + 20 = 73dp. Example: a bar 120px tall at density
    // 3 is 40dp, so the state becomes 113dp + f.
    val offset = 36.dp - 22.dp + 21.dp + 18.dp + with(density) { barSize.height.toDp() } + 20.dp + f
    setDpState(animY, offset)
}

fun invertSwitchState(state: MutableState<Boolean>, current: Boolean) {
    // Inverts the value passed in as current, not a fresh read of state, so the caller must pass
    // the current reading.
    writeSwitchState(state, !current)
}

fun onShareClick(state: MutableState<Boolean>) {
    // The event is logged before the flag is set, so the log is written even if showing the panel
    // later fails.
    AnalyticsApi.logger.logEvent("live_function_use", "share")
    writeFlagState(state, true)
}

fun onShareButtonClick(state: MutableState<Boolean>) {
    // Same as onShareClick: the same event and the same write.
    AnalyticsApi.logger.logEvent("live_function_use", "share")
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

fun turnOffToggleStateAndConfirm(screenState: CoverPickerViewModel.Screen, state: MutableState<Boolean>) {
    // Hides the dialog first, then runs the screen's delete action.
    writeToggleState(state, false)
    screenState.onDelete.invoke()
}

fun readSwitchState(state: MutableState<Boolean>): Boolean {
    // Plain reads and writes of the flag; writes make every reader recompose.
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
    // Copies the animated value into the layer's alpha, so it must run inside a graphicsLayer
    // block, where it is read on each draw.
    scope.alpha = animatable.value
}

@Composable
fun SaveTipsContent(onClick: () -> Unit) {
    // Same 290dp card as the delete dialog, with one button that calls onClick; the colors are
    // ARGB Long values.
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
        // background and clickable come before padding, so the whole 51dp × 9dp padded pill is
        // filled and takes taps.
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

/**
 * Three same-bodied writers; which one is used at a call site does not change the result.
 */
fun writeBooleanState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

fun writeToggleState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

fun writeFlagState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}
