package unnamed

import com.solvavan.riza.R

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.solvavan.riza.app.camera.CameraViewModel
import unnamed.CameraViewModel2

private object PromotionDefaults {

    val HintText @Composable get() = stringResource(R.string.promotionIconDescription)

    val Size = 116.dp

    val TextDividerGap = 3.dp

    val DividerHeight = 6.dp

    val DividerWidth = 0.5.dp

    val Padding = 6.dp

    val IconTextPaddingHorizontalLeft = 6.dp

    val IconTextPaddingVertical = 2.dp

    val IconTextPaddingHorizontalRight = 5.dp

    val DividerColor = Color(0xFF979797)

    val IconBackground = Color(0x80000000)

    val PromotionItemWidthDp = 98.dp

}

private object PromotionStringDefaults {

    const val DefaultDurationText = "9s"

}

@Composable
fun Promotion(
    item: PromotionItem,
    onEvent: (CameraViewModel2.Action) -> Unit,
    modifier: Modifier = Modifier
) {
    // remember keeps the countdown text across recompositions; "9s" shows until the first tick
    // replaces it.
    val durationText = remember { mutableStateOf(PromotionStringDefaults.DefaultDurationText) }
    // Each tick rewrites the badge text; when the timer finishes, the timeout action is sent.
    PromotionTimerEffect(
        onTick = { setDurationText(durationText, it) },
        onFinished = { onEvent.onPromotionTimeout() }
    )

    // Fixed box of 98 dp wide by 116 dp high; Size is used as the height here.
    Box(
        modifier = modifier.size(
            PromotionDefaults.PromotionItemWidthDp,
            PromotionDefaults.Size
        ),
        contentAlignment = Alignment.TopStart
    ) {
        // Keyed on item, so View is sent once per distinct item, and again when the item changes,
        // not on every recomposition.
        LaunchedEffect(item) {
            onEvent(CameraViewModel2.Action.Promotion.View)
        }
        ImageOrPag(
            imagePath = item.imagePath,
            modifier = Modifier
                .matchParentSize()
                .clickable {
                    onEvent.onPromotionClick()
                },
            contentScale = ContentScale.Crop
        )

        // Drawn after the image, so the badge sits on top of it and taps on the icon reach its own
        // handler, not the image click.
        Row(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(PromotionDefaults.Padding)
                .background(
                    PromotionDefaults.IconBackground,
                    RoundedCornerShape(50)
                )
                .padding(
                    start = PromotionDefaults.IconTextPaddingHorizontalLeft,
                    top = PromotionDefaults.IconTextPaddingVertical,
                    end = PromotionDefaults.IconTextPaddingHorizontalRight,
                    bottom = PromotionDefaults.IconTextPaddingVertical
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = durationText.getValue(),
                color = Color.White,
                fontSize = 10.sp
            )
            // The same 3 dp gap on both sides keeps the divider centred between text and icon.
            Spacer(Modifier.width(PromotionDefaults.TextDividerGap))
            Box(
                modifier = Modifier
                    .size(
                        width = PromotionDefaults.DividerWidth,
                        height = PromotionDefaults.DividerHeight
                    )
                    .background(PromotionDefaults.DividerColor)
            )
            Spacer(Modifier.width(PromotionDefaults.TextDividerGap))
            Image(
                painter = drawablePainter(R.drawable.promotionIcon),
                contentDescription = PromotionDefaults.HintText,
                modifier = Modifier.clickable {
                    onEvent.onPromotionIconClick()
                }
            )
        }
    }
}

fun openNavigation(state: CameraViewModel2.UiState) {
    state.onAction(CameraViewModel2.Action.Navigation.Open(2))
}

fun notifyIfActive(
    cameraState: CameraViewModel.FilterPipeline.CameraState,
    onAction: (CameraViewModel2.Action) -> Unit
) {
    // Close is sent only while the camera state is not closed; a closed state returns without any
    // action.
    if (cameraState.isClosed()) return else {
        onAction(CameraViewModel2.Action.Navigation.Close)
    }
}

fun State<Boolean>.readBooleanState2(): Boolean = value

fun MutableState<String>.getValue(): String = value

// Leaving video goes to live photo when that option is on, otherwise to picture.
fun toggleVideoMode(pipeline: CameraViewModel.FilterPipeline) {
    when (pipeline.mode) {
        CameraViewModel.FilterPipeline.CameraMode.Picture,
        CameraViewModel.FilterPipeline.CameraMode.LivePhoto ->
            pipeline.onModeChange(CameraViewModel.FilterPipeline.CameraMode.Video)

        CameraViewModel.FilterPipeline.CameraMode.Video ->
            if (pipeline.settings.livePhotoEnabled) {
                pipeline.onModeChange(CameraViewModel.FilterPipeline.CameraMode.LivePhoto)
            } else {
                pipeline.onModeChange(CameraViewModel.FilterPipeline.CameraMode.Picture)
            }
    }
}

@Composable
fun FaceReshapeClearConfirmation(onDismiss: () -> Unit, onConfirm: () -> Unit) {
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        ClearConfirmationContent(onDismiss, onConfirm)
    }
}

fun MutableIntState.getIntStateValue(): Int = this.intValue

fun MutableState<String>.setStringState2(newValue: String) {
    value = newValue
}

fun hidePanel(pipeline: CameraViewModel.FilterPipeline) {
    pipeline.panel.onVisibleChange(false)
}
