/*
 * Holds reusable Compose content lambdas for collage screens: badge images, a collage icon, a
 * dimmed loading overlay, a banner label and a plain spinner. All but loadingContent take
 * AnimatedVisibilityScope as receiver, so they can be passed as the content of an
 * AnimatedVisibility block. Because they are vals in an object, each lambda is created once and
 * shared by every caller.
 */
package unnamed

import com.solvavan.riza.R

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object CollageComposableLambdas {
    /**
     * Draws the same drawable and description as secondBadgeImage.
     */
    val badgeImage: @Composable AnimatedVisibilityScope.() -> Unit = {
        Image(
            painter = drawableResource(R.drawable.badge),
            contentDescription = stringResource(R.string.badgeDescription)
        )
    }

    val badgeImageAlt: @Composable AnimatedVisibilityScope.() -> Unit = {
        Image(
            painter = drawableResource(R.drawable.badgeAlt),
            contentDescription = stringResource(R.string.badgeDescription)
        )
    }

    /**
     * Color(0x80000000) is black at about half alpha (0x80 of 0xFF), so it dims whatever lies
     * beneath while the small centered spinner runs.
     */
    val loadingOverlay: @Composable AnimatedVisibilityScope.() -> Unit = {
        Box(
            modifier = Modifier.fillMaxSize().background(Color(0x80000000)),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(
                modifier = Modifier.size(20.dp),
                color = Color(0xFFEAC2D0),
                strokeWidth = 2.dp
            )
        }
    }

    val secondBadgeImage: @Composable AnimatedVisibilityScope.() -> Unit = {
        Image(
            painter = drawableResource(R.drawable.badge),
            contentDescription = stringResource(R.string.badgeDescription)
        )
    }

    val collageIconImage: @Composable AnimatedVisibilityScope.() -> Unit = {
        Image(
            painter = drawableResource(R.drawable.collageIcon),
            contentDescription = stringResource(R.string.collageIconDescription)
        )
    }

    /**
     * background comes before padding in the chain, so the 3dp vertical padding is filled with the
     * pink color. Only the bottom corners are rounded. With maxLines = 1 at 7sp, longer text is
     * cut rather than wrapped.
     */
    val bannerLabel: @Composable AnimatedVisibilityScope.() -> Unit = {
        val text: String = stringResource(R.string.bannerText)
        Text(
            text = text,
            modifier = Modifier.fillMaxWidth().background(
                color = Color(0xFFE6BDCC),
                shape = RoundedCornerShape(
                    bottomStart = 6.dp,
                    bottomEnd = 6.dp
                )
            ).padding(vertical = 3.dp),
            color = Color.White,
            fontSize = 7.sp,
            textAlign = TextAlign.Center,
            maxLines = 1
        )
    }

    val secondBadgeImageAlt: @Composable AnimatedVisibilityScope.() -> Unit = {
        Image(
            painter = drawableResource(R.drawable.badgeAlt),
            contentDescription = stringResource(R.string.badgeDescription)
        )
    }

    /**
     * This lambda has no AnimatedVisibilityScope receiver, so it can be used as ordinary content.
     * Modifier.align(Center) overrides the Box's TopStart alignment for the spinner.
     */
    val loadingContent: @Composable () -> Unit = {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            CircularProgressIndicator(
                modifier = Modifier.align(Alignment.Center),
                color = colorResource(R.color.progress_indicator)
            )
        }
    }
}
