package unnamed

import com.solvavan.riza.R

import android.view.View
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun CameraButton(modifier: Modifier = Modifier) {

    // Remembered so the brush is not rebuilt on every recomposition.
    val gradient = remember {
        Brush.horizontalGradient(
            listOf(Color(0xFFECC1CE), Color(0xFFDCC6E2))
        )
    }

    Row(
        modifier = modifier
            .background(gradient, RoundedCornerShape(8.dp))
            .semantics(mergeDescendants = true) {}
            .padding(vertical = 17.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(painter = drawablePainter(R.drawable.ic_camera), contentDescription = null)
        Spacer(Modifier.width(8.dp))
        Text(
            text = stringResource(R.string.camera),
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium,
            color = Color.White
        )
    }

}

@Composable
fun HomeOverlay(
    screen: EditingImagesViewModel.Screen,
    visibility: Boolean,
    onDismiss: () -> Unit,
    circleSize: Int,
    imageSize: Int,
    isSelecting: Boolean,
    onClick: () -> Unit,
    view: View?,
    onAction: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // The banner shows only when permissionState is exactly 1.
        if (screen.permissionState == 1) {
            RequestPermissionBanner(
                modifier = Modifier
                    .fillMaxWidth()
                    .statusBarsPadding()
                    .padding(horizontal = 20.dp, vertical = 46.dp - 22.dp)
            )
        }

        Column(
            Modifier.align(Alignment.BottomCenter),
            Arrangement.Top,
            Alignment.Start
        ) {
            AnimatedVisibility(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(bottom = 36.dp),
                visible = screen.imageSelection.size > 1,
            ) {
                imageClearSelectionButton(modifier = Modifier.clickable(onClick = screen.onClearSelection))
            }

            if (view != null) {
                // AndroidView calls the factory only when it first enters composition, and there
                // is no update block, so a different `view` passed later is not swapped in.
                AndroidView(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(max = dimensionResource(R.dimen.bottom_view_max_height))
                        .background(Color.White),
                    factory = {
                        view.removeFromParent(it)
                    }
                )
                // Fills the navigation bar inset with white so the bottom view's background
                // carries on beneath the system bar.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .windowInsetsBottomHeight(WindowInsets.navigationBars)
                        .background(Color.White)
                )
            } else {
                // With no bottom view, this still reserves the navigation bar height so the
                // Column's content stays above the system bar.
                Box(Modifier.navigationBarsPadding())
            }
        }

        // Box draws its children in order, so this content sits over the bottom Column and the
        // animated overlay below covers everything.
        BoxWithConstraints(Modifier.matchParentSize()) {
            HomeOverlayContent(
                isSelecting, onAction,
                circleSize, imageSize, screen,
                onClick, this@BoxWithConstraints
            )
        }

        // This local shadows the `modifier` parameter, so the overlay below fills this Box, not
        // the caller's modifier.
        val modifier = Modifier.matchParentSize()
        val enter = fadeIn() + slideInVertically { half(it) }
        val exit = fadeOut() + slideOutVertically { halfValue(it) }
        AnimatedVisibility(visibility, modifier, enter, exit) {
            homeOverlayContent(
                onDismiss,
                screen,
                this@AnimatedVisibility
            )
        }

    }


}
