/*
 * Holds one composable content lambda, with an AnimatedVisibilityScope receiver, that fills the
 * available space and draws the video-result image in the middle of it.
 */
package unnamed

import com.solvavan.riza.R

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

internal object CameraResultVideoSingletons {
    val resultVideoLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
        Box(
            Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart,
        ) {
            // Modifier.align(Alignment.Center) overrides the Box's TopStart default for this child
            // only, so the image is centered while any unaligned child would sit top-start.
            Image(
                painter = drawableResource(R.drawable.videoResultImage),
                contentDescription = stringResource(R.string.videoResultImageDescription),
                modifier = Modifier.align(Alignment.Center),
            )
        }
    }
}
