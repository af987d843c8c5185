/*
 * Shows a RichText as an overlay with a title, a wrapping row of colored labels and an optional
 * subtitle, and draws the overlay view into a Canvas. FilterRichName reads the text and the
 * bitmap's aspect ratio from the view model. FilterRichNameContent works out the height of the
 * picture area and the left edge of the picture inside it. It then places FilterRichNameAnimated
 * with CenterVerticalConstraints. FilterRichNameAnimated fades TagPanel in for each new value and,
 * in immersive mode, fades it out again. The paintBitmap function works apart from the
 * composables: it maps the overlay view onto a canvas scaled to the preview's width.
 */
package unnamed

import com.solvavan.riza.presentation.background.BackgroundViewModel
import android.graphics.Canvas
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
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
import com.solvavan.riza.app.background.BackgroundActivity
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds

@Composable
private fun TagPanel(richText: RichText, modifier: Modifier = Modifier) {
    val shadowPx = with(LocalDensity.current) { 1.dp.toPx() }
    // The shadow drops one dp down and blurs three times that distance. It is rebuilt only when
    // the density changes the pixel value.
    val shadow = remember(shadowPx) {
        Shadow(Color(0x80000000), Offset(0f, shadowPx), 3 * shadowPx)
    }
    Column(
        modifier.padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = richText.title(),
            color = Color.White,
            fontSize = 16.sp,
            style = LocalTextStyle.current.merge(shadow = shadow)
        )
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            richText.labels().forEach { Tag(it) }
        }
        // No subtitle line is shown when subtitle() returns null.
        richText.subtitle()?.let {
            Text(
                text = it,
                color = Color.White,
                fontSize = 11.sp,
                style = LocalTextStyle.current.merge(shadow = shadow)
            )
        }
    }
}

@Composable
private fun Tag(label: RichText.RichNameLabel, modifier: Modifier = Modifier) {
    Text(
        text = label.text(),
        modifier = modifier
            .background(Color(label.color()), RoundedCornerShape(2.dp))
            .padding(horizontal = 8.dp, vertical = 2.dp),
        color = Color.White,
        fontSize = 10.sp
    )
}

@Composable
fun FilterRichName(
    viewModel: BackgroundViewModel,
    modifier: Modifier = Modifier,
    immersive: Boolean = true
) {
    val richText = viewModel.richText.observeAsState().value
    // A view model with no bitmap gives a ratio of 1, so the picture is treated as square.
    val picAspectRatio = viewModel.bitmap?.let { it.width.toFloat() / it.height } ?: 1f
    FilterRichNameContent(richText, picAspectRatio, modifier, immersive)
}

@Composable
private fun FilterRichNameContent(
    screenInfo: RichText?,
    picAspectRatio: Float,
    modifier: Modifier = Modifier,
    immersive: Boolean = true
) {
    /** 头部高度 **/
    val headerHeight = 60.dp
    BoxWithConstraints(
        modifier.fillMaxSize()
    ) {
        // The picture area's height is what is left of 62.5% of the box height after a 25dp gap
        // and the header. For example, a height of 800dp gives 500 - 25 - 60 = 415dp.
        val screenHeight =
            (maxHeight * 0.625f - 25.dp - headerHeight)

        // Nothing is drawn when the box is too short, for example below about 136dp, because the
        // height would be zero or negative.
        if(screenHeight <= 0.dp) return@BoxWithConstraints

        // A picture wider than the area fills the full width and starts at 0. A narrower one is
        // centered. With a width of 400dp, a height of 415dp and a ratio of 0.75, start is 200 -
        // 155.6 = 44.4dp.
        val start = if (picAspectRatio >= maxWidth / screenHeight) {
            0.dp
        } else {
            maxWidth / 2 - screenHeight * picAspectRatio / 2
        }

        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = headerHeight)
                .height(screenHeight)
        ) {
            val refBox = createRef()
            val placeConstraints = CenterVerticalConstraints(start)
            FilterRichNameAnimated(
                screenInfo = screenInfo,
                modifier = Modifier.constrainAs(refBox) {
                    placeConstraints.applyConstraints(this)
                },
                immersive
            )
        }
    }
}

@Composable
fun FilterRichNameAnimated(
    screenInfo: RichText?,
    modifier: Modifier = Modifier,
    immersive: Boolean = true
) {
    var tag by remember { mutableStateOf<RichText?>(null) }
    var showText by remember { mutableStateOf(false) }
    val nowImmersive by rememberUpdatedState(immersive)
    // The effect restarts on each new screenInfo, which cancels any pending hide delay from the
    // previous value.
    LaunchedEffect(screenInfo) {
        if (screenInfo == null) {
            showText = false
        } else {
            // tag is kept when screenInfo later becomes null, so the fade-out still has content to
            // draw.
            tag = screenInfo
            showText = true
            // 沉浸模式下显示 3 秒后隐藏
            if (nowImmersive) {
                // nowImmersive gives the latest flag value without restarting the effect when only
                // the flag changes.
                delay(3.seconds)
                showText = false
            }
        }
    }
    AnimatedVisibility(
        visible = showText,
        modifier = modifier,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        val current = tag ?: return@AnimatedVisibility
        TagPanel(current)
    }
}

fun BackgroundActivity.paintBitmap(canvas: Canvas) {
    // Nothing is painted unless rich text is present and all four view sizes are positive. This
    // also keeps the divisions below away from zero.
    editorViewModel.richText.value ?: return
    val canvasWidth = binding.overlayView.width.toFloat()
    if (canvasWidth <= 0f) return
    val canvasHeight = binding.overlayView.height.toFloat()
    if (canvasHeight <= 0f) return
    val bitmapWidth = binding.previewView.width.toFloat()
    if (bitmapWidth <= 0f) return
    val bitmapHeight = binding.previewView.height.toFloat()
    if (bitmapHeight <= 0f) return
    val relativeOffset = binding.previewView.top.toFloat()
    val targetWidth = canvas.width.toFloat()
    val scaledWidth = targetWidth / (bitmapWidth / canvasWidth)
    // 缩放比例 = 画布宽度 / 预览视图宽度
    val scale = scaledWidth / canvasWidth
    val bak = canvas.save()
    canvas.scale(
        scale, scale,
        0f, 0f
    )
    // Together with the scale, dx works out to -(overlay width - preview width) / 2 in overlay
    // pixels. This centers the preview horizontally.
    val compareWidth =
        scaledWidth / 2 - targetWidth / 2
    // dy works out to minus the preview's top. This moves the preview's top edge to the canvas
    // origin.
    val compareHeight =
        relativeOffset / (bitmapWidth / targetWidth)

    val dx = -compareWidth / scale
    val dy = -(compareHeight) / scale
    // The nested saves and restores always put the canvas back to its earlier state, even if draw
    // throws.
    try {
        val bak1 = canvas.save()
        canvas.translate(dx, dy)
        try {
            binding.overlayView.draw(canvas)
        } finally {
            canvas.restoreToCount(bak1)
        }
    } finally {
        canvas.restoreToCount(bak)
    }
}
