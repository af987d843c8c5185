package unnamed

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import unnamed.CameraIContract.Action
import unnamed.CameraIContract.ZoomSource
import unnamed.CameraIModel.CameraState

@Composable
internal fun FaceReshapeItem(
    @DrawableRes iconResId: Int,
    @StringRes labelTextRes: Int,
    isEnabled: Boolean,
    modifier: Modifier = Modifier,
    isSelected: Boolean = false
) {
    // A disabled item fades to half opacity instead of jumping, and the icon and label share this
    // one animated value.
    val enabledAlpha = animateFloatAsState(
        targetValue = if (isEnabled) 1f else 0.5f
    )

    Column(
        modifier = modifier
            .width(IntrinsicSize.Max)
            .semantics(true) {
                role = Role.Button
            },
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        Image(
            painter = painterResource(iconResId),
            contentDescription = null,
            modifier = Modifier.size(34.dp).graphicsLayer {
                // The animated value is read inside the graphics layer, so each frame only redraws
                // and the item is not recomposed.
                this.alpha = enabledAlpha.value
            },
            colorFilter = ColorFilter.tint(Color.White)
        )
        Spacer(modifier = Modifier.height(6.dp))
        Text(
            text = stringResource(labelTextRes),
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentWidth(unbounded = true)
                .graphicsLayer {
                    alpha = enabledAlpha.value
                },
            color = Color.White,
            fontSize = 11.sp
        )
        // This spacer and the dot take their space even when not selected, so selecting an item
        // never moves the others.
        Spacer(modifier = Modifier.height(3.75f.dp))
        val selectedAlpha = animateFloatAsState(
            targetValue = if (isSelected) 1f else 0f
        )
        Box(
            modifier = Modifier
                .size(3.75f.dp)
                .graphicsLayer {
                    // A hidden dot stays in the layout at zero opacity rather than being removed.
                    alpha = selectedAlpha.value
                }
                .background(Color.White, CircleShape)
        )
    }
}

@Composable
internal fun CameraIAreaOverlays(
    cameraState: CameraState,
    mode: Int,
    isPrepared: Boolean,
    modifier: Modifier = Modifier,
    topPadding: Dp = 0.dp,
    reShape: ReshapeState? = null,
    promotionCallback: (Action.Promotion) -> Unit = {},
) {
    Box(modifier = modifier) {
        val overlay = cameraState.overlay
        AnimatedVisibility(
            visible = cameraState.overlay.isVisible,
            modifier = Modifier.matchParentSize().padding(top = topPadding),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            CameraAreaOverlays(
                overlay = overlay,
                cameraState = cameraState,
                modifier = modifier
            )
        }
        AnimatedVisibility(
            visible = isPrepared,
            modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth(),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            faceReshapeLayer(
                cameraState = cameraState,
                modifier = Modifier.fillMaxWidth()
            )
        }
        // Hidden while a video is being recorded and in modes 1, 2 and 3.
        val showReShape = reShape != null &&
                cameraState.captureStatus != CameraState.CaptureStatus.TakingVideo &&
                mode != 1 && mode != 3 && mode != 2
        AnimatedVisibility(
            visible = showReShape,
            modifier = Modifier.align(Alignment.BottomEnd).padding(12.dp),
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            // The fade-out keeps drawing this content after reShape becomes null, so it is checked
            // again here.
            reShape?.let {
                faceReshapeTemplates(
                    reShape = it,
                    promotionCallback = promotionCallback,
                )
            }
        }
    }
}

@Composable
internal fun OverlayOrRealZoom(
    showOverlay: Boolean,
    zoom: Float,
    onZoomChange: (Float) -> Unit,
    zoomRange: ZoomRange,
    zoomSource: ZoomSource,
    modifier: Modifier = Modifier
) {
    AnimatedContent(
        targetState = showOverlay,
        modifier = modifier,
        transitionSpec = {
            if (showOverlay) {
                // Switching to the overlay is instant; leaving it slides the new content in from
                // the right while the old leaves to the left.
                EnterTransition.None togetherWith ExitTransition.None
            } else {
                // Each offset is the full content width, so every view moves one whole width
                // across.
                slideInHorizontally { it } togetherWith slideOutHorizontally { -it }
            }
        }
    ) { target ->
        ZoomContent(target, zoomSource, zoomRange, zoom, onZoomChange)
    }
}
