/*
 * Holds ready-made composable lambdas for a camera options UI: two thin gradient bars, an empty
 * row body, two icons with a SliderState receiver, and up and down arrow images for
 * AnimatedVisibility content. Each is a @JvmField val created once when the object initializes, so
 * every caller shares the same lambda instance instead of building a new one. None of the lambdas
 * reads its receiver or holds state; they only emit layout and images.
 */
package unnamed

import com.solvavan.riza.R

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

object CameraOptionComposableSingletons {
    @JvmField
    val gradientBar1: @Composable () -> Unit = @Composable {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(4.dp)
                .background(
                    brush = Brush.linearGradient(
                        colors = listOf(Color(4293324790),
                            Color(4289910514))
                    ),
                    shape = RoundedCornerShape(50)
                )
        )
    }
    @JvmField
    val gradientBar2: @Composable () -> Unit = @Composable {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(4.dp)
                .background(
                    brush = Brush.linearGradient(
                        colors = listOf(Color(4289907954),
                            Color(4294107058))
                    ),
                    shape = RoundedCornerShape(50)
                )
        )
    }
    @JvmField
    val emptyRowContent: @Composable RowScope.() -> Unit = @Composable {
    }
    @JvmField
    val sliderIconA: @Composable SliderState.() -> Unit = @Composable {
        Box(contentAlignment = Alignment.Center) {
            Image(
                painter = drawableResource(id = R.drawable.camera_option_zoom_in),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                contentScale = ContentScale.None
            )
        }
    }
    @JvmField
    val sliderIconB: @Composable SliderState.() -> Unit = @Composable {
        Box(contentAlignment = Alignment.Center) {
           Image(
                painter = drawableResource(id = R.drawable.camera_option_zoom_in),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                contentScale = ContentScale.None
            )
        }
    }
    @JvmField
    val animatedImageA: @Composable AnimatedVisibilityScope.() -> Unit = @Composable {
        Image(
            painter = drawableResource(id = R.drawable.camera_option_arrow_up),
            contentDescription = stringResource(id = R.string.camera_option_arrow_description)
        )
    }
    @JvmField
    val animatedImageB: @Composable AnimatedVisibilityScope.() -> Unit = @Composable {
        Image(
            painter = drawableResource(id = R.drawable.camera_option_arrow_down),
            contentDescription = stringResource(id = R.string.camera_option_arrow_description)
        )
    }
}
