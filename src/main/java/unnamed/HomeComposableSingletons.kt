/*
 * Groups composable content lambdas as properties of one object, so each property refers to a
 * single lambda that every caller shares. Five take an AnimatedVisibilityScope receiver, for
 * content inside an animated-visibility block: a placeholder, a dimmed selection overlay with a
 * badge, a padded overlay icon and two arrow images. Two take a LazyGridItemScope receiver and add
 * 8 dp of vertical space as grid items. Each image gets its painter from drawableResource and its
 * description from a string resource.
 */
package unnamed

import com.solvavan.riza.R

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

internal object HomeComposableSingletons {
    val placeholderLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
        HomePlaceholder()
    }

    /**
     * The outer Box fills the space. The overlay uses matchParentSize, so it takes the Box's size
     * without setting it. The badge is drawn after the overlay and therefore lies on top of it.
     */
    val badgeLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
        Box(Modifier.fillMaxSize()) {
            // Dimmed, bordered overlay with a badge in the bottom-end corner
            Box(
                Modifier
                    .matchParentSize()
                    .background(Color(0xFF676767).copy(alpha = 0.49f))
                    .border(2.dp, Color(0xFFEAC2D0))
            )
            // Padding is applied after the bottom-end alignment, so the badge sits 6 dp in from
            // that corner, clear of the 2 dp border.
            Image(
                painter = drawableResource(R.drawable.selectedBadge),
                contentDescription = stringResource(R.string.selectedBadgeDescription),
                modifier = Modifier.align(Alignment.BottomEnd).padding(6.dp),
            )
        }
    }

    /**
     * The 5 dp padding enlarges the laid-out size by 10 dp in each dimension, for example a 24 dp
     * icon takes 34 dp.
     */
    val paddedIconLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
        Image(
            painter = drawableResource(R.drawable.overlayIcon),
            contentDescription = stringResource(R.string.overlayIconDescription),
            modifier = Modifier.padding(5.dp),
        )
    }

    /**
     * The LazyGridItemScope receiver lets this be passed as a lazy grid item. It only reserves 8
     * dp of height and draws nothing.
     */
    val topSpacerLambda: @Composable LazyGridItemScope.() -> Unit = {
        Spacer(Modifier.height(8.dp))
    }

    val bottomSpacerLambda: @Composable LazyGridItemScope.() -> Unit = {
        Spacer(Modifier.height(8.dp))
    }

    val iconLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
        Image(
            painter = drawableResource(R.drawable.arrow),
            contentDescription = stringResource(R.string.arrowDescription),
        )
    }

    /**
     * Same drawable, description and lack of modifier as iconLambda, held as a separate lambda
     * instance.
     */
    val smallIconLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
        Image(
            painter = drawableResource(R.drawable.arrow),
            contentDescription = stringResource(R.string.arrowDescription),
        )
    }
}
