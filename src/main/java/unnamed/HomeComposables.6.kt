package unnamed

import com.solvavan.riza.R

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.bumptech.glide.Glide

@Composable
fun CameraIButton(
    modifier: Modifier = Modifier,
) {
    // The colours are constant, so one Brush is kept across recompositions.
    val brush = remember {
        Brush.horizontalGradient(
            listOf(
                Color(0xFFC9D1E9),
                Color(0xFFB6BAD3)
            )
        )
    }
    // Merging makes the icon and label one accessibility node; the icon has no description, so the
    // label is what gets read.
    Row(
        modifier = modifier.background(brush, RoundedCornerShape(8.dp))
            .semantics(mergeDescendants = true) {}.padding(
                vertical = 17.dp
            ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(R.drawable.ic_camera),
            contentDescription = null
        )
        Spacer(Modifier.width(6.dp))
        Text(
            stringResource(R.string.camera), color = Color.White, fontSize
            = 15.sp, fontWeight = FontWeight.Medium
        )
    }
}

fun removeViewAnimated(view: View, context: Context): View {
    (view.parent as? ViewGroup)?.removeView(view)
    return view
}

@Composable
fun HomeOverlayContent(
    useTopInsetSpacing: Boolean, onRequestPermission: () -> Unit,
    permissionButtonLayerHeightPx: Int,
    overlayBottomOffsetPx: Int,
    state: HomeUiState, onNavigateBack: () -> Unit,
    rowScope: BoxWithConstraintsScope
) {
    val density = LocalDensity.current
    // The same value is applied below as bottom padding, which is why it is also subtracted from
    // contentHeight.
    val topSpacing = if (useTopInsetSpacing) dimensionResource(R.dimen.home_overlay_bottom_padding) else 0.dp
    val navigationInsetsPx = WindowInsets.navigationBars.getBottom(density)

    // Height left for the overlay once the permission layer, bottom offset, navigation bar and top
    // spacing are taken away; pixel inputs are converted to dp first. Example: 800dp max at
    // density 2 with a 100px layer, 40px offset, 48px bar and 16dp spacing gives 800 - 50 - 20 -
    // 24 - 16 = 690dp.
    val contentHeight = with(density) {
        rowScope.maxHeight - permissionButtonLayerHeightPx.toDp() - overlayBottomOffsetPx.toDp() -
                navigationInsetsPx.toDp() - topSpacing
    }

    // No room left above the bottom layers for the overlay
    if (contentHeight <= 0.dp) {
        // This runs during composition, so it is called again on each recomposition while there is
        // no room, and nothing is drawn.
        onRequestPermission()
        return
    }

    // The navigation bar padding and bottom padding sit under the fixed height, so the box ends
    // just above the bar plus topSpacing, matching the subtraction above.
    Box(
        rowScope.run { Modifier.align(Alignment.BottomCenter) }
            .fillMaxWidth()
            .navigationBarsPadding()
            .padding(bottom = topSpacing)
            .height(contentHeight),
        contentAlignment = Alignment.Center
    ) {
        // Branches are checked in order, so loading wins over any permission state. A state not
        // matched here, such as 1 with images, leaves the box empty.
        when {
            state.isLoadingImages -> {
                LoadingImagesIndicator()
            }

            // State 1 with no images gets the same allow prompt as states -1 and 0.
            state.permissionState == -1 ||
                    state.permissionState == 0 ||
                    (state.permissionState == 1 && state.images.isEmpty()) -> {
                RequestPermissionButton(
                    R.string.allow_photo_access,
                    Modifier.clickable(onClick = onNavigateBack)
                )
            }

            state.permissionState == 3 -> {
                RequestPermissionButton(
                    R.string.manage_photo_access,
                    Modifier.clickable(onClick = onNavigateBack)
                )
            }
        }
    }
}

@Composable
fun CategorySelectionItem(
    coverUrl: String,
    name: String,
    count: Int,
    modifier: Modifier = Modifier,
) {
    val isDarkTheme = LocalIsDarkTheme.current
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(Modifier.width(11.dp))
        // The view is built once at 66dp, and update reloads the cover into it when recomposed
        // with a new coverUrl.
        AndroidView(modifier = Modifier.size(66.dp), factory = { context ->
            val drawingView = AppCompatImageView(context)
            val sizePx = DensityUtils.dpToPx(context, 66)
            drawingView.layoutParams = ViewGroup.LayoutParams(
                sizePx,
                sizePx
            )
            drawingView.scaleType = ImageView.ScaleType.CENTER_CROP
            drawingView
        }, update = { imageView ->
            Glide.with(imageView).load(coverUrl).c1(ImageOptions.defaultOptions()).into(imageView)
        })

        Spacer(Modifier.width(14.dp))

        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = name, modifier = Modifier.fillMaxWidth(),
                color = if (isDarkTheme) Color.White else Color(0xFF4B4B4B),
                fontSize = 12.sp
            )
            Spacer(Modifier.height(1.dp))
            Text(
                text = "$count",
                modifier = Modifier.fillMaxWidth(),
                color = if (isDarkTheme) Color.White else Color(0xFF4B4B4B),
                fontSize = 10.sp
            )
        }
        // Light theme keeps the drawable's own colours; only dark theme tints it white.
        Image(
            painterResource(R.drawable.ic_arrow_right),
            null,
            Modifier.padding(horizontal = 24.dp),
            colorFilter = if (isDarkTheme) {
                ColorFilter.tint(Color.White)
            } else {
                null
            }
        )
    }
}
