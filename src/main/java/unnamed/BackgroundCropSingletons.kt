/*
 * Holds reusable composable pieces for a slider-driven screen: a loading spinner, a tick-mark
 * ruler and a value label that floats above the slider thumb. Each piece is stored in a mutable
 * lambda field with a read-only getter that returns the field's current value, so reassigning a
 * field changes what later readers get. The ruler and the label line both start 17dp below their
 * top, so the label's short line sits level with the ruler's ticks. The label scales the slider
 * value by 40, which is the ruler's interval count, so on a 0..1 slider the printed number matches
 * the tick under the thumb.
 */
package unnamed

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.SliderState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal object BackgroundCropSingletons {

    /**
     * Defaults to the spinner below; the getter returns whatever is assigned here at the time it
     * is read.
     */
    var loadingIndicatorLambda: @Composable () -> Unit =
        @Composable { loadingIndicatorContent() }

    val loadingIndicatorLambdaValue: @Composable () -> Unit
        get() = loadingIndicatorLambda

    @Composable
    fun loadingIndicatorContent() {
        CircularProgressIndicator(color = Color(0xFFECC1CE))
    }

    var tickMarksLambda: @Composable (SliderState) -> Unit =
        @Composable { sliderState: SliderState -> tickMarksContent(sliderState) }

    val tickMarksLambdaValue: @Composable (SliderState) -> Unit
        get() = tickMarksLambda

    @Composable
    fun tickMarksContent(sliderState: SliderState) {
        // 画布容器：高度 40dp，宽度全填满，顶部偏移 17dp
        Canvas(
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp)
                .padding(top = 17.dp)
        ) {
            // 1. 按画布宽度计算间距
            val tickCount = 40
            // The loop below runs 0..40 inclusive, giving 41 ticks with the last one on the right
            // edge. For example, a 400px width gives 10px spacing and ticks at 0, 10, …, 400.
            val tickSpacing = size.width / tickCount

            // 2. 精准绘制每一个整数刻度
            for (i in 0..tickCount) {
                val xOffset = i * tickSpacing
                // Ticks 0, 5, …, 40 are drawn 12dp long, nine in all. The other 32 are 6dp. The
                // continue keeps a long tick from also being overdrawn by the short one.
                if (i % 5 == 0) {
                    drawLine(
                        color = Color(0xFFC8C8C8),
                        start = Offset(xOffset, 0f),
                        end = Offset(xOffset, 12.dp.toPx()), // 每 5 格加长
                        strokeWidth = 1.dp.toPx(),
                        cap = StrokeCap.Round
                    )
                    continue
                }

                drawLine(
                    color = Color(0xFFDDDDDD),
                    start = Offset(xOffset, 0f),
                    end = Offset(xOffset, 6.dp.toPx()), // 极短
                    strokeWidth = 1.dp.toPx(),
                    cap = StrokeCap.Round
                )
            }

            // 3. 在底部中心绘制实心圆点
            drawCircle(
                color = Color(0xFFE6B3C5),
                radius = 1.5.dp.toPx(),
                center = Offset(size.width / 2f, size.height - 1.5.dp.toPx())
            )
        }
    }

    var valueLabelLambda: @Composable (SliderState) -> Unit =
        @Composable { sliderState: SliderState -> valueLabelContent(sliderState) }


    val valueLabelLambdaValue: @Composable (SliderState) -> Unit
        get() = valueLabelLambda

    @Composable
    fun valueLabelContent(sliderState: SliderState) {
        // The line and the text share one top-centred box, so both centre on the thumb. The line
        // is pushed down 17dp, and the text stays at the top.
        Box(
            modifier = Modifier
                .fillMaxHeight(),
            contentAlignment = Alignment.TopCenter
        ) {
            // 垂直指示短线
            Box(
                modifier = Modifier
                    .padding(top = 17.dp) // 预留空间给文字
                    .size(width = 1.dp, height = 16.dp)
                    .background(
                        Color(0xFFEAC2D0),
                        shape = RoundedCornerShape(50)
                    )
            )
            // 上方数字文字
            Text(
                text = if (sliderState.value == 0f) "0"
                else String.format("%.1f", sliderState.value * 40f),
                modifier = Modifier
                    .width(1.dp)
                    .wrapContentWidth(unbounded = true),
                color = Color(0xFF999999),
                fontSize = 10.sp,
            )
        }
    }
}
