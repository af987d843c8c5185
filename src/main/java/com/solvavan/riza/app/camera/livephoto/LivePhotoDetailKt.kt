package com.solvavan.riza.app.camera.livephoto

import com.solvavan.riza.R

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import unnamed.ComposeUtils
import unnamed.CoverPickerViewModel.ScreenState
import unnamed.LivePhotoComposables

@Composable
internal fun BoxWithConstraintsScope.DetailOverlay(
    screenState: ScreenState,
    topPadding: Dp,
    barHeight: Dp,
    bottomPadding: Dp,
    animatedVisibilityScope: AnimatedVisibilityScope,
) {
    // With no current frame nothing is drawn and no back handler is registered, so back falls
    // through to the enclosing handler.
    val currentFrame = screenState.currentFrame ?: return
    // Back closes only this overlay by hiding the frames, not the whole screen.
    BackHandler { dismissDetailOnBack(screenState) }
    Column(
        modifier = Modifier
            .matchParentSize()
            // Swallows taps so they do not reach the content underneath the overlay
            .clickable { },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Reserves topPadding + barHeight at the top. Taps there are still swallowed by the
        // column.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = topPadding)
                .height(barHeight),
        )
        // The background comes before the padding, so the white fill extends through the bottom
        // padding.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .background(Color.White)
                .padding(bottom = bottomPadding),
            contentAlignment = Alignment.TopStart,
        ) {
            // A null cover position is shown as 0 ms. Dismissing the editor goes through the same
            // path as the back press.
            editCover(
                frame = currentFrame,
                coverAtMilli = screenState.coverAtMilli ?: 0L,
                onCoverAtMilliChanged = screenState.onCoverAtMilliChanged,
                onDismiss = { dismissDetailOnBack(screenState) },
                onCoverAtMilliCommitted = screenState.onCoverAtMilliCommitted,
                modifier = Modifier.matchParentSize(),
            )
        }
    }
}

private fun dismissDetailOnBack(screenState: ScreenState) {
    screenState.onShowFramesChanged(false)
}

@Composable
fun BottomAppBar(
    onLeftClick: () -> Unit,
    onMiddleClick: () -> Unit,
    onRightClick: () -> Unit,
    modifier: Modifier = Modifier,
    trailingContent: @Composable () -> Unit = LivePhotoComposables.shared.trailingContent,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(Modifier.height(80.dp))
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Spacer weights 70:91:90:70 (total 321) split the width left over after the three
            // icons. For example, 321 dp left over gives gaps of 70, 91, 90 and 70 dp.
            Spacer(Modifier.weight(70f))
            Image(
                painter = ComposeUtils.rememberDrawablePainter(R.drawable.leftActionIcon),
                contentDescription = stringResource(R.string.leftActionDescription),
                modifier = Modifier.clickable(onClick = onLeftClick),
            )
            Spacer(Modifier.weight(91f))
            Image(
                painter = ComposeUtils.rememberDrawablePainter(R.drawable.middleActionIcon),
                contentDescription = stringResource(R.string.middleActionDescription),
                modifier = Modifier.clickable(onClick = onMiddleClick),
            )
            Spacer(Modifier.weight(90f))
            Image(
                painter = ComposeUtils.rememberDrawablePainter(R.drawable.rightActionIcon),
                contentDescription = stringResource(R.string.rightActionDescription),
                modifier = Modifier.clickable(onClick = onRightClick),
            )
            Spacer(Modifier.weight(70f))
        }
        // Drawn below the icon row, inside the same modifier bounds.
        trailingContent()
    }
}
