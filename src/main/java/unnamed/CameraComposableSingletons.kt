/*
 * Holds composable pieces for a camera screen: full-screen reference lines, two images, a custom
 * slider track and thumb, and an invisible list placeholder. As in the other holder object, each
 * piece is a mutable lambda field read through a getter. Callers therefore always get the
 * currently assigned lambda rather than a copy fixed at startup. The image and reference-line
 * lambdas are extensions on AnimatedVisibilityScope so they can be passed straight as
 * animated-visibility content. The placeholder lambda is an extension on LazyItemScope so it can
 * serve as a lazy-list item.
 */
package unnamed

import com.solvavan.riza.R

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

internal object CameraComposableSingletons {
    var fillScreenLambda: @Composable AnimatedVisibilityScope.() -> Unit =
        @Composable { fillScreenContent() }

    val fillScreenLambdaValue: @Composable AnimatedVisibilityScope.() -> Unit
        get() = fillScreenLambda

    @Composable
    fun fillScreenContent() {
        CameraReferenceLines(modifier = Modifier.fillMaxSize())
    }

    var imageLambda: @Composable AnimatedVisibilityScope.() -> Unit =
        @Composable { imageContent() }

    val imageLambdaValue: @Composable AnimatedVisibilityScope.() -> Unit
        get() = imageLambda

    @Composable
    fun imageContent() {
        Image(
            painter = drawableResource(R.drawable.image),
            contentDescription = stringResource(R.string.imageDescription),
        )
    }

    var secondImageLambda: @Composable AnimatedVisibilityScope.() -> Unit =
        @Composable { secondImageContent() }

    val secondImageLambdaValue: @Composable AnimatedVisibilityScope.() -> Unit
        get() = secondImageLambda

    @Composable
    fun secondImageContent() {
        Image(
            painter = drawableResource(R.drawable.secondImage),
            contentDescription = stringResource(R.string.imageDescription),
        )
    }

    var sliderTrackLambda: @Composable (SliderState) -> Unit =
        @Composable { sliderState: SliderState -> sliderTrackContent(sliderState) }

    /**
     * Despite its name, this getter returns the slider track lambda.
     */
    val tickMarksLambdaValue: @Composable (SliderState) -> Unit
        get() = sliderTrackLambda

    @Composable
    fun sliderTrackContent(sliderState: SliderState) {
        // The track draws its full width in grey first and then overlays the white progress part.
        // Both parts use a corner radius of half the height, which gives pill-shaped ends on the
        // 4dp bar.
        Canvas(
            modifier = Modifier
                .fillMaxWidth()
                .height(4.dp)
        ) {
            // 1. 绘制背景轨道
            drawRoundRect(
                color = Color(0xFF5A5A5A),
                cornerRadius = CornerRadius(size.height / 2, size.height / 2)
            )

            // 2. 绘制进度轨道
            val progressWidth = sliderState.value * size.width
            // The progress width is the slider value times the canvas width. With a value of 0.5
            // on a 300px track, the bar is 150px, measured from the left edge. This holds for
            // values in 0..1.
            drawRoundRect(
                color = Color.White,
                size = Size(progressWidth, size.height),
                cornerRadius = CornerRadius(size.height / 2, size.height / 2)
            )
        }
    }

    /**
     * This getter can be declared before the field it reads because it runs on each access, not
     * during object initialisation.
     */
    val dotLambdaValue: @Composable (SliderState) -> Unit
        get() = dotLambda

    var dotLambda: @Composable (SliderState) -> Unit =
        @Composable { sliderState: SliderState -> dotContent(sliderState) }

    @Composable
    fun dotContent(sliderState: SliderState) {
        // The first size reserves a 20dp slot. wrapContentSize then lets the inner 14dp size take
        // effect, centred in that slot, and the white circle is painted only on those 14dp.
        Box(
            modifier = Modifier
                .size(20.dp) // 外层 20dp，内部居中 14dp 圆点
                .wrapContentSize()
                .size(14.dp)
                .background(Color.White, CircleShape)
        )
    }

    var placeholderTextLambda: @Composable LazyItemScope.() -> Unit =
        @Composable { placeholderTextContent() }

    val placeholderTextLambdaValue: @Composable LazyItemScope.() -> Unit
        get() = placeholderTextLambda

    @Composable
    fun LazyItemScope.placeholderTextContent() {
        // Alpha 0 hides the label while it still takes up its full measured space in the list, so
        // it reserves room like a real item.
        ShowTitledLabel("占位", "", false, false, false, Modifier.alpha(0f))
    }


}
