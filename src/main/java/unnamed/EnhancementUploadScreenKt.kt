/*
 * Renders an enhancement screen from a Screen state: a close control, a weighted image area, and a
 * gradient start control whose click reports UiEvent.Start. When the upload state is anything but
 * Idle, a dimmed overlay fades in over the whole box, blocks touches and back presses, and shows
 * status text chosen by that state. In the Processing state with a progress config, a percentage
 * text refreshes once per frame from the config and the elapsed-realtime clock, and a check-later
 * control calls onCheckLater. State comes in only through screen, and actions go out only through
 * the onClose, onEvent and onCheckLater callbacks.
 */
package unnamed

import com.solvavan.riza.R

import android.os.SystemClock
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameMillis
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import unnamed.EnhancementUploadViewModel.Screen
import unnamed.EnhancementUploadViewModel.UiEvent

@Composable
internal fun ShowScreen(
    onClose: () -> Unit,
    screen: Screen,
    onEvent: (UiEvent) -> Unit,
    onCheckLater: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The outer Box stacks the overlay above the column, and both take the Box's size via
    // matchParentSize, so the caller's modifier decides the screen size.
    Box(modifier) {
        Column(
            modifier = Modifier.matchParentSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Keeps the close control below the status bar; the navigation-bar spacer at the end
            // of the column does the same at the bottom.
            Spacer(Modifier.windowInsetsTopHeight(WindowInsets.statusBars))

            // Because padding comes before clickable, only the close image itself responds to
            // taps, not the padded margin around it.
            CloseButton(
                modifier = Modifier
                    .padding(
                        horizontal = 16.dp,
                        vertical = 11.dp,
                    )
                    .clickable(onClick = onClose),
            )

            Spacer(Modifier.height(48.dp))

            // weight(1f) gives this box all height left after the fixed spacers and controls, so
            // on short screens the image area shrinks instead of pushing the start control off
            // screen.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                contentAlignment = Alignment.TopStart,
            ) {
                // With a null image the box stays empty but still holds its weighted space, so the
                // controls below don't move.
                screen.image
                    ?.let { image ->
                        ImageOrPag(
                            image.toString(),
                            Modifier.matchParentSize(),
                        )
                    }
            }

            Spacer(Modifier.height(48.dp))

            // clickable is applied before StartButton adds width, background and padding, so the
            // whole 298dp pill is tappable.
            StartButton(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .clickable(
                        onClick = { onEvent(UiEvent.Start) },
                    ),
            )

            Spacer(Modifier.height(80.dp))

            Spacer(Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))
        }

        // Shown for every non-Idle state, including states the overlay draws no content for, so
        // those still dim and block the screen.
        AnimatedVisibility(
            visible = screen.uploadState != Screen.UploadState.Idle,
            modifier = Modifier.matchParentSize(),
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            // Registered only while the overlay content is composed; during that time back presses
            // do nothing.
            BackHandler {
                // Swallow back presses while the upload overlay is shown
            }
            UploadOverlay(
                uploadState = screen.uploadState,
                progressConfig = screen.progressConfig,
                onCheckLater = onCheckLater,
                modifier = Modifier
                    .fillMaxSize(),
            )
        }
    }
}

@Composable
private fun CloseButton(
    modifier: Modifier = Modifier,
) {
    Image(
        painter = drawableResource(R.drawable.close),
        contentDescription = stringResource(R.string.close),
        modifier = modifier,
    )
}

@Composable
private fun StartButton(
    modifier: Modifier = Modifier,
) {
    val text = stringResource(R.string.start)
    Text(
        text = text,
        modifier = modifier
            .width(298.dp)
            .background(
                brush =
                    remember {
                        // remember keeps one brush across recompositions of this button instead of
                        // building a new one each time.
                        Brush.horizontalGradient(
                            listOf(
                                Color(0xFFECC1CE),
                                Color(0xFFDCC6E2),
                            ),
                        )
                    },
                shape = RoundedCornerShape(50),
            )
            .padding(vertical = 14.dp),
        color = Color.White,
        fontSize = 15.sp,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center,
    )
}

