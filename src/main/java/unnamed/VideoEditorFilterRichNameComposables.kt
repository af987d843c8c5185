/*
 * Shows a filter's title, tag chips and optional subtitle as a fading overlay over the video
 * preview, and cuts a bitmap of that overlay from the same region. EditorOverlay reads the video
 * size and the watermark filter from two view models, turns the size into an aspect ratio and
 * hands both to Screen. Screen derives the preview area from the window height and fixed spacings,
 * then places Animation inside it. Animation keeps the last non-null filter and fades it in and
 * out. createWatermarkBitmap uses the same spacings in pixels against the view binding to crop the
 * drawn overlay.
 */
package unnamed

import com.solvavan.riza.presentation.camera.VideoEditorMenuViewModel

import android.graphics.Bitmap
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.core.view.drawToBitmap
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay

// ── Label ─────────────────────────────────────────────────────────────────────

@Composable
private fun Label(
    tag: FilterSource.FilterRichText.TagChip,
    modifier: Modifier = Modifier,
) = Text(
    text = tag.name,
    modifier = modifier
        .background(Color(tag.color), RoundedCornerShape(2.dp))
        .padding(horizontal = 8.dp, vertical = 2.dp),
    color = Color.White,
    fontSize = 10.sp,
)

// ── Content ───────────────────────────────────────────────────────────────────

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun Content(
    filter: FilterSource.FilterRichText,
    modifier: Modifier = Modifier,
) {
    // The shadow falls one dp down with a three dp blur, and it is rebuilt only when the density
    // changes.
    val onePx = with(LocalDensity.current) { 1.dp.toPx() }
    val shadow = remember(onePx) {
        Shadow(
            color = Color(0x80000000),
            offset = Offset(0f, onePx),
            blurRadius = 3f * onePx,
        )
    }
    Column(
        modifier = modifier.padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = filter.title,
            color = Color.White,
            fontSize = 16.sp,
            style = LocalTextStyle.current.merge(shadow = shadow),
        )
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            filter.tags.forEach { tag ->
                Label(tag)
            }
        }
        // When the subtitle is null, no third line is laid out.
        filter.subTitle?.let { subtitle ->
            Text(
                text = subtitle,
                color = Color.White,
                fontSize = 11.sp,
                style = LocalTextStyle.current.merge(shadow = shadow),
            )
        }
    }
}

// ── Screen ────────────────────────────────────────────────────────────────────

@Composable
private fun Screen(
    filter: FilterSource.FilterRichText?,
    ratio: Float,
    modifier: Modifier = Modifier,
    autoHide: Boolean = true,
) {
    BoxWithConstraints(modifier) {
        val statusBarHeight = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
        // space between the top of the screen and the preview area
        val topPadding = statusBarHeight + 4.dp + 16.dp + 20.dp + 16.dp
        // Example: with maxHeight 800dp and a 24dp status bar, topPadding is 80dp and
        // previewHeight is 800 * 0.65 - 24 - 80 = 416dp.
        val previewHeight = maxHeight * 0.65f - 24.dp - topPadding

        // On very short windows nothing is drawn, which also keeps previewHeight from being zero
        // or negative as a divisor below.
        if (previewHeight <= 0.dp) return@BoxWithConstraints

        // horizontal offset of the preview when it is narrower than the available width
        val startPad = if (ratio >= maxWidth / previewHeight) {
            // A video relatively wider than the area fills the full width, so no offset is needed.
            0.dp
        } else {
            // Example: maxWidth 360dp, previewHeight 416dp and ratio 0.5625 give previewWidth
            // 234dp and startPad 180 - 117 = 63dp, centring the preview.
            val previewWidth = previewHeight * ratio
            maxWidth / 2f - previewWidth / 2f
        }
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = topPadding)
                .height(previewHeight),
        ) {
            val anim = createRef()
            Animation(
                filter = filter,
                modifier = Modifier.constrainAs(anim) {
                    start.linkTo(parent.start, startPad)
                    // This bias sets where the overlay sits vertically within the preview height;
                    // values above 0.5 move it toward the bottom.
                    centerVerticallyTo(parent, 0.77165353f)
                },
                autoHide = autoHide,
            )
        }
    }
}

// ── EditorOverlay ─────────────────────────────────────────────────────────────

