package unnamed

import com.solvavan.riza.R

import android.net.Uri
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.Glide
import kotlin.math.roundToInt

@Composable
fun WaitingForFaceDataContent(progress: Float) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .widthIn(min = 192.dp)
            .background(Color.White, RoundedCornerShape(10.dp))
    ) {
        Spacer(modifier = Modifier.height(29.dp))

        Text(
            text = "${(progress.coerceIn(0f, 1f) * 100).toInt()}%",
            color = Color(0xFFEAC2D0),
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold
        )

        Spacer(modifier = Modifier.height(12.dp))

        Text(
            text = stringResource(R.string.waitingForFaceDataMessage),
            color = Color(0xFF363636),
            fontSize = 13.sp
        )

        Spacer(modifier = Modifier.height(6.dp))

        Text(
            text = stringResource(R.string.waitingForFaceDataHint),
            color = Color(0xFF999999),
            fontSize = 10.sp,
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.height(30.dp))
    }
}

fun DrawScope.drawPlaybackProgress(
    clip: Clip,
    pxPerSecond: Float,
    handleWidth: Float,
    trackHeightDp: Int,
    pathBuilder: Path,
    textMeasurer: TextMeasurer,
    endTimeMs: Long,
    dragFractionState: MutableFloatState,
    currentPositionState: MutableLongState,
    clipPositionState: State<Long>,
    videoDurationState: State<Long>,
    coverDataState: MutableState<Boolean>
) {
    // Nothing is drawn unless the clip is clipping.
    if (!clip.isClipping()) return

    // A NaN drag value selects the live playback position relative to the clip start. Any other
    // value is used directly as the time in milliseconds.
    val currentTimeMs = if (dragFractionState.readFloatState().isNaN()) {
        (currentPositionState.readLongValue() - clipPositionState.getLongStateValue()).toFloat()
    } else {
        dragFractionState.readFloatState()
    }

    val clipDurationMs = videoDurationState.getLongValue()
    // Time maps to x after the left handle. For example, 2500 ms at 40 px/s with a 12 px handle
    // gives 2.5 * 40 + 12 = 112.
    val progressX = (currentTimeMs / 1000f) * pxPerSecond + handleWidth

    // The bar width comes from the duration, not the position. 3000 ms at 40 px/s is 120 px, so
    // the bar above would end at 232.
    val barWidth = (clipDurationMs / 1000f) * pxPerSecond
    val barEndX = progressX + barWidth

    val barHeight = trackHeightDp.dp.toPx()
    val barTop = this.size.height / 2f - barHeight / 2f
    val barBottom = this.size.height / 2f + barHeight / 2f

    val progressColor = Color(0xFFEDBCCD)
    val overlayColor = Color.Black.copy(alpha = 0.5f)

    // Dim the part of the track before the selection
    if (progressX > handleWidth) {
        drawRect(
            color = overlayColor,
            topLeft = Offset(handleWidth, barTop),
            size = Size(progressX - handleWidth, barHeight)
        )
    }

    // Left handle, rounded on its outer side
    pathBuilder.reset()
    // pathBuilder is reused for both handles. Without the reset before each shape, the earlier
    // handle would be drawn again.
    pathBuilder.addRoundRect(
        RoundRect(
            progressX - handleWidth, barTop, progressX, barBottom,
            topLeftCornerRadius = CornerRadius(4.dp.toPx()),
            bottomLeftCornerRadius = CornerRadius(4.dp.toPx())
        )
    )
    drawPath(pathBuilder, progressColor)

    val handleColor = Color.White.copy(alpha = 0.7f)
    // The 2dp wide, 14dp tall grip is centred in the handle: its left edge sits 1dp before the
    // handle's midpoint.
    drawRoundRect(
        color = handleColor,
        topLeft = Offset(
            progressX - handleWidth / 2f - 1.dp.toPx(),
            this.size.height / 2f - 7.dp.toPx()
        ),
        size = Size(2.dp.toPx(), 14.dp.toPx()),
        cornerRadius = CornerRadius(1.dp.toPx())
    )

    // Shows one decimal, so 3000 ms reads "3.0s".
    val labelText = "%.1fs".format(clipDurationMs / 1000f)
    val measuredText = textMeasurer.measure(
        text = labelText,
        style = TextStyle(fontSize = 8.sp)
    )

    val labelX = progressX
    // The label sits 2dp above the bar bottom. Its backdrop is 8dp wider and 2dp taller than the
    // text, giving 4dp side and 1dp vertical padding.
    val labelY = barBottom - measuredText.size.height - 2.dp.toPx()
    drawRect(
        color = Color(0x99000000),
        topLeft = Offset(labelX, labelY),
        size = Size(measuredText.size.width + 8.dp.toPx(), measuredText.size.height + 2.dp.toPx())
    )

    drawText(
        textLayoutResult = measuredText,
        color = Color.White,
        topLeft = Offset(
            labelX + 4.dp.toPx(),
            barBottom - measuredText.size.height - 1.dp.toPx()
        )
    )

    // Dim the part of the track after the selection
    if (barEndX < this.size.width) {
        val remainingStart = barEndX
        // The end time uses the same mapping as progressX and is capped at the canvas width, so
        // the dimmed area stops at whichever comes first.
        val remainingWidth = minOf(this.size.width, (endTimeMs - clipPositionState.getLongStateValue()).toFloat() / 1000f * pxPerSecond + handleWidth) - barEndX
        drawRect(
            color = overlayColor,
            topLeft = Offset(remainingStart, barTop),
            size = Size(remainingWidth, barHeight)
        )
    }

    // Right handle, rounded on its outer side
    pathBuilder.reset()
    pathBuilder.addRoundRect(
        RoundRect(
            barEndX, barTop, barEndX + handleWidth, barBottom,
            topRightCornerRadius = CornerRadius(4.dp.toPx()),
            bottomRightCornerRadius = CornerRadius(4.dp.toPx())
        )
    )
    drawPath(pathBuilder, progressColor)

    drawRoundRect(
        color = handleColor,
        topLeft = Offset(
            barEndX + handleWidth / 2f - 1.dp.toPx(),
            this.size.height / 2f - 7.dp.toPx()
        ),
        size = Size(2.dp.toPx(), 14.dp.toPx()),
        cornerRadius = CornerRadius(1.dp.toPx())
    )

    // Border around the selection; the stroke is doubled and clipped to the bar
    val clipStart = progressX - 3.dp.toPx()
    val clipEnd = barEndX + 3.dp.toPx()
    clipRect(
        clipStart,
        barTop,
        clipEnd,
        barBottom,
        ClipOp.Intersect
    ) {
        drawRect(
            color = progressColor,
            topLeft = Offset(progressX, barTop),
            size = Size(barWidth, barHeight),
            style = Stroke(width = 1.6f.dp.toPx() * 2f)
        )
    }

    if (FeatureFlags.isDebugEnabled()) {
        // A debug marker for the cover position, placed with the same time-to-x mapping as the
        // handles.
        val coverX = (clip.getCoverPosition() - clipPositionState.getLongStateValue()) / 1000f * pxPerSecond + handleWidth
        drawCircle(
            color = Color.Red,
            radius = 4.dp.toPx(),
            center = Offset(coverX, this.size.height / 2f)
        )

        if (coverDataState.getBooleanValue()) {
            drawCircle(
                color = Color.Yellow,
                radius = 4.dp.toPx(),
                center = Offset(this.size.width / 2f, this.size.height / 2f)
            )
        }
    }
}

/**
 * Unlike the track drawing, no handle width is added here. 1500 ms at 40 px/s rounds to x = 60,
 * and y is always 0.
 */
fun computeCursorOffset(
    pxPerSecond: Float,
    positionState: MutableLongState,
    startState: State<Long>,
    density: Density
): IntOffset {
    val relativeTimeMs = positionState.readLongValue() - startState.getLongStateValue()
    val offsetX = (relativeTimeMs / 1000f) * pxPerSecond
    val roundedX = offsetX.roundToInt()
    return IntOffset(roundedX, 0)
}

fun loadImageInto(uri: Uri, view: AppCompatImageView) {
    Glide.with(view).load(uri).c1(ImageOptions.create()).into(view)
}

fun updatePosition(state: MutableLongState, value: Long) {
    assignLongState(state, value)
}

fun getElapsedMillis(state: State<Long>): Long = state.readLongState()