@Composable
private fun UploadOverlay(
    uploadState: Screen.UploadState,
    progressConfig: Screen.ProgressConfig?,
    onCheckLater: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .semantics {
                // Lets screen readers visit the overlay's children as one group before moving on.
                isTraversalGroup = true
            }
            // Makes the overlay a touch target so touches don't reach the content below
            .pointerInput(Unit) {}
            .background(
                color = Color.Black.copy(alpha = 0.7f),
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        when (uploadState) {
            Screen.UploadState.Idle -> {/*no-op*/}
            Screen.UploadState.UploadingImage -> {
                // The weights 330 and 438 split the leftover height, so the text block sits about
                // 330/768, roughly 43%, of the free space from the top.
                Spacer(Modifier.weight(330f))

                Uploading()

                Spacer(Modifier.height(6.dp))

                UploadMessage(
                    text = stringResource(R.string.processing),
                )

                Spacer(Modifier.weight(438f))
            }
            is Screen.UploadState.Processing -> {
                // With a null progressConfig the Processing state shows only the dimmed
                // background.
                if (progressConfig != null) {
                    Spacer(Modifier.weight(330f))

                    UploadProgress(progressConfig = progressConfig)

                    Spacer(Modifier.height(6.dp))

                    UploadMessage(
                        text = uploadState.message ?: stringResource(R.string.processing),
                    )

                    Spacer(Modifier.height(30.dp))

                    CheckLaterButton(
                        modifier = Modifier
                            .clickable(onClick = onCheckLater),
                    )

                    // With 330 above and 375 below, this block sits about 330/705, roughly 47%, of
                    // the free space from the top.
                    Spacer(Modifier.weight(375f))
                }
            }
            else -> {/*no-op*/}
        }
    }
}

@Composable
private fun Uploading(
    modifier: Modifier = Modifier,
) {
    Text(
        text = stringResource(R.string.uploading),
        modifier = modifier,
        color = Color.White,
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
    )
}

@Composable
private fun UploadMessage(
    text: String,
    modifier: Modifier = Modifier,
) {
    Text(
        text = text,
        modifier = modifier
            .animateContentSize(),
        color = Color.White,
        fontSize = 11.sp,
    )
}

@Composable
private fun UploadProgress(
    progressConfig: Screen.ProgressConfig,
    modifier: Modifier = Modifier,
) {
    // Starts empty, so nothing shows until the effect's first frame sets the text.
    var text by remember { mutableStateOf("") }
    val resources = LocalResources.current
    // The loop restarts when progressConfig or resources change, and is cancelled when
    // UploadProgress leaves composition.
    LaunchedEffect(progressConfig, resources) {
        while (true) {
            // withFrameMillis suspends until the next frame, so the loop runs once per frame; the
            // lambda ignores the frame time and returns SystemClock.elapsedRealtime, which is the
            // clock progressAt receives.
            val t = withFrameMillis { SystemClock.elapsedRealtime() }
            val progress = progressConfig.progressAt(t)
            val progressText = resources.getString(
                R.string.progressPercent,
                progress,
            )
            // Writing an equal string does not trigger recomposition, so the Text redraws only
            // when the formatted percentage changes.
            text = progressText
        }
    }

    Text(
        text = text,
        modifier = modifier,
        color = Color.White,
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
    )
}

@Composable
private fun CheckLaterButton(
    modifier: Modifier = Modifier,
) {
    // border comes before padding, so the outline hugs the outer edge with the padding inside it,
    // and the caller's clickable wraps both.
    Text(
        text = stringResource(R.string.checkLater),
        modifier = modifier.border(
            width = 1.dp,
            color = Color.White,
            shape = RoundedCornerShape(50),
        ).padding(
            horizontal = 30.dp,
            vertical = 8.dp,
        ),
        color = Color(0xE6FFFFFF), // white @ 90 %
        fontSize = 12.sp,
    )
}
