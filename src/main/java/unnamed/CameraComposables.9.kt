package unnamed

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.SliderState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Renders the bottom panel: animated content that shows an empty state while video capture is ready,
 * otherwise the current page. While the bottom sheet is open, an invisible box over the panel
 * dismisses it on tap.
 */
@Composable
fun Bottom(
    filterState: CameraFilterState,
    screen: CameraEvent.Screen,
    onPrimary: () -> Unit,
    onSecondary: () -> Unit,
    onTertiary: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Remembered outside AnimatedContent, so scroll positions survive switches between the empty
    // state and the page.
    val listState = rememberLazyListState()
    // Saved list state, recreated whenever the palette items change.
    val slideState = rememberSaveable(screen.palettes.items, saver = LazyListState.Saver) { createLazyListState() }
    val actionsState = rememberLazyListStates()

    // Only Video mode with a ready session shows the empty state. Any other mode, or a session
    // that isn't ready, shows the current page.
    val content: MediaContent =
        if (filterState.mode == CameraFilterState.CameraMode.Video && filterState.session.isReady) MediaContent.EmptyMediaContent else
            MediaContent.MediaItemContent(screen.page)
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        AnimatedContent(
            targetState = content, modifier = Modifier.fillMaxWidth(),
            transitionSpec = { createSlideTransition(this) }
        ) { target ->
            renderBottomContent(
                screen,
                filterState,
                onTertiary,
                onPrimary,
                listState,
                slideState,
                actionsState,
                onSecondary,
                this,
                target
            )
        }
        // Exit current alert when pressing outside of popup panel.
        if (filterState.bottomSheet.isOpen) {
            // Declared after AnimatedContent so it is drawn on top of it, and matchParentSize
            // makes it cover the whole panel and take every tap while the sheet is open.
            Box(modifier = Modifier
                .matchParentSize()
                .clickable { dismissAlert(filterState) })
        }
    }
}

/**
 * Invokes the action's handler with null.
 */
fun resetAction(action: CameraFilterState.CameraUiAction) {
    action.handler(null)
}

/**
 * Icon above a short label.
 */
@Composable
fun HomeButton(
    @DrawableRes iconRes: Int,
    @StringRes labelRes: Int,
    modifier: Modifier = Modifier
) {
    // mergeDescendants makes icon and label one accessibility node. The icon has no description,
    // so the label carries the meaning, and unbounded wrapContentWidth lets a long label run past
    // the 50dp column, centred.
    Column(
        modifier = modifier
            .width(50.dp)
            .semantics(mergeDescendants = true) {
                applyEmptySemantics(this)
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        content = {
            Image(painter = iconRes.drawablePainter, contentDescription = null)
            Spacer(modifier = Modifier.height(6.dp))
            Text(
                text = stringResource(labelRes),
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentWidth(unbounded = true),
                color = Color(0xFFCCCCCC),
                fontSize = 11.sp,
            )
        },
    )
}

/**
 * Draws the slider track: a translucent white background and a gradient up to the current value,
 * both extended by 10dp beyond each side.
 */
fun drawSliderTrack(
    mainColor: Color,
    accentColor: Color,
    state: SliderState,
    scope: DrawScope
) = with(scope) {
    val dist = 10.dp
    // Background spans from -dist to width + dist, and a corner radius of half the height rounds
    // both ends fully.
    drawRoundRect(
        color = Color.White.copy(alpha = 0.22f),
        Offset(-dist.toPx(), 0f),
        Size(size.width + dist.toPx() * 2f, size.height),
        cornerRadius = CornerRadius(size.height / 2f)
    )
    // state.value is used directly as a fraction of the width, so this assumes the slider's range
    // is 0 to 1. The bar starts at -dist like the background, so with a 200px track, value 0.5 and
    // dist at 30px, it spans -30 to 130 and ends dist past the value point.
    val activeRange =
        Offset(-dist.toPx(), 0f) to
                Size(
                    size.width * state.value + dist.toPx() * 2f,
                    size.height
                )
    drawRoundRect(
        brush = Brush.horizontalGradient(listOf(mainColor, accentColor)),
        activeRange.first, activeRange.second,
        cornerRadius = CornerRadius(size.height / 2f)
    )
}

fun readCallback(state: State<Float>): () -> Unit = readCallback2(state)

fun createLazyListState() = LazyListState()
