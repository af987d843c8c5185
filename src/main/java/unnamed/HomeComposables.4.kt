package unnamed

import android.os.Build
import android.view.ViewGroup
import android.view.Window
import android.webkit.MimeTypeMap
import android.widget.ImageView
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.WindowCompat
import com.bumptech.glide.Glide
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.libpag.PAGView

/**
 * 首页的更多入口菜单面板
 */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun MoreEntriesMenuPanel(
    onDismiss: () -> Unit,
    isPro: Boolean?,
    list: List<MoreEntryItem>,
    onEntryClick: (MoreEntryItem, SharedTransitionScope) -> Unit,
    animatedVisibilityScope: AnimatedVisibilityScope,
) {
    BackHandler(onBack = onDismiss)
    val activity = LocalActivity.current
    DisposableEffect(Unit) {
        val window: Window? = activity?.window
        val insetsController = window?.let {
            WindowCompat.getInsetsController(it, it.decorView)
        }
        insetsController?.isAppearanceLightStatusBars = false
        // Always sets dark status bar icons back on, whatever the window had before the panel
        // opened.
        onDispose {
            // 恢复状态栏图标颜色
            insetsController?.isAppearanceLightStatusBars = true
        }
    }

    val scope = rememberCoroutineScope()
    val density = LocalDensity.current

    val offsetX = remember { mutableFloatStateOf(0f) }

    val nestedScrollConnection = remember {
        NestedFlingScrollConnection(offsetX, density, onDismiss, scope)
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .offset { IntOffset(0, Math.round(offsetX.floatValue)) }
            .nestedScroll(nestedScrollConnection),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(Modifier.windowInsetsTopHeight(WindowInsets.statusBars))
        // Column weights split the height left after the status bar in proportion. These two sum
        // to about 0.967, so the top gap gets about 10.7% and the panel about 89.3%.
        Spacer(Modifier.weight(0.103535354f))
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(0.8636364f)
                .semantics(mergeDescendants = false) { isTraversalGroup = true }
                .pointerInput(Unit) {}
                .clip(RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
                .background(Color(4294375158)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            val draggableState = rememberDraggableState { delta ->
                offsetX.floatValue = delta + offsetX.floatValue.coerceAtLeast(0f)
            }
            // Keyed on the captured values so the drag-stop handler is rebuilt when density,
            // onDismiss or scope change.
            val onDragStoppedFn = remember<suspend CoroutineScope.(Float) -> Unit>(density, onDismiss, scope) {
                { velocity ->
                    settleOrDismiss(
                        density = density,
                        onDismiss = onDismiss,
                        scope = scope,
                        state = offsetX,
                        velocity = velocity,
                    )
                }
            }
            moreDragHandle(
                modifier = Modifier
                    .fillMaxWidth()
                    .draggable(
                        state = draggableState,
                        orientation = Orientation.Vertical,
                        startDragImmediately = false,
                        onDragStopped = onDragStoppedFn,
                        reverseDirection = false,
                    )
            )
            moreEntries(
                isPro = isPro,
                list = list,
                onEntryClick = onEntryClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
            )
        }
    }
}

private class NestedFlingScrollConnection(
    private val state: MutableFloatState,
    private val density: Density,
    private val onDismiss: () -> Unit,
    private val scope: CoroutineScope
) : NestedScrollConnection {

    /**
     * Runs after the child list has used what it can of a fling, so only the leftover vertical
     * speed decides dismiss or settle. It also runs when the panel sits at zero, which then
     * animates from 0 to 0.
     */
    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        settleOrDismiss(
            density = density,
            onDismiss = onDismiss,
            scope = scope,
            state = state,
            velocity = available.y,
        )
        // Returning all the leftover velocity means no parent connection sees any of this fling.
        return available
    }
}

/**
 * Dismisses the panel once it is pulled down far or fast enough, otherwise animates it back to the top.
 */
fun settleOrDismiss(
    density: Density,
    onDismiss: () -> Unit,
    scope: CoroutineScope,
    state: MutableFloatState,
    velocity: Float,
) {
    // Dismisses when the panel is at least 100dp down or the release speed is at least 200dp per
    // second. At density 2.0 these are 200px and 400px/s. Upward speeds are negative and never
    // pass the speed test.
    if (state.floatValue >= with(density) { 100.dp.toPx() } ||
        velocity >= with(density) { 200.dp.toPx() }
    ) {
        onDismiss()
    } else {
        scope.launch {
            // Each call starts a new Animatable at the current offset and copies every frame's
            // value back into the shared state.
            Animatable(state.floatValue).animateTo(0f) {
                state.floatValue = value
            }
        }
    }
}

@Composable
fun BannerImage(
    url: String,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // An empty extension, such as from a URL with no extension, or a blank URL, falls through
        // to the image branch. The match is case-sensitive.
        val isPag = remember(url) {
            url.isNotBlank() &&
                    MimeTypeMap.getFileExtensionFromUrl(url) == "pag"
        }
        // PAG URLs render only on API 26 and above. On older releases the box stays empty.
        if (!isPag) {
            AndroidView(
                factory = { context ->
                    AppCompatImageView(context).apply {
                        // -1 is MATCH_PARENT for both width and height.
                        layoutParams = ViewGroup.LayoutParams(-1, -1)
                        scaleType = ImageView.ScaleType.CENTER_CROP
                    }
                },
                modifier = Modifier.matchParentSize(),
                update = { view ->
                    Glide.with(view).load(url).c1(ImageLoadOptions.create()).into(view)
                }
            )
        } else if (Build.VERSION.SDK_INT >= 26) {
            AndroidView(
                factory = { context ->
                    PAGView(context).apply {
                        layoutParams = ViewGroup.LayoutParams(-1, -1)
                        // Int.MAX_VALUE repeats keep the animation looping for practical purposes.
                        setRepeatCount(Int.MAX_VALUE)
                        setScaleMode(3)
                    }
                },
                modifier = Modifier.matchParentSize(),
                update = { view ->
                    view.setPathAsync(url) { view.play() }
                }
            )
        }
    }
}
