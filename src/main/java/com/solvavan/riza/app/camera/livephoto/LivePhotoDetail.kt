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

/**
 * Passes true so the delete dialog is shown.
 */
private fun openDeleteDialog(showDeleteDialog: MutableState<Boolean>) { writeBooleanState(showDeleteDialog, true) }

@Composable
private fun DeleteDialog(onDismiss: () -> Unit, onDeleteConfirm: () -> Unit) {
    // Fixed 290dp card. The two 100dp buttons plus the 24dp gap take 224dp, centred.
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
            // RoundedCornerShape(50) is a percentage, giving a pill. The clickable precedes the
            // padding, so the 9dp vertical padding counts as tap area.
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
            // Same pill and tap area as Cancel, filled instead of outlined.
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
private fun DetailOverlay(
    boxScope: BoxWithConstraintsScope,
    detailPopupShowing: MutableState<Boolean>,
    bottomPadding: Dp,
    bottomBarHeight: Dp,
    onEdit: () -> Unit,
    onShare: () -> Unit,
    onDelete: () -> Unit,
    navBarHeight: Dp,
    animatedVisibilityScope: AnimatedVisibilityScope,
) {
    // While this overlay is composed, back closes it instead of going to the outer handler.
    BackHandler(onBack = { dismissDeleteDialogOnBack(detailPopupShowing) })
    // Full-size scrim at 50% black (alpha 0x80). Any tap that reaches it, including taps on the
    // reserved strip above the panel, passes false to close the overlay.
    Column(
        modifier = boxScope.matchParentSize()
            .background(Color(0x80000000))
            .clickable { dismissDeleteDialog(detailPopupShowing) },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Reserves bottomPadding + bottomBarHeight at the top (e.g. 24dp + 56dp puts the panel's
        // top 80dp down). Taps here fall through to the scrim.
        Box(modifier = Modifier
            .fillMaxWidth()
            .padding(top = bottomPadding)
            .height(bottomBarHeight))
        // weight(1f) gives the panel all height left below the spacer. The clickable comes before
        // the bottom padding, so taps on the navBarHeight inset are also kept from the scrim.
        DetailBottomBar(
            onEdit = onEdit,
            onShare = onShare,
            onDelete = onDelete,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .background(Color.White)
                .clickable { noOp() }
                .padding(bottom = navBarHeight)
        )
    }
}

private fun dismissDeleteDialogOnBack(detailPopupShowing: MutableState<Boolean>) { writeBooleanState(detailPopupShowing, false) }

private fun dismissDeleteDialog(detailPopupShowing: MutableState<Boolean>) { writeBooleanState(detailPopupShowing, false) }

// Swallows clicks on the panel so they don't reach the dimmed backdrop
fun noOp() {

}

@Composable
private fun DetailOverlayWithPanel(
    boxScope: BoxWithConstraintsScope,
    sharePanelShowing: MutableState<Boolean>,
    bottomPadding: Dp,
    bottomBarHeight: Dp,
    panelContent: @Composable () -> Unit,
    navBarHeight: Dp,
    animatedVisibilityScope: AnimatedVisibilityScope,
) {
    // While this overlay is composed, back hides the panel instead of going to the outer handler.
    BackHandler(onBack = { hidePanelOnBack(sharePanelShowing) })
    // Same scrim as DetailOverlay. A tap outside the panel passes false, like back and the panel's
    // own close.
    Column(
        modifier = boxScope.matchParentSize()
            .background(Color(0x80000000))
            .clickable { hidePanelOnScrim(sharePanelShowing) },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Box(modifier = Modifier
            .fillMaxWidth()
            .padding(top = bottomPadding)
            .height(bottomBarHeight))
        // weight(1f) gives the panel the remaining height. The clickable sits before the nav-bar
        // padding so the inset area does not dismiss.
        SharePanel(
            onClose = { hidePanel(sharePanelShowing) },
            content = panelContent,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .background(Color.White)
                .clickable { noOpAction() }
                .padding(bottom = navBarHeight)
        )
    }
}

private fun hidePanelOnBack(sharePanelShowing: MutableState<Boolean>) { writeFlagState(sharePanelShowing, false) }

private fun hidePanelOnScrim(sharePanelShowing: MutableState<Boolean>) { writeFlagState(sharePanelShowing, false) }

private fun hidePanel(sharePanelShowing: MutableState<Boolean>) { writeFlagState(sharePanelShowing, false) }

// Swallows clicks on the panel so they don't reach the dimmed backdrop
fun noOpAction() {

}
