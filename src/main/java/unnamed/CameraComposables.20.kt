package unnamed

import android.widget.ImageView
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation

@Composable
fun Palette(
    cameraMode: CameraViewModel.CameraFilterState.CameraMode,
    cameraState: CameraViewModel.CameraFilterState.CameraState,
    filterInfo: FilterInfo?,
    listCallback: ListItemCallback,
    isExpanded: Boolean,
    onItemClick: (Any?) -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // While this composable is in the tree, back presses are consumed here and routed through
    // dispatchOnReady with the current camera state instead of calling onClose.
    BackHandler { dispatchOnReady(cameraState, onItemClick) }

    ConstraintLayout(modifier = modifier.navigationBarsPadding()) {
        val (filterItem, imageItem, filterIndicator) = createRefs()

        Box(
            modifier = Modifier.constrainAs(filterItem) {
                width = Dimension.fillToConstraints
                top.linkTo(parent.top, 28.dp)
                start.linkTo(parent.start, 16.dp)
                end.linkTo(parent.end, 16.dp)
            }
        ) {
            // factory builds the ImageView once, and update runs again on recomposition but only
            // rewrites the tag. The view is omitted when filterInfo or its preview is null.
            filterInfo?.preview()?.let { preview ->
                AndroidView(
                    factory = { context -> ImageView(context) },
                    modifier = Modifier
                        .matchParentSize()
                        .clip(RoundedCornerShape(16.dp)),
                    update = { imageView ->
                        imageView.tag = preview
                    }
                )
            }
            // onItemClick takes Any?, so each control is told apart by payload type: the range
            // sends a Pair of percents, the bar sends its own value, and the shutter and edit
            // buttons send Unit.
            RangeIndicator(
                minPercent = listCallback.minPercent(),
                maxPercent = listCallback.maxPercent(),
                indicator = { minPercent, maxPercent ->
                    onItemClick(minPercent to maxPercent)
                },
                modifier = Modifier
                    .matchParentSize()
            )
        }
        // This bar is shown only for an expanded, non-null filter. Its vertical links tie it
        // between filterItem's bottom and imageItem's top.
        if (filterInfo != null && isExpanded) {
            IndicatorBar(
                cornerOffset = listCallback.cornerOffset(),
                valueHandler = { anim ->
                    onItemClick(anim)
                },
                startColor = Color(filterInfo.startColor()),
                endColor = Color(filterInfo.endColor()),
                modifier = Modifier.constrainAs(filterIndicator) {
                    width = Dimension.fillToConstraints
                    height = Dimension.wrapContent
                    start.linkTo(filterItem.start)
                    end.linkTo(filterItem.end)
                    top.linkTo(filterItem.bottom, 8.dp)
                    bottom.linkTo(imageItem.top, 8.dp)
                }
            )
        }
        ToolbarItem(
            cameraMode,
            cameraState,
            onClose,
            Modifier.constrainAs(createRef()) {
                width = Dimension.wrapContent
                height = Dimension.wrapContent
                start.linkTo(parent.start)
                top.linkTo(filterItem.bottom, 16.dp)
            },
            46.dp,
            4.dp
        )

        Image(
            painter = painterResource(com.solvavan.riza.R.drawable.vector_camera_ready_shutter),
            contentDescription = stringResource(id = com.solvavan.riza.R.string.camera_top_bar_take_photo),
            modifier = Modifier
                .constrainAs(createRef()) {
                    width = Dimension.wrapContent
                    height = Dimension.wrapContent
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top, 16.dp)
                }
                .clickable {
                    // Taps in any state other than Ready are dropped without feedback.
                    if (cameraState == CameraViewModel.CameraFilterState.CameraState.Ready) {
                        onItemClick(Unit)
                    }
                },
        )

        Box(
            modifier = Modifier.constrainAs(imageItem) {
                width = Dimension.wrapContent
                height = Dimension.wrapContent
                end.linkTo(parent.end, 16.dp)
                top.linkTo(parent.top, 16.dp)
            }
        ) {
            // A null filterInfo makes the let yield null, and null == true is false, so the edit
            // button stays hidden until a filter exists whose defaults differ from listCallback.
            AnimatedVisibility(
                filterInfo?.let { !it.defaults().matches(listCallback) } == true,
                enter = fadeIn(), exit = fadeOut()
            ) {
                // RoundedCornersTransformation takes pixels, so 5.dp is converted through the
                // current density; at density 3.0 that is 15px.
                Image(
                    painter = rememberAsyncImagePainter(
                        model = ImageRequest.Builder(LocalContext.current)
                            .data(com.solvavan.riza.R.drawable.vector_camera_top_bar_photo)
                            .transformations(
                                RoundedCornersTransformation(
                                    with(LocalDensity.current) { 5.dp.toPx() }
                                )
                            )
                            .build()
                    ),
                    contentDescription = stringResource(
                        id = com.solvavan.riza.R.string.camera_top_bar_edit
                    ),
                    modifier = Modifier
                        .size(48.dp)
                        .clickable {
                            onItemClick(Unit)
                        }
                        .clip(RoundedCornerShape(12.dp)),
                    contentScale = ContentScale.FillBounds,
                    colorFilter = null,
                    alignment = Alignment.BottomStart
                )
            }
        }
    }
}

/**
 * This reads state.value once, so the returned lambda does not follow later changes to the state.
 * A call made during composition also subscribes that scope to the state.
 */
fun unwrapFunction(state: State<() -> Unit>): () -> Unit = state.value
