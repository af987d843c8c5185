/*
 * Lays out the camera screen: a preview, a transparent overlay holding the frame and a close tap
 * target, and a controls layer. The arrangement is chosen by layoutMode 0 to 3. After that it
 * stacks, in drawing order, a permission hint, the filter panel, an animated filter gallery and a
 * one-shot overlay, each gated by fields of CameraFilterState. The screen keeps no state of its
 * own. Values are read from the state and the item, and the callbacks are handed straight to the
 * child composables.
 */
package com.solvavan.riza.app.camera.i

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import unnamed.CameraBottomBar
import com.solvavan.riza.presentation.camera.CameraViewModel.CameraFilterState
import unnamed.CameraScreenMode as CaptureMode
import unnamed.CameraMedia.CameraMediaItem
import unnamed.CameraOverlay
import unnamed.CameraPreview
import unnamed.CameraTopBar
import unnamed.FilterGallery
import unnamed.FilterPanel
import unnamed.FilterPanelState
import unnamed.LocalControlsBackground
import unnamed.PermissionHint

/**
 * Later siblings draw on top of earlier ones, so the order of the blocks below decides what covers
 * what.
 */
@Composable
fun CameraContent(
    hasCameraPermission: Boolean?,
    layoutMode: Int,
    onBack: () -> Unit,
    onClose: () -> Unit,
    state: CameraFilterState,
    item: CameraMediaItem,
    onItemChange: (CameraMediaItem?) -> Unit,
    onPageChange: (Int) -> Unit,
    onCapture: () -> Unit,
    onToggleCamera: () -> Unit,
    onGallery: () -> Unit,
    panelState: FilterPanelState,
    onShowTimestamp: (Boolean) -> Unit
) {
    // While this is composed, the system back gesture calls onBack instead of the default back
    // handling.
    BackHandler(onBack = onBack)
    // Density is needed because insets are reported in pixels while the top bar height is in dp,
    // and the preview offset lambdas work in pixels.
    val density = LocalDensity.current
    val insets = WindowInsets.systemBars
    val topBarHeight = 50.dp
    // True only when the item is ready, sits at index 0, and is not a video that is currently
    // recording. For example, Video mode with isRecording true gives false, so the close target is
    // shown.
    val previewOnly = item.isReady && item.index == 0 &&
        (state.captureMode != CaptureMode.Video || !state.recordState.isRecording)
    val showCloseButton = !previewOnly
    // Square and 3:4 frames in layouts 1..3 fill the width without rounded corners
    val fullBleed = (layoutMode == 1 || layoutMode == 2 || layoutMode == 3) &&
        (state.aspectRatio == 0.75f || state.aspectRatio == 1.0f)
    // The same fullBleed condition is passed inverted as the last argument of each CameraPreview
    // call.
    val frameShape: Shape = if (fullBleed) RectangleShape else RoundedCornerShape(19.5.dp)

    // Any other value composes no camera layout, but the hint, panel, gallery and overlay below
    // are still composed.
    when (layoutMode) {
        0 -> ConstraintLayout(modifier = Modifier.fillMaxSize()) {
            val (previewRef, controlsRef, overlayRef) = createRefs()
            // The first argument is a lambda giving the preview's top offset in pixels: the status
            // bar inset plus the 50dp top bar. At density 2 with a 48px inset, that is 48 + 100 =
            // 148px.
            CameraPreview(
                { with(density) { insets.getTop(this) + topBarHeight.toPx() } },
                state.aspectRatio,
                Modifier.constrainAs(previewRef) {
                    top.linkTo(parent.top)
                    centerHorizontallyTo(parent)
                },
                state.previewSource,
                !fullBleed
            )
            ConstraintLayout(
                modifier = Modifier.constrainAs(overlayRef) {
                    // This is the same offset as the preview lambda, converted to dp, so the
                    // overlay's top lines up with the preview's top.
                    top.linkTo(parent.top, margin = with(density) { insets.getTop(this).toDp() } + topBarHeight)
                    centerHorizontallyTo(parent)
                }
            ) {
                val (frameRef, closeRef) = createRefs()
                // The spacer takes the full width and gets its height from the aspect ratio as
                // width divided by ratio. At 360dp wide and 0.75, that is 480dp, which sizes the
                // overlay to the frame.
                Spacer(
                    Modifier
                        .constrainAs(frameRef) { centerTo(parent) }
                        .fillMaxWidth()
                        .aspectRatio(state.aspectRatio)
                        .clip(frameShape)
                )
                // An invisible 50dp square at the frame's top end that calls onClose. It is left
                // out entirely while previewOnly holds.
                if (showCloseButton) {
                    Spacer(
                        Modifier
                            .constrainAs(closeRef) {
                                top.linkTo(parent.top)
                                end.linkTo(parent.end)
                            }
                            .size(topBarHeight)
                            .clickable(onClick = onClose)
                    )
                }
            }
            // The controls fill the whole parent, because both dimensions are fillToConstraints
            // and the column is centred on the parent.
            Column(
                modifier = Modifier.constrainAs(controlsRef) {
                    centerTo(parent)
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                }
            ) {
                Spacer(Modifier.statusBarsPadding())
                CameraTopBar(state, onBack, onCapture)
                // This reserves a fixed 3:4 area whatever state.aspectRatio is. weight(1f) below
                // then gives the bottom bar all of the remaining height.
                Spacer(Modifier.fillMaxWidth().aspectRatio(0.75f))
                CameraBottomBar(
                    state, item, onCapture, onToggleCamera, onGallery,
                    Modifier.fillMaxWidth().weight(1f)
                )
            }
        }

        // Both modes share this code. Only mode 1 pushes the preview and overlay below the status
        // bar; mode 2 starts them at the very top.
        1, 2 -> ConstraintLayout(modifier = Modifier.fillMaxSize()) {
            val (previewRef, controlsRef, overlayRef) = createRefs()
            // The inset is kept in dp for the overlay margin and converted back to pixels inside
            // the preview lambda.
            val topInset = if (layoutMode == 1) with(density) { insets.getTop(this).toDp() } else 0.dp
            CameraPreview(
                { with(density) { topInset.toPx() } },
                state.aspectRatio,
                Modifier.constrainAs(previewRef) {
                    top.linkTo(parent.top)
                    centerHorizontallyTo(parent)
                },
                state.previewSource,
                !fullBleed
            )
            ConstraintLayout(
                modifier = Modifier.constrainAs(overlayRef) {
                    top.linkTo(parent.top, margin = topInset)
                    centerHorizontallyTo(parent)
                }
            ) {
                val (frameRef, closeRef) = createRefs()
                Spacer(
                    Modifier
                        .constrainAs(frameRef) { centerTo(parent) }
                        .fillMaxWidth()
                        .aspectRatio(state.aspectRatio)
                        .clip(frameShape)
                )
                if (showCloseButton) {
                    Spacer(
                        Modifier
                            .constrainAs(closeRef) {
                                top.linkTo(parent.top)
                                end.linkTo(parent.end)
                            }
                            .size(topBarHeight)
                            .clickable(onClick = onClose)
                    )
                }
            }
            Column(
                modifier = Modifier.constrainAs(controlsRef) {
                    centerTo(parent)
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                }
            ) {
                // The top bar is drawn over the reserved area instead of above it. The spacer's
                // height is the status bar inset plus width divided by 0.75, because the padding
                // is applied before the aspect ratio.
                Box(modifier = Modifier.fillMaxWidth()) {
                    Spacer(Modifier.fillMaxWidth().statusBarsPadding().aspectRatio(0.75f))
                    CameraTopBar(state, onBack, onCapture, Modifier.statusBarsPadding())
                }
                CameraBottomBar(
                    state, item, onCapture, onToggleCamera, onGallery,
                    Modifier.fillMaxWidth().weight(1f)
                )
            }
        }

        // Here the preview has zero offset, and the controls sit in a Box, so both bars float over
        // the preview.
        3 -> ConstraintLayout(modifier = Modifier.fillMaxSize()) {
            val (previewRef, controlsRef, overlayRef) = createRefs()
            CameraPreview(
                { 0f },
                state.aspectRatio,
                Modifier.constrainAs(previewRef) {
                    top.linkTo(parent.top)
                    centerHorizontallyTo(parent)
                },
                state.previewSource,
                !fullBleed
            )
            ConstraintLayout(
                modifier = Modifier.constrainAs(overlayRef) {
                    top.linkTo(parent.top)
                    centerHorizontallyTo(parent)
                }
            ) {
                val (frameRef, closeRef) = createRefs()
                Spacer(
                    Modifier
                        .constrainAs(frameRef) { centerTo(parent) }
                        .fillMaxWidth()
                        .aspectRatio(state.aspectRatio)
                        .clip(frameShape)
                )
                if (showCloseButton) {
                    Spacer(
                        Modifier
                            .constrainAs(closeRef) {
                                top.linkTo(parent.top)
                                end.linkTo(parent.end)
                            }
                            .size(topBarHeight)
                            .clickable(onClick = onClose)
                    )
                }
            }
            Box(
                modifier = Modifier.constrainAs(controlsRef) {
                    centerTo(parent)
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                }
            ) {
                CameraTopBar(state, onBack, onCapture, Modifier.statusBarsPadding())
                // The bottom bar has a fixed height of 198dp and is pinned to the bottom with the
                // shared controls background. The top bar is not moved, so it stays at the top of
                // the Box.
                CameraBottomBar(
                    state, item, onCapture, onToggleCamera, onGallery,
                    Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter)
                        .height(198.dp)
                        .background(LocalControlsBackground.current)
                )
            }
        }

        else -> {}
    }

    // The hint appears when either permission field equals 1. The flag passed to it is whether the
    // audio field is the one that equals 1.
    if (state.cameraPermission == 1 || state.audioPermission == 1) {
        Column(modifier = Modifier.fillMaxSize().systemBarsPadding()) {
            PermissionHint(state.audioPermission == 1, Modifier.fillMaxWidth())
        }
    }

    if (state.showFilterPanel) {
        // The second argument is true only when permission is known to be false. A null value,
        // meaning not yet known, passes false.
        FilterPanel(state, hasCameraPermission == false, onItemChange, onPageChange, panelState, onShowTimestamp)
    }

    // The gallery is hidden during capture even when it is open. Entering, it fades and slides in
    // from half its height below; leaving, it slides down by half its height.
    AnimatedVisibility(
        visible = state.filter2Gallery.isOpen && !state.isCapturing,
        enter = fadeIn() + slideInVertically(initialOffsetY = ::halfOffsetIn),
        exit = fadeOut() + slideOutVertically(targetOffsetY = ::halfOffsetOut)
    ) {
        FilterGallery(state, onCapture, Modifier.fillMaxSize())
    }

    // The overlay is shown only while recording is idle, so starting a recording removes it.
    if (state.overlay != null && state.recordState.isIdle) {
        // Binds a non-null local so the effect and the call below both use the same overlay
        // object.
        val overlay = checkNotNull(state.overlay)
        // Keyed on Unit, so onShown runs once each time this branch enters composition. A
        // different overlay that arrives while the branch stays composed does not trigger it
        // again.
        LaunchedEffect(Unit) {
            overlay.onShown()
        }
        CameraOverlay(overlay.image.source, overlay.text, overlay.action, Modifier.fillMaxSize())
    }
}

/**
 * Returns a positive half height, for example 400 for a height of 800, so the slide starts or ends
 * below the gallery's resting place.
 */
private fun halfOffsetIn(height: Int): Int = (height / 2)
private fun halfOffsetOut(height: Int): Int = (height / 2)