@Composable
fun EditorOverlay(
    viewModel: VideoEditorViewModel,
    menuViewModel: VideoEditorMenuViewModel,
    autoHide: Boolean = true,
) {
    val size by viewModel.uiStateFlow.collectAsStateWithLifecycle()
    val filter by menuViewModel.watermark.collectAsStateWithLifecycle()

    val r = size.width.toFloat() / size.height
    // A zero height gives NaN (0/0) or Infinity, so the ratio falls back to 1 in that case, and
    // also when it is negative.
    val ratio = if (r.isNaN() || r.isInfinite() || r < 0f) 1f else r
    Screen(filter = filter, ratio = ratio, modifier = Modifier.fillMaxSize(), autoHide = autoHide)
}

// ── Animation ────────────────────────────────────────────────────────────────

@Composable
private fun Animation(
    filter: FilterSource.FilterRichText?,
    modifier: Modifier = Modifier,
    autoHide: Boolean = true,
) {
    // cache latest non-null item so AnimatedVisibility can finish its exit animation
    var pendingItem by remember { mutableStateOf<FilterSource.FilterRichText?>(null) }
    var visible by remember { mutableStateOf(false) }

    // Reading autoHide through updated state lets the running effect see the latest value without
    // restarting it.
    val currentAutoHide by rememberUpdatedState(autoHide)

    // Keyed on filter, so a new filter cancels any pending delay and restarts the three-second
    // timer. An equal filter keeps the running one.
    LaunchedEffect(filter) {
        if (filter == null) {
            visible = false
        } else {
            // pendingItem is not cleared when filter turns null, so the exit fade still has
            // content to draw.
            pendingItem = filter
            visible = true
            if (currentAutoHide) {
                delay(3.seconds)
                visible = false
            }
        }
    }
    AnimatedVisibility(
        visible = visible,
        modifier = modifier,
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        // pendingItem is null only before the first non-null filter arrives.
        val item = pendingItem ?: return@AnimatedVisibility
        Content(filter = item)
    }
}

/**
 * Returns null while the root or video view has no measured size. Otherwise it crops the overlay
 * bitmap to the rectangle where the video view appears.
 */
fun createWatermarkBitmap(
    binding: ActivityVideoEditorBinding
): Bitmap? {
    val context = binding.root.context
    // header plus the fixed spacing above the preview area
    val topOffset = binding.viewStatusBar.height + DimensionUtils2.dpToPx(context, 4) + DimensionUtils2.dpToPx(context, 16) +
        DimensionUtils2.dpToPx(context, 20) + DimensionUtils2.dpToPx(context, 16)
    val panelWidth = binding.root.width.toFloat()
    // The overlay can also be called with drawToBitmap only once it is laid out; that call throws
    // IllegalStateException otherwise.
    if (panelWidth <= 0f) return null
    val panelHeight = binding.root.height * 0.65f - DimensionUtils2.dpToPx(context, 24) - topOffset
    if (panelHeight <= 0f) return null

    val previewWidth = binding.videoView.width.toFloat()
    if (previewWidth <= 0f) return null
    val previewHeight = binding.videoView.height.toFloat()
    if (previewHeight <= 0f) return null

    // Example: a 1080x1300 px panel with a 1080x608 px video gives 1.78 >= 0.83, so the crop is
    // centred vertically at top = 650 - 304 = 346 and starts at x = 0.
    val fitsWidth = previewWidth / previewHeight >= panelWidth / panelHeight
    val top = if (fitsWidth) {
        (panelHeight / 2f - previewHeight / 2f).toInt()
    } else {
        // When the video is relatively taller, it spans the panel height and is centred
        // horizontally instead.
        0
    }
    val start = if (fitsWidth) {
        0
    } else {
        (panelWidth / 2f - previewWidth / 2f).toInt()
    }
    val offsetX = start
    // The vertical crop origin adds the status bar and the fixed spacings, matching the top
    // padding Screen applies.
    val offsetY = top + topOffset.toInt()
    // The rectangle must lie inside the overlay bitmap, or createBitmap throws
    // IllegalArgumentException.
    return Bitmap.createBitmap(
        binding.composeOverlay.drawToBitmap(), offsetX, offsetY,
        previewWidth.toInt(), previewHeight.toInt()
    )
}
