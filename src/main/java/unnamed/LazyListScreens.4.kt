package unnamed

import com.solvavan.riza.R

import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.times
import androidx.compose.ui.viewinterop.AndroidView
import com.bumptech.glide.Glide

// Outlines the span covered by all frames, following the list's scroll position.
private fun DrawScope.drawFramesOutline(
    startOffset: Dp,
    listState: LazyListState,
    itemSizePx: Float,
    linkedList: List<VideoEditorViewModel.Timeline.Frame>,
    filled: Boolean
) {
    // Limits drawing to the draw bounds, so the part scrolled out of view is not painted.
    clipRect {
        // Assumes every item is itemSizePx wide. With itemSizePx 100, first visible index 2 and
        // scroll offset 30, the outline starts 230 px left of startOffset.
        val offset =
            startOffset.toPx() - (listState.firstVisibleItemIndex * itemSizePx + listState.firstVisibleItemScrollOffset)
        // Duration is in milliseconds, so a 1500 ms frame spans 1.5 item widths. An empty list
        // gives width 0.
        val totalWidth = linkedList.sumOf { frame ->
            (frame.duration / 1000f * itemSizePx).toDouble()
        }
        val strokeWidth = 1.6.dp.toPx()
        // Left and top are inset by half the stroke so the stroke is not cut off at the start.
        // Subtracting the same half from the size keeps the right and bottom edges at offset +
        // totalWidth and center.y + itemSizePx / 2.
        val topLeft = Offset(
            offset + strokeWidth / 2,
            center.y - itemSizePx / 2 + strokeWidth / 2
        )
        val size = Size(
            totalWidth.toFloat() - strokeWidth / 2, itemSizePx - strokeWidth / 2
        )
        val cornerRadius = 4.dp.toPx()
        if (filled) {
            drawRoundRect(
                Color(0x80000000),
                topLeft,
                size, CornerRadius(cornerRadius)
            )
        } else {
            drawRoundRect(
                Color(0xFFEDBCCD),
                topLeft,
                size, CornerRadius(cornerRadius),
                style = Stroke(strokeWidth)
            )
        }
    }
}

@Composable
fun LivePhotoCoverEditorTimelineFrame(
    frame: VideoEditorViewModel.Timeline.Frame, modifier: Modifier = Modifier
) {
    val density = LocalDensity.current
    val height = 50.dp
    val heightPx = with(density) { height.toPx() }
    // Width follows duration: 1000 ms gives exactly the 50 dp height, and 500 ms gives 25 dp.
    AndroidView(
        factory = { context ->
            AppCompatImageView(context).apply {
                layoutParams =
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                    )
                // MATRIX makes the view draw with its image matrix instead of scaling the image
                // automatically.
                scaleType = ImageView.ScaleType.MATRIX
            }
        },
        modifier = modifier.size(
            if (frame.duration == 1000L) height else (frame.duration / 1000f * height),
            height
        ),
        onReset = {

        },
        update = { imageView ->
            val requestManager = Glide.with(imageView)
            requestManager.loadImageRequest(
                imageView.context, frame.uri, frame.timeMilli, 50
            ).doOnResourceReady { drawable ->
                fitDrawableToView(imageView, drawable, heightPx)
            }.error(
                // Falls back to the frame at time 0 when the requested one fails.
                requestManager.loadImageRequest(
                    imageView.context, frame.uri, 0L, 50
                ).doOnResourceReady { drawable ->
                    fitDrawableToView(imageView, drawable, heightPx)
                }
            ).into(imageView)
        },
    )
}

@Composable
fun MuteButton(muted: Boolean, modifier: Modifier = Modifier) {
    Image(
        painter = drawablePainter(if (muted) R.drawable.muteOnIcon else R.drawable.muteOffIcon),
        contentDescription = stringResource(if (muted) R.string.muteOnDescription else R.string.muteOffDescription),
        modifier = modifier,
    )
}

@Composable
fun Option(iconRes: Int, labelRes: Int, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .semantics(true) {}
            .width(IntrinsicSize.Min)
            .padding(horizontal = 21.5.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(
            modifier = Modifier.height(6.dp)
        )
        Image(
            painter = drawablePainter(iconRes), null,
        )
        Spacer(
            modifier = Modifier.height(4.dp)
        )
        // An unbounded wrap lets a label wider than the column overflow instead of wrapping.
        Text(
            text = stringResource(labelRes),
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentWidth(unbounded = true),
            color = Color(0xFF4B4B4B), fontSize = 10.sp,
        )
        Spacer(
            modifier = Modifier.height(8.dp)
        )
    }
}
