package unnamed

import com.solvavan.riza.R

import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import kotlin.math.roundToLong

@Composable
fun coverEditorButton(
    uri: Uri,
    selected:Boolean,
    onClick: () -> Unit,
    modifier:Modifier=Modifier
) {
    Box(modifier, contentAlignment = Alignment.TopStart) {

        AndroidView(
            factory = { context ->
                createCoverImageView(50,context )
            },
            modifier = Modifier
                .size(50.dp)
                .clip(RoundedCornerShape(4.dp))
                .border(
                    width = 1.6.dp,
                    color =if (selected) Color(0xFFEDBCCD) else Color.Transparent,
                    RoundedCornerShape(4.dp)
                )
                .drawWithContent {
                   drawUnselectedOverlay(selected, this)
                },
            update = {

              loadImageInto(uri,it )
            },
        )
        Image(
            drawablePainter(R.drawable.coverActionIcon),
            stringResource( R.string.coverActionDescription),
            Modifier
                .align(Alignment.TopEnd)
                .offset(4.dp, (-4).dp)
                .clickable(onClick = onClick)
        )

    }
}

private fun createCoverImageView(size:Int, context: Context): AppCompatImageView {

    return AppCompatImageView(context).apply {
        // The thumbnail is skipped by accessibility, and the action icon carries the spoken
        // description.
        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
        val sizePx = context.dp(size)
        layoutParams = ViewGroup.LayoutParams(
            sizePx, sizePx
        )
        scaleType = ImageView.ScaleType.CENTER_CROP
    }
}

// Dims the thumbnail while it is not the selected cover.
private fun drawUnselectedOverlay(selected: Boolean,
                                  drawScope: ContentDrawScope) {
    // Content is drawn first so the translucent layer lands on top of the image.
    drawScope.drawContent()
    if (!selected) {
        drawScope.drawRoundRect(
            Color(0x80000000),

            cornerRadius = CornerRadius(with(drawScope) { 4.0f.dp.toPx() })
        )
    }
}

internal fun addCoverItems(
    items: List<Uri>,
    scope: LazyListScope,
) {
    scope.items(items) { item ->

        coverEditorButton(
            item,
            true,
            onClick = {},
            Modifier.wrapContentHeight().padding( end = 14.dp)
            )
    }
}
internal fun setPlaybackTime(
    canvasWidth:MutableLongState,
    value: Long
) {
   canvasWidth.longValue = value }

internal fun getPlaybackTime(
    playbackTime:MutableLongState
): Long {
   return playbackTime.longValue
}

// Turns the dragged distance into milliseconds and keeps the new position within its bounds.
internal fun updatePlaybackPosition(
    sec: Float,
    playbackTime: MutableLongState,
    canvasWidth: MutableLongState,
    latestSeconds: State<Long>,
    startMs: MutableLongState,
    latestStart: State<Long>,
    latestEmit: State<(PlaybackPosition) -> Unit>,
    canvasWidth1:Float
) {
    // Drag distance over sec, scaled to milliseconds. For example, 30 over 10 gives 3000 ms. A sec
    // of 0 makes the quotient infinite, which rounds to Long.MAX_VALUE, and 0 over 0 gives NaN,
    // which roundToLong rejects by throwing.
    val msPerPx = (canvasWidth1 / sec) * 1000f
    val deltaMs = msPerPx.roundToLong()
    var newPlayback = playbackTime.longValue + deltaMs
    // The lower bound takes the larger of its two values and the upper bound the smaller, so the
    // window can only narrow.
    val minStart = canvasWidth.longValue.coerceAtLeast(latestSeconds.value)
    val maxStart = startMs.longValue.coerceAtMost(latestStart.value)
    // coerceIn throws IllegalArgumentException when minStart exceeds maxStart.
    newPlayback = newPlayback.coerceIn(minStart, maxStart)
    playbackTime.longValue = newPlayback
    // The stored value is sent only after clamping, so listeners always receive the bounded
    // position.
    latestEmit.value.invoke(PlaybackPosition(playbackTime.longValue))
}
